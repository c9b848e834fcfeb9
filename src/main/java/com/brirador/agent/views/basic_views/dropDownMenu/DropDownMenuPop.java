package com.brirador.agent.views.basic_views.dropDownMenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.util.Utils;

import java.util.List;

/**
 * Drop-down list under a filter header: one row per text, the row equal to the header's current
 * text is drawn as selected. A tap closes it and hands the row's text and the id given to
 * setPopList to the listener; closing it any other way (outside touch, back) hands null.
 */
public class DropDownMenuPop extends PopupWindow {

    private Context                 context;
    private LinearLayout            menuLay;
    private DropDownMenuPopListener listener;
    private int                     id          = 0;
    /** set when a row was tapped, so the dismiss that follows reports no second answer */
    private boolean                 isChosen    = false;

    public DropDownMenuPop(Context context, List<String> items, DropDownMenuPopListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        menuLay = new LinearLayout(context);
        menuLay.setOrientation(LinearLayout.VERTICAL);
        menuLay.setBackgroundResource(R.color.bg_common_item_color);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(menuLay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                boolean chosen = isChosen;
                isChosen = false;
                if (!chosen && DropDownMenuPop.this.listener != null) {
                    DropDownMenuPop.this.listener.sendClickListenerByBtnText(null, id);
                }
            }
        });

        setPopList(items, null);
    }

    public void setPopList(List<String> items, String currentText) {
        setPopList(items, currentText, 0);
    }

    /**
     * Rebuilds the rows. currentText marks the selected row; id comes back with the answer.
     */
    public void setPopList(List<String> items, String currentText, int id) {
        this.id = id;
        menuLay.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final String text = items.get(i);
            TextView item = new TextView(context);
            item.setText(text);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setSingleLine(true);
            item.setPadding(Utils.dp2px(context, 14), 0, Utils.dp2px(context, 14), 0);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (text != null && text.equals(currentText)) {
                item.setTextColor(context.getResources().getColor(R.color.text_common_tip_color));
                item.setBackgroundResource(R.color.bg_common_tip_select_color);
                item.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        context.getResources().getDrawable(R.mipmap.customer_icon_select), null);
            } else {
                item.setTextColor(context.getResources().getColor(R.color.text_common_common_color));
                item.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isChosen = true;
                    dismiss();
                    if (listener != null) {
                        listener.sendClickListenerByBtnText(text, DropDownMenuPop.this.id);
                    }
                }
            });
            menuLay.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 45)));

            View split = new View(context);
            split.setBackgroundResource(R.color.bg_split_line_color);
            menuLay.addView(split, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public interface DropDownMenuPopListener {
        /**
         * @param btnText the tapped row's text, or null when the list closed without a choice
         * @param id      the id given to setPopList (0 for the two-argument form)
         */
        void sendClickListenerByBtnText(String btnText, int id);
    }
}
