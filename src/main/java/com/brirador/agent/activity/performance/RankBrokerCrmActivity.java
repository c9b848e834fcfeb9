/*
 * Shows a ranking screen with a time-range dropdown, a business-range menu in the title bar, a
 * top-ten bar chart and a paged ranked list. onCreate binds the views in initView, then initData
 * reads the launch extras and sends the first request through runRunnable. Later requests all go
 * through runRunnable too: a time-range pick, a business pick returned as result 1000 from
 * CornersMenuDialog, a pull-down, or a tap on the "获取更多" row. Replies arrive in onHttpSuccess,
 * which rebuilds or extends xxzListItems and the chart lists. loadMoreFlag ties a request to its
 * reply: set before a next-page request, it makes the reply append instead of replace, and success
 * or failure clears it.
 */
package com.brirador.agent.activity.performance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
 * Implementing DropDownMenuPopListener lets the time-range popup report the chosen label back
 * through sendClickListenerByBtnText.
 */
public class RankBrokerCrmActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener{

    private static final String TAG = "RankBrokerCrmAct";

    // region 视图控件

    /**
     * 右滑筛选-分割线
     */
    private View perf_rank_screen_split;
    /**
     * 右滑筛选-时间范围列表-布局
     */
    private LinearLayout perf_rank_screen_lay_lay;
    /**
     * 右滑筛选-时间范围列表-点击列
     */
    private LinearLayout perf_rank_screen_lay;
    /**
     * 右滑筛选-时间范围
     */
    private TextView perf_rank_screen;
    /**
     * 右滑筛选-时间范围-图标
     */
    private TextView perf_rank_screen_arrow_btn;

    /**
     * 上部-整体布局
     */
    private LinearLayout perf_rank_up_lay;
    /**
     * 上部-标题
     */
    private TextView perf_rank_up_title;
    /**
     * 上部-内容-布局
     */
    private RelativeLayout perf_rank_up_content_lay;
    /**
     * 上部-空数据
     */
    private TextView perf_rank_up_content_empty;
    /**
     * 上部-内容
     */
    private FullSizeListView perf_rank_up_content;

    /**
     *  上部-内容-竖向柱状图
     */
    private BarChart perf_rank_up_content_bar_chart;
    private CreateChartView createChartView;


    /**
     * 下部-整体布局
     */
    private LinearLayout perf_rank_down_lay;
    /**
     * 下部-标题
     */
    private TextView perf_rank_down_title;
    /**
     * 下部-内容-布局
     */
    private RelativeLayout perf_rank_down_content_lay;
    /**
     * 下部-空数据
     */
    private TextView perf_rank_down_empty;
    /**
     * 下部-内容
     */
    private FullSizeListView perf_rank_down_content;

    // endregion

    private DropDownMenuPop menuWindow;   //自定义的弹出框类

    /**
     * 默认时间范围
     */
    private String header = "今日";

    /**
     * 时间范围
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {
            // runRunnable matches the label against these entries by index 0 to 4, so the order
            // decides which date range each label selects.
            add("今日");
            add("本周");
            add("本月");
            add("本年");
            add("累计");
        }
    };



    /**
     * Sent as the business range of the request; in the title-bar menu each entry's id equals its
     * index, with 0 being "全部", and onResume marks the entry whose index equals this value.
     */
    private int BusinessID = 0; //业务范围
    private String BusinessName = ""; //业务范围

    /**
     * Chart data: x holds rank numbers as labels, y the matching visit counts. Both are capped at
     * ten entries and cleared only on a fresh load, so the chart keeps the top ten while more
     * pages are appended.
     */
    private List<String> xList = new ArrayList<>();
    private List<Integer> yList = new ArrayList<>();

    /**
     * True only between a "获取更多" tap and its reply; it makes runRunnable ask for the next page and
     * onHttpSuccess append instead of clearing.
     */
    private boolean loadMoreFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_performance_rank);
        // initView must run first because initData writes to the title bar and perf_rank_up_title,
        // and runRunnable reads the label in perf_rank_screen.
        initView();
        initData();
    }

    private List<ListTitle30dpObject> xxzListItems;
    private ListTitle30dpExtendAdapter xxzAdapter;
    private void initView(){
        // The adapter keeps this same list, so later clear and add calls followed by
        // notifyDataSetChanged are what update the lower list view.
        xxzListItems = new ArrayList<>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.perf_rank_title_lay);

        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);

        mTitleBar.setCenterTitle("排名");

        //region 右侧--选择业务范围
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        // BusinessName is still empty at this point; initData sets the text again once TypeID has
        // decided the name.
        mTitleBar.setRightBtnTextXZ(BusinessName, R.drawable.arrow_down_selector);
        //endregion


        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_rank_refresh_lay);
        // The activity itself is the refresh listener, so a pull-down reaches onPullDownToRefresh.
        mRefreshLayout.setOnRefreshListener(this);

        // region 右滑筛选
        perf_rank_screen_split = findViewById(R.id.perf_rank_screen_split);
        perf_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay_lay);
        perf_rank_screen_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay);
        perf_rank_screen = (TextView) findViewById(R.id.perf_rank_screen);
        perf_rank_screen_arrow_btn = (TextView) findViewById(R.id.perf_rank_screen_arrow_btn);
        // Passing this activity as listener routes the chosen label to sendClickListenerByBtnText.
        menuWindow = new DropDownMenuPop(this, screeningContentList, this);
        // 设置按钮文本
        perf_rank_screen.setText(header);
        perf_rank_screen_lay.setOnClickListener(new View.OnClickListener()  // 时间范围
        {
            public void onClick(View v) {
                // Highlights the arrow and label while the popup is open;
                // sendClickListenerByBtnText restores the unselected icon and normal style when
                // the popup reports back.
                Drawable selectedDrawable = RankBrokerCrmActivity.this.getResources().getDrawable(R.drawable.drop_down_selected_icon);
                perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, selectedDrawable,
                        null, null);
                perf_rank_screen.setTextAppearance(RankBrokerCrmActivity.this, R.style.text_item_tilte_title_style);

                // The current label is handed over so the popup can mark the active choice.
                menuWindow.setPopList(screeningContentList, perf_rank_screen.getText() + "");

                //显示窗口
                menuWindow.showAsDropDown(perf_rank_screen_split, 0, -3); // 设置弹出窗体的偏移
            }

        });
        // endregion

        //region 上部

        perf_rank_up_lay = (LinearLayout) findViewById(R.id.perf_rank_up_lay);

        perf_rank_up_title = (TextView) findViewById(R.id.perf_rank_up_title);

        perf_rank_up_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_up_content_lay);
        perf_rank_up_content_empty = (TextView) findViewById(R.id.perf_rank_up_content_empty);
        perf_rank_up_content = (FullSizeListView) findViewById(R.id.perf_rank_up_content);

        perf_rank_up_content_bar_chart = (BarChart) findViewById(R.id.perf_rank_up_content_bar_chart);
        perf_rank_up_content_bar_chart.getPaint(7).setColor(getResources().getColor(R.color.text_common_common_color));
        //设置文字
        perf_rank_up_content_bar_chart.setNoDataText("没有数据");
        perf_rank_up_content_bar_chart.setNoDataTextDescription("");
        perf_rank_up_content_bar_chart.setDescription("");

        // Used in onHttpSuccess to turn xList and yList into BarData and draw it into the chart.
        createChartView = new CreateChartView(this);

        //endregion

        //region 下部

        perf_rank_down_lay = (LinearLayout) findViewById(R.id.perf_rank_down_lay);

        perf_rank_down_title = (TextView) findViewById(R.id.perf_rank_down_title);

        perf_rank_down_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_down_content_lay);
        perf_rank_down_empty = (TextView) findViewById(R.id.perf_rank_down_empty);
        perf_rank_down_content = (FullSizeListView) findViewById(R.id.perf_rank_down_content);
        // The list is still empty here, so the empty-data text stays visible until the first reply
        // fills it.
        judgeListSize();
        xxzAdapter = new ListTitle30dpExtendAdapter(this, xxzListItems,
                mDefaultLoadImageOptions);
        perf_rank_down_content.setAdapter(xxzAdapter);
        //endregion
    }


    /**
     * Defaults to "1" when the intent has no "TypeID"; "3" and "4" switch the top area to the
     * chart and fill the business menu, but only "3" makes runRunnable send a request.
     */
    private String TypeID = "1";
    private void initData(){

        Intent data = getIntent();
        // A "title" extra replaces the default "排名" center title.
        if(data.hasExtra("title")){
            mTitleBar.setCenterTitle(data.getStringExtra("title"));
        }

        if(data.hasExtra("TypeID")){
            TypeID = data.getStringExtra("TypeID");
        }
        // For types 3 and 4 the business range starts at 0, the upper list layout gives way to the
        // bar chart, and the lower title is hidden.
        if(TypeID.equals("3") || TypeID.equals("4")){
            BusinessID = 0;
            BusinessName = "全部";

            if(TypeID.equals("3")){
                perf_rank_up_title.setText("经纪人");
            }else {
                perf_rank_up_title.setText("团队");
            }

            perf_rank_up_content_lay.setVisibility(View.GONE);
            perf_rank_up_content_bar_chart.setVisibility(View.VISIBLE);

            perf_rank_down_title.setVisibility(View.GONE);

        }
        // Applied again because BusinessName may have changed above; for other types it stays
        // empty.
        mTitleBar.setRightBtnTextXZ(BusinessName, R.drawable.arrow_down_selector);

        runRunnable(true);

    }
    /**
     * Builds and sends the ranking request for the current time label, business range and page.
     * isRefresh only decides whether the loading message is shown; a pull-down passes false.
     */
    private void runRunnable(boolean isRefresh){

        if(isRefresh){
            showLoadingMessage();
        }

        String PrecinctID_str = "" + LocalStoreSingleton.getInstance().PrecinctID;


        // The visible label chooses the period: each branch takes start and end times from
        // DataUtils, and "累计" runs from getUtcBeginTime to the current time.
        String timeType = perf_rank_screen.getText() + "";

        Date nowDate = null;
        Date lastDate = null;
        if(timeType.equals(screeningContentList.get(0))){  //今日
            nowDate = DataUtils.getTimesmorning();
            lastDate = DataUtils.getTimesnight();

        }else if(timeType.equals(screeningContentList.get(1))){  //本周
            nowDate = DataUtils.getTimesWeekmorning();
            lastDate = DataUtils.getTimesWeeknight();

        }else if(timeType.equals(screeningContentList.get(2))){  //本月
            nowDate = DataUtils.getTimesMonthmorning();
            lastDate = DataUtils.getTimesMonthnight();

        }else if(timeType.equals(screeningContentList.get(3))){  //本年
            nowDate = DataUtils.getCurrentYearStartTime();
            lastDate = DataUtils.getCurrentYearEndTime();

        }else if(timeType.equals(screeningContentList.get(4))){  //累计
            nowDate = DataUtils.getUtcBeginTime();
            lastDate = DataUtils.getNowTime();

        }

        // Both bounds are sent as "yyyy-MM-dd HH:mm:ss" text in the device's default time zone, as
        // SimpleDateFormat uses it when none is set.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String StartTime = dateFormat.format(nowDate);
        String EndTime = dateFormat.format(lastDate);

        // Only type 3 sends a request; for other types the screen shows but nothing is fetched.
        if(TypeID.equals("3")) {
            //查询经纪人排名
            String ConsultantID_str = "" + LocalStoreSingleton.getInstance().PrecinctID;
            int xxzPageIndex = 0;
            if (loadMoreFlag) {
                // The list holds a header row, the ranked rows and a trailing "获取更多" row, so size
                // minus 2 is the count already loaded. With a page size of 10 and 12 items,
                // (12-2)/10 gives page 1, the second page.
                xxzPageIndex = (xxzListItems.size() - 2) / LocalStoreSingleton.Rank_Fetch_PageSize;
            }
            String BusinessID_str = "" + BusinessID;
            String Count_str = "" + LocalStoreSingleton.Rank_Fetch_PageSize;
            String PageIndex_str = "" + xxzPageIndex;
            BaseRequestBean<B_PerformanceRank> mRequestBean = new BaseRequestBean<>();
            B_PerformanceRank mPerformanceRank = new B_PerformanceRank();
            mRequestBean.t = mPerformanceRank;
            // The same B_PerformanceRank object serves as the typed payload t and builds the
            // request data.
            mRequestBean.Data = mPerformanceRank.getJJRCrmReqData(ConsultantID_str, BusinessID_str, StartTime, EndTime, Count_str, PageIndex_str);

            // The reply comes back through onHttpSuccess or onHttpFailure.
            mHttpTask.doRequest(mRequestBean);
        }
    }
    // region 对话框

    /**
     * 系统框框对话框--返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);

        // A cancelled menu leaves the business range, title text and list as they were.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // 1000 is the request code used when onResume opens CornersMenuDialog.
        if(requestCode == 1000){
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);
            // clickPostion indexes menuListItems, the same list handed to the dialog through
            // setMenuListItems, so a position maps straight to an entry and its id.
            BusinessID = menuListItems.get(clickPostion).getTitleId();
            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(),
                    R.drawable.arrow_down_selector);

            // menuListItems is built once and reused, so all flags are cleared before marking the
            // chosen entry, leaving a single selection for the next opening.
            for(int i = 0; i < menuListItems.size(); i++){
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;
            // A new business range restarts the ranking with the loading message shown.
            runRunnable(true);
        }
    }


    //标题栏右侧文本按钮
    private List<CornersMenuObejct> menuListItems;

    @Override
    protected void onResume() {
        super.onResume();

        //region 选择有哪些功能按钮
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

            @Override
            public void onAction() {

                // The menu is built on the first tap and then reused; for types other than 3 and 4
                // it stays empty, so this check runs again on every tap.
                if(menuListItems == null || menuListItems.size() == 0){
                    menuListItems = new ArrayList<>();

                    if(TypeID.equals("3") || TypeID.equals("4")){
                        for(int i = 0; i < 5; i++){
                            CornersMenuObejct mCornersMenuObejct = new CornersMenuObejct();
                            if(i == 0){
                                mCornersMenuObejct.title = "全部";
                                mCornersMenuObejct.titleId = 0;
                                mCornersMenuObejct.isSelect = false;
                            }else if(i == 1){
                                mCornersMenuObejct.title = "来电";
                                mCornersMenuObejct.titleId = 1;
                                mCornersMenuObejct.isSelect = false;
                            }else if(i == 2){
                                mCornersMenuObejct.title = "来访";
                                mCornersMenuObejct.titleId = 2;
                                mCornersMenuObejct.isSelect = false;
                            }else if(i == 3){
                                mCornersMenuObejct.title = "去电";
                                mCornersMenuObejct.titleId = 3;
                                mCornersMenuObejct.isSelect = false;
                            }else if(i == 4){
                                mCornersMenuObejct.title = "去访";
                                mCornersMenuObejct.titleId = 4;
                                mCornersMenuObejct.isSelect = false;
                            }
                            // Marks the entry for the current BusinessID, which initData set to 0
                            // for these types, so "全部" starts selected.
                            if(BusinessID == i){
                                mCornersMenuObejct.isSelect = true;
                            }
                            menuListItems.add(mCornersMenuObejct);
                        }
                    }
                }


                // This reuses the activity's own launch Intent, retargeted to the dialog, so the
                // dialog also gets the "title" and "TypeID" extras, and the extras added below
                // stay on this activity's intent.
                Intent intent = RankBrokerCrmActivity.this.getIntent();
                intent.setClass(RankBrokerCrmActivity.this, CornersMenuDialog.class);
                intent.putExtra("isShowSplitLine", true);
                intent.putExtra("trianglePosition", 1);
                intent.putExtra("isClearRightSpace", true);
                intent.putExtra("isClearLeftSpace", false);
                intent.putExtra("exitAnim", R.anim.basic_push_top_out);   //退场动画
                intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(RankBrokerCrmActivity.this, 18.0F));
                // The menu entries go to the dialog through a static setter, not as intent extras.
                CornersMenuDialog.setMenuListItems(menuListItems);

                RankBrokerCrmActivity.this.startActivityForResult(intent, 1000);
                RankBrokerCrmActivity.this.overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });
        //endregion

        perf_rank_down_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows include the header and the "获取更多" row; only the latter reacts to a tap.
                String detail = xxzListItems.get(position).getDetail();


                if (detail.equals("获取更多")) {
                    // Size minus the header and the "获取更多" row is the number of ranked rows
                    // loaded; for example 12 items against a total of 10 gives 10 >= 10, so a
                    // toast shows instead of a request.
                    if ((xxzListItems.size() - 2) >= xxzMaxRecordCount) {
                        toastShow("已经没有更多了", Toast.LENGTH_SHORT);
                        xxzAdapter.notifyDataSetChanged();
                    } else {
                        loadMoreFlag = true;
                        runRunnable(true);
                    }
                }
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // The pull view shows its own progress, so the loading message is skipped.
        runRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData result, String methodName) {
        super.onHttpSuccess(result, methodName);
        Log.d(TAG, "responseData=" + result);

        // The server's "数据为空" reply counts as an empty result: list and chart are cleared and the
        // flag reset, so the next request starts again from page 0.
        if(result.NWRespCode.equals("-1") && result.NWErrMsg.equals("数据为空")){
            loadMoreFlag = false;
            xxzListItems.clear();
            judgeListSize();
            xxzAdapter.notifyDataSetChanged();
            perf_rank_up_content_bar_chart.clear();
            return;
        }

        // Only replies whose method name contains "12057" are turned into rows; other replies
        // change nothing here.
        if(methodName.contains("12057")){
            List<B_PerformanceRank> recordsList = result.records;

            // A next-page reply keeps the rows already shown; a fresh reply clears them and the
            // chart lists and takes RecordCount as the new total.
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                xxzListItems.clear();
                xxzMaxRecordCount = result.RecordCount;

                xList.clear();
                yList.clear();
            }


            String info = "";
            if(xxzListItems.size() == 0){
                info = "";
            }else {
                info = xxzListItems.get(xxzListItems.size() - 1).getDetail();
            }

            // The trailing "获取更多" row is dropped so new rows follow the last ranked row; it is
            // added back below while rows remain.
            if (info.equals("获取更多")) {
                xxzListItems.remove(xxzListItems.size() - 1);
            }


            // Next rank number: 1 for an empty list, otherwise the size, which counts the header
            // plus n ranked rows and so equals n + 1. With 10 rows loaded the size is 11, so the
            // second page is numbered from 11.
            int title_statr_num = xxzListItems.size() == 0 ? 1 : xxzListItems.size();
            for(int i = 0; i < recordsList.size(); i++){

                // The header row is added once, just before the first record, and only when the
                // list was empty.
                if(i == 0  && xxzListItems.size() == 0){
                    ListTitle30dpObject mListItemObjext = new ListTitle30dpObject();
                    mListItemObjext.thisPosition = i;
                    mListItemObjext.title = "经纪人";
                    mListItemObjext.detail = "项目名称";
                    mListItemObjext.content =  "客户数";

                    mListItemObjext.titleWeight = 1f;
                    mListItemObjext.detailWeight = 1f;
                    mListItemObjext.contentWeight = 1.3f;

                    mListItemObjext.backgroundResId = R.drawable.list_item_rank_up_sel;
                    xxzListItems.add(mListItemObjext);
                }

                ListTitle30dpObject mListItemObjext = new ListTitle30dpObject();
                // thisPosition holds the consultant id here, and type 2 tells ranked rows apart
                // from the header.
                mListItemObjext.thisPosition = recordsList.get(i).ConsultantID;
                int openTitle = title_statr_num + i;
                mListItemObjext.title = openTitle + "." + recordsList.get(i).ConsultantName;
                mListItemObjext.detail = recordsList.get(i).PrecinctName;
                mListItemObjext.content = "" + recordsList.get(i).VisiteCount;

                mListItemObjext.titleWeight = 1f;
                mListItemObjext.detailWeight = 1f;
                mListItemObjext.contentWeight = 1.3f;

                mListItemObjext.backgroundResId = R.drawable.list_item_rank_middle_sel;
                mListItemObjext.type = 2;
                xxzListItems.add(mListItemObjext);

                // Only the first ten ranks reach the chart, because later pages find xList already
                // full.
                if(xList.size() < 10){
                    xList.add(openTitle + "");
                    yList.add(recordsList.get(i).VisiteCount);
                }
            }

            // Size minus the header row gives the ranked rows shown. With a total of 25 and 20
            // rows, 20 < 25, so a "获取更多" row is added; at 25 it is not.
            int available = xxzListItems.size() - 1;

            if(available < xxzMaxRecordCount){
                ListTitle30dpObject mListItemObjext = new ListTitle30dpObject();
                mListItemObjext.thisPosition = 0;
                mListItemObjext.title =  "";
                mListItemObjext.detail = "获取更多";
                mListItemObjext.content =  "";
                mListItemObjext.isMoreLine = true;
                mListItemObjext.backgroundResId = R.drawable.list_item_rank_middle_sel;
                xxzListItems.add(mListItemObjext);
            }
            judgeListSize();
            xxzAdapter.notifyDataSetChanged();

            //region 显示图表

            //设置竖向柱状图

            //建立一个装数据的数组
            int[] color_y = new int[1];

            // One orange color is passed for all bars.
            color_y[0] = Color.rgb(237, 109, 0);


            //调用函数把两个数组装入容器
            BarData dataBar = createChartView.setBarData(xList, yList, color_y, true);

            //调用函数在Layout中显示图表
            createChartView.showBarChart(perf_rank_up_content_bar_chart, dataBar);

            //endregion

        }
    }


    /**
     * Shows the lower empty-data text exactly when xxzListItems has no rows, header included.
     */
    private void judgeListSize(){
        if(xxzListItems.size() == 0){
            perf_rank_down_empty.setVisibility(View.VISIBLE);
        }else {
            perf_rank_down_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Total count reported by the last fresh reply; the item click and the check after adding rows
     * compare the loaded rows against it.
     */
    private int xxzMaxRecordCount = 0; //最大记录数

    @Override
    public void onHttpFailure(BaseResponseData result, String methodName) {
        super.onHttpFailure(result, methodName);

        // Clearing the flag makes the next request a fresh first page; the rows already shown stay
        // as they are.
        if(loadMoreFlag){
            loadMoreFlag = false;
        }

        judgeListSize();

    }

    // endregion

    // region 下拉列表监听方法

    @Override
    public void sendClickListenerByBtnText(String btnText, int clickPostion) {
        // Always restores the unselected icon and style first; with a null text it returns there,
        // keeping the current label and data.
        Drawable unselectedDrawable = getResources().getDrawable(R.drawable.drop_down_unselected_icon);
        perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, unselectedDrawable,
                null, null);
        perf_rank_screen.setTextAppearance(this, R.style.text_common_common_style);
        if (btnText == null) {
            return;
        }
        // runRunnable reads this new label back to choose the date range, and the reload shows the
        // loading message.
        perf_rank_screen.setText(btnText);

        //region 刷新表格 TimeType
        runRunnable(true);

        //endregion
    }
    // endregion

}
