/*
 * Shows sales, payment or combined target performance: a year-long bar chart of target against
 * completed value, a line chart of completion rate, and below them either a current-month progress
 * circle or a per-precinct ranking list. onCreate binds and configures the views in initView, then
 * initData reads the intent extras, decides which lower panel is visible and sends the first
 * requests. Responses come back through onHttpSuccess, which tells them apart by request code.
 * rankListItems is shared with rankAdapter. The month/year drop-down changes the ranking label,
 * and that label is read again each time the ranking is requested.
 */
package com.brirador.agent.activity.performance;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpAdapter;
import com.brirador.agent.data.bean.performance.B_PerformancePrecinct;
import com.brirador.agent.data.bean.performance.B_PerformanceTarget;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.CircleDisplay;
import com.brirador.agent.views.basic_views.CreateChartView;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 销售指标
 */
public class TargetActivity extends BaseActivity
        implements DropDownMenuPop.DropDownMenuPopListener {

    private static final String TAG = "TargetActivity";

    /**
     * Starting text of the ranking filter label. The request methods compare the label literally
     * with "本年", so any other text, including this one, requests monthly data.
     */
    private String header = "本月";
    // 销售指标
    private LinearLayout perf_target_target_up_lay;
    private TextView perf_target_target_up_title;
    private BarChart perf_target_target_up_bar_chart;// 柱状图
    private CombinedChart perf_target_target_up_line_chart;// 线图
    /**
     * Builds the BarData and LineData and draws both upper charts when target records arrive in
     * onHttpSuccess.
     */
    private CreateChartView createChartView;

    //  项目排名
    private LinearLayout perf_target_target_down_rank_lay;
    private View perf_target_up_down_rank_split;
    private LinearLayout perf_target_target_down_rank_screen_lay;
    private TextView perf_target_target_down_rank_screen;
    private TextView perf_target_target_down_rank_screen_arrow_btn;
    private FullSizeListView perf_target_target_down_rank_screen_content;
    private TextView perf_target_target_down_rank_screen_content_empty;

    /**
     * Month/year drop-down for the ranking. The chosen item comes back through
     * sendClickListenerByBtnText because this activity is passed as its listener.
     */
    private DropDownMenuPop menuWindow;
    private ListTitle30dpAdapter rankAdapter;
    /**
     * Rows behind rankAdapter, which keeps this same list. They are cleared and refilled in
     * onHttpSuccess. Once data exists, index 0 is a header row and each later index holds one
     * precinct.
     */
    private List<ListTitle30dpObject> rankListItems;

    /**
     * Options for the filter drop-down. The chosen text becomes the label that the request methods
     * match against "本年".
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {
            add("本月");
            add("本年");
        }
    };

    // 圆图
    private LinearLayout perf_target_target_down_target_lay;
    private TextView perf_target_target_down_target_title;
    private CircleDisplay perf_target_target_down_target_chart;
    private TextView perf_target_target_down_target_sale_money;

    private int AppRoleID = LocalStoreSingleton.getInstance().AppRoleID;

    /**
     * X-axis labels, one for each month. They go to every chart builder call so that record index
     * i lines up with label i.
     */
    private String[] mMonths = new String[]{
            "1月", "2月", "3月", "4月", "5月", "6月",
            "7月", "8月", "9月", "10月", "11月", "12月"
    };

    private int IndexType = 0;  // 销售指标类型（1:销售指标情况, 2:回款指标情况, 3:综合指标情况）
    private int AppRoleType = -1;  // AppRoleType=99时显示项目排名，否则显示圆图
    /**
     * Set again from the filter label before every precinct request, so it only reflects the last
     * request sent.
     */
    private String DateTypeID = "1";  // 1 代表月 2代表年 默认月

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because findViewById can only find views in the layout once it
        // has been inflated.
        setContentView(R.layout.a_performance_target);

        // initView has to come first: initData writes titles, colours and visibility to the views
        // that initView binds.
        initView();
        initData();
    }

    private void initView() {
        rankListItems = new ArrayList<>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.perf_target_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("指标");

        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_target_refresh_lay);
        // The activity is the refresh listener, so a pull lands in onPullDownToRefresh.
        mRefreshLayout.setOnRefreshListener(this);

        //销售指标
        perf_target_target_up_lay = (LinearLayout) findViewById(R.id.perf_target_target_up_lay);
        perf_target_target_up_title = (TextView) findViewById(R.id.perf_target_target_up_title);
        perf_target_target_up_bar_chart = (BarChart) findViewById(R.id.perf_target_target_up_bar_chart);
        perf_target_target_up_bar_chart.setNoDataText("");// 设置数据为空时，图表显示的字符串
        perf_target_target_up_bar_chart.setNoDataTextDescription("");// 描述信息为空
        perf_target_target_up_line_chart = (CombinedChart) findViewById(R.id.perf_target_target_up_line_chart);
        // Colours the info paint, which the chart uses to draw its "没有数据" no-data text.
        perf_target_target_up_line_chart.getPaint(Chart.PAINT_INFO).setColor(getResources().getColor(R.color.text_common_common_color));
        perf_target_target_up_line_chart.setNoDataText("没有数据");// 设置数据为空时，图表显示的字符串
        perf_target_target_up_line_chart.setNoDataTextDescription("");// 描述信息为空
        perf_target_target_up_line_chart.setDescription("");// 关闭右下角lable 显示
        createChartView = new CreateChartView(TargetActivity.this);

        //  项目排名
        perf_target_target_down_rank_lay = (LinearLayout) findViewById(R.id.perf_target_target_down_rank_lay);
        perf_target_up_down_rank_split = findViewById(R.id.perf_target_up_down_rank_split);
        perf_target_target_down_rank_screen_lay = (LinearLayout) findViewById(R.id.perf_target_target_down_rank_screen_lay);
        perf_target_target_down_rank_screen = (TextView) findViewById(R.id.perf_target_target_down_rank_screen);
        perf_target_target_down_rank_screen_arrow_btn = (TextView) findViewById(R.id.perf_target_target_down_rank_screen_arrow_btn);
        perf_target_target_down_rank_screen_content = (FullSizeListView) findViewById(R.id.perf_target_target_down_rank_screen_content);
        perf_target_target_down_rank_screen_content_empty = (TextView) findViewById(R.id.perf_target_target_down_rank_screen_content_empty);
        menuWindow = new DropDownMenuPop(this, screeningContentList, this);
        perf_target_target_down_rank_screen.setText(header);
        // Opening the filter switches the arrow to the selected icon and restyles the label.
        // sendClickListenerByBtnText switches both back when a choice is made.
        perf_target_target_down_rank_screen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable drawable = getResources().getDrawable(R.drawable.drop_down_selected_icon);
                perf_target_target_down_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                perf_target_target_down_rank_screen.setTextAppearance(TargetActivity.this, R.style.text_item_tilte_title_style);
                // The label's current text is passed in so the popup can mark it as the current
                // option.
                menuWindow.setPopList(screeningContentList, perf_target_target_down_rank_screen.getText() + "");
                // Anchored under the split view and shifted up 3 px so the popup overlaps the
                // divider.
                menuWindow.showAsDropDown(perf_target_up_down_rank_split, 0, -3);
            }
        });

        perf_target_target_down_target_lay = (LinearLayout) findViewById(R.id.perf_target_target_down_target_lay);
        perf_target_target_down_target_title = (TextView) findViewById(R.id.perf_target_target_down_target_title);
        perf_target_target_down_target_chart = (CircleDisplay) findViewById(R.id.perf_target_target_down_target_chart);
        perf_target_target_down_target_sale_money = (TextView) findViewById(R.id.perf_target_target_down_target_sale_money);
        perf_target_target_down_target_chart.setDimAlpha(55);
        perf_target_target_down_target_chart.setValueWidthPercent(28);
        perf_target_target_down_target_chart.setStartAngle(270f);
        perf_target_target_down_target_chart.setAnimDuration(1000);
        perf_target_target_down_target_chart.setStepSize(1);
        perf_target_target_down_target_chart.setTextSize(18);
        perf_target_target_down_target_chart.setTextColor(getResources().getColor(R.color.text_sale_money_color));

        /*设置是否显示value*/
        perf_target_target_down_target_chart.setDrawText(true);
        /*设置小数点后几位*/
        perf_target_target_down_target_chart.setFormatDigits(0);
        /*设置单位*/
        perf_target_target_down_target_chart.setUnit("%");
        // Touch is turned off, so the circle only displays a value and ignores gestures.
        perf_target_target_down_target_chart.setTouchEnabled(false);

        // rankListItems is still empty here, so this shows the empty-list text until ranking data
        // arrives.
        judgeListSize();
        // The adapter is given the same list object, so later clear/add calls on rankListItems,
        // followed by notifyDataSetChanged, are what refresh the rows.
        rankAdapter = new ListTitle30dpAdapter(TargetActivity.this, rankListItems, mDefaultLoadImageOptions);
        perf_target_target_down_rank_screen_content.setAdapter(rankAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        // When present, the caller's title replaces the default "指标" set in initView.
        if (intent.hasExtra("title")) {
            mTitleBar.setCenterTitle(intent.getStringExtra("title"));
        }
        if (intent.hasExtra("IndexType")) {
            IndexType = intent.getIntExtra("IndexType", 0);
        }
        if (intent.hasExtra("AppRoleType")) {
            AppRoleType = intent.getIntExtra("AppRoleType", -1);
        }
        // Role 99 gets the precinct ranking and the circle panel is hidden. Every other role,
        // including the default -1, gets the circle instead.
        if (AppRoleType == 99) {
            perf_target_target_down_rank_lay.setVisibility(View.VISIBLE);
            perf_target_target_down_target_lay.setVisibility(View.GONE);
        } else {
            perf_target_target_down_rank_lay.setVisibility(View.GONE);
            perf_target_target_down_target_lay.setVisibility(View.VISIBLE);
        }

        // IndexType picks the titles and circle colour. Any other value, such as the default 0,
        // leaves them as the layout defines them and also sends no target request in runRunnable.
        if (IndexType == 1) {
            perf_target_target_up_title.setText("本年销售指标完成情况");
            perf_target_target_down_target_title.setText("本月度销售指标完成情况");
            perf_target_target_down_target_chart.setColor(getResources().getColor(R.color.bg_sale_chat_sale_color));
        } else if (IndexType == 2) {
            perf_target_target_up_title.setText("本年回款指标完成情况");
            perf_target_target_down_target_title.setText("本月度回款指标完成情况");
            perf_target_target_down_target_chart.setColor(getResources().getColor(R.color.bg_sale_chart_payment_color));
        } else if (IndexType == 3) {
            perf_target_target_up_title.setText("本年综合指标完成情况");
            perf_target_target_down_target_title.setText("本月度综合指标完成情况");
            perf_target_target_down_target_chart.setColor(getResources().getColor(R.color.bg_sale_chart_complex_color));
        }
        runRunnable(true);
        if (AppRoleType == 99) {
            rankRunRunnable(true);
        }
    }

    /**
     * Passing true shows the loading message first. Pull-to-refresh passes false.
     */
    private void runRunnable(boolean is) {
        if (is) {
            showLoadingMessage();
        }
        // 销售（1:销售指标情况，2:回款指标情况, 3:综合指标情况）
        if (IndexType == 1 || IndexType == 2 || IndexType == 3) {
            BaseRequestBean baseRequestBean = new BaseRequestBean<B_PerformanceTarget>();
            B_PerformanceTarget b_performanceTarget = new B_PerformanceTarget();
            baseRequestBean.t = b_performanceTarget;
            baseRequestBean.Data = b_performanceTarget.getReqData(IndexType + "");
            mHttpTask.doRequest(baseRequestBean);
        }
        // For role 99 this also sends the precinct ranking request, the same one rankRunRunnable
        // builds.
        if (AppRoleType == 99) {
            // The label decides the period: "本年" sends "2" (year), and any other text sends "1"
            // (month).
            if ((perf_target_target_down_rank_screen.getText() + "").equals("本年")) {
                DateTypeID = "2";
            } else {
                DateTypeID = "1";
            }
            String finalDateTypeID = DateTypeID;
            String finalIndexTypeValue = IndexType + "";
            BaseRequestBean baseRequestBean = new BaseRequestBean<B_PerformancePrecinct>();
            B_PerformancePrecinct b_performancePrecinct = new B_PerformancePrecinct();
            baseRequestBean.t = b_performancePrecinct;
            baseRequestBean.Data = b_performancePrecinct.getReqData(finalDateTypeID, finalIndexTypeValue);
            mHttpTask.doRequest(baseRequestBean);
        }
    }

    /**
     * Sends only the precinct ranking request, so changing the filter reloads the ranking without
     * reloading the upper charts. Nothing is sent unless AppRoleType is 99.
     */
    private void rankRunRunnable(boolean is) {
        if (is) {
            showLoadingMessage();
        }
        if (AppRoleType == 99) {
            if ((perf_target_target_down_rank_screen.getText() + "").equals("本年")) {
                DateTypeID = "2";
            } else {
                DateTypeID = "1";
            }
            String finalDateTypeID = DateTypeID;
            String finalIndexTypeValue = IndexType + "";
            BaseRequestBean baseRequestBean = new BaseRequestBean<B_PerformancePrecinct>();
            B_PerformancePrecinct b_performancePrecinct = new B_PerformancePrecinct();
            baseRequestBean.t = b_performancePrecinct;
            baseRequestBean.Data = b_performancePrecinct.getReqData(finalDateTypeID, finalIndexTypeValue);
            mHttpTask.doRequest(baseRequestBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set again on every resume, which replaces the previous listener.
        perf_target_target_down_rank_screen_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 行为表头
                if (position == 0) {
                    return;
                }
                // Only types 1 and 2 open a detail screen. Clicking a row under type 3 does
                // nothing.
                if (IndexType == 1) {
                    Intent intent = new Intent();
                    intent.setClass(TargetActivity.this, TargetDetailActivity.class);
                    intent.putExtra("TypeID", "1");
                    intent.putExtra("title", "经纪人销售指标");
                    // Sends the row's thisPosition, which onHttpSuccess fills with PrecinctID.
                    // List position maps straight to rankListItems because the header takes index
                    // 0 in both.
                    intent.putExtra("PrecinctID", rankListItems.get(position).getThisPosition());
                    startActivity(intent);
                } else if (IndexType == 2) {
                    Intent intent = new Intent();
                    intent.setClass(TargetActivity.this, TargetDetailActivity.class);
                    intent.putExtra("TypeID", "2");
                    intent.putExtra("title", "经纪人回款指标");
                    intent.putExtra("PrecinctID", rankListItems.get(position).getThisPosition());
                    startActivity(intent);
                }
            }
        });


        // Tapping the circle panel opens the paged detail screen, passing the current IndexType
        // and an empty FromType.
        perf_target_target_down_target_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TargetActivity.this, TargetDetailWithPagingActivity.class);
                intent.putExtra("title", "指标");
                intent.putExtra("thisTypeID", IndexType);
                intent.putExtra("FromType", "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // A refresh reloads both the target data and the ranking, with no loading message.
        runRunnable(false);
        rankRunRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String RequestCode) {
        super.onHttpSuccess(responseData, RequestCode);
        Log.d(TAG, "responseData=" + responseData);
        // This branch reads B_PerformanceTarget records. The other handled code reads
        // B_PerformancePrecinct records. Any other code is ignored here.
        if (RequestCode.equals("12009")) {
            List<B_PerformanceTarget> list = responseData.records;
            // 柱状图对应的值
            List<Integer> Complete = new ArrayList<>();
            List<Integer> CompleteValue = new ArrayList<>();
            // 线图对应的值
            List<Integer> CompleteRate = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                // 完成率
                float CompleteRate0 = new BigDecimal(list.get(i).CompleteRate).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
                // Only the current-month record updates the circle, shown out of 100, and the
                // completed-value text. If no record matches, both keep their previous content.
                if (list.get(i).isCurrentMonth()) {
                    perf_target_target_down_target_chart.showValue(CompleteRate0, 100, true);
                    perf_target_target_down_target_sale_money.setText(list.get(i).CompleteValue + "");
                }

                // Targets and completed values are added in record order, so the bars line up with
                // mMonths by index.
                Complete.add(list.get(i).IndexValue);
                CompleteValue.add(list.get(i).CompleteValue);
                CompleteRate.add((int) CompleteRate0);
            }
            BarData barData = createChartView.setCombinedBarData(mMonths, Complete, CompleteValue);
            createChartView.showCombinedBarChart(perf_target_target_up_bar_chart, barData);

            // A single zero value is used as placeholder bar data so the combined chart shows
            // essentially just the completion-rate line over the month axis.
            List<Integer> samOy = new ArrayList<>();
            samOy.add(0, 0);
            BarData sampleBarData = createChartView.setCombinedBarData(mMonths, samOy, samOy);
            LineData samLineData = createChartView.setCombinedLineData(CompleteRate);
            createChartView.showCombinedChart(perf_target_target_up_line_chart, mMonths, sampleBarData, samLineData);
        } else if (RequestCode.equals("12039")) {
            // Cleared first so each response replaces the rows rather than adding to them.
            rankListItems.clear();
            List<B_PerformancePrecinct> list = responseData.records;
            for (int i = 0; i < list.size(); i++) {
                // The header is added only before the first record. An empty response therefore
                // leaves the list empty and brings back the empty text, while 3 records give 4
                // rows.
                if (i == 0) {
                    ListTitle30dpObject listTitle_item = new ListTitle30dpObject();
                    listTitle_item.thisPosition = i;
                    listTitle_item.title = "项目名称";
                    listTitle_item.detail = "完成值";
                    listTitle_item.content = "完成率";
                    listTitle_item.backgroundResId = R.drawable.list_item_rank_up_sel;
                    listTitle_item.type = 2;
                    rankListItems.add(listTitle_item);
                }
                ListTitle30dpObject listTitle_item = new ListTitle30dpObject();
                listTitle_item.thisPosition = list.get(i).PrecinctID;
                listTitle_item.title = list.get(i).PrecinctName;
                listTitle_item.detail = list.get(i).getComplete();
                listTitle_item.content = list.get(i).getCompletionRate();
                listTitle_item.backgroundResId = R.drawable.list_item_rank_middle_sel;
                listTitle_item.type = 2;
                rankListItems.add(listTitle_item);
            }
            // Updates the empty text before the adapter redraws from the refilled list.
            judgeListSize();
            rankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty text only when rankListItems has no rows at all. A list holding the header
     * plus data hides it.
     */
    private void judgeListSize() {
        if (rankListItems.size() == 0) {
            perf_target_target_down_rank_screen_content_empty.setVisibility(View.VISIBLE);
        } else {
            perf_target_target_down_rank_screen_content_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendClickListenerByBtnText(String str, int position) {
        // The arrow and label style are always put back, even when str is null.
        Drawable drawable = getResources().getDrawable(R.drawable.drop_down_unselected_icon);
        perf_target_target_down_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        perf_target_target_down_rank_screen.setTextAppearance(TargetActivity.this, R.style.text_common_common_style);

        // A null choice only restores the style. The label stays as it was and nothing is
        // reloaded.
        if (str == null) {
            return;
        }

        perf_target_target_down_rank_screen.setText(str);

        // rankRunRunnable reads the new label text to choose DateTypeID, so the text has to be set
        // before this call.
        rankRunRunnable(true);
    }
}
