package com.brirador.sales.wxapi;

/**
 * What is shared to WeChat. WechatShareManager.share takes any of ShareContentText,
 * ShareContentPic and ShareContentWebpage and builds the matching WeChat message from it.
 */
public abstract class ShareContent {

    protected ShareContent() {
    }
}
