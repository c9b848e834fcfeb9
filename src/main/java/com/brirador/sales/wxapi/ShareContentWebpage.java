package com.brirador.sales.wxapi;

/**
 * Web page share: title, description, the page address, and the address of a picture shown as the
 * thumbnail (sent as a WeChat web page message).
 */
public class ShareContentWebpage extends ShareContent {

    private final String title;
    private final String description;
    private final String webUrl;
    private final String picUrl;

    public ShareContentWebpage(String title, String description, String webUrl, String picUrl) {
        this.title = title;
        this.description = description;
        this.webUrl = webUrl;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
