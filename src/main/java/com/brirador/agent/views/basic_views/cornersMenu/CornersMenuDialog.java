/*
 * Popup menu activity whose items come from a static list the caller must set through
 * setMenuListItems before starting it. Intent extras choose the layout by triangle position, the
 * window offset, the triangle margin, split lines, radio mode and an exit animation. Tapping an
 * item returns result 1000 with the tapped index under "clickPostion". With no items it finishes
 * at once with result 0. finish clears the static list, so every launch needs the items set again.
 */
package com.brirador.agent.views.basic_views.cornersMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brirador.agent.R;

import java.util.List;

/**
 * 自定义四个角的菜单框
 */
public class CornersMenuDialog extends Activity {

    private Intent                        intent;

    // 菜单
    private CornersMenuDialogListAdapter  menuListAdapter;
    /**
     * Static and shared by all instances; it lives from setMenuListItems until finish nulls it.
     */
    public static List<CornersMenuObejct> menuListItems;

    private String                        TAG                   = "CornersMenuDialog";

    // 是否显示底部分割线
    private boolean                       isShowSplitLine       = true;
    // 是否有右边距离
    private boolean                       isClearRightSpace     = true;
    // 是否有左边距离
    private boolean                       isClearLeftSpace      = false;
    // 小三角形的位置: -1->左边; 0 -> 中间; 1 ->右边
    private int                           trianglePosition      = 1;
    // 小三角形离左边或者右边的距离
    private int                           triangleMarginLeftOrRight = 0;

    // 退出动画
    private int                           exitAnim            = 0;

    private boolean                       isRadio               = true;

    public static void setMenuListItems(List<CornersMenuObejct> menuListItems) {
        CornersMenuDialog.menuListItems = menuListItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();

        if (intent.hasExtra("isShowSplitLine")) {
            isShowSplitLine = intent.getBooleanExtra("isShowSplitLine", false);
        }


        if (intent.hasExtra("isClearRightSpace")) {
            isClearRightSpace = intent.getBooleanExtra("isClearRightSpace", false);
        }
        if (intent.hasExtra("isClearLeftSpace")) {
            isClearLeftSpace = intent.getBooleanExtra("isClearLeftSpace", false);
        }

        if (intent.hasExtra("trianglePosition")) {
            trianglePosition = intent.getIntExtra("trianglePosition", 1);
        }

        if (intent.hasExtra("triangleMarginLeftOrRight")) {
            triangleMarginLeftOrRight = intent.getIntExtra("triangleMarginLeftOrRight", 0);
        }

        if (intent.hasExtra("exitAnim")) {
            exitAnim = intent.getIntExtra("exitAnim", 0);
        }
        if (intent.hasExtra("isRadio")) {
            isRadio = intent.getBooleanExtra("isRadio", true);
        }
        // Any value other than -1, 0 or 1 falls back to the top-right layout.
        if (trianglePosition == -1) {
            setContentView(R.layout.basic_corners_menu_bottom_left);
        } else if (trianglePosition == 0) {
            setContentView(R.layout.basic_corners_menu_top_center);
        } else if (trianglePosition == 1) {
            setContentView(R.layout.basic_corners_menu_top_right);
        } else {
            setContentView(R.layout.basic_corners_menu_top_right);
        }

        ListView lv_corners_menu_list = (ListView) this
                .findViewById(R.id.corners_menu_type_list);
        RelativeLayout rl_corners_menu_triangle = (RelativeLayout) this
                .findViewById(R.id.corners_menu_type_triangle);
        RelativeLayout rl_corners_menu_list_Lay_Lay = (RelativeLayout) this
                .findViewById(R.id.corners_menu_type_list_lay_lay);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Raw pixel offsets that are not scaled by density; when both flags are true, the
        // right-space offset wins.
        if (isClearRightSpace) {
            params.x = 110;
            params.y = -35;
        } else if (isClearLeftSpace) {
            params.x = -80;
            params.y = -60;
        } else {
            params.x = 0;
            params.y = 0;
        }
        window.setAttributes(params);


        if (menuListItems != null && menuListItems.size() > 0) {

            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) rl_corners_menu_triangle.getLayoutParams();
            // The margin is applied only for the left and right positions; a centred triangle
            // ignores triangleMarginLeftOrRight.
            if (trianglePosition == 1) {
                layoutParam.rightMargin = triangleMarginLeftOrRight;
            } else if (trianglePosition == -1) {
                layoutParam.leftMargin = triangleMarginLeftOrRight;
            }
            rl_corners_menu_triangle.setLayoutParams(layoutParam);

            RelativeLayout.LayoutParams layoutParamForLL = (RelativeLayout.LayoutParams) rl_corners_menu_list_Lay_Lay
                    .getLayoutParams();

            menuListAdapter = new CornersMenuDialogListAdapter(
                    this,
                    menuListItems,
                    isShowSplitLine,
                    isRadio
                    );
            lv_corners_menu_list.setAdapter(menuListAdapter);
            menuListAdapter.notifyDataSetChanged();

            lv_corners_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Puts the index into the launching intent, so the result also carries every
                    // extra the caller sent.
                    intent.putExtra("clickPostion", position);
                    setResult(1000, intent);
                    finish();
                }
            });

        } else {
            // 0 equals RESULT_CANCELED.
            setResult(0, intent);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the views do not consume closes the menu without setting a result, so the
        // caller receives RESULT_CANCELED.
        finish();
        return true;
    }

    @Override
    public void finish() {
        // Every close path goes through here, including item clicks, the empty list and outside
        // touches, so a stale list never survives into the next launch.
        menuListItems = null;
        super.finish();
        if (exitAnim != 0) {
            // Must come right after super.finish; exitAnim is an animation resource id, and 0
            // means the default transition is kept.
            overridePendingTransition(0, exitAnim);
        }
    }

}
