package com.brirador.agent.views.basic_views.dropDownMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.agent.R;
import com.brirador.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar of the list screens: a row of tabs (one per text) above a FrameLayout that holds the
 * content view. Tapping a tab opens its popup view over the content, with a dim mask over the
 * rest; tapping the same tab again, the mask, or calling closeMenu closes it.
 * setDropDownMenu adds the content view to that FrameLayout, so its LayoutParams are
 * FrameLayout.LayoutParams afterwards.
 */
public class DropDownMenu extends LinearLayout {

    private static final int MASK_COLOR = 0x88888888;

    private LinearLayout   tabMenuView;
    private FrameLayout    containerView;
    private FrameLayout    popupMenuViews;
    private View           maskView;
    private List<TextView> tabTextViews = new ArrayList<>();

    /** the open tab, -1 when all are closed */
    private int current_tab_position = -1;
    /** the tab opened last, used by setTabText once the menu is closed again */
    private int last_tab_position    = 0;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundResource(R.color.bg_common_item_color);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(context, 45)));

        View underLine = new View(context);
        underLine.setBackgroundResource(R.color.bg_split_line_color);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * @param tabTexts    one text per tab
     * @param popupViews  the view each tab opens, in the same order
     * @param contentView the list under the bar
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        tabTextViews.clear();
        containerView.removeAllViews();
        current_tab_position = -1;
        last_tab_position = 0;

        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
            if (i < tabTexts.size() - 1) {
                View split = new View(getContext());
                split.setBackgroundResource(R.color.bg_split_line_color);
                LayoutParams splitParams = new LayoutParams(1, Utils.dp2px(getContext(), 20));
                splitParams.gravity = Gravity.CENTER_VERTICAL;
                tabMenuView.addView(split, splitParams);
            }
        }

        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // Touches on the popup must not reach the mask below it.
        popupMenuViews.setClickable(true);
        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, i, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, final int position) {
        FrameLayout tabLay = new FrameLayout(getContext());
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setSingleLine(true);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setCompoundDrawablePadding(Utils.dp2px(getContext(), 4));
        FrameLayout.LayoutParams tabParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tabParams.gravity = Gravity.CENTER;
        tabLay.addView(tab, tabParams);

        OnClickListener tabClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
            }
        };
        tabLay.setOnClickListener(tabClick);
        tab.setOnClickListener(tabClick);

        tabMenuView.addView(tabLay, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabTextViews.add(tab);
        setTabLook(position, false);
    }

    private void setTabLook(int position, boolean isOpen) {
        TextView tab = tabTextViews.get(position);
        tab.setTextColor(getResources().getColor(isOpen ? R.color.text_common_tip_color
                : R.color.text_common_common_color));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                isOpen ? R.drawable.drop_down_selected_icon : R.drawable.drop_down_unselected_icon), null);
    }

    /** Opens the popup of the tapped tab, or closes it when it is already open. */
    private void switchMenu(int position) {
        if (popupMenuViews == null) {
            return;
        }
        if (current_tab_position == position) {
            closeMenu();
            return;
        }
        for (int i = 0; i < tabTextViews.size(); i++) {
            boolean isOpen = i == position;
            setTabLook(i, isOpen);
            popupMenuViews.getChildAt(i).setVisibility(isOpen ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        current_tab_position = position;
        last_tab_position = position;
    }

    /** Sets the text of the open tab (or, when all are closed, of the tab opened last). */
    public void setTabText(String text) {
        int position = current_tab_position != -1 ? current_tab_position : last_tab_position;
        if (position < tabTextViews.size()) {
            tabTextViews.get(position).setText(text);
        }
    }

    /** Closes the open popup, if any. */
    public void closeMenu() {
        if (current_tab_position == -1) {
            return;
        }
        setTabLook(current_tab_position, false);
        popupMenuViews.getChildAt(current_tab_position).setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        current_tab_position = -1;
    }
}
