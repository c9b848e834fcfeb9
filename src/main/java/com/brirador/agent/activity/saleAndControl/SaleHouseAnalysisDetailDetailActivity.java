/*
 * Shows a house-analysis detail screen in one of two modes, chosen by the FromType intent extra.
 * For FromType 1 or 2 it requests grouped chart records and draws them as a pie chart, which can
 * show either counts or amounts. For any other value it requests a paged list of houses with their
 * calculation counts. initData reads the extras, sets which views are visible and calls
 * runRunnable, which sends the request through the inherited HTTP task. onHttpSuccess then routes
 * the reply by URL into either tempChartSrcList or rankListItems. loadMoreFlag records whether the
 * pending list request should append rows or replace them.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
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
import com.brirador.agent.views.basic_views.CreateChartView;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DropDownMenuPopListener so that the count/amount drop-down reports the chosen label
 * back through sendClickListenerByBtnText.
 */
public class SaleHouseAnalysisDetailDetailActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener {
    // 列表筛选层
    private LinearLayout user_crm_report_detail_target_lay, user_crm_report_detail_rank_screen_lay_lay;
    /**
     * Percentage ring shown only when FromType is not 1, 2 or 3. It is configured in initView and
     * colored by role in initData.
     */
    private CircleDisplay user_crm_report_detail_target_chart;//目标完成饼状图
    private TextView user_crm_report_detail_target_title, user_crm_report_detail_rank_screen,
            user_crm_report_detail_rank_screen_arrow_btn, user_crm_report_detail_rank_screen_content_empty;//目标完成的提示文字;
    // 排名相关
    private LinearLayout user_crm_report_detail_target_complete_lay,//目标完成提示小布局
            user_crm_report_detail_rank_screen_lay;//排行榜排名条件布局
    private View user_crm_report_detail_split_space, user_crm_report_detail_split;//分隔线
    private RelativeLayout sale_house_analysis_detail_detail_rank_screen_content_lay;
    private FullSizeListView user_crm_report_detail_rank_screen_content;//排名列表
    /**
     * Rows behind the rank list adapter. In list mode a header row (type 1) is added before the
     * first record, so a non-empty list holds the record count plus one.
     */
    private List<ListTitle30dpObject> rankListItems;
    private ListTitle30dpAdapter rankAdapter;
    /**
     * Drop-down offering the two screeningContentList labels. The chosen label arrives in
     * sendClickListenerByBtnText.
     */
    private DropDownMenuPop menuWindow;//下拉列表
    private static final String TAG = "TargetActivity";
    // 顶部筛选
    private PieChart sale_house_analysis_detail_detail_pie_chart;//饼状图
    /**
     * Helper that turns label and value lists into PieData and applies that data to the chart.
     */
    private CreateChartView createChartView;
    /**
     * Last chart records from the "12081" reply. They are kept so that switching between count and
     * amount redraws the chart without a new request. The field is null until a reply arrives and
     * again after an empty reply.
     */
    private List<BHouseAnalysis> tempChartSrcList;
    /**
     * Starting label of the drop-down. It must match an entry of screeningContentList, because
     * initPieChartViewByTip compares the shown text with "按套数" and treats anything else as amount.
     */
    private String header = "按套数";//列表的头部筛选项
    private final List<String> screeningContentList = new ArrayList<String>() {//筛选内容列表
        {
            add("按套数");
            add("按金额");
        }
    };
    /**
     * Sent with every chart request. It is replaced by the titleId of the title-bar menu choice,
     * and it decides which menu item is marked selected when the menu is first built.
     */
    private int IndexType = 2; // 2 按面积度区间分 3 按总价度区间分
    private boolean loadMoreFlag = false;
    /**
     * Compared in onPullUpToRefresh with the list size minus the header row, to decide whether
     * more pages exist.
     */
    private Integer maxRecodeCount = 0;//接口返回的总共条目数
    /**
     * Stays 1 (chart mode) when the launching intent has no FromType extra.
     */
    private int FromType = 1;
    /**
     * BussinessID and BussinessType are sent only in list-mode requests, converted to strings.
     */
    private String BussinessID = "0";
    private int BussinessType = 0;
    // 右属排序筛选选择
    private List<CornersMenuObejct> menuListItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_sale_house_analysis_detail_detail);

        // setContentView has to run before initView, which looks up views. initView has to run
        // before initData, because initData toggles those views and fires the first request, whose
        // reply needs the adapter and the chart ready.
        initView();
        initData();
    }

    private void initView() {
        // Created first because judgeListSize and the adapter below both read it.
        rankListItems = new ArrayList<>();

        // mTitleBar, mRefreshLayout, mHttpTask and mDefaultLoadImageOptions come from
        // BaseActivity.
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_crm_report_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("房源分析详情");

        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_target_refresh_lay);
        // Pull gestures call back into onPullDownToRefresh and onPullUpToRefresh.
        mRefreshLayout.setOnRefreshListener(this);

        user_crm_report_detail_target_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_target_lay);
        user_crm_report_detail_target_title = (TextView) findViewById(R.id.user_crm_report_detail_target_title);
        user_crm_report_detail_target_chart = (CircleDisplay) findViewById(R.id.user_crm_report_detail_target_chart);
        user_crm_report_detail_target_complete_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_target_complete_lay);
        // 目标完成的视图
        user_crm_report_detail_target_chart.setDimAlpha(55);
        user_crm_report_detail_target_chart.setValueWidthPercent(28);
        // A start angle of 270 places the ring's starting point at the top. With zero format
        // digits and the "%" unit, the centre text reads as a whole percentage.
        user_crm_report_detail_target_chart.setStartAngle(270);
        user_crm_report_detail_target_chart.setAnimDuration(1000);
        user_crm_report_detail_target_chart.setStepSize(1);
        user_crm_report_detail_target_chart.setTextSize(18f);
        user_crm_report_detail_target_chart.setTextColor(getResources().getColor(R.color.text_sale_money_color));
        user_crm_report_detail_target_chart.setDrawText(true);
        user_crm_report_detail_target_chart.setFormatDigits(0);
        user_crm_report_detail_target_chart.setUnit("%");
        user_crm_report_detail_target_chart.setTouchEnabled(false);

        user_crm_report_detail_split_space = findViewById(R.id.user_crm_report_detail_split_space);
        user_crm_report_detail_split = findViewById(R.id.user_crm_report_detail_split);
        // 考核指标视图
        user_crm_report_detail_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_rank_screen_lay_lay);
        user_crm_report_detail_rank_screen_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_rank_screen_lay);
        user_crm_report_detail_rank_screen = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen);
        user_crm_report_detail_rank_screen_arrow_btn = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen_arrow_btn);
        user_crm_report_detail_rank_screen_content = (FullSizeListView) findViewById(R.id.user_crm_report_detail_rank_screen_content);
        user_crm_report_detail_rank_screen_content_empty = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen_content_empty);
        // 考核指标视图
        menuWindow = new DropDownMenuPop(SaleHouseAnalysisDetailDetailActivity.this, screeningContentList, this);

        user_crm_report_detail_rank_screen.setText(header);
        // Opening the drop-down switches the arrow icon and the label style to their selected
        // look, and sendClickListenerByBtnText switches both back. The label currently shown is
        // passed in so the pop can mark it.
        user_crm_report_detail_rank_screen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_crm_report_detail_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                user_crm_report_detail_rank_screen.setTextAppearance(SaleHouseAnalysisDetailDetailActivity.this, R.style.text_item_tilte_title_style);
                menuWindow.setPopList(screeningContentList, user_crm_report_detail_rank_screen.getText() + "");
                // 显示窗口
                menuWindow.showAsDropDown(user_crm_report_detail_split, 0, -3); // 设置layout在PopupWindow中显示的位置
            }
        });

        // rankListItems is still empty here, so the empty placeholder starts out visible.
        judgeListSize();//判断如果有数据显示，如果没数据显示缺省
        rankAdapter = new ListTitle30dpAdapter(this, rankListItems, mDefaultLoadImageOptions);
        user_crm_report_detail_rank_screen_content.setAdapter(rankAdapter);

        sale_house_analysis_detail_detail_rank_screen_content_lay = (RelativeLayout) findViewById(R.id.sale_house_analysis_detail_detail_rank_screen_content_lay);
        sale_house_analysis_detail_detail_pie_chart = (PieChart) findViewById(R.id.sale_house_analysis_detail_detail_pie_chart);
        // The PAINT_INFO paint is the one used for the chart's info text, such as the no-data
        // message set below.
        sale_house_analysis_detail_detail_pie_chart.getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.text_common_common_color)); //设置pieChart图表文字的颜色
        sale_house_analysis_detail_detail_pie_chart.setNoDataText("没有数据"); //没有数据时显示的文字
        sale_house_analysis_detail_detail_pie_chart.setNoDataTextDescription("");
        sale_house_analysis_detail_detail_pie_chart.setDescription("");
        createChartView = new CreateChartView(this);//生成饼状图工具类对象
    }


    private void initData() {
        Intent fromIntent = getIntent();
        if (fromIntent.hasExtra("title"))//title值
            mTitleBar.setCenterTitle(fromIntent.getStringExtra("title"));

        if (fromIntent.hasExtra("FromType")) {
            FromType = fromIntent.getIntExtra("FromType", 0);
        }
        if (fromIntent.hasExtra("BussinessID")) {
            BussinessID = fromIntent.getStringExtra("BussinessID");
        }
        if (fromIntent.hasExtra("BussinessType")) {
            BussinessType = fromIntent.getIntExtra("BussinessType", 0);
        }

        // FromType 1 and 2 get the same layout: the chart is shown, the list container is hidden,
        // and the title-bar right button shows the area-range label, which matches the initial
        // IndexType of 2.
        if (FromType == 1) {
            user_crm_report_detail_target_lay.setVisibility(View.GONE);
            user_crm_report_detail_split_space.setVisibility(View.GONE);
            user_crm_report_detail_rank_screen_lay_lay.setVisibility(View.VISIBLE);
            sale_house_analysis_detail_detail_rank_screen_content_lay.setVisibility(View.GONE);
            sale_house_analysis_detail_detail_pie_chart.setVisibility(View.VISIBLE);
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar.setRightBtnTextXZ("按面积段", R.drawable.arrow_down_selector);

        } else if (FromType == 2) {
            user_crm_report_detail_target_lay.setVisibility(View.GONE);
            user_crm_report_detail_split_space.setVisibility(View.GONE);
            user_crm_report_detail_rank_screen_lay_lay.setVisibility(View.VISIBLE);
            sale_house_analysis_detail_detail_rank_screen_content_lay.setVisibility(View.GONE);
            sale_house_analysis_detail_detail_pie_chart.setVisibility(View.VISIBLE);
            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar.setRightBtnTextXZ("按面积段", R.drawable.arrow_down_selector);

        } else if (FromType == 3) {
            // FromType 3 hides both the drop-down row and the target block, and enables pulling in
            // both directions so further pages can be loaded.
            user_crm_report_detail_rank_screen_lay_lay.setVisibility(View.GONE);
            user_crm_report_detail_target_lay.setVisibility(View.GONE);
            mRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);

        } else {//有目标值的情况
            // For any other FromType the target ring is shown; AppRoleID 2 selects a different
            // ring color.
            user_crm_report_detail_rank_screen_lay_lay.setVisibility(View.GONE);
            user_crm_report_detail_target_lay.setVisibility(View.VISIBLE);
            if (LocalStoreSingleton.getInstance().AppRoleID == 2) {
                user_crm_report_detail_target_chart.setColor(getResources().getColor(R.color.bg_complete_chart_jjr_color));
            } else {
                user_crm_report_detail_target_chart.setColor(getResources().getColor(R.color.bg_complete_chart_precinct_color));
            }
        }

        // The first load always shows the loading dialog.
        runRunnable(true);
    }

    /**
     * 请求数据，isAddWaitting 为 true 时显示加载框
     */
    private void runRunnable(boolean isAddWaitting) {
        // The pull-to-refresh paths pass false, so no dialog appears over the pull indicator.
        if (isAddWaitting)
            showLoadingMessage();

        // Chart mode sends a single unpaged request carrying the precinct, FromType and IndexType.
        // onHttpSuccess recognises its reply by "12081" in the URL.
        if (FromType == 1 || FromType == 2) {
            //入参
            String PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";
            String FromType_Str = FromType + "";
            String IndexType_Str = IndexType + "";

            // The bean holds the BHouseAnalysis instance in t and the built request data in Data.
            // mHttpTask sends it and answers through onHttpSuccess or onHttpFailure.
            BaseRequestBean baseRequestBean = new BaseRequestBean<BHouseAnalysis>();
            BHouseAnalysis bHouseAnalysis = new BHouseAnalysis();
            baseRequestBean.t = bHouseAnalysis;
            baseRequestBean.Data = bHouseAnalysis.getReqData(PrecinctID, FromType_Str, IndexType_Str, "-1");
            mHttpTask.doRequest(baseRequestBean);

        } else {
            // PageIndex is derived from the rows already held, header row included. With
            // Fetch_PageSize 10, the list holds 11 rows after the first page, and 11 / 10 = 1 asks
            // for page 1. A fresh load, where loadMoreFlag is false, always asks for page 0.
            int PageIndex = 0;
            if (loadMoreFlag)
                PageIndex = rankListItems.size() / LocalStoreSingleton.Fetch_PageSize;

            String PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";
            String BussinessID_Str = BussinessID + "";
            String BussinessType_Str = BussinessType + "";
            String PageSize_Str = LocalStoreSingleton.Fetch_PageSize + "";
            String PageIndex_Str = PageIndex + "";

            BaseRequestBean baseRequestBean = new BaseRequestBean<BHouseAnalysis>();
            BHouseAnalysis bHouseAnalysis = new BHouseAnalysis();
            baseRequestBean.t = bHouseAnalysis;
            baseRequestBean.Data = bHouseAnalysis.getCalculationDetailReqData(PrecinctID, BussinessID_Str, BussinessType_Str, PageSize_Str, PageIndex_Str);
            mHttpTask.doRequest(baseRequestBean);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // 右侧排序按钮
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

            @Override
            public void onAction() {// 头部右边条件筛选按钮
                if (menuListItems == null || menuListItems.size() == 0) {
                    menuListItems = new ArrayList<>();
                    // The loop values 2 and 3 double as titleIds. Each item's titleId is therefore
                    // the IndexType it selects, and the item equal to the current IndexType starts
                    // out selected.
                    for (int i = 2; i < 4; i++) {
                        CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
                        if (i == 2) {
                            cornersMenuObejct.title = "按面积段";
                            cornersMenuObejct.titleId = 2;
                            cornersMenuObejct.isSelect = false;

                        } else if (i == 3) {
                            cornersMenuObejct.title = "按总价段";
                            cornersMenuObejct.titleId = 3;
                            cornersMenuObejct.isSelect = false;

                        }
                        if (IndexType == i) {
                            cornersMenuObejct.isSelect = true;
                        }
                        menuListItems.add(cornersMenuObejct);
                    }
                }
                // The launching intent is reused and retargeted, so its original extras travel
                // with the display options set below. The menu entries themselves go through the
                // static setter, not the intent.
                Intent mIntent = getIntent();
                mIntent.setClass(SaleHouseAnalysisDetailDetailActivity.this, CornersMenuDialog.class);
                mIntent.putExtra("isShowSplitLine", true);//是否显示分隔线
                mIntent.putExtra("trianglePosition", 1);//三角的位置
                mIntent.putExtra("isClearRightSpace", true);//item右边的icon留出空白
                mIntent.putExtra("isClearLeftSpace", false);//item左边的红点留出空白
                mIntent.putExtra("exitAnim", R.anim.basic_push_top_out);//退出动画,exitAnim
                mIntent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(SaleHouseAnalysisDetailDetailActivity.this, 18));//三角移动距离
                CornersMenuDialog.setMenuListItems(menuListItems);
                // Request code 1000 is the code onActivityResult checks for.
                startActivityForResult(mIntent, 1000);
                overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        // RESULT_CANCELED leaves the selection and the data as they were.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == 1000) {
            // clickPostion indexes menuListItems as built in onResume: 0 means area ranges
            // (IndexType 2) and 1 means total price ranges (IndexType 3).
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);
            IndexType = menuListItems.get(clickPostion).getTitleId();
            //更新UI
            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);

            // 左侧中间列表红点展示提示逻辑
            for (int i = 0; i < menuListItems.size(); i++) {
                // Only the clicked item keeps isSelect, so the dialog marks it the next time it
                // opens.
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;
            // The new IndexType goes out with a fresh request, shown with the loading dialog.
            runRunnable(true);
        }
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);

        // loadMoreFlag stays false here, so a list reply replaces the rows instead of appending to
        // them.
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);

        // Subtracting one discounts the header row, and the max keeps an empty list at 0. With 11
        // rows and RecordCount 10, 10 >= 10, so the toast shows and the pull indicator closes
        // without a request. With RecordCount 25, a page request goes out instead.
        if (Math.max(rankListItems.size() - 1, 0) >= maxRecodeCount) {
            toastShow("已经没有更多了", Toast.LENGTH_SHORT);
            rankAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
        } else {
            // Set before the request so that runRunnable computes the next PageIndex and the reply
            // is appended.
            loadMoreFlag = true;
            runRunnable(false);
        }

    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String url) {
        super.onHttpSuccess(responseData, url);
        // A reply with code "-1" and message "数据为空" is handled as an empty result, not as an
        // error. It ends processing after the mode-specific reset below and a placeholder update.
        Log.d(TAG, "responseData=" + responseData);

        //根据后台返回值判断执行哪一个oK方法
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {//无图表数据
            //无数据
            if (url.contains("12081")) {
                // Setting the records to null makes initPieChartViewByTip return early on the next
                // drop-down choice.
                tempChartSrcList = null;
                sale_house_analysis_detail_detail_pie_chart.clear();
            } else if (loadMoreFlag) {
                // For an empty next page the existing rows are kept and only the flag is reset.
                loadMoreFlag = false;
            } else {
                rankListItems.clear();
                rankAdapter.notifyDataSetChanged();
            }
            judgeListSize();
            return;
        }
        if (url.contains("12081")) {//图表数据
            // The pie uses whatever label the drop-down currently shows, so a refreshed chart
            // keeps the count/amount choice.
            tempChartSrcList = responseData.records;
            initPieChartViewByTip(user_crm_report_detail_rank_screen.getText() + "");

        } else if (url.equals("12060")) {//列表数据
            // RecordCount is the total used later by onPullUpToRefresh.
            maxRecodeCount = responseData.RecordCount;
            List<BHouseAnalysis> tempRankList = responseData.records;

            // The flag is used up here, so the next request is a fresh load unless pull-up sets it
            // again.
            if (loadMoreFlag) {//是加载更多还是加载新数据
                loadMoreFlag = false;
            } else {
                rankListItems.clear();
            }

            for (int i = 0; i < tempRankList.size(); i++) {
                // The header row is inserted only when the list is empty before the first record.
                // Its thisPosition comes from the first record's BussinessID, while data rows use
                // HouseID.
                if (i == 0 && rankListItems.size() == 0) {
                    ListTitle30dpObject object = new ListTitle30dpObject();
                    object.thisPosition = tempRankList.get(i).getBussinessID();
                    object.title = "房号";
                    object.detail = "";
                    object.content = "算价次数";
                    object.backgroundResId = R.drawable.list_item_rank_up_sel;
                    object.type = 1;
                    rankListItems.add(object);
                }
                ListTitle30dpObject object = new ListTitle30dpObject();
                object.thisPosition = tempRankList.get(i).HouseID;
                object.title = tempRankList.get(i).HouseName;
                object.detail = "";
                // LoanCount is rounded half up to a whole number, so 2.5 becomes "3" and 2.4
                // becomes "2".
                object.content = new BigDecimal(tempRankList.get(i).LoanCount).setScale(0, BigDecimal.ROUND_HALF_UP).intValue() + "";
                object.backgroundResId = R.drawable.list_item_rank_middle_sel;
                object.type = 2;
                rankListItems.add(object);
            }

            // The placeholder visibility is updated from the rebuilt rows before the adapter
            // refresh.
            judgeListSize();
            rankAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String url) {
        super.onHttpFailure(responseData, url);
        // Clearing the flag means a later pull-down or menu reload replaces the rows instead of
        // appending to them.
        if (loadMoreFlag)
            loadMoreFlag = false;
    }

    /**
     * 判断如果有数据显示，如果没数据显示缺省
     */
    private void judgeListSize() {
        // The placeholder is visible exactly when there are no rows, header row included.
        if (rankListItems.size() == 0) {
            user_crm_report_detail_rank_screen_content_empty.setVisibility(View.VISIBLE);
        } else {
            user_crm_report_detail_rank_screen_content_empty.setVisibility(View.GONE);
        }
    }

    /**
     * 处理筛选点击事件
     *
     * @param btnText 处理当前点击的筛选条件
     */
    @Override
    public void sendClickListenerByBtnText(String btnText, int pos) {
        // The unselected arrow and label style are restored first, so a dismissal also undoes the
        // look set in the click handler. A null btnText leaves the label and the chart unchanged.
        user_crm_report_detail_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        user_crm_report_detail_rank_screen.setTextAppearance(SaleHouseAnalysisDetailDetailActivity.this, R.style.text_common_common_style);
        if (btnText == null)
            return;
        user_crm_report_detail_rank_screen.setText(btnText);
        // Redraws from tempChartSrcList without sending a new request.
        initPieChartViewByTip(btnText);//初始化饼图
    }

    /**
     * 初始化饼图
     *
     * @param btnText 标记饼图按套数还是按金额统计
     */
    private void initPieChartViewByTip(String btnText) {
        // 图表数据尚未返回时不绘制
        if (tempChartSrcList == null)
            return;
        // Labels come from TypeName. Values come from Count for "按套数" and from Amount for any
        // other label, and both branches size and draw the chart the same way.
        List<String> xValue = new ArrayList<>();
        List<Integer> yValue = new ArrayList<>();
        // Five slice colors handed to the chart helper.
        int[] COLOR_ALL = new int[]{
                Color.rgb(243, 156, 119), Color.rgb(128, 194, 106),
                Color.rgb(170, 138, 188), Color.rgb(235, 104, 118), Color.rgb(126, 206, 244)
        };
        if (btnText.equals("按套数")) {
            for (int i = 0; i < tempChartSrcList.size(); i++) {
                BHouseAnalysis thisBHouseAnalysis = tempChartSrcList.get(i);
                xValue.add(thisBHouseAnalysis.TypeName);
                yValue.add(thisBHouseAnalysis.Count);
            }

            LinearLayout.LayoutParams linearParams4PieChart = null;
            // Height grows beyond 8 entries: 300dp plus 10dp for each whole group of 4 entries
            // past 8. In integer division, 13 entries give (13 - 8) / 4 = 1, so 310dp. 11 entries
            // stay at 300dp, and 20 entries give 330dp.
            if (xValue.size() > 8) {
                linearParams4PieChart = (LinearLayout.LayoutParams) sale_house_analysis_detail_detail_pie_chart.getLayoutParams(); //取控件
                linearParams4PieChart.height = Utils.dp2px(this, 300) + Utils.dp2px(this, 10) * ((xValue.size()-8)/4);
                sale_house_analysis_detail_detail_pie_chart.setLayoutParams(linearParams4PieChart); //使设置好的布局参数应用到控件中
            } else {
                linearParams4PieChart = (LinearLayout.LayoutParams) sale_house_analysis_detail_detail_pie_chart.getLayoutParams(); //取控件
                // Resetting to 300dp shrinks a previously enlarged chart back when fewer entries
                // arrive.
                linearParams4PieChart.height = Utils.dp2px(this, 300);
                sale_house_analysis_detail_detail_pie_chart.setLayoutParams(linearParams4PieChart); //使设置好的布局参数应用到控件中
            }

            // xValue and yValue are filled in the same loop, so labels and values pair up by
            // index.
            PieData pieData = createChartView.setPieData(xValue, yValue, COLOR_ALL, true);
            createChartView.showPieChart(sale_house_analysis_detail_detail_pie_chart, pieData, xValue);

        } else {
            for (int i = 0; i < tempChartSrcList.size(); i++) {
                BHouseAnalysis thisBHouseAnalysis = tempChartSrcList.get(i);
                xValue.add(thisBHouseAnalysis.TypeName);
                yValue.add(thisBHouseAnalysis.Amount);
            }

            LinearLayout.LayoutParams linearParams4PieChart = null;
            // Same sizing rule as the count branch: 300dp plus 10dp for each whole group of 4
            // entries beyond 8.
            if (xValue.size() > 8) {
                linearParams4PieChart = (LinearLayout.LayoutParams) sale_house_analysis_detail_detail_pie_chart.getLayoutParams(); //取控件
                linearParams4PieChart.height = Utils.dp2px(this, 300) + Utils.dp2px(this, 10) * ((xValue.size()-8)/4);
                sale_house_analysis_detail_detail_pie_chart.setLayoutParams(linearParams4PieChart); //使设置好的布局参数应用到控件中
            } else {
                // Resets to 300dp so the chart shrinks after a larger data set.
                linearParams4PieChart = (LinearLayout.LayoutParams) sale_house_analysis_detail_detail_pie_chart.getLayoutParams(); //取控件
                linearParams4PieChart.height = Utils.dp2px(this, 300);
                sale_house_analysis_detail_detail_pie_chart.setLayoutParams(linearParams4PieChart); //使设置好的布局参数应用到控件中
            }

            // Amount values are drawn with the same colors and the same label list as counts.
            PieData pieData = createChartView.setPieData(xValue, yValue, COLOR_ALL, true);
            createChartView.showPieChart(sale_house_analysis_detail_detail_pie_chart, pieData, xValue);
        }
    }


}
