/*
 * Lets the user pick one consultant from a server list and returns that pick to the caller.
 * onCreate reads the current choice from the launching intent, places the arrow, wires the views
 * and starts the request. onHttpSuccess fills two parallel lists, the display rows and the server
 * rows, and ticks the caller's current consultant. A row tap moves the single tick and copies that
 * row's ConsultantID and GroupName into fields, which 确定 writes back into the launching intent as
 * the result.
 */
package com.brirador.agent.views.basic_views.cornersMenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.customer.B_CustomerDistribution;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.Constants;
import com.brirador.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户分配: the corners menu variant that picks the consultant who gets the ticked customers.
 * The consultant list (team + consultant rows) is loaded from the server (53, QueryType "0").
 * One row can be picked, "是否变更业务归属" ticked, then 确定 or 取消.
 *
 * Extras in: GroupName, ConsultantID, IsAlterBussiness (the current choice, pre-selected),
 * triangleMarginLeftOrRight, exitAnim. The launching intent itself is returned with isConfirm,
 * GroupName, ConsultantID and IsAlterBussiness: 确定 gives result DROP_DOWN_REQUEST_CODE with
 * isConfirm true, 取消 gives DROP_DOWN_REQUEST_CODE_CANCEL with isConfirm false. A touch outside
 * the menu or back closes it with result 0.
 */
public class CornersMenuDialogExtend extends BaseActivity {

    private String                       TAG                       = "CornersMenuDialogExtend";

    /**
     * The launching intent is reused as the result intent, so extras the caller put in come back
     * together with the ones set here.
     */
    private Intent                       intent;

    private ListView                     corners_menu_type_list;
    private TextView                     corners_menu_extend_empty;
    private CheckBox                     corners_menu_extend_alter_check;

    private CornersMenuDialogListAdapter menuListAdapter;
    /**
     * menuListItems and consultantList must keep the same length and order, because a tapped
     * position is looked up in both.
     */
    private List<CornersMenuObejct>      menuListItems             = new ArrayList<>();
    /** server rows, in the same order as menuListItems */
    private List<B_CustomerDistribution> consultantList            = new ArrayList<>();

    private String                       GroupName                 = "";
    /**
     * 0 means no consultant is chosen, and onHttpSuccess ticks no row for it.
     */
    private int                          ConsultantID              = 0;
    private boolean                      IsAlterBussiness          = false;

    // 小三角形离右边的距离
    private int                          triangleMarginLeftOrRight = 0;
    // 退出动画
    private int                          exitAnim                  = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_corners_menu_extend);

        intent = getIntent();
        if (intent.hasExtra("GroupName") && intent.getStringExtra("GroupName") != null) {
            GroupName = intent.getStringExtra("GroupName");
        }
        ConsultantID = intent.getIntExtra("ConsultantID", 0);
        IsAlterBussiness = intent.getBooleanExtra("IsAlterBussiness", false);
        triangleMarginLeftOrRight = intent.getIntExtra("triangleMarginLeftOrRight", 0);
        exitAnim = intent.getIntExtra("exitAnim", 0);

        RelativeLayout corners_menu_type_triangle = (RelativeLayout) findViewById(R.id.corners_menu_type_triangle);
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) corners_menu_type_triangle.getLayoutParams();
        // LayoutParams margins are in pixels, so the caller passes a pixel offset for the arrow.
        layoutParam.rightMargin = triangleMarginLeftOrRight;
        corners_menu_type_triangle.setLayoutParams(layoutParam);

        corners_menu_type_list = (ListView) findViewById(R.id.corners_menu_type_list);
        corners_menu_extend_empty = (TextView) findViewById(R.id.corners_menu_extend_empty);
        corners_menu_extend_alter_check = (CheckBox) findViewById(R.id.corners_menu_extend_alter_check);
        corners_menu_extend_alter_check.setChecked(IsAlterBussiness);

        // The adapter holds menuListItems itself, so rows change by editing that list and calling
        // notifyDataSetChanged; the two flags turn on split lines and radio ticks.
        menuListAdapter = new CornersMenuDialogListAdapter(this, menuListItems, true, true);
        corners_menu_type_list.setAdapter(menuListAdapter);
        corners_menu_type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every tick first, so only one row stays selected.
                for (int i = 0; i < menuListItems.size(); i++) {
                    menuListItems.get(i).isSelect = false;
                }
                menuListItems.get(position).isSelect = true;
                ConsultantID = consultantList.get(position).ConsultantID;
                // A null group name is stored as "", so the GroupName extra of a confirmed result
                // is never null.
                GroupName = consultantList.get(position).GroupName == null ? "" : consultantList.get(position).GroupName;
                menuListAdapter.notifyDataSetChanged();
            }
        });

        Button btnCancel = (Button) findViewById(R.id.corners_menu_extend_cancel);
        Button btnConfirm = (Button) findViewById(R.id.corners_menu_extend_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only isConfirm is written here, so GroupName, ConsultantID and IsAlterBussiness
                // come back as the caller sent them, not as picked in this menu.
                intent.putExtra("isConfirm", false);
                setResult(Constants.DROP_DOWN_REQUEST_CODE_CANCEL, intent);
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks the ticks rather than ConsultantID, so a caller's ConsultantID that
                // matches no loaded row still counts as no choice.
                if (!hasSelectedConsultant()) {
                    toastShow("请选择置业顾问", Toast.LENGTH_SHORT);
                    return;
                }
                intent.putExtra("isConfirm", true);
                intent.putExtra("GroupName", GroupName);
                intent.putExtra("ConsultantID", ConsultantID);
                intent.putExtra("IsAlterBussiness", corners_menu_extend_alter_check.isChecked());
                setResult(Constants.DROP_DOWN_REQUEST_CODE, intent);
                finish();
            }
        });

        // The list stays empty until the reply arrives in onHttpSuccess.
        runRunnable();
    }

    /** 请求置业顾问列表 (53, QueryType "0": team + consultant rows) */
    private void runRunnable() {
        BaseRequestBean requestBean = new BaseRequestBean<B_CustomerDistribution>();
        B_CustomerDistribution b_CustomerDistribution = new B_CustomerDistribution();
        requestBean.t = b_CustomerDistribution;
        // The bean goes in as t and its getReqData() as Data; the reply comes back through
        // onHttpSuccess.
        requestBean.Data = b_CustomerDistribution.getReqData();
        mHttpTask.doRequest(requestBean);
    }

    private boolean hasSelectedConsultant() {
        for (int i = 0; i < menuListItems.size(); i++) {
            if (menuListItems.get(i).isSelect) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String TaskID) {
        super.onHttpSuccess(responseData, TaskID);
        // Replies for other task ids are left to the base class.
        if (!TaskID.equals("53")) {
            return;
        }
        // Both lists are cleared together, so a repeated reply neither appends duplicates nor
        // shifts positions between them.
        menuListItems.clear();
        consultantList.clear();
        // An empty-data reply ("-1" / "数据为空") arrives here with no records.
        if (responseData.records != null
                && !("-1".equals(responseData.NWRespCode) && "数据为空".equals(responseData.NWErrMsg))) {
            List<B_CustomerDistribution> tmplist = responseData.records;
            for (int i = 0; i < tmplist.size(); i++) {
                B_CustomerDistribution row = tmplist.get(i);
                CornersMenuObejct item = new CornersMenuObejct();
                String groupName = row.GroupName == null ? "" : row.GroupName;
                String consultantName = row.ConsultantName == null ? "" : row.ConsultantName;
                // For example, group "A组" with consultant "张三" gives "A组 - 张三", while an empty
                // group gives just "张三".
                item.title = groupName.length() > 0 ? groupName + " - " + consultantName : consultantName;
                // titleId carries the ConsultantID, but a tap reads consultantList by position,
                // not this id.
                item.titleId = row.ConsultantID;
                // The current choice of the caller is shown ticked.
                item.isSelect = ConsultantID != 0 && row.ConsultantID == ConsultantID;
                menuListItems.add(item);
                consultantList.add(row);
            }
        }
        // With no rows, only the empty hint shows, and the list height set below becomes 0.
        corners_menu_extend_empty.setVisibility(menuListItems.size() == 0 ? View.VISIBLE : View.GONE);
        // At most six rows are shown at once; the list scrolls beyond that.
        ViewGroup.LayoutParams params = corners_menu_type_list.getLayoutParams();
        // Each row counts as 42dp, so 3 rows give 126dp, while 10 rows are held to 6 × 42 = 252dp
        // and scroll.
        params.height = Utils.dp2px(this, 42) * Math.min(menuListItems.size(), 6);
        corners_menu_type_list.setLayoutParams(params);
        menuListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the menu closes it without a choice (result 0).
        finish();
        // An activity receives only touches that no view consumed. finish runs on the first such
        // event, and returning true consumes it.
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation lets only exitAnim play; an exitAnim of 0 keeps the
        // default transition.
        if (exitAnim != 0) {
            overridePendingTransition(0, exitAnim);
        }
    }
}
