package com.brirador.sales.wxapi;

/**
 * Holds the share settings for the whole app. Screens call initShare when they open the share
 * popup; WechatShareManager reads the WeChat app id from here.
 */
public class ShareBlock {

    private static ShareBlock instance;

    private String wechatAppId = "";

    private ShareBlock() {
    }

    public static synchronized ShareBlock getInstance() {
        if (instance == null) {
            instance = new ShareBlock();
        }
        return instance;
    }

    /**
     * Only the WeChat app id is used. The other three values are passed as " ", "", "" by every
     * caller and nothing reads them.
     */
    public void initShare(String wechatAppId, String value2, String value3, String value4) {
        this.wechatAppId = wechatAppId == null ? "" : wechatAppId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }
}
