/*
 * Shows one listing analysis, picked by the FromType extra, and fills a ranked table from HTTP
 * responses. initData reads the extras, sets up the views for that branch and calls runRunnable.
 * runRunnable sends a single summary request for FromType 1 or 2, or a paged request grouped by
 * BussinessType for any other value. onHttpSuccess turns the records into rankListItems rows,
 * notifies rankAdapter and calls judgeListSize to show or hide the empty label. Pull-up paging,
 * the right-hand grouping menu and the drop-down all end in another runRunnable call, and
 * loadMoreFlag decides whether the next response appends rows or replaces them.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpAdapter;
import com.brirador.agent.data.bean.saleAndControl.BHouseAnalysis;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.CircleDisplay;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SaleHouseAnalysisDetailActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener {
    private final static String TAG = "TargetActivity";

    // ----------------标题栏区域---------------------------
    private String header = "本月";
    /**
     * Labels offered by the drop-down popup. The initial header value equals the first entry and
     * is what the screen label shows at start.
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {
            add("本月");
            add("本年");
        }
    };
    private DropDownMenuPop menuWindow; // 弹出框

    /**
     * Grouping sent with paged requests. Values 1 and 2 match the floor and unit-type menu entries
     * built in onResume, and 3 matches the property-type entry that exists only for FromType 3.
     * The default 1 matches the button text set in initData.
     */
    private int BussinessType = 1;// 业务范围


    // ----------------上环状图区域---------------------------
    private LinearLayout user_crm_report_detail_target_lay;
    private TextView user_crm_report_detail_target_title;
    private CircleDisplay user_crm_report_detail_target_chart;
    private LinearLayout user_crm_report_detail_target_complete_lay;

    // ----------------下列表阴影---------------------------
    private View user_crm_report_detail_split;

    // ----------------排行---------------------------
    private LinearLayout user_crm_report_detail_rank_screen_lay_lay;
    private LinearLayout user_crm_report_detail_rank_screen_lay;
    private TextView user_crm_report_detail_rank_screen;
    private TextView user_crm_report_detail_rank_screen_arrow_btn;
    private FullSizeListView user_crm_report_detail_rank_screen_content;
    private TextView user_crm_report_detail_rank_screen_content_empty;

    private ListTitle30dpAdapter rankAdapter;
    private List<ListTitle30dpObject> rankListItems;
    /**
     * True only between a pull-up that asks for the next page and that page's response or failure.
     * While it is set, runRunnable computes a later page index and the 12059 branch appends rows
     * instead of clearing them.
     */
    private boolean loadMoreFlag = false;


    /**
     * Total record count from the last paged response. onPullUpToRefresh compares the loaded data
     * rows against it to decide when paging stops.
     */
    private Integer maxRecodeCount = 0;

    /**
     * The analysis menu sends 1, 2 or 3. Any other value that reaches initData shows the
     * completion chart instead of the three table branches.
     */
    private int FromType = 1;

    //------右上弹窗------
    private List<CornersMenuObejct> menuListItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sale_house_analysis_detail);

        initView();

        initData();
    }

    // 初始化控件
    private void initView() {
        // Created before judgeListSize and the adapter read it, so the list starts empty and the
        // empty label shows until data arrives.
        rankListItems = new ArrayList<ListTitle30dpObject>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.user_crm_report_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("房源分析详情");
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_target_refresh_lay);
        // This activity is the refresh listener, so pull gestures arrive in onPullDownToRefresh
        // and onPullUpToRefresh.
        mRefreshLayout.setOnRefreshListener(this);

        user_crm_report_detail_target_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_target_lay);
        user_crm_report_detail_target_title = (TextView) findViewById(R.id.user_crm_report_detail_target_title);
        user_crm_report_detail_target_chart = (CircleDisplay) findViewById(R.id.user_crm_report_detail_target_chart);
        user_crm_report_detail_target_complete_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_target_complete_lay);
        // The chart is set to draw whole-number percentages with touch disabled. It is made
        // visible only in the fallback branch of initData.
        user_crm_report_detail_target_chart.setDimAlpha(55);
        user_crm_report_detail_target_chart.setValueWidthPercent(28f);
        user_crm_report_detail_target_chart.setStartAngle(270f);
        user_crm_report_detail_target_chart.setAnimDuration(1000);
        user_crm_report_detail_target_chart.setStepSize(1.0f);
        user_crm_report_detail_target_chart.setTextSize(18f);
        user_crm_report_detail_target_chart.setTextColor(getResources().getColor(R.color.text_sale_money_color));
        user_crm_report_detail_target_chart.setDrawText(true);
        user_crm_report_detail_target_chart.setFormatDigits(0);
        user_crm_report_detail_target_chart.setUnit("%");// 设置单位
        user_crm_report_detail_target_chart.setTouchEnabled(false);

        user_crm_report_detail_split = findViewById(R.id.user_crm_report_detail_split);

        user_crm_report_detail_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_rank_screen_lay_lay);
        user_crm_report_detail_rank_screen_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_rank_screen_lay);
        user_crm_report_detail_rank_screen = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen);
        user_crm_report_detail_rank_screen_arrow_btn = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen_arrow_btn);
        user_crm_report_detail_rank_screen_content = (FullSizeListView) findViewById(R.id.user_crm_report_detail_rank_screen_content);
        user_crm_report_detail_rank_screen_content_empty = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen_content_empty);

        // The popup reports choices through sendClickListenerByBtnText, because this activity is
        // passed to it as the listener.
        menuWindow = new DropDownMenuPop(this, screeningContentList, this);

        user_crm_report_detail_rank_screen.setText(header);

        user_crm_report_detail_rank_screen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the popup switches the arrow and the label to their selected look.
                // sendClickListenerByBtnText switches them back when the popup reports back.
                user_crm_report_detail_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                user_crm_report_detail_rank_screen.setTextAppearance(SaleHouseAnalysisDetailActivity.this,
                        R.style.text_item_tilte_title_style);
                menuWindow.setPopList(screeningContentList, user_crm_report_detail_rank_screen.getText() + "");// 设置当前type
                menuWindow.showAsDropDown(user_crm_report_detail_split, 0, -3);
            }
        });
        judgeListSize();
        rankAdapter = new ListTitle30dpAdapter(this, rankListItems, mDefaultLoadImageOptions);

        user_crm_report_detail_rank_screen_content.setAdapter(rankAdapter);

    }

    // 初始化数据
    private void initData() {
        Intent intent = getIntent();// 获得设置好的参数

        // Both extras are optional. Without them the generic center title and the field default
        // FromType 1 stay in place.
        if (intent.hasExtra("title")) {
            mTitleBar.setCenterTitle(intent.getStringExtra("title"));
        }

        if (intent.hasExtra("FromType")) {
            FromType = intent.getIntExtra("FromType", 0);
        }


        user_crm_report_detail_rank_screen_lay_lay.setVisibility(View.GONE);
        // Branches 1 to 3 hide the chart. Only branch 3 enables pulling in both directions and
        // shows the grouping button, which is labelled for the default BussinessType 1.
        if (FromType == 1) {
            user_crm_report_detail_target_lay.setVisibility(View.GONE);
        } else if (FromType == 2) {
            user_crm_report_detail_target_lay.setVisibility(View.GONE);
        } else if (FromType == 3) {
            user_crm_report_detail_target_lay.setVisibility(View.GONE);
            mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);// 允许上拉下拉刷新
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar.setRightBtnTextXZ("按楼层", R.drawable.arrow_down_selector);
        } else {

            user_crm_report_detail_rank_screen_lay_lay.setVisibility(View.GONE);


            user_crm_report_detail_target_lay.setVisibility(View.VISIBLE);
            // Role ID 2 gets one chart color and every other role gets the other.
            if (LocalStoreSingleton.getInstance().AppRoleID == 2) {
                user_crm_report_detail_target_chart.setColor(getResources().getColor(R.color.bg_complete_chart_jjr_color));
            } else {
                user_crm_report_detail_target_chart.setColor(getResources().getColor(R.color.bg_complete_chart_precinct_color));
            }
        }

        // The first load shows the loading message. Pull refreshes call runRunnable with false and
        // rely on the pull indicator instead.
        runRunnable(true);
    }

    // 请求数据
    private void runRunnable(boolean isLoadmsg) {
        if (isLoadmsg) {
            showLoadingMessage();
        }
        // FromType 1 and 2 send one request with FromType as the business type and fixed paging
        // strings. Neither loadMoreFlag nor the grouping menu affects this request.
        if (FromType == 1 || FromType == 2) {
            String PrecinctID = "" + LocalStoreSingleton.getInstance().PrecinctID;
            String BussinessType = "" + FromType;
            String PageSize = "1";
            String PageIndex = "-1";
            BaseRequestBean<BHouseAnalysis> reqBean = new BaseRequestBean<BHouseAnalysis>();
            BHouseAnalysis house = new BHouseAnalysis();
            reqBean.t = house;
            reqBean.Data = house.getReqData(PrecinctID, BussinessType, PageSize, PageIndex);
            mHttpTask.doRequest(reqBean);
        } else {

            int PageIndex = 0;
            if (loadMoreFlag) {
                // The next page is derived from the number of rows held, header included. With a
                // page size of 20, 21 rows (header plus one full page) give index 1, which is the
                // second page, since the first load sends 0.
                PageIndex = rankListItems.size() / LocalStoreSingleton.Fetch_PageSize;
            }
            String PrecinctID = "" + LocalStoreSingleton.getInstance().PrecinctID;
            String BussinessType = "" + this.BussinessType;
            String PageSize = "" + LocalStoreSingleton.Fetch_PageSize;
            String PageIndexStr = "" + PageIndex;

            BaseRequestBean<BHouseAnalysis> reqBean = new BaseRequestBean<BHouseAnalysis>();
            BHouseAnalysis house = new BHouseAnalysis();
            reqBean.t = house;
            // Paged requests group by the menu choice held in this.BussinessType, not by FromType.
            // The local strings shadow the field names.
            reqBean.Data = house.getCalculationReqData(PrecinctID, BussinessType, PageSize, PageIndexStr);
            mHttpTask.doRequest(reqBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set again on each resume. The button itself is made visible only for FromType 3 in
        // initData.
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // The menu is rebuilt only when it is missing or empty, so later taps reuse the
                // same objects and keep their isSelect marks.
                if (menuListItems == null || menuListItems.size() == 0) {
                    menuListItems = new ArrayList<CornersMenuObejct>();
                    // i takes the values 1 and 2, so each entry's titleId equals the BussinessType
                    // it selects. The entry matching the current BussinessType starts out
                    // selected.
                    for (int i = 1; i < 3; i++) {
                        CornersMenuObejct object = new CornersMenuObejct();
                        if (i == 1) {
                            object.title = "按楼层";
                            object.titleId = 1;
                            object.isSelect = false;
                        } else if (i == 2) {
                            object.title = "按户型";
                            object.titleId = 2;
                            object.isSelect = false;
                        }
                        if (BussinessType == i) {
                            object.isSelect = true;
                        }
                        menuListItems.add(object);
                    }
                    // The third grouping is appended only for FromType 3, after the two fixed
                    // entries, so its index in the list is 2.
                    if (FromType == 3) {
                        CornersMenuObejct object = new CornersMenuObejct();
                        object.title = "按房产类型";
                        object.titleId = 3;
                        object.isSelect = false;
                        menuListItems.add(object);
                    }
                }
                // 启动方式1
                Intent intent = getIntent();
                // The activity's own launch intent is reused, so its title and FromType extras go
                // to the dialog along with these display settings.
                intent.setClass(SaleHouseAnalysisDetailActivity.this, CornersMenuDialog.class);
                intent.putExtra("isShowSplitLine", true);// 是否显示分割线
                intent.putExtra("trianglePosition", 1);// 1为上面，2为下面
                intent.putExtra("isClearRightSpace", true);// 是否清除左右间距
                intent.putExtra("isClearLeftSpace", false);// 是否清除左右间距
                intent.putExtra("exitAnim", R.anim.basic_push_top_out);// 退出动画
                intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(SaleHouseAnalysisDetailActivity.this, 18f));
                // The entries reach the dialog through this static setter rather than as extras,
                // so they must be set before the dialog starts.
                CornersMenuDialog.setMenuListItems(menuListItems);
                // onActivityResult checks for request code 1000 before it reads the chosen
                // position.
                startActivityForResult(intent, 1000);

                overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }

        });

        user_crm_report_detail_rank_screen_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the header row, so tapping it does nothing.
                if (position == 0) {
                    return;
                }
                // && binds tighter than ||. For FromType 1 and 2 the last row is the total row and
                // is skipped, while for any other FromType every data row opens the drill-down.
                // Example: FromType 1 with 3 records gives 5 rows, so positions 1 to 3 open and
                // position 4 does not.
                if (FromType != 1 && FromType != 2 || position != rankListItems.size() - 1) {
                    Intent intent = new Intent();
                    intent.setClass(SaleHouseAnalysisDetailActivity.this, SaleHouseAnalysisDetailDetailActivity.class);
                    // The drill-down receives this screen's FromType and grouping, plus the title
                    // and id string of the tapped row.
                    intent.putExtra("title", rankListItems.get(position).getTitle());//传到下属详情界面的title
                    intent.putExtra("FromType", FromType);//传递是成交 存量 算价
                    intent.putExtra("BussinessID", rankListItems.get(position).getThisPositionStr());
                    intent.putExtra("BussinessType", BussinessType);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        // A cancelled dialog changes nothing, so the grouping and the loaded rows stay as they
        // were.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == 1000) {

            // The returned position indexes the same list that was handed to the dialog, so the
            // position and the entry agree.
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);

            // The chosen entry's titleId becomes the grouping and its title becomes the button
            // text.
            BussinessType = menuListItems.get(clickPostion).getTitleId();
            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);

            // Clearing every mark before setting one leaves exactly one entry selected for the
            // next time the menu opens.
            for (int j = 0; j < menuListItems.size(); j++) {
                menuListItems.get(j).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;

            runRunnable(true);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // With loadMoreFlag false, page 0 is fetched and the response replaces the rows.
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // No request is sent in this branch, so the refresh indicator is closed here.
        // The header row is not a record, so it is left out of the count.
        if (Math.max(rankListItems.size() - 1, 0) >= maxRecodeCount) {
            // Example: 21 rows are one header plus 20 records, so with maxRecodeCount at 20 paging
            // stops here.
            toastShow("已经没有更多了", Toast.LENGTH_SHORT);
            rankAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
        } else {
            // The flag must be set before the call, so that runRunnable computes the next page and
            // the response is appended.
            loadMoreFlag = true;
            runRunnable(false);
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);

        Log.d(TAG, "responseData=" + responseData);

        // An empty-data reply clears the rows and ends any paging, which brings up the empty
        // label. This check runs before either request-code branch.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            loadMoreFlag = false;
            rankListItems.clear();
            judgeListSize();
            rankAdapter.notifyDataSetChanged();
            return;
        }

        // Responses whose request code contains 12081 rebuild the whole table: a header, one row
        // per record, then a total row.
        if (requestCode.contains("12081")) {

            List<BHouseAnalysis> object = responseData.records;

            rankListItems.clear();

            int TotalCount = 0;
            int TotalAmount = 0;

            for (int i = 0; i < object.size(); i++) {
                if (i == 0) {
                    ListTitle30dpObject object2 = new ListTitle30dpObject();
                    object2.thisPosition = i;
                    object2.title = "房产类型";
                    object2.detail = "套数";
                    object2.content = "金额(万元)";
                    object2.backgroundResId = R.drawable.list_item_rank_up_sel;
                    object2.type = 1;
                    rankListItems.add(object2);
                }
                ListTitle30dpObject object2 = new ListTitle30dpObject();
                object2.thisPosition = object.get(i).TypeID;
                object2.title = object.get(i).TypeName;
                object2.detail = "" + object.get(i).Count;
                // Amounts are rounded half up to whole numbers before they are shown and before
                // they are summed, so the total is the sum of the rounded rows. Amounts of 1.4 and
                // 1.4 show as 1 and 1 with a total of 2, not 3.
                int Amount =  new BigDecimal(object.get(i).Amount).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                object2.content = "" + Amount;
                object2.backgroundResId = R.drawable.list_item_rank_middle_sel;
                object2.type = 2;
                rankListItems.add(object2);

                TotalCount += object.get(i).Count;
                TotalAmount += Amount;
            }
            // The total row is appended even when no records came back, which gives a single row
            // of 0 and 0 with no header above it.
            ListTitle30dpObject object2 = new ListTitle30dpObject();
            object2.thisPosition = 0;
            object2.title = "合计";
            object2.detail = "" + TotalCount;
            object2.content = "" + TotalAmount;
            object2.backgroundResId = R.drawable.list_item_rank_middle_sel;
            object2.type = 2;
            rankListItems.add(object2);

            judgeListSize();

            rankAdapter.notifyDataSetChanged();
        } else if (requestCode.equals("12059")) {

            // The record total is stored on every page, so the pull-up check always uses the
            // latest count.
            maxRecodeCount = responseData.RecordCount;

            List<BHouseAnalysis> object = responseData.records;

            // A load-more response keeps the existing rows and clears the flag. Any other response
            // starts the table over.
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                rankListItems.clear();
            }

            for (int i = 0; i < object.size(); i++) {
                // A header is added only to a fresh list, titled from the first record's
                // BussinessType. A type outside 1 to 3 leaves the header title unset.
                if (i == 0 && rankListItems.size() == 0) {
                    ListTitle30dpObject object2 = new ListTitle30dpObject();
                    object2.thisPosition = 0;
                    if (object.get(i).BussinessType == 1) {
                        object2.title = "楼层";
                    } else if (object.get(i).BussinessType == 2) {
                        object2.title = "户型";
                    } else if (object.get(i).BussinessType == 3) {
                        object2.title = "房产类型";
                    }

                    object2.detail = "";
                    object2.content = "算价次数";
                    object2.backgroundResId = R.drawable.list_item_rank_up_sel;
                    object2.type = 1;
                    rankListItems.add(object2);
                }
                ListTitle30dpObject object2 = new ListTitle30dpObject();
                // Each row stores the record's BussinessID as a string, and the item click passes
                // it on as the BussinessID extra.
                object2.thisPositionStr = object.get(i).BussinessID;
                object2.title = object.get(i).BussinessName;
                object2.detail = "";
                // Counts are rounded half up to whole numbers, so 2.5 shows as 3.
                int BussinessCount =  new BigDecimal(object.get(i).BussinessCount).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                object2.content = "" + BussinessCount;
                object2.backgroundResId = R.drawable.list_item_rank_middle_sel;
                object2.type = 2;
                rankListItems.add(object2);
            }

            judgeListSize();

            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String requestCode) {
        super.onHttpFailure(responseData, requestCode);
        // Dropping the flag on failure makes the next request fetch page 0 and replace the rows
        // instead of appending to them.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
    }

    /**
     * Called after every change to rankListItems, so the empty label reflects whether any row
     * exists, with the header counted as a row.
     */
    private void judgeListSize() {
        if (rankListItems.size() == 0) {
            user_crm_report_detail_rank_screen_content_empty.setVisibility(View.VISIBLE);
        } else {
            user_crm_report_detail_rank_screen_content_empty.setVisibility(View.GONE);
        }
    }


    @Override
    public void sendClickListenerByBtnText(String text, int type) {
        // Runs for every popup callback. The arrow and label first return to their unselected
        // look, and a null text stops there, before the label changes or a request is sent.
        user_crm_report_detail_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        user_crm_report_detail_rank_screen.setTextAppearance(this, R.style.text_common_common_style);
        if (text == null) {
            return;
        }
        user_crm_report_detail_rank_screen.setText(text);
        runRunnable(true);
    }
}
