/*
 * Builds a full-width menu of tappable rows from a list of String arrays. The constructor fills it
 * through setPopList with request id 0; a later setPopList call replaces every row and changes the
 * id passed back. A tap closes the popup first, then reports the row's text, the request id, the
 * row index, and 0 as the last argument.
 */
package com.brirador.agent.views.basic_views.popupMenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.util.Utils;

import java.util.ArrayList;

/**
 * A menu that slides up from the bottom of the screen: one button per row (the row's first
 * text). A tap closes it and hands the text and the request id to the listener.
 */
public class PopupMenuWindow extends PopupWindow {

	private Context context;
	private LinearLayout menuLay;
	private PopupMenuWindowListener listener;

	public PopupMenuWindow(Context context, ArrayList<String[]> rows, PopupMenuWindowListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		menuLay = new LinearLayout(context);
		menuLay.setOrientation(LinearLayout.VERTICAL);
		menuLay.setBackgroundResource(R.color.bg_common_color);
		setContentView(menuLay);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// The popup has a background drawable so that a tap outside, or Back, closes it.
		setBackgroundDrawable(new ColorDrawable(0));
		setPopList(rows, 0);
	}

	public void setPopList(ArrayList<String[]> rows, final int requestId) {
		menuLay.removeAllViews();
		for (int i = 0; i < rows.size(); i++) {
			// Only the first element of each array is used. Each array must have at least one
			// element, or indexing throws ArrayIndexOutOfBoundsException.
			final String text = rows.get(i)[0];
			final int position = i;
			TextView item = new TextView(context);
			item.setText(text);
			item.setGravity(Gravity.CENTER);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			item.setTextColor(context.getResources().getColor(R.color.text_common_common_color));
			item.setBackgroundResource(R.drawable.all_click_with_bg_selector);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// dismiss runs before the listener, so the listener can open another popup
					// over a closed one.
					dismiss();
					listener.sendClickListenerByBtnText(text, requestId, position, 0);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(context, 48));
			// The 1 px bottom margin lets menuLay's background show between rows as a divider
			// line.
			params.bottomMargin = 1;
			menuLay.addView(item, params);
		}
	}

	public interface PopupMenuWindowListener {
		/**
		 * subViewId is the tapped row's index. subAdapterId is always 0 from this class.
		 */
		void sendClickListenerByBtnText(String btnText, int requestId, int subViewId, int subAdapterId);
	}
}
