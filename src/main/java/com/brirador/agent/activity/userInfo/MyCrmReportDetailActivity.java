/*
 * Shows one of two report modes, chosen by the FromType extra. In mode 1, a drop-down picks today,
 * this week, this month or this year. runRunnable turns that choice into a yyyy-MM-dd date range
 * and sends a B_Performance request and a BMyPerformance request. In every other mode, a
 * completeness chart is shown and two BMyCrmReport requests are sent for the stored PrecinctID.
 * onHttpSuccess dispatches replies by action code and TempParams, rebuilds rankListItems as a
 * header row followed by data rows, and then calls judgeListSize to toggle the empty label. For
 * role 3, tapping a project row loads that project's detail, and the back button then reloads the
 * overview instead of closing.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpAdapter;
import com.brirador.agent.data.bean.performance.B_Performance;
import com.brirador.agent.data.bean.userInfo.BMyCrmReport;
import com.brirador.agent.data.bean.userInfo.BMyPerformance;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.CircleDisplay;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCrmReportDetailActivity extends BaseActivity implements
        DropDownMenuPop.DropDownMenuPopListener {

    private static final String TAG = "TargetActivity";

    /**
     * rank_screen_lay_lay is the outer container, hidden in completeness mode. rank_screen_lay is
     * the tappable area that opens the period menu.
     */
    private LinearLayout user_crm_report_detail_target_lay, user_crm_report_detail_target_complete_lay, user_crm_report_detail_rank_screen_lay_lay, user_crm_report_detail_rank_screen_lay;

    private TextView user_crm_report_detail_target_title;

    private CircleDisplay user_crm_report_detail_target_chart;

    private TextView user_crm_report_detail_rank_screen, user_crm_report_detail_rank_screen_arrow_btn, user_crm_report_detail_rank_screen_content_empty;

    /**
     * This is the list instance handed to rankAdapter. Handlers clear and refill it in place, then
     * call notifyDataSetChanged, and never assign a new list.
     */
    private List<ListTitle30dpObject> rankListItems;
    private FullSizeListView user_crm_report_detail_rank_screen_content;
    private ListTitle30dpAdapter rankAdapter;
    private View user_crm_report_detail_split;

    /**
     * The initial selector text equals entry 0 of screeningContentList, so the first load requests
     * today's range.
     */
    private String header = "今日";
    /**
     * runRunnable matches the selector text against these entries by index: 0 is the day, 1 the
     * week, 2 the month and 3 the year. Reordering or renaming the entries changes which range is
     * requested.
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {
            add("今日");
            add("本周");
            add("本月");
            add("本年");
        }
    };
    private DropDownMenuPop menuWindow;
    /**
     * This stays 1 when the intent carries no FromType extra.
     */
    private int FromType = 1;
    /**
     * Set when a role 3 user drills into a project row. While it is true, the back button reloads
     * the overview instead of finishing.
     */
    private boolean isPrecinctReportToCrmReport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_user_crm_report_detail);
        initView();
        initData();
    }

    private void initView() {
        // This must exist before judgeListSize and the adapter below, because both read it.
        rankListItems = new ArrayList<ListTitle30dpObject>();
        mTitleBar = (HomeTitleBar) findViewById(R.id.user_crm_report_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("客户报表详情");
        // The pull-down gesture reaches onPullDownToRefresh below, which reloads the current mode
        // without the loading dialog.
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_target_refresh_lay);
        mRefreshLayout.setOnRefreshListener(this);
        user_crm_report_detail_target_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_target_lay);
        user_crm_report_detail_target_title = (TextView) findViewById(R.id.user_crm_report_detail_target_title);
        user_crm_report_detail_target_chart = (CircleDisplay) findViewById(R.id.user_crm_report_detail_target_chart);
        user_crm_report_detail_target_complete_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_target_complete_lay);
        // setFormatDigits(0) and the "%" unit make the chart print whole percentages.
        // onHttpSuccess already rounds the value before passing it in.
        user_crm_report_detail_target_chart.setDimAlpha(55);
        user_crm_report_detail_target_chart.setValueWidthPercent(28f);
        user_crm_report_detail_target_chart.setStartAngle(270f);
        user_crm_report_detail_target_chart.setAnimDuration(1000);
        user_crm_report_detail_target_chart.setStepSize(1f);
        user_crm_report_detail_target_chart.setTextSize(18f);
        user_crm_report_detail_target_chart
                .setTextColor(getResources().getColor(
                        R.color.text_sale_money_color));
        user_crm_report_detail_target_chart.setDrawText(true);
        user_crm_report_detail_target_chart.setFormatDigits(0);
        user_crm_report_detail_target_chart.setUnit("%");
        user_crm_report_detail_target_chart.setTouchEnabled(false);

        user_crm_report_detail_split = (View) findViewById(R.id.user_crm_report_detail_split);

        user_crm_report_detail_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_rank_screen_lay_lay);
        user_crm_report_detail_rank_screen_lay = (LinearLayout) findViewById(R.id.user_crm_report_detail_rank_screen_lay);
        user_crm_report_detail_rank_screen = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen);
        user_crm_report_detail_rank_screen_arrow_btn = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen_arrow_btn);
        user_crm_report_detail_rank_screen_content = (FullSizeListView) findViewById(R.id.user_crm_report_detail_rank_screen_content);
        user_crm_report_detail_rank_screen_content_empty = (TextView) findViewById(R.id.user_crm_report_detail_rank_screen_content_empty);

        // The menu shares the same options list, and this activity receives the picked text
        // through sendClickListenerByBtnText.
        menuWindow = new DropDownMenuPop(this, screeningContentList, this);
        user_crm_report_detail_rank_screen.setText(header);
        user_crm_report_detail_rank_screen_lay
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Opening the menu switches to the selected arrow icon and the highlighted
                        // text style. sendClickListenerByBtnText switches both back.
                        user_crm_report_detail_rank_screen_arrow_btn
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.drop_down_selected_icon),
                                        null, null);
                        user_crm_report_detail_rank_screen
                                .setTextAppearance(
                                        MyCrmReportDetailActivity.this,
                                        R.style.text_item_tilte_title_style);
                        // The current selector text is passed along with the options, so the menu
                        // receives the active choice.
                        menuWindow.setPopList(screeningContentList,
                                user_crm_report_detail_rank_screen.getText()
                                        + "");
                        menuWindow.showAsDropDown(
                                user_crm_report_detail_split, 0, -3);
                    }
                });

        // The list is still empty here, so the empty label starts visible until a reply fills the
        // list.
        judgeListSize();
        rankAdapter = new ListTitle30dpAdapter(this, rankListItems, mDefaultLoadImageOptions);
        user_crm_report_detail_rank_screen_content.setAdapter(rankAdapter);
    }

    private void initData() {
        Intent getIntent = getIntent();
        if (getIntent.hasExtra("title")) {
            mTitleBar.setCenterTitle(getIntent.getStringExtra("title"));
        }
        // The 0 default is never used, because the extra's presence is checked first.
        if (getIntent.hasExtra("FromType")) {
            FromType = getIntent.getIntExtra("FromType", 0);
        }
        // Mode 1 shows the period selector and list and hides the chart. Every other value shows
        // the chart and hides the selector.
        if (FromType == 1) {
            mTitleBar.setCenterTitle("客户量报表");
            user_crm_report_detail_rank_screen_lay_lay
                    .setVisibility(View.VISIBLE);
            user_crm_report_detail_target_lay.setVisibility(View.GONE);
        } else {
            mTitleBar.setCenterTitle("完整度报表");
            user_crm_report_detail_rank_screen_lay_lay
                    .setVisibility(View.GONE);
            user_crm_report_detail_target_lay.setVisibility(View.VISIBLE);

            // Role 2 gets one chart colour. Every other role gets the other colour.
            if (LocalStoreSingleton.getInstance().AppRoleID == 2) {
                user_crm_report_detail_target_chart.setColor(getResources().getColor(R.color.bg_complete_chart_jjr_color));
            } else {
                user_crm_report_detail_target_chart.setColor(getResources().getColor(R.color.bg_complete_chart_precinct_color));
            }
        }
        // Loads the first data with the loading dialog shown. Results arrive later through
        // onHttpSuccess.
        runRunnable(true);
    }

    /**
     * Builds and sends the requests for the current mode. This is called from initData, from the
     * back button, from pull-to-refresh and after a menu choice, and each call sends a fresh set
     * of requests.
     */
    private void runRunnable(boolean isSHowLoadingMessage) {
        if (isSHowLoadingMessage) {
            showLoadingMessage();
        }
        if (FromType == 1) {
            // Appending "" turns the CharSequence into a String for the equals checks. Only the
            // four option texts select a range. Any other text leaves both dates null, and
            // SimpleDateFormat.format cannot take null.
            String screenText = user_crm_report_detail_rank_screen.getText() + "";
            Date startTime = null, endTime = null;
            if (screenText.equals(screeningContentList.get(0))) {
                startTime = DataUtils.getTimesmorning();
                endTime = DataUtils.getTimesnight();
            } else if (screenText.equals(screeningContentList.get(1))) {
                startTime = DataUtils.getTimesWeekmorning();
                endTime = DataUtils.getTimesWeeknight();
            } else if (screenText.equals(screeningContentList.get(2))) {
                startTime = DataUtils.getTimesMonthmorning();
                endTime = DataUtils.getTimesMonthnight();
            } else if (screenText.equals(screeningContentList.get(3))) {
                startTime = DataUtils.getCurrentYearStartTime();
                endTime = DataUtils.getCurrentYearEndTime();
            }

            String sTime, eTime;
            // Only the calendar day is kept. The time of day in each bound is dropped, so the
            // server receives whole dates.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            sTime = sf.format(startTime);
            eTime = sf.format(endTime);
            BaseRequestBean<B_Performance> requestData = new BaseRequestBean<>();
            B_Performance mB_Target = new B_Performance();
            requestData.t = mB_Target;
            requestData.Data = mB_Target.getReqData(sTime, eTime);
            // Two independent requests go out with the same date range. Their replies reach
            // onHttpSuccess separately and in no fixed order.
            mHttpTask.doRequest(requestData);
            BaseRequestBean<BMyPerformance> requestData2 = new BaseRequestBean<>();
            BMyPerformance mBMyPerf = new BMyPerformance();
            requestData2.t = mBMyPerf;
            requestData2.Data = mBMyPerf.getReqData("0", "0", "1", sTime, eTime);
            mHttpTask.doRequest(requestData2);
        } else {
            // PrecinctID is sent as text. Both completeness requests below use this same
            // department value.
            String DepartmentID = LocalStoreSingleton.getInstance().PrecinctID + "";

            BaseRequestBean<BMyCrmReport> requestData = new BaseRequestBean<>();
            BMyCrmReport mBean = new BMyCrmReport();
            requestData.t = mBean;
            // This request uses "0" as its first argument. onHttpSuccess tells completeness
            // replies apart by TempParams "0", "1" and "2", and a "0" reply drives the chart.
            requestData.Data = mBean.getReqData("0", DepartmentID, "100", "0");
            mHttpTask.doRequest(requestData);
            // Role 2 sends "2" as the second request's first argument, and every other role sends
            // "1". TempParams "2" builds the agent list, and TempParams "1" builds the project
            // list.
            if (LocalStoreSingleton.getInstance().AppRoleID == 2) {
                DepartmentID = LocalStoreSingleton.getInstance().PrecinctID + "";
                BaseRequestBean<BMyCrmReport> requestData2 = new BaseRequestBean<>();
                BMyCrmReport mBean2 = new BMyCrmReport();
                requestData2.t = mBean2;
                requestData2.Data = mBean2.getReqData("2", DepartmentID, "100", "0");
                mHttpTask.doRequest(requestData2);
            } else {
                DepartmentID = LocalStoreSingleton.getInstance().PrecinctID + "";
                BaseRequestBean<BMyCrmReport> requestData2 = new BaseRequestBean<>();
                BMyCrmReport mBean2 = new BMyCrmReport();
                requestData2.t = mBean2;
                requestData2.Data = mBean2.getReqData("1", DepartmentID, "100", "0");
                mHttpTask.doRequest(requestData2);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The back button is set here so it can read isPrecinctReportToCrmReport when tapped. Its
        // first branch reloads the overview, which replaces the drill-down list.
        mTitleBar
                .setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {

                    @Override
                    public void onAction() {
                        // From a project's drill-down list, back reloads the overview instead of leaving
                        if (isPrecinctReportToCrmReport) {
                            isPrecinctReportToCrmReport = false;
                            runRunnable(true);
                        } else {
                            finish();
                        }
                    }
                });

        user_crm_report_detail_rank_screen_content
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                        // Drill-down applies only to role 3 in completeness mode. Row 0 is always
                        // the header. A first row titled with the agent header means the list is
                        // already at agent level, so taps there do nothing.
                        if (LocalStoreSingleton.getInstance().AppRoleID == 3 && FromType != 1) {
                            if (pos == 0 || rankListItems.get(0).getTitle().equals("经纪人")) {
                                return;
                            }

                            isPrecinctReportToCrmReport = true;
                            showLoadingMessage();
                            // Project rows store their ItemID in thisPosition. The header row
                            // stores its index, so taps on it are ignored above.
                            String ItemID = rankListItems.get(pos).getThisPosition() + "";

                            // This sends the project's ItemID in place of the department with
                            // first argument "2". The drill-down list is rebuilt when a TempParams
                            // "2" reply arrives.
                            BaseRequestBean<BMyCrmReport> requestData = new BaseRequestBean<>();
                            BMyCrmReport mBean = new BMyCrmReport();
                            requestData.t = mBean;
                            requestData.Data = mBean.getReqData("2", ItemID, "100", "0");
                            mHttpTask.doRequest(requestData);
                        }
                    }
                });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        runRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String action) {
        super.onHttpSuccess(responseData, action);

        Log.d(TAG, "responseData=" + responseData);
        // This check runs before the action dispatch, so an empty-data reply to any request clears
        // the list and shows the empty label. The chart keeps its last value.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            rankListItems.clear();
            judgeListSize();
            rankAdapter.notifyDataSetChanged();
        } else if (action.equals("12063")) {
            String TempParams = responseData.getTempParams();
            if (TempParams.equals("0")) {
                BMyCrmReport mBMyCrmReport = ((BMyCrmReport) responseData.record);
                // Rounding is half-up to a whole number. For example, a CompleteRate of 66.5
                // becomes 67, and showValue(67, 100, true) draws 67 of 100.
                BigDecimal bigD = new BigDecimal(mBMyCrmReport.CompleteRate);
                float performer_people_target_rate = bigD.setScale(0,
                        BigDecimal.ROUND_HALF_UP).floatValue();
                user_crm_report_detail_target_chart.showValue(
                        performer_people_target_rate, 100f, true);
            } else if (TempParams.equals("1")) {
                // The list is rebuilt as one header row plus one row per record, so 3 records give
                // 4 rows and no records give an empty list. Header thisPosition is 0. Project rows
                // store their ItemID, which the item click sends back as the drill-down key.
                rankListItems.clear();
                List<BMyCrmReport> records = responseData.records;
                for (int i = 0; i < records.size(); i++) {
                    if (i == 0) {
                        ListTitle30dpObject mListItem = new ListTitle30dpObject();
                        mListItem.setThisPosition(i);
                        mListItem.setTitle("项目名称");
                        mListItem.setContent("项目完整度");
                        mListItem.setBackgroundResId(R.drawable.list_item_rank_up_sel);
                        mListItem.setType(1);
                        rankListItems.add(mListItem);
                    }
                    ListTitle30dpObject mListItem = new ListTitle30dpObject();
                    mListItem.setThisPosition(records.get(i).ItemID);
                    mListItem.setTitle(records.get(i).getItemName());
                    BigDecimal bigD = new BigDecimal(records.get(i).CompleteRate);
                    float CompleteRate = bigD.setScale(0, BigDecimal.ROUND_HALF_UP)
                            .floatValue();
                    // Because this value is a float, string concatenation prints one decimal, so
                    // 67 shows as "67.0%".
                    mListItem.setContent(CompleteRate + "%");
                    mListItem.setBackgroundResId(R.drawable.list_item_rank_middle_sel);
                    mListItem.setType(1);
                    rankListItems.add(mListItem);
                }
                judgeListSize();
                rankAdapter.notifyDataSetChanged();
            } else if (TempParams.equals("2")) {
                rankListItems.clear();
                List<BMyCrmReport> records = responseData.records;
                for (int i = 0; i < records.size(); i++) {
                    if (i == 0) {
                        ListTitle30dpObject mListItem = new ListTitle30dpObject();
                        mListItem.setThisPosition(i);
                        mListItem.setTitle("经纪人");
                        mListItem.setDetail("");
                        mListItem.setContent("客户完整度");
                        mListItem.setBackgroundResId(R.drawable.list_item_rank_up_sel);
                        mListItem.setType(1);
                        rankListItems.add(mListItem);
                    }
                    ListTitle30dpObject mListItem = new ListTitle30dpObject();
                    mListItem.setThisPosition(records.get(i).ItemID);
                    mListItem.setTitle(records.get(i).getItemName());
                    mListItem.setDetail("");
                    BigDecimal bigD = new BigDecimal(records.get(i).CompleteRate);
                    // Because intValue is used here, the same 67 prints as "67%".
                    int CompleteRate = bigD.setScale(0, BigDecimal.ROUND_HALF_UP)
                            .intValue();
                    mListItem.setContent(CompleteRate + "%");
                    mListItem.setBackgroundResId(R.drawable.list_item_rank_middle_sel);
                    mListItem.setType(1);
                    rankListItems.add(mListItem);
                }
                judgeListSize();
                rankAdapter.notifyDataSetChanged();
            }
        } else if (action.contains("12080")) {
            // This action is matched with contains, unlike the equals check for "12063" above, so
            // any action string that includes "12080" is handled here.
            List<BMyPerformance> records = responseData.records;

            rankListItems.clear();
            for (int i = 0; i < records.size(); i++) {
                if (i == 0) {
                    ListTitle30dpObject mListItem = new ListTitle30dpObject();
                    mListItem.setThisPosition(i);
                    mListItem.setTitle("意向等级");
                    mListItem.setDetail("");
                    mListItem.setContent("客户数");
                    mListItem.setBackgroundResId(R.drawable.list_item_rank_up_sel);
                    mListItem.setType(1);
                    rankListItems.add(mListItem);
                }
                ListTitle30dpObject mListItem = new ListTitle30dpObject();
                // Here thisPosition is i + 1, so each data row's value equals its index in the
                // list. The header row stays at 0.
                mListItem.setThisPosition(i + 1);
                mListItem.setTitle(records.get(i).TypeName);
                mListItem.setDetail("");
                mListItem.setContent(records.get(i).NewCount + "");
                mListItem.setBackgroundResId(R.drawable.list_item_rank_middle_sel);
                mListItem.setType(1);
                rankListItems.add(mListItem);
            }
            judgeListSize();
            rankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This must follow every change to rankListItems, so that the empty label matches the list. An
     * empty list shows the label, and anything else hides it.
     */
    private void judgeListSize() {
        if (rankListItems.size() == 0) {
            user_crm_report_detail_rank_screen_content_empty
                    .setVisibility(View.VISIBLE);
        } else {
            user_crm_report_detail_rank_screen_content_empty
                    .setVisibility(View.GONE);
        }
    }

    @Override
    public void sendClickListenerByBtnText(String btnText, int position) {
        user_crm_report_detail_rank_screen_arrow_btn
                .setCompoundDrawablesWithIntrinsicBounds(null,
                        getResources().getDrawable(
                                R.drawable.drop_down_unselected_icon), null,
                        null);
        user_crm_report_detail_rank_screen.setTextAppearance(this,
                R.style.text_common_common_style);

        if (btnText == null) {
            return;
        }

        // The new selector text is what runRunnable matches to choose the date range, so it must
        // be set before the call below.
        user_crm_report_detail_rank_screen.setText(btnText);
        runRunnable(true);
    }
}
