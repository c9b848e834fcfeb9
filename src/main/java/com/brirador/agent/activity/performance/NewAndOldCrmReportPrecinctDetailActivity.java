/*
 * Shows a paged ranking list for one report type and runs one of two queries, chosen by the
 * FromType extra: "NewAndOldCrmReport" uses runNewAndOldCrmRunnable, and any other value uses
 * runRankSaleRunnable. initView wires the views and the adapter. initData reads the launching
 * extras and starts the first query, and onResume attaches the title-bar menu and row-click
 * handlers. Both queries build their date range from the period label shown in
 * user_sign_report_detail_screen, and they page by combining loadMoreFlag with the size of
 * xxzListItems. onHttpSuccess replaces or extends xxzListItems as a header row, record rows and an
 * optional trailing "获取更多" row; a tap on that row asks for the next page.
 */
package com.brirador.agent.activity.performance;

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
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.customer.CustomerMyFollowUpActivity;
import com.brirador.agent.activity.saleAndControl.SaleContractListActivity;
import com.brirador.agent.activity.saleAndControl.SaleFromListActivity;
import com.brirador.agent.activity.saleAndControl.SalePaymentListActivity;
import com.brirador.agent.activity.saleAndControl.SaleSubscriptionListActivity;
import com.brirador.agent.adapter.ListTitle30dpExtendAdapter;
import com.brirador.agent.data.bean.performance.B_PerformanceNewAndOldCrmReportPrecinctDetail;
import com.brirador.agent.data.bean.performance.B_PerformanceRank;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新老客户分析报表类型详情页面
 */
public class NewAndOldCrmReportPrecinctDetailActivity extends BaseActivity implements ListTitle30dpExtendAdapter.ListTitle30dpExtendAdapterListener, DropDownMenuPop.DropDownMenuPopListener {

    private static final String TAG = "NAOCRepPrecinctDetAct";

    /**
     * Pop-up listing the five period labels; the chosen label comes back through
     * sendClickListenerByBtnText.
     */
    private DropDownMenuPop menuWindow;
    /**
     * Order matters here: both query methods compare the shown label with indexes 0 to 4 to pick a
     * date range, so reordering or renaming entries changes the range each label sends.
     */
    private List<String> screeningContentList = new ArrayList<String>() {{
        add("今日");
        add("本周");
        add("本月");
        add("本年");
        add("累计");
    }};

    /**
     * Period selector row and its parts; in the new/old mode the outer row is hidden and
     * user_sign_report_detail_screen_lay_lay_gone is shown instead.
     */
    private LinearLayout user_sign_report_detail_screen_lay, user_sign_report_detail_screen_lay_lay;
    private View user_sign_report_detail_split, user_sign_report_detail_screen_lay_lay_gone;
    private TextView user_sign_report_detail_screen, user_sign_report_detail_screen_arrow_btn, user_sign_report_detail_screen_content_empty;
    private FullSizeListView user_sign_report_detail_screen_content;

    /**
     * Model rows for the list: an optional header row, then one row per record, then a "获取更多" row
     * while more records remain. The page arithmetic in the click handler and the query methods
     * relies on this shape.
     */
    private List<ListTitle30dpObject> xxzListItems;
    private ListTitle30dpExtendAdapter xxzAdapter;

    /**
     * Initial period label; with no DateStr extra, the first query covers today.
     */
    private String header = "今日";

    /**
     * Title-bar menu entries, built once on the first tap and then kept so the selected flag
     * survives between openings; onActivityResult indexes into this list.
     */
    private List<CornersMenuObejct> menuListItems;

    /**
     * 是否加载更多
     */
    private boolean loadMoreFlag = false;
    /**
     * These fields are filled from the launching intent in initData, and the title-bar menu later
     * replaces VisiteWayID and VisiteWayName. In the new/old mode, thisTypeID "1" sends row taps
     * to the customer list and any other value sends them to follow-ups.
     */
    private String thisTypeID = "";
    private String DateStr = "";
    private String VisiteWayID = "";
    private String VisiteWayName = "";
    private String FromType = "";
    /**
     * Total record count from the last fresh (non-append) response. It is compared with row counts
     * to decide whether a "获取更多" row appears and whether tapping it fetches anything.
     */
    private int xxzMaxRecordCount = 0;

    /**
     * Sort key "1" or "2", set by taps on the header columns. Only the rank query sends it, as
     * RankParam, and the rank header row uses it to show the sort state.
     */
    private String xxzOrderType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_performance_new_and_old_crm_report);
        // initView must run first, because initData writes to the title bar and the label and
        // starts a query whose reply fills the adapter created in initView.
        initView();
        initData();
    }

    private void initView() {
        // Created before the adapter, so the adapter and every later reply share this one list;
        // replies change it in place and then call notifyDataSetChanged.
        xxzListItems = new ArrayList<>();
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_sign_report_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("项目排名详情");
        // The activity itself receives the pull callbacks, in onPullDownToRefresh.
        mRefreshLayout = ((PullToRefreshScrollView) findViewById(R.id.user_sign_report_detail_refresh_lay));
        mRefreshLayout.setOnRefreshListener(this);

        user_sign_report_detail_split = (View) findViewById(R.id.user_sign_report_detail_split);
        user_sign_report_detail_screen_lay_lay_gone = (View) findViewById(R.id.user_sign_report_detail_screen_lay_lay_gone);
        user_sign_report_detail_screen_lay_lay = (LinearLayout) findViewById(R.id.user_sign_report_detail_screen_lay_lay);
        user_sign_report_detail_screen_lay = (LinearLayout) findViewById(R.id.user_sign_report_detail_screen_lay);
        user_sign_report_detail_screen = (TextView) findViewById(R.id.user_sign_report_detail_screen);
        user_sign_report_detail_screen_arrow_btn = (TextView) findViewById(R.id.user_sign_report_detail_screen_arrow_btn);
        user_sign_report_detail_screen_content_empty = (TextView) findViewById(R.id.user_sign_report_detail_screen_content_empty);
        user_sign_report_detail_screen_content = (FullSizeListView) findViewById(R.id.user_sign_report_detail_screen_content);

        menuWindow = new DropDownMenuPop(this, screeningContentList, this);

        user_sign_report_detail_screen.setText(header);

        user_sign_report_detail_screen_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //给arrow_btn 设置一个往上的背景
                user_sign_report_detail_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                // The upward arrow and the selected text style together mark the selector as open;
                // sendClickListenerByBtnText restores both when the pop-up reports back.
                user_sign_report_detail_screen.setTextAppearance(NewAndOldCrmReportPrecinctDetailActivity.this, R.style.text_item_tilte_title_style);
                // Passing the current label lets the pop-up mark the active period.
                menuWindow.setPopList(screeningContentList, user_sign_report_detail_screen.getText() + "");
                menuWindow.showAsDropDown(user_sign_report_detail_split, 0, -3);
            }
        });

        // The list is still empty here, so this shows the empty-state text until the first reply
        // arrives.
        judgeListSize();
        // Passing this as the listener routes taps on the header columns to detailClickMethod and
        // contentClickMethod.
        xxzAdapter = new ListTitle30dpExtendAdapter(this, xxzListItems, mDefaultLoadImageOptions, this);
        user_sign_report_detail_screen_content.setAdapter(xxzAdapter);
        xxzAdapter.notifyDataSetChanged();
    }

    private void initData() {
        Intent data = getIntent();

        //处理传递过来的值
        if (data.hasExtra("title")) {
            String title = data.getStringExtra("title");

            String finalTitle;
            // Keeps the text after the first dot, so "2.项目排名" becomes "项目排名"; a title without a
            // dot is used whole.
            if (title.contains(".")) {
                finalTitle = title.split("\\.")[1];
            } else {
                finalTitle = title;
            }
            mTitleBar.setCenterTitle(finalTitle);
        }

        if (data.hasExtra("thisTypeID")) {
            thisTypeID = data.getStringExtra("thisTypeID");
        }
        if (data.hasExtra("DateStr")) {
            DateStr = data.getStringExtra("DateStr");
            // The extra is copied into the label because both query methods read the period from
            // the label text, not from DateStr; it is expected to be one of the five labels.
            user_sign_report_detail_screen.setText(DateStr);
        }
        if (data.hasExtra("VisiteWayID")) {
            VisiteWayID = data.getStringExtra("VisiteWayID");
        }
        if (data.hasExtra("VisiteWayName")) {
            VisiteWayName = data.getStringExtra("VisiteWayName");
        }
        if (data.hasExtra("FromType")) {
            FromType = data.getStringExtra("FromType");
        }

        //查询列表
        if (FromType.equals("NewAndOldCrmReport")) {//新老客户分析报表
            // In this mode the period selector and the title-bar menu button are hidden, so the
            // period and visit way passed in are kept for every later query.
            runNewAndOldCrmRunnable(true);
            user_sign_report_detail_screen_lay_lay.setVisibility(View.GONE);
            user_sign_report_detail_screen_lay_lay_gone.setVisibility(View.VISIBLE);
            mTitleBar.setRightBtnVisibleXZ(View.GONE);
        } else {//销售分析排名
            // Any other FromType, including none, selects the rank mode. That mode shows the
            // period selector and a title-bar button labelled with the current VisiteWayName.
            runRankSaleRunnable(true);
            user_sign_report_detail_screen_lay_lay.setVisibility(View.VISIBLE);
            user_sign_report_detail_screen_lay_lay_gone.setVisibility(View.GONE);

            mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
            mTitleBar.setRightBtnTextXZ(VisiteWayName, R.drawable.arrow_down_selector);
        }
    }

    /**
     * 查询
     */
    private void runNewAndOldCrmRunnable(boolean isShowLoadMessage) {
        // Only pull-to-refresh passes false, which skips the loading dialog.
        if (isShowLoadMessage)
            showLoadingMessage();

        // Current precinct from the shared store, turned into text for the request.
        String PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";
        //最后的时间范围
        String lastDateStr = user_sign_report_detail_screen.getText() + "";

        Date startDate = null;
        Date endDate = null;

        // Maps the label to a start and end Date from DataUtils, for example "本周" to the week
        // start and end. The label must match one of the five entries, or both dates stay null
        // when formatted below.
        if (lastDateStr.equals(screeningContentList.get(0))) {
            //今日
            startDate = DataUtils.getTimesmorning();
            endDate = DataUtils.getTimesnight();
        } else if (lastDateStr.equals(screeningContentList.get(1))) {
            //本周
            startDate = DataUtils.getTimesWeekmorning();
            endDate = DataUtils.getTimesWeeknight();
        } else if (lastDateStr.equals(screeningContentList.get(2))) {
            //本月
            startDate = DataUtils.getTimesMonthmorning();
            endDate = DataUtils.getTimesMonthnight();
        } else if (lastDateStr.equals(screeningContentList.get(3))) {
            //本年
            startDate = DataUtils.getCurrentYearStartTime();
            endDate = DataUtils.getCurrentYearEndTime();
        } else if (lastDateStr.equals(screeningContentList.get(4))) {
            //累计
            startDate = DataUtils.getUtcBeginTime();
            endDate = DataUtils.getNowTime();
        }
        // Only the date part reaches the request; the time of day in the DataUtils values is
        // dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDateString = simpleDateFormat.format(startDate);
        String endDateString = simpleDateFormat.format(endDate);

        int currentPage;
        // Page index from the rows already shown, where minus 2 drops the header and "获取更多" rows.
        // For example, with a page size of 10 and 12 rows (header, 10 records, paging row),
        // (12-2)/10 = 1 asks for the second page. A fresh load always asks for page 0.
        if (loadMoreFlag) {
            //计算页数
            currentPage = (xxzListItems.size() - 2) / LocalStoreSingleton.Rank_Fetch_PageSize;
        } else {
            currentPage = 0;
        }
        String PageSize = LocalStoreSingleton.Rank_Fetch_PageSize + "";
        String PageIndex = currentPage + "";

        /**网络请求**/
        BaseRequestBean<B_PerformanceNewAndOldCrmReportPrecinctDetail> busRepRequestBean = new BaseRequestBean<B_PerformanceNewAndOldCrmReportPrecinctDetail>();
        B_PerformanceNewAndOldCrmReportPrecinctDetail reportDetail = new B_PerformanceNewAndOldCrmReportPrecinctDetail();
        busRepRequestBean.t = reportDetail;

        // The bean builds the request payload. The reply is handled in onHttpSuccess, or in
        // onHttpFailure if it fails, both below.
        busRepRequestBean.Data = reportDetail.getReqData(PrecinctID, thisTypeID,
                startDateString, endDateString, VisiteWayID, PageSize, PageIndex);
        mHttpTask.doRequest(busRepRequestBean);
    }

    /**
     * 查询
     */
    private void runRankSaleRunnable(boolean isShowLoadMessage) {
        if (isShowLoadMessage)
            showLoadingMessage();

        String PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";
        // This local copy shadows the field and holds the same value as text.
        String VisiteWayID = this.VisiteWayID + "";
        String PageSize = LocalStoreSingleton.Rank_Fetch_PageSize + "";

        //最后的时间范围
        String lastDateStr = user_sign_report_detail_screen.getText() + "";

        Date startDate = null;
        Date endDate = null;

        // Same label-to-range mapping as in runNewAndOldCrmRunnable.
        if (lastDateStr.equals(screeningContentList.get(0))) {
            //今日
            startDate = DataUtils.getTimesmorning();
            endDate = DataUtils.getTimesnight();
        } else if (lastDateStr.equals(screeningContentList.get(1))) {
            //本周
            startDate = DataUtils.getTimesWeekmorning();
            endDate = DataUtils.getTimesWeeknight();
        } else if (lastDateStr.equals(screeningContentList.get(2))) {
            //本月
            startDate = DataUtils.getTimesMonthmorning();
            endDate = DataUtils.getTimesMonthnight();
        } else if (lastDateStr.equals(screeningContentList.get(3))) {
            //本年
            startDate = DataUtils.getCurrentYearStartTime();
            endDate = DataUtils.getCurrentYearEndTime();
        } else if (lastDateStr.equals(screeningContentList.get(4))) {
            //累计
            startDate = DataUtils.getUtcBeginTime();
            endDate = DataUtils.getNowTime();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDateString = simpleDateFormat.format(startDate);
        String endDateString = simpleDateFormat.format(endDate);

        int currentPage;
        // Same page rule as in runNewAndOldCrmRunnable, computed from the current row count.
        if (loadMoreFlag) {
            //计算页数
            currentPage = (xxzListItems.size() - 2) / LocalStoreSingleton.Rank_Fetch_PageSize;
        } else {
            currentPage = 0;
        }
        String PageIndex = currentPage + "";
        // The sort key set by the header column taps; it is the one parameter this query sends
        // beyond those of the new/old query.
        String RankParam = xxzOrderType;
        /**网络请求**/
        BaseRequestBean<B_PerformanceRank> busRepRequestBean = new BaseRequestBean<B_PerformanceRank>();
        B_PerformanceRank reportDetail = new B_PerformanceRank();
        busRepRequestBean.t = reportDetail;
        busRepRequestBean.Data = reportDetail.getReqData(PrecinctID, startDateString, endDateString, thisTypeID, VisiteWayID, RankParam, PageSize, PageIndex);
        mHttpTask.doRequest(busRepRequestBean);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are attached on every resume. The title-bar handler builds the menu on its
        // first tap and then opens the dialog.
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                // Builds four entries with ids 1 to 4 (认筹, 认购, 签约, 回款). The entry whose id equals
                // VisiteWayID at build time starts selected.
                if (menuListItems == null || menuListItems.size() == 0) {
                    menuListItems = new ArrayList<CornersMenuObejct>();
                    for (int i = 1; i < 5; i++) {
                        CornersMenuObejct menuObejct = new CornersMenuObejct();
                        if (i == 1) {
                            menuObejct.title = "认筹";
                            menuObejct.titleId = 1;
                            menuObejct.isSelect = false;
                        } else if (i == 2) {
                            menuObejct.title = "认购";
                            menuObejct.titleId = 2;
                            menuObejct.isSelect = false;
                        } else if (i == 3) {
                            menuObejct.title = "签约";
                            menuObejct.titleId = 3;
                            menuObejct.isSelect = false;
                        } else if (i == 4) {
                            menuObejct.title = "回款";
                            menuObejct.titleId = 4;
                            menuObejct.isSelect = false;
                        }

                        if (VisiteWayID.equals(i + "")) {
                            menuObejct.isSelect = true;
                        }

                        menuListItems.add(menuObejct);
                    }
                }
                // Reuses the activity's own launching intent, so its earlier extras travel along
                // with the new ones and the class change is made on that same object. initData has
                // already read the extras it needs.
                Intent i = getIntent();
                i.setClass(NewAndOldCrmReportPrecinctDetailActivity.this, CornersMenuDialog.class);
                i.putExtra("isShowSplitLine", true);
                i.putExtra("trianglePosition", 1);
                i.putExtra("isClearRightSpace", true);
                i.putExtra("isClearLeftSpace", false);
                i.putExtra("exitAnim", R.anim.basic_push_top_out);
                i.putExtra("triangleMarginLeftOrRight", Utils.dp2px(NewAndOldCrmReportPrecinctDetailActivity.this, 18));
                // The entries reach the dialog through this static setter rather than through the
                // intent; request code 1000 is the one onActivityResult checks.
                CornersMenuDialog.setMenuListItems(menuListItems);
                startActivityForResult(i, 1000);
                overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });

        // Row taps either load the next page or open a detail screen, depending on the mode.
        user_sign_report_detail_screen_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //点击了获取更多
                String detail = xxzListItems.get(position).getDetail();
                // The "获取更多" text is the only marker for the paging row. onHttpSuccess looks for
                // the same text, so the two must change together.
                if (detail.equals("获取更多")) {
                    // size - 2 is the number of records shown when both a header and a paging row
                    // exist. For example, 27 rows against a total of 25 shows the toast and sends
                    // no request.
                    if ((xxzListItems.size() - 2) >= xxzMaxRecordCount) {
                        toastShow("已经没有更多了", Toast.LENGTH_SHORT);
                        xxzAdapter.notifyDataSetChanged();
                        return;
                    }

                    // Tells the next query to compute a later page index and the next reply to
                    // append instead of replacing.
                    loadMoreFlag = true;

                    if (FromType.equals("NewAndOldCrmReport")) {
                        runNewAndOldCrmRunnable(true);
                    } else {
                        runRankSaleRunnable(true);
                    }

                } else {
                    //点击条目进入目标页
                    Intent i = new Intent();

                    // The period label is passed on as the date filter for the target screen.
                    String thisType = user_sign_report_detail_screen.getText() + "";
                    if (FromType.equals("NewAndOldCrmReport")) {
                        //老客客户跟进、新客客户列表
                        if (thisTypeID.equals("1")) {
                            // The customer list receives the visit way name, the period label as
                            // first-visit filter and the row's ID.
                            i.setClass(NewAndOldCrmReportPrecinctDetailActivity.this, CustomerListActivity.class);
                            String inComeFormId = VisiteWayName + "";

                            // Only these two names are listed, and they map to themselves; any
                            // other name passes unchanged.
                            if (inComeFormId.equals("来电")) {
                                inComeFormId = "来电";
                            } else if (inComeFormId.equals("来访")) {
                                inComeFormId = "来访";
                            }
                            i.putExtra("VisiteWayParam", inComeFormId + "");
                            i.putExtra("FirstVisiteDataParam", thisType);
                            // The row's thisPosition holds the record ID stored in onHttpSuccess,
                            // sent here as the precinct filter.
                            i.putExtra("PrecinctIDParam", xxzListItems.get(position).getThisPosition() + "");
                            startActivity(i);
                        } else {
                            // Every thisTypeID other than "1" opens the follow-up screen with a
                            // fixed search source of 1.
                            i.setClass(NewAndOldCrmReportPrecinctDetailActivity.this, CustomerMyFollowUpActivity.class);

                            // 去电 is renamed 电话拜访 and 去访 is renamed 上门拜访; 来电, 来访 and any other name
                            // pass unchanged.
                            String followFormId = VisiteWayName + "";
                            if (followFormId.equals("来电")) {
                                followFormId = "来电";
                            } else if (followFormId.equals("来访")) {
                                followFormId = "来访";
                            } else if (followFormId.equals("去电")) {
                                followFormId = "电话拜访";
                            } else if (followFormId.equals("去访")) {
                                followFormId = "上门拜访";
                            }

                            i.putExtra("VisiteWayParam", followFormId + "");
                            i.putExtra("VisitedDateParam", thisType);
                            i.putExtra("PrecinctIDParam", xxzListItems.get(position).getThisPosition() + "");
                            i.putExtra("SearchSourceId", 1);
                            i.putExtra("SearchSourceName", "老客户跟进");
                            startActivity(i);
                        }

                    } else {
                        //销售分析界面
                        i.putExtra("VisitedDateParam", thisType);
                        // In the rank mode, the row's thisPosition holds the record's PrecinctID.
                        i.putExtra("PrecinctIDParam", xxzListItems.get(position).getThisPosition() + "");

                        //跳转页面
                        if (VisiteWayName.equals("认筹")) {
                            // VisiteWayName picks the detail list. SearchSourceId is 1 for 认筹 and
                            // 3 for both 认购 and 签约, and 回款 adds no search extras.
                            i.setClass(NewAndOldCrmReportPrecinctDetailActivity.this, SaleFromListActivity.class);
                            i.putExtra("SearchSourceId", 1);
                            i.putExtra("SearchSourceName", "认筹明细");
                        } else if (VisiteWayName.equals("认购")) {
                            i.setClass(NewAndOldCrmReportPrecinctDetailActivity.this, SaleSubscriptionListActivity.class);
                            i.putExtra("SearchSourceId", 3);
                            i.putExtra("SearchSourceName", "认购明细");
                        } else if (VisiteWayName.equals("签约")) {
                            i.setClass(NewAndOldCrmReportPrecinctDetailActivity.this, SaleContractListActivity.class);
                            i.putExtra("SearchSourceId", 3);
                            i.putExtra("SearchSourceName", "签约明细");
                        } else if (VisiteWayName.equals("回款")) {
                            i.setClass(NewAndOldCrmReportPrecinctDetailActivity.this, SalePaymentListActivity.class);
                        }
                        startActivity(i);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);

        // A cancelled dialog leaves the visit way and the list unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == 1000) {
            // Position in menuListItems picked in the dialog. The list was built before the dialog
            // opened, so it is in memory here.
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);

            // Both values are replaced. The ID goes into the next query and sets the column
            // layout; the name sets the row navigation and the title-bar text.
            VisiteWayID = menuListItems.get(clickPostion).getTitleId() + "";
            VisiteWayName = menuListItems.get(clickPostion).getTitle();

            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);

            // Clears every flag and then sets the chosen one, so the next opening shows a single
            // selection.
            for (int i = 0; i < menuListItems.size(); i++) {
                menuListItems.get(i).isSelect = false;
            }

            menuListItems.get(clickPostion).isSelect = true;

            //查询列表
            if (FromType.equals("NewAndOldCrmReport")) {
                runNewAndOldCrmRunnable(true);
            } else {
                runRankSaleRunnable(true);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        //查询列表
        if (FromType.equals("NewAndOldCrmReport")) {
            // Passes false so no loading dialog appears on top of the pull gesture.
            runNewAndOldCrmRunnable(false);
        } else {
            runRankSaleRunnable(false);
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String tag) {
        super.onHttpSuccess(responseData, tag);

        Log.d(TAG, "responseData=" + responseData);

        // An empty result arrives as code "-1" with "数据为空". The list is cleared and the empty
        // view and adapter are updated.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            // Resetting loadMoreFlag here as well means an empty reply to a load-more request
            // leaves no pending append. The whole list, including earlier pages, is emptied.
            xxzListItems.clear();
            loadMoreFlag = false;
            //刷新列表
            judgeListSize();
            xxzAdapter.notifyDataSetChanged();
        } else {
            // The request tag picks the branch, and each branch reads records as its own bean
            // type.
            if (tag.contains("12067")) {//新老客户分析报表类型详情
                List<B_PerformanceNewAndOldCrmReportPrecinctDetail> listData = responseData.records;
                // An append keeps the total from the first page; a fresh load clears the rows and
                // takes the new total.
                if (loadMoreFlag) {
                    loadMoreFlag = false;
                } else {
                    xxzListItems.clear();
                    xxzMaxRecordCount = responseData.RecordCount;
                }

                int listItemLastPosition = xxzListItems.size();

                String lastListContentData;
                if (xxzListItems.size() == 0) {
                    lastListContentData = "";
                } else {
                    lastListContentData = xxzListItems.get(listItemLastPosition - 1).getDetail();
                }

                //先移除获取更多
                if (lastListContentData.equals("获取更多")) {
                    // The old paging row is removed first so that, if re-added, it ends up after
                    // the newly appended records.
                    xxzListItems.remove(xxzListItems.size() - 1);
                }

                //组装数据
                for (int i = 0; i < listData.size(); i++) {
                    //第一行
                    if (i == 0 && xxzListItems.size() == 0) {
                        // The header row is added only with the first record of an empty list, so
                        // appended pages add no second header.
                        ListTitle30dpObject Listentity0 = new ListTitle30dpObject();
                        Listentity0.thisPosition = i;
                        Listentity0.title = "项目";
                        Listentity0.detail = "";
                        Listentity0.content = "客户数";
                        Listentity0.backgroundResId = R.drawable.list_item_rank_up_sel;
                        xxzListItems.add(Listentity0);
                    }

                    ListTitle30dpObject Listentity2 = new ListTitle30dpObject();
                    // The ID stored in thisPosition is what a row tap later sends as
                    // PrecinctIDParam.
                    Listentity2.thisPosition = listData.get(i).ID;
                    Listentity2.title = listData.get(i).Name;
                    Listentity2.detail = "";
                    Listentity2.content = listData.get(i).Value + "";
                    Listentity2.backgroundResId = R.drawable.list_item_rank_middle_sel;
                    Listentity2.type = 2;
                    xxzListItems.add(Listentity2);
                }
                //还有更多
                if ((xxzListItems.size() - 1) < xxzMaxRecordCount) {
                    // size - 1 counts the rows without the header. For example, a header plus 10
                    // records gives 10 < 25, so a paging row is added.
                    ListTitle30dpObject Listentity6 = new ListTitle30dpObject();
                    Listentity6.thisPosition = 0;
                    Listentity6.title = "";
                    Listentity6.detail = "获取更多";
                    Listentity6.content = "";
                    Listentity6.isMoreLine = true;
                    Listentity6.backgroundResId = R.drawable.list_item_rank_middle_sel;
                    xxzListItems.add(Listentity6);
                }

                //刷新列表
                judgeListSize();

                xxzAdapter.notifyDataSetChanged();

            } else if (tag.contains("12038")) {//项目人员排名
                // selectType from getTempParams sets the layout: "3" adds a "团队" header row on an
                // empty list, and "1" shows Title and PrecinctName together in each row.
                String selectType = responseData.getTempParams();
                List<B_PerformanceRank> listData = responseData.records;
                if (loadMoreFlag) {
                    loadMoreFlag = false;
                } else {
                    xxzListItems.clear();
                    xxzMaxRecordCount = responseData.RecordCount;
                }

                int listItemLastPosition = xxzListItems.size();

                String lastListContentData;
                if (xxzListItems.size() == 0) {
                    lastListContentData = "";
                } else {
                    lastListContentData = xxzListItems.get(listItemLastPosition - 1).getDetail();
                }

                //先移除获取更多
                if (lastListContentData.equals("获取更多")) {
                    xxzListItems.remove(xxzListItems.size() - 1);
                }

                //组装数据
                for (int i = 0; i < listData.size(); i++) {
                    //第一行
                    if (i == 0) {
                        // A header is built with each page's first record, but it is only added
                        // for selectType "3" on an empty list.
                        ListTitle30dpObject Listentity0 = new ListTitle30dpObject();
                        Listentity0.thisPosition = i;

                        // Column layout depends on VisiteWayID: "1" shows only counts and "4" only
                        // amounts. Other ids show both, make the two header cells tappable and
                        // show the current sort key.
                        if (VisiteWayID.equals("1")) {
                            Listentity0.detail = "";
                            Listentity0.content = "套数";
                        } else if (VisiteWayID.equals("4")) {
                            Listentity0.detail = "";
                            Listentity0.content = "金额(万元)";
                        } else {
                            Listentity0.detail = "套数";
                            Listentity0.content = "金额(万元)";

                            if (xxzOrderType.equals("1")) {
                                Listentity0.orderType = 1;
                            } else {
                                Listentity0.orderType = 2;
                            }
                            Listentity0.detailAndcontentEnableClick = true;
                        }

                        Listentity0.backgroundResId = R.drawable.list_item_rank_up_sel;

                        if (selectType.equals("3") && xxzListItems.size() == 0) {
                            Listentity0.title = "团队";
                            Listentity0.type = 3;
                            xxzListItems.add(Listentity0);
                        }
                    }

                    // 添加公共部分
                    ListTitle30dpObject Listentity2 = new ListTitle30dpObject();
                    // PrecinctID stored for row navigation.
                    Listentity2.thisPosition = listData.get(i).PrecinctID;

                    if (selectType.equals("1")) {
                        Listentity2.title = listData.get(i).Title + " " + listData.get(i).PrecinctName;
                        Listentity2.titleType = 4;
                    } else {
                        Listentity2.title = listData.get(i).Title;
                    }

                    // Record columns follow the same VisiteWayID rule as the header row.
                    if (VisiteWayID.equals("1")) {
                        Listentity2.detail = "";
                        Listentity2.content = listData.get(i).Count + "";
                    } else if (VisiteWayID.equals("4")) {
                        Listentity2.detail = "";
                        Listentity2.content = listData.get(i).Amount + "";
                    } else {
                        Listentity2.detail = listData.get(i).Count + "";
                        Listentity2.content = listData.get(i).Amount + "";
                    }

                    Listentity2.backgroundResId = R.drawable.list_item_rank_middle_sel;
                    Listentity2.type = 2;
                    xxzListItems.add(Listentity2);
                }
                //还有更多
                if ((xxzListItems.size() - 1) < xxzMaxRecordCount) {
                    // Same paging-row rule as in the other branch, counting all rows but one
                    // against the total.
                    ListTitle30dpObject Listentity6 = new ListTitle30dpObject();
                    Listentity6.thisPosition = 0;
                    Listentity6.title = "";
                    Listentity6.detail = "获取更多";
                    Listentity6.content = "";
                    Listentity6.isMoreLine = true;
                    Listentity6.backgroundResId = R.drawable.list_item_rank_middle_sel;
                    xxzListItems.add(Listentity6);
                }

                //刷新列表
                judgeListSize();
                xxzAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the empty-state text only when xxzListItems has no rows; it runs after every list
     * change and after failures.
     */
    private void judgeListSize() {
        //空页面
        if (xxzListItems.size() == 0) {
            user_sign_report_detail_screen_content_empty.setVisibility(View.VISIBLE);
        } else {
            user_sign_report_detail_screen_content_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String tag) {
        super.onHttpFailure(responseData, tag);
        // Resetting the flag stops the next query from asking for a later page or appending; the
        // rows already shown stay as they are.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
        judgeListSize();
    }

    @Override
    public void detailClickMethod(TextView detailTv, TextView contentTv, ListTitle30dpObject entity, int position, int type) {
        // Tap on the "detail" header column: shows the descending icon there, clears the other
        // column's icon, and reloads with sort key "1".
        detailTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_order_desc), null);
        contentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // Only the rank query sends this key; in the new/old mode the reload runs with the same
        // parameters as before.
        xxzOrderType = "1";
        //查询列表
        if (FromType.equals("NewAndOldCrmReport")) {
            runNewAndOldCrmRunnable(true);
        } else {
            runRankSaleRunnable(true);
        }
    }

    @Override
    public void contentClickMethod(TextView detailTv, TextView contentTv, ListTitle30dpObject entity, int position, int type) {
        detailTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        contentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_order_desc), null);

        // Tap on the "content" header column: the icon moves to this column and the reload uses
        // sort key "2".
        xxzOrderType = "2";
        //查询列表
        if (FromType.equals("NewAndOldCrmReport")) {
            runNewAndOldCrmRunnable(true);
        } else {
            runRankSaleRunnable(true);
        }
    }

    /**
     * Called by the period pop-up with the chosen label, or with null.
     */
    @Override
    public void sendClickListenerByBtnText(String btnText, int postion) {
        //给arrow_btn 设置一个往下的背景
        user_sign_report_detail_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        // The arrow and the text style are reset before the null check, so closing the pop-up
        // without a choice still restores the closed look.
        user_sign_report_detail_screen.setTextAppearance(this, R.style.text_common_common_style);
        // Null means no period was chosen, so the label stays and no query runs.
        if (btnText == null) {
            return;
        }
        // Both queries read the period from this label, so it has to be set before the reload.
        user_sign_report_detail_screen.setText(btnText);
        //查询列表
        if (FromType.equals("NewAndOldCrmReport")) {
            runNewAndOldCrmRunnable(true);
        } else {
            runRankSaleRunnable(true);
        }
    }
}
