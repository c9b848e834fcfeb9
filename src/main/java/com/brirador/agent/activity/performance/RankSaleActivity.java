/*
 * Shows two sales ranking lists for a chosen time range and business type, one for request type
 * "1" (agent rank) and one for type "3" (team rank), each fetched in pages from the server. The
 * time filter comes from a drop-down popup and the business type from CornersMenuDialog, started
 * with request code 1000. Either choice calls runRunnable, which builds one or two requests.
 * onHttpSuccess routes each reply to a list by its temp params, then rebuilds or extends that list
 * with a header row, data rows and an optional trailing load-more row. loadMoreFlag, loadMoreType,
 * the two order types and the two max record counts are shared between the click handlers, the
 * request builder and the reply handler, so they must be set before runRunnable is called.
 */
package com.brirador.agent.activity.performance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListTitle30dpExtendAdapter;
import com.brirador.agent.adapter.ListTitle30dpFourExtendAdapter;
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
 * Hosts both lists and receives three callbacks: sendClickListenerByBtnText from the time
 * drop-down, and detailClickMethod / contentClickMethod when a sortable header column of either
 * list is tapped.
 */
public class RankSaleActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener, ListTitle30dpExtendAdapter.ListTitle30dpExtendAdapterListener {
    private static final String TAG = "RankSaleActivity";

    private TextView perf_rank_screen;// 时间筛选
    private TextView perf_rank_screen_arrow_btn;
    private LinearLayout perf_rank_screen_lay, perf_rank_up_lay,
            perf_rank_down_lay, perf_rank_screen_lay_lay;
    private View perf_rank_screen_split;
    /**
     * Starts equal to the first screening entry, so the first load in initData uses today's range.
     */
    private String header = "今日";

    /**
     * runRunnable and the team-row click handler compare the filter text against these entries by
     * index 0..4, so the order here fixes which date range each entry selects.
     */
    private List<String> screeningContentList = new ArrayList<String>() {
        {add("今日");add("本周");add("本月");add("本年");add("累计");}
    };
    private DropDownMenuPop menuWindow; // 弹出框
    private RelativeLayout perf_rank_up_content_lay,perf_rank_down_content_lay;
    private TextView perf_rank_up_title, perf_rank_down_title,perf_rank_up_content_empty,perf_rank_down_empty;
    private FullSizeListView perf_rank_up_content, perf_rank_down_content;// 上下list
    private List<ListTitle30dpObject> jjrListItems, xxzListItems;
    private ListTitle30dpFourExtendAdapter jjrAdapter;
    private ListTitle30dpExtendAdapter xxzAdapter;

    private int BusinessID = 0; // 业务范围id
    private String BusinessName = ""; // 业务范围名称
    /**
     * Set only by a load-more tap, with loadMoreType naming the list ("1" or "3") being extended.
     * onHttpSuccess then appends to that list instead of clearing it. Failures and both-list
     * reloads reset it.
     */
    private boolean loadMoreFlag = false;
    private String loadMoreType = ""; // 正在加载更多的列表类型
    /**
     * Total server-side record counts, taken from RecordCount on a fresh (non load-more) reply.
     * They decide whether a load-more row is shown and whether another page may be requested.
     */
    private int jjrMaxRecordCount = 0,xxzMaxRecordCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_performance_rank);
        // initView must run first because initData writes to the title bar and list headers and
        // reads the filter text through runRunnable.
        initView();
        initData();
    }

    private void initView() {
        // The adapters keep these same list objects, so every later update clears or adds to them
        // in place and then calls notifyDataSetChanged instead of replacing them.
        jjrListItems = new ArrayList<>();
        xxzListItems = new ArrayList<>();
        mTitleBar = (HomeTitleBar) findViewById(R.id.perf_rank_title_lay);// 头部
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("排名");// 标题
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        // BusinessName is still empty here. initData sets it and re-applies the button text.
        mTitleBar.setRightBtnTextXZ(BusinessName,R.drawable.arrow_down_selector);
        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.perf_rank_refresh_lay);
        // The activity itself gets onPullDownToRefresh from this scroll view.
        mRefreshLayout.setOnRefreshListener(this);
        perf_rank_screen_split = findViewById(R.id.perf_rank_screen_split);
        perf_rank_screen_lay_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay_lay);
        perf_rank_screen_lay = (LinearLayout) findViewById(R.id.perf_rank_screen_lay);
        perf_rank_screen = (TextView) findViewById(R.id.perf_rank_screen);
        perf_rank_screen_arrow_btn = (TextView)findViewById(R.id.perf_rank_screen_arrow_btn);
        // 筛选框
        menuWindow = new DropDownMenuPop(this, screeningContentList,this);
        perf_rank_screen.setText(header);
        perf_rank_screen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the popup switches the arrow to its selected icon and restyles the text.
                // sendClickListenerByBtnText restores both when the popup reports back.
                perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null, null);
                perf_rank_screen.setTextAppearance(RankSaleActivity.this, R.style.text_item_tilte_title_style);
                // 传入参数可以决定状态
                menuWindow.setPopList(screeningContentList, "" + perf_rank_screen.getText());
                menuWindow.showAsDropDown(perf_rank_screen_split, 0, -3);
            }
        });
        perf_rank_up_lay = (LinearLayout) findViewById(R.id.perf_rank_up_lay);
        perf_rank_up_title = (TextView) findViewById(R.id.perf_rank_up_title);
        perf_rank_up_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_up_content_lay);
        perf_rank_up_content_empty = (TextView) findViewById(R.id.perf_rank_up_content_empty);
        perf_rank_up_content = (FullSizeListView) findViewById(R.id.perf_rank_up_content);
        perf_rank_down_lay = (LinearLayout) findViewById(R.id.perf_rank_down_lay);
        perf_rank_down_title = (TextView) findViewById(R.id.perf_rank_down_title);
        perf_rank_down_content_lay = (RelativeLayout) findViewById(R.id.perf_rank_down_content_lay);
        perf_rank_down_empty = (TextView) findViewById(R.id.perf_rank_down_empty);
        perf_rank_down_content = (FullSizeListView) findViewById(R.id.perf_rank_down_content);
        // Both lists are empty at this point, so both empty placeholders become visible until data
        // arrives.
        judgeListSize();
        jjrAdapter = new ListTitle30dpFourExtendAdapter(this, jjrListItems, mDefaultLoadImageOptions, this);
        perf_rank_up_content.setAdapter(jjrAdapter);
        xxzAdapter = new ListTitle30dpExtendAdapter(this, xxzListItems, mDefaultLoadImageOptions,this);
        perf_rank_down_content.setAdapter(xxzAdapter);
    }

    private void initData() {
        // 从带来内容中取出标题
        Intent intent = getIntent();
        // A caller-supplied title replaces the default title set in initView.
        if (intent.hasExtra("title")) {
            mTitleBar.setCenterTitle(intent.getStringExtra("title"));
        }
        // Business 3 matches the third menu entry built in onResume (titleId 3), so that entry
        // starts out selected.
        BusinessID = 3;
        BusinessName = "签约";
        perf_rank_up_title.setText("经纪人排名");
        perf_rank_down_title.setText("团队排名");
        mTitleBar.setRightBtnTextXZ(BusinessName,R.drawable.arrow_down_selector);
        // With TypeID "1" the team section is hidden and only the agent list is requested. Any
        // other value, or no extra, requests both lists.
        if(intent.hasExtra("TypeID") && intent.getStringExtra("TypeID").equals("1")){
            perf_rank_down_title.setVisibility(View.GONE);
            perf_rank_down_lay.setVisibility(View.GONE);
            perf_rank_up_content_lay.setVisibility(View.VISIBLE);
            runRunnable(true,"1");
        }else{
            perf_rank_up_content_lay.setVisibility(View.VISIBLE);
            perf_rank_down_title.setVisibility(View.VISIBLE);
            runRunnable(true,"other");
        }
    }

    // type为1只加载经纪人排名，3只加载团队排名，其他值两者都加载
    private void runRunnable(boolean isShowLoading,String type) {
        // Type "1" requests only the agent list, "3" only the team list, and anything else
        // requests both from offset 0.
        if (isShowLoading) {
            showLoadingMessage();
        }
        // The visible filter text picks the date range. For example "本周" (entry 1) yields the
        // start and end of the current week from DataUtils.
        Date startTime = null, endTime = null;
        String headerStr = "" + perf_rank_screen.getText();// 下拉菜单的值
        if (headerStr.equals(screeningContentList.get(0))) {
            startTime = DataUtils.getTimesmorning();// 今日开始时间
            endTime = DataUtils.getTimesnight();
        }else if (headerStr.equals(screeningContentList.get(1))) {
            startTime = DataUtils.getTimesWeekmorning();// 本周开始时间
            endTime = DataUtils.getTimesWeeknight();
        } else if (headerStr.equals(screeningContentList.get(2))) {
            startTime = DataUtils.getTimesMonthmorning();// 本月开始时间
            endTime = DataUtils.getTimesMonthnight();
        } else if (headerStr.equals(screeningContentList.get(3))) {
            startTime = DataUtils.getCurrentYearStartTime();// 本年开始时间
            endTime = DataUtils.getCurrentYearEndTime();
        } else if (headerStr.equals(screeningContentList.get(4))) {
            startTime = DataUtils.getUtcBeginTime();// 累计开始时间
            endTime = DataUtils.getNowTime();
        }
        // Both range ends are sent as "yyyy-MM-dd HH:mm:ss" strings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beginDateStr = simpleDateFormat.format(startTime);
        String endDateStr = simpleDateFormat.format(endTime);
        // The precinct comes from LocalStoreSingleton, the business filter from BusinessID, and
        // the page size from Rank_Fetch_PageSize.
        String PrecinctId = "" + LocalStoreSingleton.getInstance().PrecinctID;// 权限项目
        String TypeID = "" + BusinessID;// 业务选项（认筹认购等）
        String pageSize = "" + LocalStoreSingleton.Rank_Fetch_PageSize;//请求数据条数
        if(type.equals("1")){//加载经纪人排名
            // The offset is a page index. The list holds a header row and a trailing load-more
            // row, so size-2 is the number of data rows. With a page size of 10, a list of header
            // + 10 rows + more-row has size 12, giving offset (12-2)/10 = 1. Any request that is
            // not a load-more for this list starts at 0.
            String offSet = "" + ((loadMoreFlag && loadMoreType.equals("1")) ? ((jjrListItems.size()-2)/LocalStoreSingleton.Rank_Fetch_PageSize) : 0);
            String thisOrderType = jjrOrderType;
            BaseRequestBean<B_PerformanceRank> reqBase1 = new BaseRequestBean<B_PerformanceRank>();
            reqBase1.t = new B_PerformanceRank();
            reqBase1.Data = reqBase1.t.getReqData(PrecinctId, beginDateStr,endDateStr, "1",TypeID,thisOrderType,pageSize,offSet);
            // The reply comes back through onHttpSuccess or onHttpFailure. There it is matched to
            // a list by responseData.getTempParams() compared with "1" and "3".
            mHttpTask.doRequest(reqBase1);
        }else if(type.equals("3")){//加载团队排名
            String offSet = "" + ((loadMoreFlag && loadMoreType.equals("3")) ? ((xxzListItems.size()-2)/LocalStoreSingleton.Rank_Fetch_PageSize) : 0);
            String thisOrderType = xxzOrderType;
            BaseRequestBean<B_PerformanceRank> reqBase3 = new BaseRequestBean<B_PerformanceRank>();
            reqBase3.t = new B_PerformanceRank();
            reqBase3.Data = reqBase3.t.getReqData(PrecinctId, beginDateStr,endDateStr, "3",TypeID,thisOrderType,pageSize,offSet);
            mHttpTask.doRequest(reqBase3);
        }else {//两条都加载
            // Refreshing both lists always starts from offset "0" and drops any pending load-more.
            loadMoreFlag = false;
            // Both reloads keep the current sort orders. Only onPullDownToRefresh resets them to
            // "1" before calling here.
            String jjrOrderType_NEW = jjrOrderType;
            BaseRequestBean<B_PerformanceRank> reqBase1 = new BaseRequestBean<B_PerformanceRank>();
            reqBase1.t = new B_PerformanceRank();
            reqBase1.Data = reqBase1.t.getReqData(PrecinctId, beginDateStr,endDateStr, "1",TypeID,jjrOrderType_NEW,pageSize,"0");
            mHttpTask.doRequest(reqBase1);

            String xxzOrderType_NEW = xxzOrderType;
            BaseRequestBean<B_PerformanceRank> reqBase3 = new BaseRequestBean<B_PerformanceRank>();
            reqBase3.t = new B_PerformanceRank();
            reqBase3.Data = reqBase3.t.getReqData(PrecinctId, beginDateStr,endDateStr, "3",TypeID,xxzOrderType_NEW,pageSize,"0");
            mHttpTask.doRequest(reqBase3);
        }

    }

    /**
     * Handles the business-type menu. A cancelled result leaves the current selection and lists
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        if(resultCode == RESULT_CANCELED){
            return;
        }
        if (requestCode == 1000) {
            // clickPostion indexes menuListItems, the same list passed to CornersMenuDialog before
            // the dialog was started.
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);
            BusinessID = menuListItems.get(clickPostion).getTitleId();
            mTitleBar.setRightBtnTextXZ(menuListItems.get(clickPostion).getTitle(),R.drawable.arrow_down_selector);
            // Clears every flag first so exactly one entry stays selected the next time the menu
            // opens.
            for (int i = 0; i < menuListItems.size(); i++) {
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;
            // A new business type changes the meaning of every row, so both lists reload from
            // offset 0.
            runRunnable(true,"other");
        }
    };

    /**
     * Built lazily on the first menu tap and then reused, so the selection flags persist between
     * openings.
     */
    private List<CornersMenuObejct> menuListItems; // 弹出窗口的数据
    @Override
    protected void onResume() {
        super.onResume();
        // 头部的点击方法
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                if (menuListItems == null || menuListItems.size() == 0) {
                    menuListItems = new ArrayList<CornersMenuObejct>();
                    // Builds five entries with titleId 1..5. The entry whose titleId equals the
                    // current BusinessID starts selected.
                    for (int i = 1; i < 6; i++) {
                        CornersMenuObejct hb = new CornersMenuObejct();
                        if (i == 1) {
                            hb.title = "认筹";
                            hb.titleId = 1;
                            hb.isSelect = false;
                        } else if (i == 2) {
                            hb.title = "认购";
                            hb.titleId = 2;
                            hb.isSelect = false;
                        } else if (i == 3) {
                            hb.title = "签约";
                            hb.titleId = 3;
                            hb.isSelect = false;
                        } else if (i == 4) {
                            hb.title = "回款";
                            hb.titleId = 4;
                            hb.isSelect = false;
                        } else if (i == 5) {
                            hb.title = "应收款";
                            hb.titleId = 5;
                            hb.isSelect = false;
                        }
                        if (BusinessID == i) {
                            hb.isSelect = true;
                        }
                        menuListItems.add(hb);
                    }
                }
                // This is the same Intent object getIntent returns, so the class and extras set
                // below remain on the activity's own intent afterwards.
                Intent intent = getIntent(); // 复用当前intent对象
                intent.setClass(RankSaleActivity.this, CornersMenuDialog.class); // 设置跳转的类
                intent.putExtra("isShowSplitLine",true);
                intent.putExtra("trianglePosition",1);
                intent.putExtra("isClearRightSpace",true);
                intent.putExtra("isClearLeftSpace",false);
                intent.putExtra("exitAnim",R.anim.basic_push_top_out);
                // The menu triangle offset is converted from 18dp to pixels for the current screen
                // density.
                intent.putExtra("triangleMarginLeftOrRight",Utils.dp2px(RankSaleActivity.this,18.0F));
                // The menu data is handed over through a static setter, not an intent extra. It
                // must be set before startActivityForResult.
                CornersMenuDialog.setMenuListItems(menuListItems);
                // Request code 1000 is the one onActivityResult checks.
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });
        perf_rank_up_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Only the trailing load-more row triggers anything in the agent list. Taps on
                // other rows do nothing.
                if(jjrListItems.get(position).getDetail().equals("获取更多")){
                    // The data-row count is size-2 (header and more-row excluded). For example,
                    // with 20 of 20 records shown, size is 22, and 20 >= 20 stops the request.
                    if((jjrListItems.size()-2) >= jjrMaxRecordCount){
                        toastShow("已经没有更多了",Toast.LENGTH_SHORT);
                        jjrAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The flag and type must be set before runRunnable so the offset is computed
                    // from the current list and the reply is appended.
                    loadMoreFlag = true;
                    loadMoreType = "1";
                    runRunnable(true,"1");
                }
            }
        });
        perf_rank_down_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Position 0 is the column-header row and is not clickable.
                if(position == 0){return;}
                if(xxzListItems.get(position).getDetail().equals("获取更多")){
                    if((xxzListItems.size()-2) >= xxzMaxRecordCount){
                        toastShow("已经没有更多了",Toast.LENGTH_SHORT);
                        xxzAdapter.notifyDataSetChanged();
                        return;
                    }
                    loadMoreFlag = true;
                    loadMoreType = "3";
                    runRunnable(true,"3");
                }else{
                    // Recomputes the same date range as runRunnable from the filter text, so the
                    // detail screen covers the period currently shown.
                    Date startTime = null, endTime = null;
                    String headerStr = "" + perf_rank_screen.getText();// 下拉菜单的值
                    if (headerStr.equals(screeningContentList.get(0))) {
                        startTime = DataUtils.getTimesmorning();// 今日开始时间
                        endTime = DataUtils.getTimesnight();
                    }else if (headerStr.equals(screeningContentList.get(1))) {
                        startTime = DataUtils.getTimesWeekmorning();// 本周开始时间
                        endTime = DataUtils.getTimesWeeknight();
                    } else if (headerStr.equals(screeningContentList.get(2))) {
                        startTime = DataUtils.getTimesMonthmorning();// 本月开始时间
                        endTime = DataUtils.getTimesMonthnight();
                    } else if (headerStr.equals(screeningContentList.get(3))) {
                        startTime = DataUtils.getCurrentYearStartTime();// 本年开始时间
                        endTime = DataUtils.getCurrentYearEndTime();
                    } else if (headerStr.equals(screeningContentList.get(4))) {
                        startTime = DataUtils.getUtcBeginTime();// 累计开始时间
                        endTime = DataUtils.getNowTime();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String beginDateStr = simpleDateFormat.format(startTime);
                    String endDateStr = simpleDateFormat.format(endTime);
                    // This is a copy of the activity's intent. setClass and the extras below stay
                    // on the copy, so getIntent() in this activity keeps its own extras.
                    Intent intent = new Intent(getIntent()); // 复制当前intent对象
                    intent.setClass(RankSaleActivity.this, RankDetailActivity.class); // 设置跳转的类
                    // getThisPosition holds the record's PrecinctID, stored when the row was built
                    // in onHttpSuccess.
                    intent.putExtra("PrecinctID", ""+xxzListItems.get(position).getThisPosition());
                    intent.putExtra("title", ""+xxzListItems.get(position).getTitle());
                    intent.putExtra("VisiteWay", ""+BusinessID);
                    intent.putExtra("thisTypeID", "2");
                    intent.putExtra("BeginDateStr", beginDateStr);
                    intent.putExtra("EndDateStr", endDateStr);
                    intent.putExtra("FromType", "RankSale");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * "1" and "2" select which column the server sorts by. detailClickMethod sets "1" and
     * contentClickMethod sets "2".
     */
    private String jjrOrderType = "1";
    private String xxzOrderType = "1";
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView); // 调用父类的下拉刷新
        // A pull-down restores the default sort for both lists before reloading them.
        jjrOrderType = "1";
        xxzOrderType = "1";
        // Passes false so showLoadingMessage is skipped during a pull-down.
        runRunnable(false,"other");
    }

    ;

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String appCode) {
        super.onHttpSuccess(responseData, appCode);
        Log.d(TAG, " onHttpSuccess responseData===" + responseData + " &appCode===" + appCode);
        // An empty-data reply on a load-more keeps the rows already shown. On a fresh load it
        // empties the matching list so the placeholder appears.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            String typeID = responseData.getTempParams();
            // loadMoreFlag applies only to the list named by loadMoreType. Its reply clears it,
            // and replies for the other list are handled as fresh loads.
            if(loadMoreFlag && loadMoreType.equals(typeID)){
                loadMoreFlag = false;
            }else{
                if(typeID.equals("1")){
                    jjrListItems.clear();
                    jjrAdapter.notifyDataSetChanged();
                }else if(typeID.equals("3")){
                    xxzListItems.clear();
                    xxzAdapter.notifyDataSetChanged();
                }
            }
            judgeListSize();
            return;
        }
        // Only replies whose app code contains this value are treated as rank data. Other
        // successful replies change nothing here.
        if (appCode.contains("12038")) {
            String typeID = responseData.getTempParams();
            List<B_PerformanceRank> dataList = responseData.records;
            // A load-more reply for the list named by loadMoreType keeps existing rows. Any other
            // reply clears that list and refreshes its total count.
            if(loadMoreFlag && loadMoreType.equals(typeID)){
                loadMoreFlag = false;
            }else{
                if(typeID.equals("1")){
                    jjrListItems.clear();
                    jjrMaxRecordCount = responseData.RecordCount;
                }else if(typeID.equals("3")){
                    xxzListItems.clear();
                    xxzMaxRecordCount = responseData.RecordCount;
                }
            }
            if(typeID.equals("1")){
                //判断是否包含获取更多flag
                String detail_last = "";
                if(jjrListItems.size()!=0){
                    detail_last = jjrListItems.get(jjrListItems.size()-1).getDetail();
                }
                if(detail_last.equals("获取更多")){
                    jjrListItems.remove(jjrListItems.size()-1);
                }
            }else if(typeID.equals("3")){
                //判断是否包含获取更多flag
                String detail_last = "";
                if(xxzListItems.size()!=0){
                    detail_last = xxzListItems.get(xxzListItems.size()-1).getDetail();
                }
                if(detail_last.equals("获取更多")){
                    xxzListItems.remove(xxzListItems.size()-1);
                }
            }
            // dataList may be empty here. In that case no header or data rows are added.
            for (int i = 0; i < dataList.size(); i++) {
                // The first record also yields a header row, but it is only inserted when the
                // target list is empty, so a load-more never repeats it.
                if(i == 0){
                    ListTitle30dpObject item = new ListTitle30dpObject();
                    item.setThisPosition(i);
                    // Columns depend on the business: 1 shows only the count, 4 and 5 show only
                    // the amount, and the others show count and amount, with both columns
                    // sortable.
                    if (BusinessID == 1) {
                        item.setDetail("");
                        item.setContent("套数");
                    }else if((BusinessID == 4 || BusinessID == 5)){
                        item.setDetail("");
                        item.setContent("金额(万元)");
                    }else{
                        item.setDetail("套数");
                        item.setContent("金额(万元)");
                        // The header remembers which column is currently sorted so the adapter can
                        // mark it.
                        if(typeID.equals("1")){
                            if(jjrOrderType.equals("1")){
                                item.setOrderType(1);
                            }else {
                                item.setOrderType(2);
                            }
                        }else if(typeID.equals("3")){
                            if(xxzOrderType.equals("1")){
                                item.setOrderType(1);
                            }else {
                                item.setOrderType(2);
                            }
                        }
                        item.setDetailAndcontentEnableClick(true);
                    }
                    item.setBackgroundResId(R.drawable.list_item_rank_up_sel);
                    // Header rows use type 1 or 3. The adapter reports that type back to
                    // detailClickMethod and contentClickMethod.
                    if(typeID.equals("1") && jjrListItems.size()==0) {
                        item.setTitle("经纪人");
                        item.setTitleDetail("所在项目");
                        item.setType(1);
                        jjrListItems.add(item);
                    }else if(typeID.equals("3") && xxzListItems.size()==0){
                        item.setTitle("团队所在项目");
                        item.setType(3);
                        xxzListItems.add(item);
                    }
                }
                ListTitle30dpObject item = new ListTitle30dpObject();
                // The row keeps the record's PrecinctID. Team-row clicks pass it on to
                // RankDetailActivity.
                item.setThisPosition(dataList.get(i).PrecinctID);
                if(typeID.equals("1")){
                    // The agent row whose title equals the logged-in user name is shown in red.
                    if(dataList.get(i).Title.equals(LocalStoreSingleton.getInstance().getUserName())){
                        item.setTextIsRed(true);
                    }else {
                        item.setTextIsRed(false);
                    }
                    item.setTitle(dataList.get(i).Title);
                    item.setTitleDetail(" " + dataList.get(i).PrecinctName);
                    item.setTitleType(4);
                }else{
                    item.setTitle(dataList.get(i).Title);
                }
                // Uses the same business-dependent column rule as the header row, so values line
                // up with their labels.
                if (BusinessID == 1) {
                    item.setDetail("");
                    item.setContent(""+dataList.get(i).Count);
                }else if((BusinessID == 4 || BusinessID == 5)){
                    item.setDetail("");
                    item.setContent(""+dataList.get(i).Amount);
                }else {
                    item.setDetail(""+dataList.get(i).Count);
                    item.setContent(""+dataList.get(i).Amount);
                }
                item.setBackgroundResId(R.drawable.list_item_rank_middle_sel);
                if(typeID.equals("1")){
                    item.setType(1);
                    jjrListItems.add(item);
                }else if(typeID.equals("3")){
                    item.setType(3);
                    xxzListItems.add(item);
                }
            }

            if(typeID.equals("1")){
                // Here size-1 counts the data rows (the header only). For example, with 10 rows of
                // 25 records the size is 11, and 10 < 25 adds a load-more row.
                if((jjrListItems.size()-1) < jjrMaxRecordCount){//不是最后一条数据,获取更多数据时才增加detail为“获取更多”
                    ListTitle30dpObject item0 = new ListTitle30dpObject();
                    item0.setThisPosition(0);
                    item0.setTitle("");
                    item0.setDetail("获取更多");
                    item0.setContent("");
                    item0.setIsMoreLine(true);
                    item0.setBackgroundResId(R.drawable.list_item_rank_middle_sel);
                    jjrListItems.add(item0);
                }
            }else if(typeID.equals("3")){
                if((xxzListItems.size()-1) < xxzMaxRecordCount){//不是最后一条数据,获取更多数据时才增加detail为“获取更多”
                    ListTitle30dpObject item0 = new ListTitle30dpObject();
                    item0.setThisPosition(0);
                    item0.setTitle("");
                    item0.setDetail("获取更多");
                    item0.setContent("");
                    item0.setIsMoreLine(true);
                    item0.setBackgroundResId(R.drawable.list_item_rank_middle_sel);
                    xxzListItems.add(item0);
                }
            }

            // Placeholders are updated before both adapters redraw. Both are notified even though
            // only one list changed.
            judgeListSize();
            jjrAdapter.notifyDataSetChanged();
            xxzAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String appCode) {
        super.onHttpFailure(responseData, appCode);
        // Any failure ends a pending load-more, whichever list it was for, so the next reply is
        // treated as a fresh load.
        if(loadMoreFlag){
            loadMoreFlag = false;
        }
        judgeListSize();
    }

    /**
     * Each placeholder is visible exactly when its list has no rows at all, header included.
     */
    private void judgeListSize(){
        if(jjrListItems.size() == 0){
            perf_rank_up_content_empty.setVisibility(View.VISIBLE);
        }else {
            perf_rank_up_content_empty.setVisibility(View.GONE);
        }
        if(xxzListItems.size() == 0){
            perf_rank_down_empty.setVisibility(View.VISIBLE);
        }else {
            perf_rank_down_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendClickListenerByBtnText(String btnText, int btnID) {
        // Restores the arrow and text style changed when the popup opened. This runs even when
        // nothing was picked.
        perf_rank_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null, null);
        perf_rank_screen.setTextAppearance(RankSaleActivity.this, R.style.text_common_common_style);
        // A null text means no entry was chosen, so the filter and lists stay as they are.
        if (btnText == null)
            return;
        perf_rank_screen.setText(btnText);
        runRunnable(true,"other");
    }

    // type为1是经纪人排名，其他为团队排名
    @Override
    public void detailClickMethod(TextView detailView, TextView contentView,ListTitle30dpObject clickItem ,int selectButtonFlag,int type){
        // Tapping the detail column marks it with the descending icon, clears the other column's
        // icon, and sorts that list by order type "1".
        detailView.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.mipmap.icon_order_desc),null);
        contentView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        if(type == 1){
            jjrOrderType = "1";
        }else{
            xxzOrderType = "1";
        }
        // type+"" turns the row type into the runRunnable key. 1 reloads the agent list, 3 the
        // team list, from offset 0 unless a load-more is pending for it.
        runRunnable(true,type+"");
    }

    // type为1是经纪人排名，其他为团队排名
    @Override
    public void contentClickMethod(TextView detailView, TextView contentView,ListTitle30dpObject clickItem ,int selectButtonFlag,int type){
        // Mirrors detailClickMethod for the content column, sorting that list by order type "2"
        // and moving the descending icon onto the content view.
        detailView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        contentView.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.mipmap.icon_order_desc),null);
        if(type == 1){
            jjrOrderType = "2";
        }else{
            xxzOrderType = "2";
        }
        runRunnable(true,type+"");
    }
}
