/*
 * Shows a performance dashboard inside a pull-to-refresh scroll view. A time-filtered six-tile
 * counter grid sits at the top. Below it, role 2 gets target rows, ranking rows and a customer
 * menu, and every other role gets three arc gauges for the sale, payment and combined completion
 * rates, each with its own month/year filter. onCreateView binds the views, builds the drop-down
 * menus and tile data, then sends four HTTP requests. Their results come back through
 * onHttpSuccess and are told apart by key code and TypeID, not by arrival order. A drop-down pick
 * lands in sendClickListenerByBtnText, which reads menuWindowClickPosition to re-query only the
 * section whose menu was opened. Gauge changes run on one java.util.Timer per gauge that steps the
 * arc on the UI thread, while onProgressChange turns each step into a needle angle and decides
 * when to stop that timer.
 */
package com.brirador.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerAnalysisActivity;
import com.brirador.agent.activity.customer.CustomerDefinitionActivity;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.customer.CustomerMapActivity;
import com.brirador.agent.activity.performance.NewAndOldCrmReportActivity;
import com.brirador.agent.activity.performance.NewAndOldCrmReportPrecinctDetailActivity;
import com.brirador.agent.activity.performance.RankBrokerCrmActivity;
import com.brirador.agent.activity.performance.RankSaleActivity;
import com.brirador.agent.activity.performance.RankTeamCrmActivity;
import com.brirador.agent.activity.performance.TargetActivity;
import com.brirador.agent.adapter.GridIconTitleDetailAdapter;
import com.brirador.agent.adapter.ListIconTitleAdapter;
import com.brirador.agent.data.bean.performance.B_Performance;
import com.brirador.agent.data.bean.saleAndControl.BSaleReport;
import com.brirador.agent.domain.GridIconTitleDetailObject;
import com.brirador.agent.domain.ListIconTitleObject;
import com.brirador.agent.helper.BaseHttpTaskResultListener;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.FullSizeGridView;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.circleProgress.ArcProgress;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;
import com.brirador.agent.views.basic_views.numberProgressBar.OnProgressBarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance receives three kinds of callback: drop-down picks from all four menus, HTTP results
 * for all four requests, and progress steps from all three arcs. Those callbacks share the
 * position, timer and flag fields below, so a change to one section must keep those fields
 * consistent for the others.
 */
public class PerformanceFragment extends BaseFragment implements
        DropDownMenuPop.DropDownMenuPopListener,
        BaseHttpTaskResultListener,
        OnProgressBarListener {

    /**
     * Log tag; only the debug log of each HTTP response in onHttpSuccess uses it.
     */
    private final String TAG = "PerformanceFragment";

    /**
     * Anchor view for the main time-filter menu; showAsDropDown places the pop just below it with
     * a vertical offset of -3.
     */
    private View performance_screening_top_split;
    private LinearLayout performance_screening_lay;
    private TextView performance_screening_content;
    private TextView performance_screening_content_arrow_btn;
    /**
     * Full-size grid of the six counter tiles, backed by screeningList through
     * screeningGridAdapter.
     */
    private FullSizeGridView performance_screening_content_detail;

    /**
     * Six tiles in a fixed order, filled by initData: new customers, old customers, pledges,
     * subscriptions, contracts and payments. onHttpSuccess writes into them by index 0 to 5, so
     * the order here and the index mapping there must change together.
     */
    private List<GridIconTitleDetailObject> screeningList;
    private GridIconTitleDetailAdapter screeningGridAdapter;

    private LinearLayout performance_menu_list_lay;
    private FullSizeListView performance_menu_list;
    /**
     * Customer menu entries whose list position selects the activity in the click handler set up
     * in onResume.
     */
    private List<ListIconTitleObject> menuList;
    private ListIconTitleAdapter menuListAdapter;

    /**
     * Pop for the main time filter, created in onCreateView over screeningContentList with this
     * fragment as the pick listener.
     */
    private DropDownMenuPop menuWindow;
    /**
     * Initial label of the main filter. It equals screeningContentList.get(0), so the first
     * runRunnable call asks for today's range.
     */
    private String header = "今日";
    /**
     * The order matters: runRunnable compares the current label with indexes 0 to 4 to choose
     * today, this week, this month, this year, or from the earliest time up to now. The
     * double-brace form creates an anonymous ArrayList subclass filled in its instance
     * initializer.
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
    private View sale_list_item_top_split;// 销售指标模块,分割线,下拉菜单锚点
    private TextView sale_list_item_perf_chart_content_title;// 销售指标模块,title区域
    private ImageView sale_list_item_perf_chart_icon;// 销售指标模块,title区域图标
    private TextView sale_list_item_perf_chart_content_sale_money;// 销售指标模块,销售金额
    private ArcProgress sale_list_item_perf_chart_prog_finished;// 销售指标模块,完成率
    private ImageView sale_list_item_perf_chart_prog_icon;// 销售指标模块,完成率-指针
    private LinearLayout sale_list_item_perf_chart_screen_lay;// 销售指标模块,时间选择区域
    private TextView sale_list_item_perf_chart_screen_content;// 销售指标模块,选择时间类型
    private TextView sale_list_item_perf_chart_screen_content_arrow_btn;// 销售指标模块,选择时间类型-arrow
    /**
     * Pop for the sale gauge's own month/year filter, separate from the main filter's pop.
     */
    private DropDownMenuPop menuWindow_sale_chart;
    /**
     * Initial sale filter label. It is not the year label, so the first sale request goes out with
     * DateTypeID "1".
     */
    private String header_sale_chart = "本月";
    /**
     * runRunnableSaleChart tests only for the year label. Any other text, including the month
     * label, maps to DateTypeID "1".
     */
    private List<String> screeningContentList_sale_chart = new ArrayList<String>() {
        {
            add("本月");
            add("本年");
        }
    };

    private View payment_list_item_top_split;// 回款指标模块,分割线,下拉菜单锚点
    private TextView payment_list_item_perf_chart_content_title;// 回款指标模块,title区域
    private ImageView payment_list_item_perf_chart_icon;// 回款指标模块,title区域图标
    private TextView payment_list_item_perf_chart_content_sale_money;// 回款指标模块,回款金额
    private ArcProgress payment_list_item_perf_chart_prog_finished;// 回款指标模块,完成率
    private ImageView payment_list_item_perf_chart_prog_icon;// 回款指标模块,完成率-指针
    private LinearLayout payment_list_item_perf_chart_screen_lay;// 回款指标模块,时间选择区域
    private TextView payment_list_item_perf_chart_screen_content;// 回款指标模块,选择时间类型
    private TextView payment_list_item_perf_chart_screen_content_arrow_btn;// 回款指标模块,选择时间类型-arrow
    /**
     * Pop for the payment gauge's filter; it works the same way as the sale gauge's pop, with its
     * own label and list.
     */
    private DropDownMenuPop menuWindow_payment_chart;
    private String header_payment_chart = "本月";
    /**
     * As with the sale list, only the year entry changes the request; anything else counts as
     * month.
     */
    private List<String> screeningContentList_payment_chart = new ArrayList<String>() {
        {
            add("本月");
            add("本年");
        }
    };

    private View multiple_list_item_top_split;// 综合指标模块,分割线,下拉菜单锚点
    private TextView multiple_list_item_perf_chart_content_title;// 综合指标模块,title区域
    private ImageView multiple_list_item_perf_chart_icon;// 综合指标模块,title区域图标
    private TextView multiple_list_item_perf_chart_content_sale_money;// 综合指标模块,综合金额
    private ArcProgress multiple_list_item_perf_chart_prog_finished;// 综合指标模块,完成率
    private ImageView multiple_list_item_perf_chart_prog_icon;// 综合指标模块,完成率-指针
    private LinearLayout multiple_list_item_perf_chart_screen_lay;// 综合指标模块,时间选择区域
    private TextView multiple_list_item_perf_chart_screen_content;// 综合指标模块,选择时间类型
    private TextView multiple_list_item_perf_chart_screen_content_arrow_btn;// 综合指标模块,选择时间类型-arrow
    /**
     * Pop for the combined gauge's filter, paired with header_multiple_chart and the list below.
     */
    private DropDownMenuPop menuWindow_multiple_chart;
    private String header_multiple_chart = "本月";
    /**
     * As with the other gauges, only the year label is tested when the combined request is built.
     */
    private List<String> screeningContentList_multiple_chart = new ArrayList<String>() {
        {
            add("本月");
            add("本年");
        }
    };

    private View list_item_performance_target_lay;// 销售指标、回款指标、综合指标模块
    private View list_item_performance_rank_lay;// 经纪人客户服务量排名、团队客户服务量排名、销售排名
    private View list_item_performance_chart_sale_lay;// 销售指标图表
    private View list_item_performance_chart_payment_lay;// 回款指标图表
    private View list_item_performance_chart_multiple_lay;// 综合指标图表

    /**
     * Values are 1 for the main filter, 2 for sale, 3 for payment, 4 for combined, and 0 when no
     * menu is open. Each click listener sets it before showing its pop, and
     * sendClickListenerByBtnText reads it and then clears it to 0.
     */
    private int menuWindowClickPosition = 0;// 当前点击的是哪个view

    /**
     * Read once when the fragment instance is constructed, so a later change in
     * LocalStoreSingleton does not affect which panels this instance shows.
     */
    private int AppRoleID = LocalStoreSingleton.getInstance().AppRoleID;

    /**
     * Shared by all three gauge request methods, which each overwrite it before building a
     * request; after a refresh it holds the value of whichever gauge was queried last.
     */
    private String DateTypeID = "1";// 日期类型 1-月 2-年

    /**
     * Needle angle at 0 progress. Each progress unit adds 1.8 degrees, so 50 units give 0 degrees
     * and 100 units give +90 degrees around the needle's bottom-centre pivot.
     */
    float initStartDegree = -90;
    /**
     * Each gauge's rotation is rebuilt on every step in onProgressChange. Its timer is kept so a
     * new result, a finished step sequence, or a detached activity can cancel it.
     */
    private RotateAnimation saleAnimation;
    private Timer saleTimer;
    private RotateAnimation paymentAnimation;
    private Timer paymentTimer;
    private RotateAnimation multipleAnimation;
    private Timer multipleTimer;

    /**
     * true means no step sequence is running for that gauge. onHttpSuccess sets it to false when
     * it starts a timer, and onProgressChange sets it back to true when it ends the run; while it
     * is true, onProgressChange ignores steps for that gauge.
     */
    private boolean isSaleTimerCancel = true;
    private boolean isPaymentTimerCancel = true;
    private boolean isMultipleTimerCancel = true;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must stay
     * public and empty of required setup.
     */
    public PerformanceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View fragmentRootView = inflater.inflate(
                R.layout.fragment_performance, container, false);

        // Registered before the four requests at the end of this method, so their results reach
        // onHttpSuccess here.
        setPerformanceBaseHttpTaskResultListener(this);

        // mRefreshLayout is inherited. Setting this fragment as its refresh listener routes a
        // pull-down to onPullDownToRefresh, which re-sends all four requests.
        mRefreshLayout = (PullToRefreshScrollView) fragmentRootView
                .findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        mRefreshLayout.setOnRefreshListener(this);

        performance_screening_top_split = (View) fragmentRootView
                .findViewById(R.id.performance_screening_top_split);
        performance_screening_lay = (LinearLayout) fragmentRootView
                .findViewById(R.id.performance_screening_lay);
        performance_screening_content = (TextView) fragmentRootView
                .findViewById(R.id.performance_screening_content);
        performance_screening_content_arrow_btn = (TextView) fragmentRootView
                .findViewById(R.id.performance_screening_content_arrow_btn);
        performance_screening_content_detail = (FullSizeGridView) fragmentRootView
                .findViewById(R.id.performance_screening_content_detail);

        list_item_performance_target_lay = fragmentRootView
                .findViewById(R.id.list_item_performance_target_lay);
        list_item_performance_rank_lay = fragmentRootView
                .findViewById(R.id.list_item_performance_rank_lay);
        list_item_performance_chart_sale_lay = fragmentRootView
                .findViewById(R.id.list_item_performance_chart_sale_lay);

        list_item_performance_chart_payment_lay = fragmentRootView
                .findViewById(R.id.list_item_performance_chart_payment_lay);

        list_item_performance_chart_multiple_lay = fragmentRootView
                .findViewById(R.id.list_item_performance_chart_multiple_lay);

        performance_menu_list_lay = (LinearLayout) fragmentRootView
                .findViewById(R.id.performance_menu_list_lay);

        performance_menu_list = (FullSizeListView) fragmentRootView
                .findViewById(R.id.performance_menu_list);

        // Role 2 sees the target rows, ranking rows and customer menu; every other role sees the
        // three gauges instead. The counter grid and all four requests are not affected by this
        // choice.
        if (AppRoleID == 2) {
            list_item_performance_target_lay.setVisibility(View.VISIBLE);
            list_item_performance_rank_lay.setVisibility(View.VISIBLE);
            list_item_performance_chart_sale_lay.setVisibility(View.GONE);
            list_item_performance_chart_payment_lay.setVisibility(View.GONE);
            list_item_performance_chart_multiple_lay.setVisibility(View.GONE);
            performance_menu_list_lay.setVisibility(View.VISIBLE);
        } else {
            list_item_performance_target_lay.setVisibility(View.GONE);
            list_item_performance_rank_lay.setVisibility(View.GONE);
            list_item_performance_chart_sale_lay.setVisibility(View.VISIBLE);
            list_item_performance_chart_payment_lay.setVisibility(View.VISIBLE);
            list_item_performance_chart_multiple_lay.setVisibility(View.VISIBLE);
            performance_menu_list_lay.setVisibility(View.GONE);
        }

        // The three gauge blocks reuse the same child IDs, so each lookup is scoped to its own
        // container. A lookup from the root would return only the first matching descendant, and
        // all three sets of fields would then point at one gauge.
        sale_list_item_top_split = (View) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_top_split);
        sale_list_item_perf_chart_content_title = (TextView) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_perf_chart_content_title);
        sale_list_item_perf_chart_icon = (ImageView) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_perf_chart_icon);
        sale_list_item_perf_chart_content_sale_money = (TextView) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_perf_chart_content_sale_money);
        sale_list_item_perf_chart_prog_finished = (ArcProgress) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_perf_chart_prog_finished);
        // Registering this fragment lets onProgressChange receive this arc's steps. The arc then
        // starts at 0 with the text "0.00%" and an empty suffix, because onHttpSuccess later
        // writes the rate and percent sign into the text itself.
        sale_list_item_perf_chart_prog_finished.setOnProgressBarListener(this);
        sale_list_item_perf_chart_prog_finished.setProgress(0);
        sale_list_item_perf_chart_prog_finished.setSuffixText("");
        sale_list_item_perf_chart_prog_finished.setText("0.00%");
        sale_list_item_perf_chart_prog_icon = (ImageView) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_perf_chart_prog_icon);
        // A rotation from -90 to -90 degrees about the image's bottom centre. With zero duration
        // and fill-after, it parks the needle at the 0% position at once and holds it there.
        saleAnimation = new RotateAnimation(initStartDegree, initStartDegree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1.0f);
        saleAnimation.setDuration(0);
        saleAnimation.setFillAfter(true);
        sale_list_item_perf_chart_prog_icon.startAnimation(saleAnimation);
        sale_list_item_perf_chart_screen_lay = (LinearLayout) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_perf_chart_screen_lay);
        sale_list_item_perf_chart_screen_content = (TextView) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_perf_chart_screen_content);
        sale_list_item_perf_chart_screen_content_arrow_btn = (TextView) list_item_performance_chart_sale_lay
                .findViewById(R.id.list_item_perf_chart_screen_content_arrow_btn);

        // The same lookups as the sale block, scoped to the payment container because the child
        // IDs repeat.
        payment_list_item_top_split = (View) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_top_split);
        payment_list_item_perf_chart_content_title = (TextView) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_perf_chart_content_title);
        payment_list_item_perf_chart_icon = (ImageView) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_perf_chart_icon);
        payment_list_item_perf_chart_content_sale_money = (TextView) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_perf_chart_content_sale_money);
        // The payment arc is reset to 0 and "0.00%" like the sale arc, and reports its steps to
        // the same onProgressChange.
        payment_list_item_perf_chart_prog_finished = (ArcProgress) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_perf_chart_prog_finished);
        payment_list_item_perf_chart_prog_finished
                .setOnProgressBarListener(this);
        payment_list_item_perf_chart_prog_finished.setProgress(0);
        payment_list_item_perf_chart_prog_finished.setSuffixText("");
        payment_list_item_perf_chart_prog_finished.setSuffixText("");
        payment_list_item_perf_chart_prog_finished.setText("0.00%");
        payment_list_item_perf_chart_prog_icon = (ImageView) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_perf_chart_prog_icon);
        // Parks the payment needle at the 0% angle, with the same pivot and zero-duration setup as
        // the sale needle.
        paymentAnimation = new RotateAnimation(initStartDegree, initStartDegree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1.0f);
        paymentAnimation.setDuration(0);
        paymentAnimation.setFillAfter(true);
        payment_list_item_perf_chart_prog_icon.startAnimation(paymentAnimation);
        payment_list_item_perf_chart_screen_lay = (LinearLayout) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_perf_chart_screen_lay);
        payment_list_item_perf_chart_screen_content = (TextView) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_perf_chart_screen_content);
        payment_list_item_perf_chart_screen_content_arrow_btn = (TextView) list_item_performance_chart_payment_lay
                .findViewById(R.id.list_item_perf_chart_screen_content_arrow_btn);

        // The combined block repeats the scoped lookups for its own container.
        multiple_list_item_top_split = (View) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_top_split);
        multiple_list_item_perf_chart_content_title = (TextView) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_perf_chart_content_title);
        multiple_list_item_perf_chart_icon = (ImageView) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_perf_chart_icon);
        multiple_list_item_perf_chart_content_sale_money = (TextView) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_perf_chart_content_sale_money);
        multiple_list_item_perf_chart_prog_finished = (ArcProgress) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_perf_chart_prog_finished);
        multiple_list_item_perf_chart_prog_finished
                .setOnProgressBarListener(this);
        multiple_list_item_perf_chart_prog_finished.setProgress(0);
        multiple_list_item_perf_chart_prog_finished.setSuffixText("");
        multiple_list_item_perf_chart_prog_finished.setSuffixText("");
        multiple_list_item_perf_chart_prog_finished.setText("0.00%");
        multiple_list_item_perf_chart_prog_icon = (ImageView) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_perf_chart_prog_icon);
        // Parks the combined needle at the 0% angle before any result arrives.
        multipleAnimation = new RotateAnimation(initStartDegree,
                initStartDegree, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        multipleAnimation.setDuration(0);
        multipleAnimation.setFillAfter(true);
        multiple_list_item_perf_chart_prog_icon
                .startAnimation(multipleAnimation);
        multiple_list_item_perf_chart_screen_lay = (LinearLayout) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_perf_chart_screen_lay);
        multiple_list_item_perf_chart_screen_content = (TextView) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_perf_chart_screen_content);
        multiple_list_item_perf_chart_screen_content_arrow_btn = (TextView) list_item_performance_chart_multiple_lay
                .findViewById(R.id.list_item_perf_chart_screen_content_arrow_btn);

        // 设置item标题
        sale_list_item_perf_chart_content_title.setText("销售指标");
        // These titles are written into the reused layout blocks at runtime, since all three
        // blocks share one layout.
        payment_list_item_perf_chart_content_title.setText("回款指标");
        multiple_list_item_perf_chart_content_title.setText("综合指标");

        // 初始化筛选数据
        menuWindow = new DropDownMenuPop(getActivity(), screeningContentList,
                this);
        // The label shown here is also what runRunnable reads to choose the date range, so the
        // text doubles as the filter state.
        performance_screening_content.setText(header);
        // The click sets position 1 before showing the pop, so the later pick callback knows which
        // section to update. It switches the arrow to the selected icon and the label to the title
        // style; the callback switches both back. The current label is passed to the pop along
        // with the list.
        performance_screening_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindowClickPosition = 1;

                performance_screening_content_arrow_btn
                        .setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                getResources().getDrawable(
                                        R.drawable.drop_down_selected_icon),
                                null, null);
                performance_screening_content.setTextAppearance(getActivity(),
                        R.style.text_item_tilte_title_style);

                menuWindow.setPopList(screeningContentList, ""
                        + performance_screening_content.getText());
                // The pop hangs below the split view, nudged up by 3 pixels.
                menuWindow.showAsDropDown(performance_screening_top_split, 0,
                        -3);
            }
        });

        // The sale filter follows the same pattern as the main filter, with position 2, its own
        // list and label, and the gauge's top split as anchor.
        menuWindow_sale_chart = new DropDownMenuPop(getActivity(),
                screeningContentList_sale_chart, this);
        sale_list_item_perf_chart_screen_content.setText(header_sale_chart);
        sale_list_item_perf_chart_screen_lay
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuWindowClickPosition = 2;

                        sale_list_item_perf_chart_screen_content_arrow_btn
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.drop_down_selected_icon),
                                        null, null);
                        sale_list_item_perf_chart_screen_content
                                .setTextAppearance(
                                        getActivity(),
                                        R.style.text_item_tilte_title_style);

                        menuWindow_sale_chart.setPopList(
                                screeningContentList_sale_chart, ""
                                        + sale_list_item_perf_chart_screen_content
                                        .getText());
                        menuWindow_sale_chart.showAsDropDown(
                                sale_list_item_top_split, 0, -3);
                    }
                });

        // Payment filter wiring, using position 3; its pick re-queries only the payment gauge.
        menuWindow_payment_chart = new DropDownMenuPop(getActivity(),
                screeningContentList_payment_chart, this);
        payment_list_item_perf_chart_screen_content
                .setText(header_payment_chart);
        payment_list_item_perf_chart_screen_lay
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuWindowClickPosition = 3;

                        payment_list_item_perf_chart_screen_content_arrow_btn
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.drop_down_selected_icon),
                                        null, null);
                        payment_list_item_perf_chart_screen_content
                                .setTextAppearance(
                                        getActivity(),
                                        R.style.text_item_tilte_title_style);

                        menuWindow_payment_chart.setPopList(
                                screeningContentList_payment_chart, ""
                                        + payment_list_item_perf_chart_screen_content
                                        .getText());
                        menuWindow_payment_chart.showAsDropDown(
                                payment_list_item_top_split, 0, -3);
                    }
                });

        // Combined filter wiring, using position 4; its pick re-queries only the combined gauge.
        menuWindow_multiple_chart = new DropDownMenuPop(getActivity(),
                screeningContentList_multiple_chart, this);
        multiple_list_item_perf_chart_screen_content
                .setText(header_multiple_chart);
        multiple_list_item_perf_chart_screen_lay
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuWindowClickPosition = 4;

                        multiple_list_item_perf_chart_screen_content_arrow_btn
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        getResources()
                                                .getDrawable(
                                                        R.drawable.drop_down_selected_icon),
                                        null, null);
                        multiple_list_item_perf_chart_screen_content
                                .setTextAppearance(
                                        getActivity(),
                                        R.style.text_item_tilte_title_style);

                        menuWindow_multiple_chart.setPopList(
                                screeningContentList_multiple_chart, ""
                                        + multiple_list_item_perf_chart_screen_content
                                        .getText());
                        menuWindow_multiple_chart.showAsDropDown(
                                multiple_list_item_top_split, 0, -3);
                    }
                });

        // initData fills screeningList and menuList, and the adapters below are built from those
        // fields. Running it after them would hand the adapters null lists.
        initData();

        // ======================= 初始化点击模块数据 Start ==================================
        screeningGridAdapter = new GridIconTitleDetailAdapter(getActivity(),
                screeningList, mDefaultLoadImageOptions);
        screeningGridAdapter.iconComeFromNative = true;
        screeningGridAdapter.canClick = false;
        performance_screening_content_detail.setAdapter(screeningGridAdapter);
        screeningGridAdapter.notifyDataSetChanged();

        // The menu adapter gets menuList, which holds three or four entries depending on the
        // package check in initData.
        menuListAdapter = new ListIconTitleAdapter(getActivity(), menuList,
                mDefaultLoadImageOptions);
        menuListAdapter.iconComeFromNative = true;
        menuListAdapter.arrowNeedShow = true;
        performance_menu_list.setAdapter(menuListAdapter);
        screeningGridAdapter.notifyDataSetChanged();
        // ======================= 初始化点击模块数据 End ==================================

        runRunnable(false);
        runRunnableSaleChart(false);
        runRunnablePaymentChart(false);
        runRunnableMultipleChart(false);

        return fragmentRootView;
    }

    /**
     * Sets the fixed icons and titles of the target and ranking rows, then builds the tile and
     * menu lists only if they are empty. Because the fields outlive the view, re-creating the view
     * keeps the existing tiles and their last values instead of adding duplicates.
     */
    private void initData() {
        // 设置listItem标题及图标
        ImageView list_item_icon_left_brkCrm = (ImageView) list_item_performance_target_lay
                .findViewById(R.id.list_item_icon_left);
        list_item_icon_left_brkCrm
                .setImageResource(R.mipmap.performance_icon_perf_chart);
        ImageView list_item_icon_left_teamCrm = (ImageView) list_item_performance_rank_lay
                .findViewById(R.id.list_item_icon_left);
        list_item_icon_left_teamCrm
                .setImageResource(R.mipmap.performance_icon_team_chart);
        ((TextView) list_item_performance_target_lay.findViewById(R.id.list_item_right_up_lay).findViewById(R.id.list_item_title))
                .setText("销售指标");
        ((TextView) list_item_performance_target_lay.findViewById(R.id.list_item_right_up_lay).findViewById(R.id.list_item_detail))
                .setText("");
        ((TextView) list_item_performance_target_lay.findViewById(R.id.list_item_right_middle_lay).findViewById(R.id.list_item_title))
                .setText("回款指标");
        ((TextView) list_item_performance_target_lay.findViewById(R.id.list_item_right_middle_lay).findViewById(R.id.list_item_detail))
                .setText("");
        ((TextView) list_item_performance_target_lay.findViewById(R.id.list_item_right_down_lay).findViewById(R.id.list_item_title))
                .setText("综合指标");
        ((TextView) list_item_performance_target_lay.findViewById(R.id.list_item_right_down_lay).findViewById(R.id.list_item_detail))
                .setText("");
        ((TextView) list_item_performance_rank_lay.findViewById(R.id.list_item_right_up_lay).findViewById(R.id.list_item_title))
                .setText("经纪人客户服务量排名");
        ((TextView) list_item_performance_rank_lay.findViewById(R.id.list_item_right_up_lay).findViewById(R.id.list_item_detail))
                .setText("");
        ((TextView) list_item_performance_rank_lay.findViewById(R.id.list_item_right_middle_lay).findViewById(R.id.list_item_title))
                .setText("团队客户服务量排名");
        ((TextView) list_item_performance_rank_lay.findViewById(R.id.list_item_right_middle_lay).findViewById(R.id.list_item_detail))
                .setText("");
        ((TextView) list_item_performance_rank_lay.findViewById(R.id.list_item_right_down_lay).findViewById(R.id.list_item_title))
                .setText("销售排名");
        ((TextView) list_item_performance_rank_lay.findViewById(R.id.list_item_right_down_lay).findViewById(R.id.list_item_detail))
                .setText("");

        // Creates the list lazily so the size check below also covers a list kept from an earlier
        // view.
        if (screeningList == null) {
            screeningList = new ArrayList<GridIconTitleDetailObject>();
        }
        if (screeningList.size() == 0) {
            // thisPosition equals the index. Only the subscription and contract tiles (indexes 3
            // and 4) get a second detail line for an amount in 万; the others show only the upper
            // count. All values start at "0" until a response arrives.
            for (int i = 0; i < 6; i++) {
                GridIconTitleDetailObject gridObject = new GridIconTitleDetailObject();
                gridObject.thisPosition = i;

                if (i == 0) {
                    gridObject.icon = R.mipmap.performance_icon_new_crm;
                    gridObject.title = "新客户";
                    gridObject.detailUp = "0";
                    gridObject.detailUpColor = R.color.text_performance_chart_color;
                    gridObject.detailUpUnit = "个";
                } else if (i == 1) {
                    gridObject.icon = R.mipmap.performance_icon_old_crm;
                    gridObject.title = "老客户";
                    gridObject.detailUp = "0";
                    gridObject.detailUpColor = R.color.text_performance_chart_color;
                    gridObject.detailUpUnit = "个";
                } else if (i == 2) {
                    gridObject.icon = R.mipmap.performance_icon_from;
                    gridObject.title = "认筹";
                    gridObject.detailUp = "0";
                    gridObject.detailUpColor = R.color.text_common_tip_color;
                    gridObject.detailUpUnit = "套";
                } else if (i == 3) {
                    gridObject.icon = R.mipmap.performance_icon_subscription;
                    gridObject.title = "认购";
                    gridObject.detailUp = "0";
                    gridObject.detailUpColor = R.color.text_common_tip_color;
                    gridObject.detailUpUnit = "套";
                    gridObject.detailDown = "0";
                    gridObject.detialDownColor = R.color.text_common_tip_color;
                    gridObject.detailDownUnit = "万";
                } else if (i == 4) {
                    gridObject.icon = R.mipmap.performance_icon_contract;
                    gridObject.iconContent = "";
                    gridObject.title = "签约";
                    gridObject.detailUp = "0";
                    gridObject.detailUpColor = R.color.text_performance_chart_color;
                    gridObject.detailUpUnit = "套";
                    gridObject.detailDown = "0";
                    gridObject.detialDownColor = R.color.text_performance_chart_color;
                    gridObject.detailDownUnit = "万";
                } else if (i == 5) {
                    gridObject.icon = R.mipmap.performance_icon_receive;
                    gridObject.title = "回款";
                    gridObject.detailUp = "0";
                    gridObject.detailUpColor = R.color.text_performance_chart_color;
                    gridObject.detailUpUnit = "万";
                }
                screeningList.add(gridObject);
            }
        }
        if (menuList == null) {
            menuList = new ArrayList<ListIconTitleObject>();
        }
        // An empty-only guard, so repeat calls do not grow the menu.
        if (menuList.size() == 0) {
            // getActivity() is non-null here because initData runs from onCreateView while the
            // fragment is attached. One specific package name gets a fourth entry, customer
            // definition; any other package gets three.
            if (getActivity().getPackageName().equals(
                    "com.brirador.greentown.sales")) {
                for (int i = 0; i < 4; i++) {
                    ListIconTitleObject listObject = new ListIconTitleObject();
                    listObject.thisPosition = i;
                    if (i == 0) {
                        listObject.icon = R.mipmap.customer_icon_list;
                        listObject.title = "我的客户";
                    } else if (i == 1) {
                        listObject.icon = R.mipmap.customer_icon_analysis;
                        listObject.title = "客户分析";
                    } else if (i == 2) {
                        listObject.icon = R.mipmap.customer_icon_map;
                        listObject.title = "客户地图";
                    } else if (i == 3) {
                        listObject.icon = R.mipmap.customer_icon_definition;
                        listObject.title = "客户界定";
                    }
                    menuList.add(listObject);
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    ListIconTitleObject listObject = new ListIconTitleObject();
                    listObject.thisPosition = i;
                    if (i == 0) {
                        listObject.icon = R.mipmap.customer_icon_list;
                        listObject.title = "我的客户";
                    } else if (i == 1) {
                        listObject.icon = R.mipmap.customer_icon_analysis;
                        listObject.title = "客户分析";
                    } else if (i == 2) {
                        listObject.icon = R.mipmap.customer_icon_map;
                        listObject.title = "客户地图";
                    }
                    menuList.add(listObject);
                }
            }

        }
    }

    /**
     * 按所选时间段查询业绩数据
     */
    private void runRunnable(boolean isNeedShowLoadingDialog) {
        // Shows the inherited loading message only when asked. Filter picks ask for it, while the
        // first load and refreshes do not.
        if (isNeedShowLoadingDialog) {
            showLoadingMessage();
        }

        // The displayed label is the only source of the chosen range. If it equals none of the
        // five entries, start and end stay null.
        String screeningContent = ""
                + performance_screening_content.getText();
        Date start = null;
        Date end = null;

        // Each label maps to a pair of DataUtils helpers. For example, the week label (index 1)
        // gives the week's start and end, and the last label gives the earliest time up to now.
        if (screeningContent.equals(screeningContentList.get(0))) {
            start = DataUtils.getTimesmorning();
            end = DataUtils.getTimesnight();
        } else if (screeningContent.equals(screeningContentList.get(1))) {
            start = DataUtils.getTimesWeekmorning();
            end = DataUtils.getTimesWeeknight();
        } else if (screeningContent.equals(screeningContentList.get(2))) {
            start = DataUtils.getTimesMonthmorning();
            end = DataUtils.getTimesMonthnight();
        } else if (screeningContent.equals(screeningContentList.get(3))) {
            start = DataUtils.getCurrentYearStartTime();
            end = DataUtils.getCurrentYearEndTime();
        } else if (screeningContent.equals(screeningContentList.get(4))) {
            start = DataUtils.getUtcBeginTime();
            end = DataUtils.getNowTime();
        }
        // The pattern gives 24-hour "yyyy-MM-dd HH:mm:ss" strings. SimpleDateFormat built this way
        // uses the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beginStr = sdf.format(start);
        String endStr = sdf.format(end);

        // The request carries a B_Performance instance plus the data built from the two range
        // strings, and goes out through the inherited mHttpTask. Its result arrives in
        // onHttpSuccess under the performance key code.
        BaseRequestBean req = new BaseRequestBean();
        B_Performance t = new B_Performance();
        req.t = t;
        req.Data = t.getReqData(beginStr, endStr);

        mHttpTask.doRequest(req);

    }

    /**
     * 销售指标
     *
     * @param isNeedShowLoadingDialog
     */
    private void runRunnableSaleChart(boolean isNeedShowLoadingDialog) {
        // The loading message appears only when a filter pick triggers the request.
        if (isNeedShowLoadingDialog) {
            showLoadingMessage();
        }

        String screeningContent = ""
                + sale_list_item_perf_chart_screen_content.getText();
        // The year label gives "2" and anything else gives "1". For example, picking the year
        // entry for the sale gauge sends "2", and the initial month label sends "1".
        if (screeningContent.equals("本年")) {
            DateTypeID = "2";
        } else {
            DateTypeID = "1";
        }
        // A local copy of the shared field, taken right after it is set, so the request uses this
        // gauge's value.
        String mDateTypeID = DateTypeID;

        BaseRequestBean req = new BaseRequestBean();
        BSaleReport t = new BSaleReport();
        req.t = t;
        // The second argument "1" is the same value as the TypeID that onHttpSuccess tests to
        // update the sale gauge.
        req.Data = t.getReqData(mDateTypeID, "1");

        mHttpTask.doRequest(req);
    }

    /**
     * 回款指标
     *
     * @param isNeedShowLoadingDialog
     */
    private void runRunnablePaymentChart(boolean isNeedShowLoadingDialog) {
        if (isNeedShowLoadingDialog) {
            showLoadingMessage();
        }

        String screeningContent = ""
                + payment_list_item_perf_chart_screen_content.getText();
        // The same label-to-type rule as the sale gauge, applied to the payment gauge's own label.
        if (screeningContent.equals("本年")) {
            DateTypeID = "2";
        } else {
            DateTypeID = "1";
        }
        String mDateTypeID = DateTypeID;

        BaseRequestBean req = new BaseRequestBean();
        BSaleReport t = new BSaleReport();
        req.t = t;
        // "2" here is the same value as the TypeID that onHttpSuccess maps to the payment gauge.
        req.Data = t.getReqData(mDateTypeID, "2");

        mHttpTask.doRequest(req);
    }

    /**
     * 综合指标
     *
     * @param isNeedShowLoadingDialog
     */
    private void runRunnableMultipleChart(boolean isNeedShowLoadingDialog) {
        if (isNeedShowLoadingDialog) {
            showLoadingMessage();
        }

        String screeningContent = ""
                + multiple_list_item_perf_chart_screen_content.getText();
        // The same rule again, reading the combined gauge's label.
        if (screeningContent.equals("本年")) {
            DateTypeID = "2";
        } else {
            DateTypeID = "1";
        }
        String mDateTypeID = DateTypeID;

        BaseRequestBean req = new BaseRequestBean();
        BSaleReport t = new BSaleReport();
        req.t = t;
        // "3" here is the same value as the TypeID that onHttpSuccess maps to the combined gauge.
        req.Data = t.getReqData(mDateTypeID, "3");

        mHttpTask.doRequest(req);
    }

    /**
     * Click handlers are attached on every resume; each call replaces the view's previous
     * listener, so repeats do not stack handlers.
     */
    @Override
    public void onResume() {
        super.onResume();

        performance_screening_content_detail
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // 跳转到新老客户明细表(1-新客户2-老客户)
                        Intent i = new Intent();
                        // The label text itself (such as the week label) is passed on, not a
                        // computed date.
                        String modeID = ""
                                + performance_screening_content.getText();

                        // Tiles 0 and 1 open the new/old customer report with FromType as an int,
                        // 1 or 2. The other tiles open the detail report with FromType as the
                        // String "other", so the key's value type depends on the tile.
                        if (position == 0 || position == 1) {
                            i.setClass(getActivity(),
                                    NewAndOldCrmReportActivity.class);
                            if (position == 0) {
                                i.putExtra("FromType", 1);
                            } else {
                                i.putExtra("FromType", 2);
                            }
                            i.putExtra("VisitedDateParam", modeID);
                            startActivity(i);
                        } else {
                            i.setClass(getActivity(),
                                    NewAndOldCrmReportPrecinctDetailActivity.class);
                            i.putExtra("title", "项目排名");
                            i.putExtra("thisTypeID", "3");
                            i.putExtra("DateStr", modeID);
                            i.putExtra("FromType", "other");

                            // VisiteWayID is chosen by the tile's title, not its position: "1"
                            // pledge, "2" subscription, "3" contract, "4" payment. Renaming a tile
                            // title in initData would drop these extras.
                            if (screeningList.get(position).getTitle()
                                    .equals("认筹")) {
                                i.putExtra("VisiteWayID", "1");
                                i.putExtra("VisiteWayName", "认筹");
                            } else if (screeningList.get(position).getTitle()
                                    .equals("认购")) {
                                i.putExtra("VisiteWayID", "2");
                                i.putExtra("VisiteWayName", "认购");
                            } else if (screeningList.get(position).getTitle()
                                    .equals("签约")) {
                                i.putExtra("VisiteWayID", "3");
                                i.putExtra("VisiteWayName", "签约");
                            } else if (screeningList.get(position).getTitle()
                                    .equals("回款")) {
                                i.putExtra("VisiteWayID", "4");
                                i.putExtra("VisiteWayName", "回款");
                            }

                            startActivity(i);
                        }

                    }
                });

        // The three target rows open TargetActivity with IndexType 1, 2 or 3 and a matching title,
        // and without the AppRoleType extra.
        list_item_performance_target_lay.findViewById(R.id.list_item_right_up_lay)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), TargetActivity.class);
                        i.putExtra("title", "销售指标");
                        i.putExtra("IndexType", 1);
                        getActivity().startActivity(i);
                    }
                });

        list_item_performance_target_lay.findViewById(R.id.list_item_right_middle_lay)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), TargetActivity.class);
                        i.putExtra("title", "回款指标");
                        i.putExtra("IndexType", 2);
                        getActivity().startActivity(i);
                    }
                });

        list_item_performance_target_lay.findViewById(R.id.list_item_right_down_lay)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), TargetActivity.class);
                        i.putExtra("title", "综合指标");
                        i.putExtra("IndexType", 3);
                        getActivity().startActivity(i);
                    }
                });

        // The ranking rows pass TypeID as strings: "3" for the broker ranking, "4" for the team
        // ranking, and "1,2" for the sales ranking.
        list_item_performance_rank_lay.findViewById(R.id.list_item_right_up_lay)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), RankBrokerCrmActivity.class);
                        i.putExtra("title", "经纪人客户服务量排名");
                        i.putExtra("TypeID", "3");
                        getActivity().startActivity(i);
                    }
                });

        list_item_performance_rank_lay.findViewById(R.id.list_item_right_middle_lay)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), RankTeamCrmActivity.class);
                        i.putExtra("title", "团队客户服务量排名");
                        i.putExtra("TypeID", "4");
                        getActivity().startActivity(i);
                    }
                });

        list_item_performance_rank_lay.findViewById(R.id.list_item_right_down_lay)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), RankSaleActivity.class);
                        i.putExtra("title", "销售排名");
                        i.putExtra("TypeID", "1,2");
                        getActivity().startActivity(i);
                    }
                });

        // The gauge icons open the same TargetActivity as the target rows, with the same IndexType
        // values, but add AppRoleType 99, which the target rows never send.
        sale_list_item_perf_chart_icon
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), TargetActivity.class);
                        i.putExtra("title", "销售指标");
                        i.putExtra("IndexType", 1);
                        i.putExtra("AppRoleType", 99);
                        getActivity().startActivity(i);
                    }
                });

        payment_list_item_perf_chart_icon
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), TargetActivity.class);
                        i.putExtra("title", "回款指标");
                        i.putExtra("IndexType", 2);
                        i.putExtra("AppRoleType", 99);
                        getActivity().startActivity(i);
                    }
                });

        multiple_list_item_perf_chart_icon
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), TargetActivity.class);
                        i.putExtra("title", "综合指标");
                        i.putExtra("IndexType", 3);
                        i.putExtra("AppRoleType", 99);
                        getActivity().startActivity(i);
                    }
                });

        // Positions 0 to 3 map to list, analysis, map and definition. Position 3 can occur only
        // when the four-entry menu was built.
        performance_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent();

                if (position == 0) {
                    i.setClass(getActivity(), CustomerListActivity.class);
                } else if (position == 1) {
                    i.setClass(getActivity(), CustomerAnalysisActivity.class);
                } else if (position == 2) {
                    i.setClass(getActivity(), CustomerMapActivity.class);
                } else if (position == 3) {
                    i.setClass(getActivity(), CustomerDefinitionActivity.class);
                }

                startActivity(i);
            }
        });
    }

    /**
     * Passes straight through to the base class; visibility changes trigger no reload here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String keyCode) {
        // The base handler runs first, before the response is applied to the views.
        super.onHttpSuccess(responseData, keyCode);

        Log.d(TAG, "responseData=" + responseData);

        // 业绩数据
        if (keyCode.equals("12037")) {
            // Records are read from a raw List and cast to B_Performance; under this key code each
            // record carries one TypeID and one Value.
            List performanceInfoList = responseData.records;
            for (int i = 0; i < performanceInfoList.size(); i++) {

                B_Performance performance = (B_Performance) performanceInfoList.get(i);

                // TypeIDs fill the tiles as follows: 1 to tile 0, 2 to tile 1, 3 to tile 2, 4 and
                // 5 to tile 3 (count, then amount), 6 and 7 to tile 4, 8 to tile 5; other TypeIDs
                // are ignored. For example, a record with TypeID 7 and Value 12.5 sets tile 4's
                // lower line to "12.5".
                if (performance.TypeID == 1) {// 新客户
                    screeningList.get(0).detailUp = "" + performance.Value;
                } else if (performance.TypeID == 2) {// 老客户
                    screeningList.get(1).detailUp = "" + performance.Value;
                } else if (performance.TypeID == 3) {// 认筹
                    screeningList.get(2).detailUp = "" + performance.Value;
                } else if (performance.TypeID == 4) {// 认购套数
                    screeningList.get(3).detailUp = "" + performance.Value;
                } else if (performance.TypeID == 5) {// 认购金额（万元）
                    screeningList.get(3).detailDown = "" + performance.Value;
                } else if (performance.TypeID == 6) {// 签约套数
                    screeningList.get(4).detailUp = "" + performance.Value;
                } else if (performance.TypeID == 7) {// 签约金额（万元）
                    screeningList.get(4).detailDown = "" + performance.Value;
                } else if (performance.TypeID == 8) {// 回款
                    screeningList.get(5).detailUp = "" + performance.Value;
                }
            }

            // One refresh after all records are applied, rather than one per record.
            screeningGridAdapter.notifyDataSetChanged();
        } else if (keyCode.equals("12030")) {
            List performanceChartInfoList = responseData.records;
            for (int i = 0; i < performanceChartInfoList.size(); i++) {
                if (((BSaleReport) performanceChartInfoList.get(i)).TypeID == 1) {// 销售
                    // The target for the step animation is parsed from the completion rate. The
                    // same rate, with "%" appended, becomes the arc's text straight away.
                    final float myProgress = Float
                            .valueOf(((BSaleReport) performanceChartInfoList.get(i))
                                    .getCompletionRate());

                    sale_list_item_perf_chart_prog_finished
                            .setText(((BSaleReport) performanceChartInfoList.get(i))
                                    .getCompletionRate() + "%");
                    sale_list_item_perf_chart_content_sale_money
                            .setText("" + ((BSaleReport) performanceChartInfoList.get(i)).Complete);

                    // A timer starts only when the arc is not already at the target; otherwise the
                    // needle stays where it is. For example, an arc at 0 with a rate of 37.5
                    // starts a timer that moves it one unit per tick.
                    if (sale_list_item_perf_chart_prog_finished.getProgress() != myProgress) {
                        // Stops any earlier run, so two timers never step this arc at once when
                        // results arrive back to back.
                        if (saleTimer != null) {
                            saleTimer.cancel();
                        }
                        // Clearing the flag lets onProgressChange act on this gauge's steps again.
                        isSaleTimerCancel = false;
                        // The task captures this local timer, so a tick cancels the timer that
                        // owns it even after saleTimer has been replaced.
                        final Timer timer = new Timer();
                        saleTimer = timer;
                        // First tick after 50 ms, then one every 25 ms on the Timer's own thread,
                        // so all view work is posted to the UI thread. The timer is cancelled when
                        // getActivity() returns null, which happens once the fragment is detached.
                        saleTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    timer.cancel();
                                    return;
                                }
                                getActivity().runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {

                                                // At the target it steps by 0, above it by -1, and
                                                // below it by +1. Each call is tagged with 1, the
                                                // value onProgressChange tests for the sale gauge.
                                                // For example, an arc at 40 with a target of 37.5
                                                // steps down.
                                                if (myProgress == sale_list_item_perf_chart_prog_finished
                                                        .getProgress()) {
                                                    sale_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    0, 1,
                                                                    myProgress);
                                                } else if (myProgress < sale_list_item_perf_chart_prog_finished
                                                        .getProgress()) {
                                                    sale_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    -1, 1,
                                                                    myProgress);
                                                } else {
                                                    sale_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    1, 1,
                                                                    myProgress);
                                                }

                                            }
                                        });
                            }
                        }, 50, 25);
                    }
                } else if (((BSaleReport) performanceChartInfoList.get(i)).TypeID == 2) {// 回款
                    // The same flow as the sale gauge, using the payment arc, paymentTimer and
                    // isPaymentTimerCancel; each step call is tagged with 2.
                    final float myProgress = Float
                            .valueOf(((BSaleReport) performanceChartInfoList.get(i))
                                    .getCompletionRate());

                    payment_list_item_perf_chart_prog_finished
                            .setText(((BSaleReport) performanceChartInfoList.get(i))
                                    .getCompletionRate() + "%");
                    payment_list_item_perf_chart_content_sale_money
                            .setText(((BSaleReport) performanceChartInfoList.get(i)).Complete
                                    + "");

                    // Unchanged progress leaves the payment needle alone and starts no timer.
                    if (payment_list_item_perf_chart_prog_finished.getProgress() != myProgress) {
                        if (paymentTimer != null) {
                            paymentTimer.cancel();
                        }
                        isPaymentTimerCancel = false;
                        // The local capture lets this task cancel its own timer once the activity
                        // is gone, as in the sale branch.
                        final Timer timer = new Timer();
                        paymentTimer = timer;
                        paymentTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    timer.cancel();
                                    return;
                                }
                                getActivity().runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {

                                                // Steps toward the target as in the sale branch,
                                                // tagged 2 so onProgressChange updates the payment
                                                // needle.
                                                if (myProgress == payment_list_item_perf_chart_prog_finished
                                                        .getProgress()) {
                                                    payment_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    0, 2,
                                                                    myProgress);
                                                } else if (myProgress < payment_list_item_perf_chart_prog_finished
                                                        .getProgress()) {
                                                    payment_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    -1, 2,
                                                                    myProgress);
                                                } else {
                                                    payment_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    1, 2,
                                                                    myProgress);
                                                }

                                            }
                                        });
                            }
                        }, 50, 25);
                    }
                } else if (((BSaleReport) performanceChartInfoList.get(i)).TypeID == 3) {// 综合
                    // The same flow for the combined gauge, using multipleTimer and
                    // isMultipleTimerCancel; steps are tagged with 3.
                    final float myProgress = Float
                            .valueOf(((BSaleReport) performanceChartInfoList.get(i))
                                    .getCompletionRate());

                    multiple_list_item_perf_chart_prog_finished
                            .setText(((BSaleReport) performanceChartInfoList.get(i))
                                    .getCompletionRate() + "%");
                    multiple_list_item_perf_chart_content_sale_money
                            .setText(((BSaleReport) performanceChartInfoList.get(i)).Complete
                                    + "");

                    // Unchanged progress leaves the combined needle alone and starts no timer.
                    if (multiple_list_item_perf_chart_prog_finished.getProgress() != myProgress) {
                        if (multipleTimer != null) {
                            multipleTimer.cancel();
                        }
                        isMultipleTimerCancel = false;
                        // Captured locally so the tick can cancel exactly this timer.
                        final Timer timer = new Timer();
                        multipleTimer = timer;
                        multipleTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    timer.cancel();
                                    return;
                                }
                                getActivity().runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {

                                                // Steps toward the target, tagged 3 for the combined
                                                // needle.
                                                if (myProgress == multiple_list_item_perf_chart_prog_finished
                                                        .getProgress()) {
                                                    multiple_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    0, 3,
                                                                    myProgress);
                                                } else if (myProgress < multiple_list_item_perf_chart_prog_finished
                                                        .getProgress()) {
                                                    multiple_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    -1, 3,
                                                                    myProgress);
                                                } else {
                                                    multiple_list_item_perf_chart_prog_finished
                                                            .incrementProgressBy(
                                                                    1, 3,
                                                                    myProgress);
                                                }

                                            }
                                        });
                            }
                        }, 50, 25);
                    }
                }

            }

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);

        // A pull-down re-sends all four requests without the loading dialog; finishing the refresh
        // state is left to the base class.
        runRunnable(false);
        runRunnableSaleChart(false);
        runRunnablePaymentChart(false);
        runRunnableMultipleChart(false);

    }

    @Override
    public void titleChangeDoRefresh() {
        // Reloads the same four sections as a pull-down refresh.
        runRunnable(false);
        runRunnableSaleChart(false);
        runRunnablePaymentChart(false);
        runRunnableMultipleChart(false);
    }

    @Override
    public void sendClickListenerByBtnText(String btnText, int selectPosition) {
        // Only the section recorded when its pop opened is updated. The arrow icon and label style
        // return to normal before any other step, so a dismissed menu does not stay highlighted.
        if (menuWindowClickPosition == 1) {
            performance_screening_content_arrow_btn
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.drop_down_unselected_icon),
                            null, null);
            performance_screening_content.setTextAppearance(getActivity(),
                    R.style.text_common_common_style);

            // A null pick means the menu closed without a choice. The label and data stay as they
            // are, and the position is cleared here because this early return skips the reset at
            // the end.
            if (btnText == null) {
                menuWindowClickPosition = 0;
                return;
            }
            performance_screening_content.setText(btnText);

            // Re-queries with the loading dialog, using the label just written, since runRunnable
            // reads the range from that text.
            runRunnable(true);
        } else if (menuWindowClickPosition == 2) {
            sale_list_item_perf_chart_screen_content_arrow_btn
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources()
                                    .getDrawable(
                                            R.drawable.drop_down_unselected_icon),
                            null, null);
            sale_list_item_perf_chart_screen_content.setTextAppearance(
                    getActivity(), R.style.text_common_common_style);

            if (btnText == null) {
                menuWindowClickPosition = 0;
                return;
            }
            sale_list_item_perf_chart_screen_content.setText(btnText);

            // Only the sale gauge is re-queried; the other gauges keep their filters.
            runRunnableSaleChart(true);
        } else if (menuWindowClickPosition == 3) {
            payment_list_item_perf_chart_screen_content_arrow_btn
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources()
                                    .getDrawable(
                                            R.drawable.drop_down_unselected_icon),
                            null, null);
            payment_list_item_perf_chart_screen_content.setTextAppearance(
                    getActivity(), R.style.text_common_common_style);

            if (btnText == null) {
                menuWindowClickPosition = 0;
                return;
            }
            payment_list_item_perf_chart_screen_content.setText(btnText);

            // Only the payment gauge is re-queried after its label changes.
            runRunnablePaymentChart(true);
        } else if (menuWindowClickPosition == 4) {
            multiple_list_item_perf_chart_screen_content_arrow_btn
                    .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources()
                                    .getDrawable(
                                            R.drawable.drop_down_unselected_icon),
                            null, null);
            multiple_list_item_perf_chart_screen_content.setTextAppearance(
                    getActivity(), R.style.text_common_common_style);

            if (btnText == null) {
                menuWindowClickPosition = 0;
                return;
            }
            multiple_list_item_perf_chart_screen_content.setText(btnText);

            // Only the combined gauge is re-queried after its label changes.
            runRunnableMultipleChart(true);
        }

        // Cleared so a callback with no open menu matches no branch.
        menuWindowClickPosition = 0;

    }

    /**
     * itemId picks the gauge: 1 for sale, 2 for payment, 3 for combined, the same tags the timer
     * ticks pass. Each branch rotates that gauge's needle to match the arc's current progress and
     * decides whether to stop the run.
     */
    @Override
    public void onProgressChange(float maxProgressValue,
                                 float halfProgressValue, float progress, int itemId,
                                 float progressFloatValue) {

        if (itemId == 1) {
            float thisProgress = sale_list_item_perf_chart_prog_finished
                    .getProgress();

            // An early stop: if the arc is within one unit below progress while progressFloatValue
            // is above it, the arc snaps to progress and the timer is cancelled. If the run is
            // already marked stopped, the step is ignored.
            if ((thisProgress + 1 > progress && progressFloatValue > progress)
                    || isSaleTimerCancel) {
                // Steps that arrive after the run was marked finished are dropped, so a stale tick
                // cannot move the arc or cancel a newer timer.
                if (isSaleTimerCancel) {
                    return;
                }
                sale_list_item_perf_chart_prog_finished.setProgress(progress);
                saleTimer.cancel();
                return;
            }

            float initStartDegree_tmp;
            float endDegree;

            // Needle angle is -90 plus 1.8 per unit. In (0,1] it turns from -90 to -90+1.8·p.
            // Above 1 and below half it ends one unit back, and from half upward one unit ahead.
            // With half 50: p=30 ends at -37.8 degrees, p=70 ends at 37.8 degrees, and p=0 stays
            // at -90.
            if (thisProgress > 0 && thisProgress <= 1) {
                initStartDegree_tmp = initStartDegree;
                endDegree = initStartDegree + 1.8f * thisProgress;
            } else if (thisProgress > 1 && thisProgress < halfProgressValue) {
                initStartDegree_tmp = initStartDegree + 1.8f * thisProgress;
                endDegree = initStartDegree + 1.8f * thisProgress - 1.8f;
            } else if (thisProgress == 0) {
                initStartDegree_tmp = initStartDegree;
                endDegree = initStartDegree;
            } else {
                initStartDegree_tmp = initStartDegree + 1.8f * thisProgress;
                endDegree = initStartDegree + 1.8f * thisProgress + 1.8f;
            }

            // A fresh zero-duration rotation with fill-after, so only the end angle shows and the
            // needle holds there until the next step.
            saleAnimation = new RotateAnimation(initStartDegree_tmp, endDegree,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    1.0f);
            saleAnimation.setDuration(0);
            saleAnimation.setFillAfter(true);
            sale_list_item_perf_chart_prog_icon.startAnimation(saleAnimation);

            // Three ways to finish the run. Below half, it ends when p-1 is under
            // progressFloatValue; above half, when p+1 is over it; otherwise, when p+1 reaches
            // progress while progressFloatValue is above progress. Each snaps the arc, cancels the
            // timer and marks the run stopped. For example, half 50, p=70 and progressFloatValue
            // 70.5 give 71 > 70.5, so the arc snaps to 70.5.
            if (thisProgress < halfProgressValue
                    && ((thisProgress - 1) < progressFloatValue)) {
                sale_list_item_perf_chart_prog_finished
                        .setProgress(progressFloatValue);
                saleTimer.cancel();
                isSaleTimerCancel = true;
            } else if (thisProgress > halfProgressValue
                    && (thisProgress + 1 > progressFloatValue)) {
                sale_list_item_perf_chart_prog_finished
                        .setProgress(progressFloatValue);
                saleTimer.cancel();
                isSaleTimerCancel = true;
            } else if (thisProgress + 1 >= progress
                    && progressFloatValue > progress) {
                sale_list_item_perf_chart_prog_finished.setProgress(progress);
                saleTimer.cancel();
                isSaleTimerCancel = true;
            }

        } else if (itemId == 2) {
            // The payment branch applies the same rules to the payment arc, needle, timer and
            // flag.
            float thisProgress = payment_list_item_perf_chart_prog_finished
                    .getProgress();

            if ((thisProgress + 1 > progress && progressFloatValue > progress)
                    || isPaymentTimerCancel) {
                if (isPaymentTimerCancel) {
                    return;
                }
                payment_list_item_perf_chart_prog_finished.setProgress(progress);
                paymentTimer.cancel();
                return;
            }

            float initStartDegree_tmp;
            float endDegree;

            // The same angle rule as the sale needle: 1.8 degrees per unit from -90, one unit back
            // below half and one unit ahead from half upward.
            if (thisProgress > 0 && thisProgress <= 1) {
                initStartDegree_tmp = initStartDegree;
                endDegree = initStartDegree + 1.8f * thisProgress;
            } else if (thisProgress > 1 && thisProgress < halfProgressValue) {
                initStartDegree_tmp = initStartDegree + 1.8f * thisProgress;
                endDegree = initStartDegree + 1.8f * thisProgress - 1.8f;
            } else if (thisProgress == 0) {
                initStartDegree_tmp = initStartDegree;
                endDegree = initStartDegree;
            } else {
                initStartDegree_tmp = initStartDegree + 1.8f * thisProgress;
                endDegree = initStartDegree + 1.8f * thisProgress + 1.8f;
            }

            paymentAnimation = new RotateAnimation(initStartDegree_tmp,
                    endDegree, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            paymentAnimation.setDuration(0);
            paymentAnimation.setFillAfter(true);
            payment_list_item_perf_chart_prog_icon
                    .startAnimation(paymentAnimation);

            // The same three finishing conditions as the sale branch, cancelling paymentTimer and
            // marking the payment run stopped.
            if (thisProgress < halfProgressValue
                    && ((thisProgress - 1) < progressFloatValue)) {
                payment_list_item_perf_chart_prog_finished
                        .setProgress(progressFloatValue);
                paymentTimer.cancel();
                isPaymentTimerCancel = true;
            } else if (thisProgress > halfProgressValue
                    && (thisProgress + 1 > progressFloatValue)) {
                payment_list_item_perf_chart_prog_finished
                        .setProgress(progressFloatValue);
                paymentTimer.cancel();
                isPaymentTimerCancel = true;
            } else if (thisProgress + 1 >= progress
                    && progressFloatValue > progress) {
                payment_list_item_perf_chart_prog_finished.setProgress(progress);
                paymentTimer.cancel();
                isPaymentTimerCancel = true;
            }

        } else if (itemId == 3) {
            // The combined branch repeats the rules on the combined arc, needle, timer and flag.
            float thisProgress = multiple_list_item_perf_chart_prog_finished
                    .getProgress();

            if ((thisProgress + 1 > progress && progressFloatValue > progress)
                    || isMultipleTimerCancel) {
                if (isMultipleTimerCancel) {
                    return;
                }
                multiple_list_item_perf_chart_prog_finished.setProgress(progress);
                multipleTimer.cancel();
                return;
            }

            float initStartDegree_tmp;
            float endDegree;

            // The needle angle for the combined gauge, with the same ranges and offsets as the
            // other two.
            if (thisProgress > 0 && thisProgress <= 1) {
                initStartDegree_tmp = initStartDegree;
                endDegree = initStartDegree + 1.8f * thisProgress;
            } else if (thisProgress > 1 && thisProgress < halfProgressValue) {
                initStartDegree_tmp = initStartDegree + 1.8f * thisProgress;
                endDegree = initStartDegree + 1.8f * thisProgress - 1.8f;
            } else if (thisProgress == 0) {
                initStartDegree_tmp = initStartDegree;
                endDegree = initStartDegree;
            } else {
                initStartDegree_tmp = initStartDegree + 1.8f * thisProgress;
                endDegree = initStartDegree + 1.8f * thisProgress + 1.8f;
            }

            multipleAnimation = new RotateAnimation(initStartDegree_tmp,
                    endDegree, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            multipleAnimation.setDuration(0);
            multipleAnimation.setFillAfter(true);
            multiple_list_item_perf_chart_prog_icon
                    .startAnimation(multipleAnimation);

            // The finishing conditions for the combined run; each snaps the arc and stops
            // multipleTimer.
            if (thisProgress < halfProgressValue
                    && ((thisProgress - 1) < progressFloatValue)) {
                multiple_list_item_perf_chart_prog_finished
                        .setProgress(progressFloatValue);
                multipleTimer.cancel();
                isMultipleTimerCancel = true;
            } else if (thisProgress > halfProgressValue
                    && (thisProgress + 1 > progressFloatValue)) {
                multiple_list_item_perf_chart_prog_finished
                        .setProgress(progressFloatValue);
                multipleTimer.cancel();
                isMultipleTimerCancel = true;
            } else if (thisProgress + 1 >= progress
                    && progressFloatValue > progress) {
                multiple_list_item_perf_chart_prog_finished.setProgress(progress);
                multipleTimer.cancel();
                isMultipleTimerCancel = true;
            }
        }

    }

}
