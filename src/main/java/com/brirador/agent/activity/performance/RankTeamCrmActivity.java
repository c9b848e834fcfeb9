/*
 * Shows a ranking screen whose rows are read from response records as groups, each with a group
 * name and a visit count, for a period and visit type the user picks. Two choices drive every
 * reload: the period label in the drop-down text view and the visit-type id chosen from a corner
 * menu opened for result. runRunnable turns them into a date range and paged request,
 * onHttpSuccess rebuilds or extends the list and chart, and list taps either page further or open
 * RankDetailActivity. The load-more flag is shared between the tap handler, the request builder
 * and both HTTP callbacks, so it must be cleared once each response arrives.
 */
package com.brirador.agent.activity.performance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpExtendAdapter;
import com.brirador.agent.data.bean.performance.B_PerformanceRank;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.CreateChartView;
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
 * 业绩-任务团队CRM
 */
public class RankTeamCrmActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener {
    private static final String TAG = "RankTeamCrmAct";

    private View perf_rank_screen_split;
    private LinearLayout perf_rank_screen_lay_lay;
    private LinearLayout perf_rank_screen_lay;
    private TextView perf_rank_screen;
    private TextView perf_rank_screen_arrow_btn;
    private DropDownMenuPop menuWindow;
    /**
     * Initial text of the period selector; runRunnable reads the period back from that text view,
     * so it must equal one entry of screeningContentList.
     */
    private String header = "今日";//默认
    /**
     * Order matters: runRunnable and the row-click handler compare the selector text against
     * indexes 0 to 4, so reordering entries changes which date range each label gets.
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {
            add("今日");
            add("本周");
            add("本月");
            add("本年");
            add("累计");
        }
    };

    private LinearLayout perf_rank_up_lay;
    private TextView perf_rank_up_title;
    private RelativeLayout perf_rank_up_content_lay;
    private TextView perf_rank_up_content_empty;
    private FullSizeListView perf_rank_up_content;
    private BarChart perf_rank_up_content_bar_chart;
    private CreateChartView createChartView;

    private LinearLayout perf_rank_down_lay;
    private TextView perf_rank_down_title;
    private RelativeLayout perf_rank_down_content_lay;
    private TextView perf_rank_down_empty;
    private FullSizeListView perf_rank_down_content;
    private ListTitle30dpExtendAdapter xxzAdapter;
    private List<ListTitle30dpObject> xxzListItems;
    private int BusinessID = 0;// 来电 = 1,来访 = 2,去电 = 3,去访 = 4,全部 = 0
    private String BusinessName = "";
    private List<CornersMenuObejct> menuListItems;
    /**
     * X-axis labels for the bar chart, holding rank numbers as strings; capped at ten entries
     * while rows are added.
     */
    private List<String> xList = new ArrayList<>();// x轴
    /**
     * Y-axis values paired index by index with xList, holding each group's visit count.
     */
    private List<Integer> yList = new ArrayList<>();// y轴

    /**
     * Set just before a next-page request so the response is appended instead of replacing the
     * list; every response or failure path resets it.
     */
    private boolean loadMoreFlag = false;
    /**
     * Total record count reported by the first page; compared with the number of data rows to
     * decide whether a "获取更多" row is shown.
     */
    private int xxzMaxRecordCount = 0;

    /**
     * Defaults to "1" when the launching intent carries no TypeID, in which case initData skips
     * the chart layout and runRunnable sends no request.
     */
    private String TypeID = "1";// 3：经纪人; 4：团队

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_performance_rank);
        // initView must run first because initData writes into the title bar and section views it
        // looks up.
        initView();
        initData();
    }

    // 初始化控件
    private void initView() {
        // Created before judgeListSize and the adapter below, both of which read it; the adapter
        // is handed this same list, so later clear and add calls show after notifyDataSetChanged.
        xxzListItems = new ArrayList<>();
        mTitleBar = (HomeTitleBar) findViewById(R.id.perf_rank_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("排名");
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        // BusinessName is still empty at this point; initData sets the real label afterwards.
        mTitleBar.setRightBtnTextXZ(BusinessName, R.drawable.arrow_down_selector);

        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_rank_refresh_lay);
        // Pull-down refresh lands in onPullDownToRefresh, which reloads without the progress
        // message.
        mRefreshLayout.setOnRefreshListener(this);

        perf_rank_screen_split = findViewById(R.id.perf_rank_screen_split);
        perf_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay_lay);
        perf_rank_screen_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay);
        perf_rank_screen = (TextView) findViewById(R.id.perf_rank_screen);
        perf_rank_screen_arrow_btn = (TextView) findViewById(R.id.perf_rank_screen_arrow_btn);
        menuWindow = new DropDownMenuPop(this, screeningContentList, this);
        perf_rank_screen.setText(header);
        // Opening the period drop-down switches the arrow icon and text style to a selected look;
        // sendClickListenerByBtnText switches both back when the pop-up reports.
        perf_rank_screen_lay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                getResources().getDrawable(R.drawable.drop_down_selected_icon),
                                null,
                                null);
                        perf_rank_screen.setTextAppearance(RankTeamCrmActivity.this, R.style.text_item_tilte_title_style);
                        // Passes the five period labels plus the label shown now.
                        menuWindow.setPopList(screeningContentList, perf_rank_screen.getText() + "");
                        // Anchored below the split view, three pixels up.
                        menuWindow.showAsDropDown(perf_rank_screen_split, 0, -3);
                    }
                });

        perf_rank_up_lay = (LinearLayout) findViewById(R.id.perf_rank_up_lay);
        perf_rank_up_title = (TextView) findViewById(R.id.perf_rank_up_title);
        perf_rank_up_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_up_content_lay);
        perf_rank_up_content_empty = (TextView) findViewById(R.id.perf_rank_up_content_empty);
        perf_rank_up_content = (FullSizeListView) findViewById(R.id.perf_rank_up_content);
        perf_rank_up_content_bar_chart = (BarChart) findViewById(R.id.perf_rank_up_content_bar_chart);
        perf_rank_up_content_bar_chart.getPaint(7).setColor(getResources().getColor(R.color.text_common_common_color));
        perf_rank_up_content_bar_chart.setNoDataText("没有数据");
        perf_rank_up_content_bar_chart.setNoDataTextDescription("");
        perf_rank_up_content_bar_chart.setDescription("");
        createChartView = new CreateChartView(this);

        perf_rank_down_lay = (LinearLayout) findViewById(R.id.perf_rank_down_lay);
        perf_rank_down_title = (TextView) findViewById(R.id.perf_rank_down_title);
        perf_rank_down_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_down_content_lay);
        perf_rank_down_empty = (TextView) findViewById(R.id.perf_rank_down_empty);
        perf_rank_down_content = (FullSizeListView) findViewById(R.id.perf_rank_down_content);
        // The list is still empty here, so the empty-text view starts visible until a response
        // fills rows.
        judgeListSize();
        // Each row is a ListTitle30dpObject: a header row at index 0, data rows, and an optional
        // trailing "获取更多" row.
        xxzAdapter = new ListTitle30dpExtendAdapter(this, xxzListItems, mDefaultLoadImageOptions);
        perf_rank_down_content.setAdapter(xxzAdapter);
    }

    // 初始化数据
    private void initData() {
        Intent intent = getIntent();
        // Title and TypeID extras are optional; without them the title stays "排名" and TypeID stays
        // "1".
        if (intent.hasExtra("title")) {
            mTitleBar.setCenterTitle(intent.getStringExtra("title"));
        }
        if (intent.hasExtra("TypeID")) {
            TypeID = intent.getStringExtra("TypeID");
        }
        // For both type "3" and "4" the visit type starts as all (id 0), the up section swaps its
        // list layout for the bar chart, and the lower title is hidden; the up title only changes
        // wording.
        if (TypeID.equals("3") || TypeID.equals("4")) {
            BusinessID = 0;// 来电 = 1,来访 = 2,去电 = 3,去访 = 4,全部 = 0
            BusinessName = "全部";

            if (TypeID.equals("3")) {
                perf_rank_up_title.setText("经纪人");
            } else {
                perf_rank_up_title.setText("团队");
            }

            perf_rank_up_content_lay.setVisibility(View.GONE);
            perf_rank_up_content_bar_chart.setVisibility(View.VISIBLE);
            perf_rank_down_title.setVisibility(View.GONE);
        }

        // Runs for every TypeID, so with another type the button shows the still-empty
        // BusinessName.
        mTitleBar.setRightBtnTextXZ(BusinessName, R.drawable.arrow_down_selector);

        // First load shows the progress message; loadMoreFlag is false, so page 0 is requested.
        runRunnable(true);
    }

    // 排名-任务团队Crm排名
    private void runRunnable(boolean isShowProgressBar) {
        // Pull-to-refresh passes false because the refresh view shows its own indicator.
        if (isShowProgressBar) {
            showLoadingMessage();
        }

        String PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";
        // The period lives only in the text view, so whatever label it shows decides the date
        // range.
        String createTime = perf_rank_screen.getText() + "";
        Date startDate = null;
        Date endDate = null;
        // Each label maps to a start and end pair from DataUtils, for example "本月" to the first
        // and last instants of the current month and "累计" to a fixed begin time through now.
        if (createTime.equals(screeningContentList.get(0))) {//今日
            startDate = DataUtils.getTimesmorning();
            endDate = DataUtils.getTimesnight();
        } else if (createTime.equals(screeningContentList.get(1))) {//本周
            startDate = DataUtils.getTimesWeekmorning();
            endDate = DataUtils.getTimesWeeknight();
        } else if (createTime.equals(screeningContentList.get(2))) {//本月
            startDate = DataUtils.getTimesMonthmorning();
            endDate = DataUtils.getTimesMonthnight();
        } else if (createTime.equals(screeningContentList.get(3))) {//本年
            startDate = DataUtils.getCurrentYearStartTime();
            endDate = DataUtils.getCurrentYearEndTime();
        } else if (createTime.equals(screeningContentList.get(4))) {//累计
            startDate = DataUtils.getUtcBeginTime();
            endDate = DataUtils.getNowTime();
        }
        // Both ends are sent as local-time strings like "2000-01-31 23:59:59" in pattern
        // yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String startDate_string = sdf.format(startDate);
        String endDate_string = sdf.format(endDate);

        // Only type "4" builds and sends a request; the date range above is computed for any type.
        if (TypeID.equals("4")) {
            PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";
            int pageIndex = 0;
            if (loadMoreFlag) {
                // Subtracting 2 removes the header row and the trailing "获取更多" row from the count.
                // With a page size of 20 and 22 rows shown (header, 20 ranks, more-row), (22 - 2)
                // / 20 gives page index 1.
                pageIndex = (xxzListItems.size() - 2) / LocalStoreSingleton.Rank_Fetch_PageSize;
            }
            // The selected visit-type id goes out as VisiteWay, with VisiteType fixed at "1".
            String VisiteWay = BusinessID + "";
            String VisiteType = "1";
            String PageSize = LocalStoreSingleton.Rank_Fetch_PageSize + "";
            String PageIndex = pageIndex + "";

            BaseRequestBean myRequestBean = new BaseRequestBean<>();
            B_PerformanceRank performanceRank = new B_PerformanceRank();
            myRequestBean.t = performanceRank;
            // The bean is stored both as the request type and as the builder of the request data.
            myRequestBean.Data = performanceRank.getTeamCrmReqData(PrecinctID, VisiteWay, VisiteType, startDate_string, endDate_string, PageSize, PageIndex);

            // The reply arrives in onHttpSuccess or onHttpFailure; the success handler only acts
            // on actions containing "12058".
            mHttpTask.doRequest(myRequestBean);
        }
    }

    // 选择业务范围-点击后回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        // A cancelled menu leaves the visit type and list untouched and sends nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // 1000 is the request code used when the corner menu is launched from the title-bar button
        // in onResume.
        if (requestCode == 1000) {
            // Reads back the tapped menu index under the key "clickPostion", spelled as the dialog
            // sends it.
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);
            // The menu item's titleId, not its index, becomes the visit type; in the menu built in
            // onResume the two are equal.
            BusinessID = menuListItems.get(clickPostion).getTitleId();

            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(), R.drawable.arrow_down_selector);
            // Only one item may be marked selected, so all flags are cleared before the tapped one
            // is set; the same list is handed to the dialog next time.
            for (int i = 0; i < menuListItems.size(); i++) {
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;

            // Reloads from page 0 with the new visit type, replacing the current rows.
            runRunnable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are set in onResume, so they are reattached each time the activity returns to
        // the foreground.
        mTitleBar.setCommonTopbarRightBtnListenerXZ(
                new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
                    @Override
                    public void onAction() {
                        // The menu list is built once and then reused, keeping selection flags set
                        // by onActivityResult.
                        if (menuListItems == null || menuListItems.size() == 0) {
                            menuListItems = new ArrayList<CornersMenuObejct>();
                            // For types other than "3" and "4" the list stays empty and the dialog
                            // is opened with no items.
                            if (TypeID.equals("3") || TypeID.equals("4")) {
                                for (int i = 0; i < 5; i++) {
                                    CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
                                    if (i == 0) {
                                        cornersMenuObejct.title = "全部";
                                        cornersMenuObejct.titleId = 0;// 来电 = 1,来访 = 2,去电 = 3,去访 = 4,全部 = 0
                                        cornersMenuObejct.isSelect = false;
                                    } else if (i == 1) {
                                        cornersMenuObejct.title = "来电";
                                        cornersMenuObejct.titleId = 1;// 来电 = 1,来访 = 2,去电 = 3,去访 = 4,全部 = 0
                                        cornersMenuObejct.isSelect = false;
                                    } else if (i == 2) {
                                        cornersMenuObejct.title = "来访";
                                        cornersMenuObejct.titleId = 2;// 来电 = 1,来访 = 2,去电 = 3,去访 = 4,全部 = 0
                                        cornersMenuObejct.isSelect = false;
                                    } else if (i == 3) {
                                        cornersMenuObejct.title = "去电";
                                        cornersMenuObejct.titleId = 3;// 来电 = 1,来访 = 2,去电 = 3,去访 = 4,全部 = 0
                                        cornersMenuObejct.isSelect = false;
                                    } else if (i == 4) {
                                        cornersMenuObejct.title = "去访";
                                        cornersMenuObejct.titleId = 4;// 来电 = 1,来访 = 2,去电 = 3,去访 = 4,全部 = 0
                                        cornersMenuObejct.isSelect = false;
                                    }
                                    // Marks the entry whose index equals the current BusinessID,
                                    // which matches its titleId here, so the menu opens with the
                                    // active choice selected.
                                    if (BusinessID == i) {
                                        cornersMenuObejct.isSelect = true;
                                    }
                                    menuListItems.add(cornersMenuObejct);
                                }
                            }
                        }

                        // Uses the activity's own intent object, retargeted at the dialog, so its
                        // extras are sent along and the extras put here remain on it afterwards.
                        Intent intent = getIntent();
                        intent.setClass(RankTeamCrmActivity.this, CornersMenuDialog.class);
                        intent.putExtra("isShowSplitLine", true);
                        intent.putExtra("trianglePosition", 1);
                        intent.putExtra("isClearRightSpace", true);
                        intent.putExtra("isClearLeftSpace", false);
                        intent.putExtra("exitAnim", R.anim.basic_push_top_out);
                        intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(RankTeamCrmActivity.this, 18.0F));
                        // The item list is handed over through a static setter, not intent extras.
                        CornersMenuDialog.setMenuListItems(menuListItems);
                        // The result comes back to onActivityResult under request code 1000.
                        startActivityForResult(intent, 1000);
                        overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
                    }
                });

        perf_rank_down_content.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Index 0 is the header row added by onHttpSuccess and opens nothing.
                        if (position == 0) {
                            return;
                        }
                        if (xxzListItems.get(position).getDetail().equals("获取更多")) {
                            // Subtracting 2 leaves only data rows; when they already reach the
                            // total from the first page, a toast is shown instead of another
                            // request.
                            if (xxzListItems.size() - 2 >= xxzMaxRecordCount) {
                                toastShow("已经没有更多了", Toast.LENGTH_SHORT);
                                xxzAdapter.notifyDataSetChanged();
                            } else {
                                // The flag makes runRunnable request the next page and
                                // onHttpSuccess append instead of clearing.
                                loadMoreFlag = true;
                                runRunnable(true);
                            }
                        } else {
                            // Recomputes the same date range as runRunnable from the current
                            // selector text, so the detail screen uses the period shown here.
                            String createTime = perf_rank_screen.getText() + "";
                            Date startDate = null;
                            Date endDate = null;
                            if (createTime.equals(screeningContentList.get(0))) {//今日
                                startDate = DataUtils.getTimesmorning();
                                endDate = DataUtils.getTimesnight();
                            } else if (createTime.equals(screeningContentList.get(1))) {//本周
                                startDate = DataUtils.getTimesWeekmorning();
                                endDate = DataUtils.getTimesWeeknight();
                            } else if (createTime.equals(screeningContentList.get(2))) {//本月
                                startDate = DataUtils.getTimesMonthmorning();
                                endDate = DataUtils.getTimesMonthnight();
                            } else if (createTime.equals(screeningContentList.get(3))) {//本年
                                startDate = DataUtils.getCurrentYearStartTime();
                                endDate = DataUtils.getCurrentYearEndTime();
                            } else if (createTime.equals(screeningContentList.get(4))) {//累计
                                startDate = DataUtils.getUtcBeginTime();
                                endDate = DataUtils.getNowTime();
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String startDate_string = sdf.format(startDate);
                            String endDate_string = sdf.format(endDate);

                            // A copy of the activity's own intent, so extras set for the menu dialog
                            // earlier travel along too, while this activity keeps its own extras.
                            Intent intent = new Intent(getIntent());
                            intent.setClass(RankTeamCrmActivity.this, RankDetailActivity.class);
                            // thisPosition holds the row's GroupID, passed on as the PrecinctID
                            // extra.
                            intent.putExtra("PrecinctID", xxzListItems.get(position).getThisPosition() + "");
                            intent.putExtra("title", xxzListItems.get(position).getTitle() + "");
                            intent.putExtra("VisiteWay", BusinessID + "");
                            intent.putExtra("thisTypeID", "0");
                            intent.putExtra("BeginDateStr", startDate_string);
                            intent.putExtra("EndDateStr", endDate_string);
                            intent.putExtra("FromType", "RankTeamCrm");
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Reloads the current period and visit type without the progress message; unless a
        // load-more is still pending, the list is replaced from page 0.
        runRunnable(false);
    }

    /** {@inheritDoc} */
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String action) {
        super.onHttpSuccess(responseData, action);

        Log.d(TAG, "responseData=" + responseData);

        // An empty-data response clears the list, the load-more flag and the chart and shows the
        // empty text before any action check.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            loadMoreFlag = false;
            xxzListItems.clear();
            judgeListSize();
            xxzAdapter.notifyDataSetChanged();
            perf_rank_up_content_bar_chart.clear();
            return;
        }
        // Only this action is handled; other actions get only the base-class handling.
        if (action.contains("12058")) {// 任务团队CRM 排名
            List myResult = responseData.records;
            // On a load-more the existing rows are kept and the new page is appended.
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                xxzListItems.clear();
                // The total count is taken from the first page only and is kept for later
                // load-more checks.
                xxzMaxRecordCount = responseData.RecordCount;

                // Chart axes are reset only on a fresh load, so a later page adds no points once
                // ten are held.
                xList.clear();
                yList.clear();
            }

            // The trailing "获取更多" row is removed before appending so it can be re-added at the end
            // if more remain.
            String xxzLastDetail = "";
            if (xxzListItems.size() != 0) {
                xxzLastDetail = xxzListItems.get(xxzListItems.size() - 1).getDetail();
            }
            if (xxzLastDetail.equals("获取更多")) {
                xxzListItems.remove(xxzListItems.size() - 1);// 移除最后一个
            }

            // size is the rank number of the first new row: with header plus 20 ranked rows (21
            // items), new rows start at rank 21; on an empty list it starts at 1.
            int size = 1;
            if (xxzListItems.size() != 0) {
                size = xxzListItems.size();
            }
            for (int i = 0; i < myResult.size(); i++) {
                // The header row is inserted only when the list is empty and a record exists, so
                // an empty first page shows no header.
                if (i == 0 && xxzListItems.size() == 0) {
                    ListTitle30dpObject object = new ListTitle30dpObject();
                    object.thisPosition = i;
                    object.title = "团队";
                    object.detail = "";
                    object.content = "客户数";
                    object.backgroundResId = R.drawable.list_item_rank_up_sel;
                    xxzListItems.add(object);
                }

                ListTitle30dpObject object = new ListTitle30dpObject();
                // Storing GroupID in thisPosition lets the row-click handler pass it on to the
                // detail screen.
                object.thisPosition = ((B_PerformanceRank) myResult.get(i)).GroupID;
                // Prefixes the rank, e.g. with size 1, record i = 2 is titled "3.".
                object.title = (size + i) + "." + ((B_PerformanceRank) myResult.get(i)).GroupName;
                object.detail = "";
                object.content = ((B_PerformanceRank) myResult.get(i)).VisiteCount + "";
                object.backgroundResId = R.drawable.list_item_rank_middle_sel;
                object.type = 2;
                xxzListItems.add(object);

                // Only the first ten ranks are charted, whichever page they came from.
                if (xList.size() < 10) {
                    xList.add((size + i) + "");
                    yList.add(((B_PerformanceRank) myResult.get(i)).VisiteCount);
                }
            }
            // Minus 1 skips the header: with 20 data rows (21 items) and a total of 25, 20 < 25 so
            // a "获取更多" row is appended.
            if ((xxzListItems.size() - 1) < xxzMaxRecordCount) {
                ListTitle30dpObject object = new ListTitle30dpObject();
                object.thisPosition = 0;
                object.title = "";
                object.detail = "获取更多";
                object.content = "";
                object.isMoreLine = true;
                object.backgroundResId = R.drawable.list_item_rank_middle_sel;
                xxzListItems.add(object);
            }
            // Refreshes the empty text before the adapter redraws the changed list.
            judgeListSize();
            xxzAdapter.notifyDataSetChanged();

            // Single bar color passed to CreateChartView; the chart is rebuilt from xList and
            // yList on every handled response.
            int[] myColors = new int[]{Color.rgb(255, 73, 75)};
            BarData mBarData = createChartView.setBarData(xList, yList, myColors, true);
            createChartView.showBarChart(perf_rank_up_content_bar_chart, mBarData);
        }
    }

    /**
     * Shows the lower section's empty text only when the list has no rows at all, header included.
     */
    private void judgeListSize() {
        if (xxzListItems.size() == 0) {
            perf_rank_down_empty.setVisibility(View.VISIBLE);
        } else {
            perf_rank_down_empty.setVisibility(View.GONE);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onHttpFailure(BaseResponseData responseData, String action) {
        super.onHttpFailure(responseData, action);

        // Clearing the flag lets the next refresh replace the list rather than append to it.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
        // Rows are left as they were, so the empty text only reflects whatever the list already
        // holds.
        judgeListSize();
    }

    // 回调
    @Override
    public void sendClickListenerByBtnText(String btnText, int position) {
        // Restores the unselected arrow and text style set when the drop-down opened, whether or
        // not a choice was made.
        perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(
                null,
                getResources().getDrawable(R.drawable.drop_down_unselected_icon),
                null,
                null);
        perf_rank_screen.setTextAppearance(RankTeamCrmActivity.this, R.style.text_common_common_style);
        // A null button text leaves the period unchanged and sends no request.
        if (btnText == null) {
            return;
        }
        // Storing the label in the text view is what changes the date range runRunnable computes.
        perf_rank_screen.setText(btnText);
        runRunnable(true);
    }
}
