package com.brirador.sales.wxapi;

/**
 * Plain text share (sent as a WeChat text message).
 */
public class ShareContentText extends ShareContent {

    private final String text;

    public ShareContentText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
