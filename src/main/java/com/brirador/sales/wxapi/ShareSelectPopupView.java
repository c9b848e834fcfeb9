package com.brirador.sales.wxapi;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.agent.R;

/**
 * Bottom popup that asks where to share: a WeChat friend (type 1) or WeChat Moments (type 2).
 * The choice goes to the listener with the label that was tapped; "取消" and a tap outside just
 * close it.
 */
public class ShareSelectPopupView extends PopupWindow implements View.OnClickListener {

    /** Share to a WeChat friend (a chat). */
    public static final int TYPE_WECHAT_FRIEND = 1;
    /** Share to WeChat Moments. */
    public static final int TYPE_WECHAT_MOMENTS = 2;

    public interface ShareSelectPopupViewListener {
        void sendClickListener(String text, int type);
    }

    private final ShareSelectPopupViewListener listener;

    public ShareSelectPopupView(Context context, ShareSelectPopupViewListener listener) {
        super(context);
        this.listener = listener;

        View content = LayoutInflater.from(context).inflate(R.layout.basic_share_select_popup, null);
        content.findViewById(R.id.share_select_wechat_friend).setOnClickListener(this);
        content.findViewById(R.id.share_select_wechat_moments).setOnClickListener(this);
        content.findViewById(R.id.share_select_cancel).setOnClickListener(this);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a tap outside (and Back) to close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (listener == null) {
            return;
        }
        if (id == R.id.share_select_wechat_friend) {
            listener.sendClickListener(((TextView) v).getText().toString(), TYPE_WECHAT_FRIEND);
        } else if (id == R.id.share_select_wechat_moments) {
            listener.sendClickListener(((TextView) v).getText().toString(), TYPE_WECHAT_MOMENTS);
        }
    }
}
