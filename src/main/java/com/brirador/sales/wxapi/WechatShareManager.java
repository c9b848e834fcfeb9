package com.brirador.sales.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Sends a ShareContent to WeChat through the WeChat open SDK, with the app id set by
 * ShareBlock.initShare. Scene 0 is a chat (WXSceneSession), 1 is Moments (WXSceneTimeline).
 */
public class WechatShareManager {

    /** Share to a WeChat chat. */
    public static final int SCENE_SESSION = 0;
    /** Share to WeChat Moments. */
    public static final int SCENE_TIMELINE = 1;

    /** Longest side of the thumbnail, in px (WeChat limits thumbnails to 32 KB). */
    private static final int THUMB_SIZE = 150;

    private final Context context;
    private final IWXAPI wxApi;

    public WechatShareManager(Context context) {
        this.context = context;
        String appId = ShareBlock.getInstance().getWechatAppId();
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }

    /**
     * Builds the WeChat request and sends it. If the content can't be turned into a message, or
     * WeChat refuses the request (for instance when it isn't installed), a toast says so.
     */
    public void share(ShareContent content, int scene) {
        SendMessageToWX.Req req = buildRequest(content, scene);
        if (req == null) {
            Toast.makeText(context, "分享内容为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!wxApi.sendReq(req)) {
            Toast.makeText(context, "分享失败，请确认已安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request share() sends, or null when the content holds nothing to share (a picture file
     * that can't be read, an unknown content type).
     */
    public SendMessageToWX.Req buildRequest(ShareContent content, int scene) {
        WXMediaMessage msg;
        String type;
        if (content instanceof ShareContentText) {
            String text = ((ShareContentText) content).getText();
            msg = new WXMediaMessage(new WXTextObject(text));
            msg.description = text;
            type = "text";
        } else if (content instanceof ShareContentPic) {
            String path = ((ShareContentPic) content).getImagePath();
            Bitmap bitmap = path == null || path.length() == 0 ? null : BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return null;
            }
            msg = new WXMediaMessage(new WXImageObject(bitmap));
            msg.setThumbImage(scaleToThumb(bitmap));
            type = "img";
        } else if (content instanceof ShareContentWebpage) {
            ShareContentWebpage page = (ShareContentWebpage) content;
            msg = new WXMediaMessage(new WXWebpageObject(page.getWebUrl()));
            msg.title = page.getTitle();
            msg.description = page.getDescription();
            Bitmap thumb = cachedThumb(page.getPicUrl());
            if (thumb != null) {
                msg.setThumbImage(thumb);
            }
            type = "webpage";
        } else {
            return null;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene == SCENE_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        return req;
    }

    private static Bitmap scaleToThumb(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }

    /**
     * The web page thumbnail comes from Universal Image Loader's disk cache (the screens that
     * share a picture address have shown it already); with no cached copy the page goes without
     * a thumbnail.
     */
    private static Bitmap cachedThumb(String picUrl) {
        if (picUrl == null || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        File file = DiskCacheUtils.findInCache(picUrl, ImageLoader.getInstance().getDiskCache());
        if (file == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : scaleToThumb(bitmap);
    }
}
