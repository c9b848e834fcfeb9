package com.brirador.sales.wxapi;

/**
 * Picture share: the path of an image file on this device (sent as a WeChat image message).
 */
public class ShareContentPic extends ShareContent {

    private final String imagePath;

    public ShareContentPic(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
