/*
 * All child views are built in code as three horizontal rows: the left and right rows are pinned
 * to the parent's edges, and the title row is centred. Every button is a TextView made by one
 * helper. The bar itself listens to every button and to the centre row, and onClick matches the
 * tapped view by identity to the listener set for it. The centre row is added last, so it lies
 * above the side rows where they overlap. Screens show buttons with the visibility setters and can
 * set texts, icons and listeners in any order.
 */
package com.brirador.agent.views.basic_views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.util.Utils;

/**
 * The title bar at the top of a screen: left buttons FH (返回), QX (取消) and SS (搜索), a centre
 * title with an optional down arrow, and right buttons XZ (text and/or icon), SS and BC (保存).
 * Every button starts hidden. FH and QX finish the screen unless a listener is set.
 */
public class HomeTitleBar extends RelativeLayout implements View.OnClickListener {

	/**
	 * Each button starts GONE, and its code matches the suffix of its setters.
	 */
	private TextView leftFH, leftQX, leftSS;
	private LinearLayout centerLay;
	private TextView centerTitle, centerArrow;
	private TextView rightXZ, rightSS, rightBC;

	/**
	 * A null listener means onClick uses its default for that view: closing the screen for FH, and
	 * nothing for the others.
	 */
	private CommonTopbarLeftBtnListenerFH leftBtnListenerFH;
	private CommonTopbarLeftBtnListenerSS leftBtnListenerSS;
	private CommonTopbarRightBtnListenerXZ rightBtnListenerXZ;
	private CommonTopbarRightBtnListenerSS rightBtnListenerSS;
	private CommonTopbarRightBtnListenerBC rightBtnListenerBC;
	private CommonTopbarCenterLayListener centerLayListener;

	public HomeTitleBar(Context context) {
		this(context, null);
	}

	public HomeTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.color.bg_title_bar_color);

		// Left row holds FH, QX and SS in this order, each wrapping its text and filling the bar's
		// height.
		LinearLayout left = row(context);
		leftFH = button(context, "返回", left);
		leftQX = button(context, "取消", left);
		leftSS = button(context, "搜索", left);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(left, leftParams);

		LinearLayout right = row(context);
		// XZ and SS start without text; callers give them text or a background icon.
		rightXZ = button(context, "", right);
		rightSS = button(context, "", right);
		rightBC = button(context, "保存", right);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(right, rightParams);

		// The click listener is on the whole centre row, so tapping the title or the arrow does
		// the same thing.
		centerLay = row(context);
		centerTitle = new TextView(context);
		centerTitle.setTextColor(getResources().getColor(R.color.white));
		centerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		centerTitle.setSingleLine(true);
		centerLay.addView(centerTitle);
		centerArrow = new TextView(context);
		centerArrow.setText("▼");
		centerArrow.setTextColor(getResources().getColor(R.color.white));
		// The 4dp gap before the arrow becomes (int)(4 × 2 + 0.5) = 8px at density 2.
		centerArrow.setPadding(Utils.dp2px(context, 4), 0, 0, 0);
		centerArrow.setVisibility(GONE);
		centerLay.addView(centerArrow);
		centerLay.setOnClickListener(this);
		LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		centerParams.addRule(CENTER_IN_PARENT);
		addView(centerLay, centerParams);
	}

	private LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		return row;
	}

	/**
	 * Each button is created hidden and already wired to onClick, so showing it is all a screen
	 * needs to do.
	 */
	private TextView button(Context context, String text, LinearLayout parent) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(getResources().getColor(R.color.white));
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		button.setGravity(Gravity.CENTER);
		// The 10dp side padding becomes (int)(10 × 3 + 0.5) = 30px at density 3.
		int padding = Utils.dp2px(context, 10);
		button.setPadding(padding, 0, padding, 0);
		button.setVisibility(GONE);
		button.setOnClickListener(this);
		parent.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return button;
	}

	@Override
	public void onClick(View v) {
		// At most one branch runs per tap.
		if (v == leftFH) {
			if (leftBtnListenerFH != null) {
				leftBtnListenerFH.onAction();
			} else {
				// Without a listener FH falls back to closing the screen.
				finishHost();
			}
		} else if (v == leftQX) {
			// QX has no listener field, so it always closes the host.
			finishHost();
		} else if (v == leftSS) {
			if (leftBtnListenerSS != null) {
				leftBtnListenerSS.onAction();
			}
		} else if (v == rightXZ) {
			if (rightBtnListenerXZ != null) {
				rightBtnListenerXZ.onAction();
			}
		} else if (v == rightSS) {
			if (rightBtnListenerSS != null) {
				rightBtnListenerSS.onAction();
			}
		} else if (v == rightBC) {
			if (rightBtnListenerBC != null) {
				rightBtnListenerBC.onAction();
			}
		} else if (v == centerLay) {
			if (centerLayListener != null) {
				centerLayListener.onAction();
			}
		}
	}

	/**
	 * Closes only when the view's own context is an Activity; a context wrapping one does nothing.
	 */
	private void finishHost() {
		if (getContext() instanceof Activity) {
			((Activity) getContext()).finish();
		}
	}

	public void setCenterTitle(String title) {
		centerTitle.setText(title);
	}

	public String getCenterTitle() {
		return centerTitle.getText().toString();
	}

	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE; the arrow starts GONE.
	 */
	public void setCenterArrowBtnVisible(int visibility) {
		centerArrow.setVisibility(visibility);
	}

	public void setLeftBtnVisibleFH(int visibility) {
		leftFH.setVisibility(visibility);
	}

	public void setLeftBtnVisibleQX(int visibility) {
		leftQX.setVisibility(visibility);
	}

	public void setLeftBtnVisibleSS(int visibility) {
		leftSS.setVisibility(visibility);
	}

	public void setRightBtnVisibleXZ(int visibility) {
		rightXZ.setVisibility(visibility);
	}

	public void setRightBtnVisibleSS(int visibility) {
		rightSS.setVisibility(visibility);
	}

	public void setRightBtnVisibleBC(int visibility) {
		rightBC.setVisibility(visibility);
	}

	/**
	 * Changes only the text, so a drawable set by the two-argument form stays.
	 */
	public void setRightBtnTextXZ(String text) {
		rightXZ.setText(text);
	}

	/** Text with a drawable on its right. */
	public void setRightBtnTextXZ(String text, int rightDrawableRes) {
		// A rightDrawableRes of 0 removes the drawable; intrinsic bounds draw it at its natural
		// size.
		rightXZ.setText(text);
		rightXZ.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableRes, 0);
	}

	public void setRightBtnTextSS(String text) {
		rightSS.setText(text);
	}

	/** An icon as the button's background; 0 removes it. */
	public void setRightBtnBackgroundXZ(int res) {
		rightXZ.setBackgroundResource(res);
	}

	/**
	 * Works like setRightBtnBackgroundXZ, for the right SS button.
	 */
	public void setRightBtnBackgroundSS(int res) {
		rightSS.setBackgroundResource(res);
	}

	/**
	 * Passing null brings back the default close on FH.
	 */
	public void setCommonTopbarLeftBtnListenerFH(CommonTopbarLeftBtnListenerFH listener) {
		leftBtnListenerFH = listener;
	}

	/**
	 * Passing null makes the left SS button ignore taps.
	 */
	public void setCommonTopbarLeftBtnListenerSS(CommonTopbarLeftBtnListenerSS listener) {
		leftBtnListenerSS = listener;
	}

	public void setCommonTopbarRightBtnListenerXZ(CommonTopbarRightBtnListenerXZ listener) {
		rightBtnListenerXZ = listener;
	}

	public void setCommonTopbarRightBtnListenerSS(CommonTopbarRightBtnListenerSS listener) {
		rightBtnListenerSS = listener;
	}

	public void setCommonTopbarRightBtnListenerBC(CommonTopbarRightBtnListenerBC listener) {
		rightBtnListenerBC = listener;
	}

	public void setCommonTopbarCenterLayListener(CommonTopbarCenterLayListener listener) {
		centerLayListener = listener;
	}

	/**
	 * Each button has its own one-method interface, so a screen implements only the ones it uses.
	 */
	public interface CommonTopbarLeftBtnListenerFH {
		void onAction();
	}

	public interface CommonTopbarLeftBtnListenerSS {
		void onAction();
	}

	public interface CommonTopbarRightBtnListenerXZ {
		void onAction();
	}

	public interface CommonTopbarRightBtnListenerSS {
		void onAction();
	}

	public interface CommonTopbarRightBtnListenerBC {
		void onAction();
	}

	public interface CommonTopbarCenterLayListener {
		void onAction();
	}
}
