/*
 * Shows a paged list of people's sign-in records in one of two modes chosen by the "FromType"
 * extra: a single-day list when it is 1, or a cumulative list over the week, month or year picked
 * from a drop-down. runRunnable and runRunnableByIsCumulativeSignToTheDaySign build the request
 * and send it through mHttpTask. onHttpSuccess turns the returned records into
 * ListTypePersonObject rows in listItems, which the adapter shows. In cumulative mode, tapping a
 * row caches the list in listItemsTemp and opens a day view for that user, and the title-bar back
 * button restores the cache. Pull-down reloads page 0, pull-up appends the next page, and text
 * returned from SearchActivity re-runs the current request.
 */
package com.brirador.agent.activity.userInfo;

import android.content.Intent;
import android.net.Uri;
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
import com.brirador.agent.adapter.ListTypePersonAdapter;
import com.brirador.agent.data.bean.userInfo.BMySignReport;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.helper.PermissionHelper;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenuPop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the drop-down popup's listener, so picking a period comes back through
 * sendClickListenerByBtnText at the end of the class.
 */
public class MySignReportDetailActivity extends BaseActivity implements DropDownMenuPop.DropDownMenuPopListener {
    private static final String TAG = "MySignReportDetailAct";//LOG标记

    ////////////////////////////////////////////////////////////////////////////
    private TextView user_sign_report_detail_screen;
    /**
     * Its compound drawable switches to the selected arrow while the period menu is open and back
     * to the unselected arrow once a choice comes back.
     */
    private TextView user_sign_report_detail_screen_arrow_btn;
    private TextView user_sign_report_detail_screen_content_empty;
    private FullSizeListView user_sign_report_detail_screen_content; //筛选——列表
    private View user_sign_report_detail_split;  //分隔符
    private LinearLayout user_sign_report_detail_screen_lay_lay;  //筛选父布局
    private LinearLayout user_sign_report_detail_screen_lay;  //筛选布局
    private DropDownMenuPop menuWindow;//自定义的弹出框类
    /**
     * Starting label for the period selector; it equals screeningContentList.get(0), so the first
     * cumulative request takes the week branch in runRunnable.
     */
    private String header="本周";
    /**
     * runRunnable matches the selector's text against these entries by index (0 week, 1 month, 2
     * year), so their order and text must stay in step with those comparisons.
     */
    private List<String> screeningContentList=new ArrayList<String>(){
        {
            add("本周");
            add("本月");
            add("本年");
        }
    };//筛选内容
    private ListTypePersonAdapter listContentAdapter;
    private List<ListTypePersonObject> listItems;
    /**
     * Snapshot of the cumulative rows taken when a row is tapped to open the day view; it stays
     * null until the first tap and lets back restore the list without a new request.
     */
    private List<ListTypePersonObject> listItemsTemp;//缓存累计签到列表
    ////////////////////////////////////////////////////////////////////////////
    private boolean loadMoreFlag = false;//是否是加载更多标识 false：不是
    /**
     * Taken from RecordCount in each non-empty reply; pull-up stops once listItems.size() reaches
     * it, and its start value of 0 stops a pull-up made before any reply.
     */
    private Integer maxRecodeCount = 0;//满足条件的记录条数
    private Integer maxRecodeCountTemp = 0;//缓存累计签到记录条数
    /**
     * Stays 1 when the intent has no "FromType" extra; 1 selects the single-day mode and any other
     * value the cumulative mode.
     */
    private int FromType=1;
    /**
     * True only while a single user's day view opened from the cumulative list is showing; it
     * picks which request method reloads use and what the back button does.
     */
    private boolean isCumulativeSignToTheDaySign=false;//是否是累计签到-当日签到调用 false：不是
    /**
     * Id of the tapped user, sent as SQL_UserID in the drill-in request; reset to "0" when going
     * back.
     */
    private String UserIDTemp="0";
    /**
     * Search text from SearchActivity, sent with every request in both modes until a new search
     * replaces it.
     */
    private String MySearchContent="";
    ////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_sign_report_detail);
        // initView must run first, because initData uses mTitleBar and the selector layout that it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        // This is the list given to the adapter below; later code only clears it and adds to it,
        // never reassigns it, and then calls notifyDataSetChanged.
        listItems = new ArrayList<>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.user_sign_report_detail_title_lay);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);

        // initData replaces this title with one of the two mode titles.
        mTitleBar.setCenterTitle("客户报表详情");

        mTitleBar.setRightBtnVisibleSS(View.VISIBLE);

        mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.user_sign_report_detail_refresh_lay);
        // Pull gestures come back to onPullDownToRefresh and onPullUpToRefresh in this activity.
        mRefreshLayout.setOnRefreshListener(this);

        user_sign_report_detail_split=(View)findViewById(R.id.user_sign_report_detail_split);

        user_sign_report_detail_screen_lay_lay=(LinearLayout) findViewById(R.id.user_sign_report_detail_screen_lay_lay);
        user_sign_report_detail_screen_lay=(LinearLayout) findViewById(R.id.user_sign_report_detail_screen_lay);

        user_sign_report_detail_screen=(TextView)findViewById(R.id.user_sign_report_detail_screen);
        user_sign_report_detail_screen_arrow_btn=(TextView)findViewById(R.id.user_sign_report_detail_screen_arrow_btn);

        user_sign_report_detail_screen_content_empty=(TextView) findViewById(R.id.user_sign_report_detail_screen_content_empty);
        user_sign_report_detail_screen_content=(FullSizeListView) findViewById(R.id.user_sign_report_detail_screen_content);

        // The popup gets the three period labels and reports the chosen one back to this activity.
        menuWindow=new DropDownMenuPop(this,screeningContentList,this);
        // 初始化弹出框
        user_sign_report_detail_screen.setText(header);


        // Opening the menu highlights the label, passes its current text so the popup can mark
        // that entry, and drops the popup under the split view with a vertical offset of -3.
        user_sign_report_detail_screen_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 图片转换
                user_sign_report_detail_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_selected_icon), null,
                        null);
                user_sign_report_detail_screen.setTextAppearance(MySignReportDetailActivity.this, R.style.text_item_tilte_title_style);

                // 更新状态
                menuWindow.setPopList(screeningContentList,user_sign_report_detail_screen.getText()+"");
                menuWindow.showAsDropDown(user_sign_report_detail_split , 0, -3);
            }
        });

        // With the list still empty, this shows the empty-state text until the first reply
        // arrives.
        judgeListSize();
        // Placeholder image shown for an empty URL, a failed load and while loading; the rows'
        // icons come from HeadPicUrl.
        mDefaultLoadImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.user_image_bg)
                .showImageOnFail(R.mipmap.user_image_bg)
                .showImageOnLoading(R.mipmap.user_image_bg)
                .build();
        listContentAdapter = new ListTypePersonAdapter(this, listItems, mDefaultLoadImageOptions);
        // Row icons load from URLs with the options above, while the title icon is a local
        // resource (the phone icon set in onHttpSuccess).
        listContentAdapter.iconComeFromNative=false;
        listContentAdapter.iconNeedShow=true;
        listContentAdapter.titleIconNeedShow=true;
        listContentAdapter.titleIconFromNative=true;
        listContentAdapter.clickListenerType=4;
        user_sign_report_detail_screen_content.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            mTitleBar.setCenterTitle(intent.getStringExtra("title"));
        }
        if (intent.hasExtra("FromType")) {
            // The default of 0 is used only if the extra exists but is not an int.
            FromType=intent.getIntExtra("FromType",0);
        }
        // The period selector is hidden in single-day mode, since that request always covers
        // today.
        if(FromType==1){
            mTitleBar.setCenterTitle("当日签到统计");
            user_sign_report_detail_screen_lay_lay.setVisibility(View.GONE);
        }else{
            mTitleBar.setCenterTitle("累计签到统计");
            user_sign_report_detail_screen_lay_lay.setVisibility(View.VISIBLE);
        }
        // The first load shows a loading message; reloads from pull gestures pass false.
        runRunnable(true);
    }

    /**
     * Builds and sends one page request for the current mode: page 0 for a fresh load, the next
     * page when loadMoreFlag is set.
     */
    private void runRunnable(boolean isShow) {
        if(isShow){
            showLoadingMessage();
        }
        if(FromType==1){
            String PrecinctID=""+ LocalStoreSingleton.getInstance().PrecinctID;
            String startTime= DataUtils.getNowToFormatShort();
            String endTime=DataUtils.getNowToFormatShort();
            String searchContent=""+MySearchContent;
            // "0" unless AppRoleID is 1, in which case the logged-in user's own id is sent.
            String SQL_UserID="0";
            if(LocalStoreSingleton.getInstance().AppRoleID == 1){
                SQL_UserID = "" + LocalStoreSingleton.getInstance().UserId;
            }
            String pageSize=""+LocalStoreSingleton.Fetch_PageSize;
            // Integer division gives a zero-based page index: with a page size of 20 and 40 rows
            // loaded, load-more asks for page 2.
            String pageIndex=""+(loadMoreFlag ? listItems.size()/LocalStoreSingleton.Fetch_PageSize : 0);
            BaseRequestBean request = new BaseRequestBean<>();
            BMySignReport report = new BMySignReport();
            request.t = report;
            request.Data = report.getTodaySignReportReqData(PrecinctID,startTime,endTime,searchContent,SQL_UserID,pageSize,pageIndex);
            mHttpTask.doRequest(request);
        }else{
            // The selector's current text picks the date range: week, month or year, from
            // DataUtils.
            String headStr=user_sign_report_detail_screen.getText()+"";
            Date startTime=null;
            Date endTime=null;
            if(headStr.equals(screeningContentList.get(0))){
                startTime=DataUtils.getTimesWeekmorning();
                endTime=DataUtils.getTimesWeeknight();
            }else if (headStr.equals(screeningContentList.get(1))){
                startTime=DataUtils.getTimesMonthmorning();
                endTime=DataUtils.getTimesMonthnight();
            }else if (headStr.equals(screeningContentList.get(2))){
                startTime=DataUtils.getCurrentYearStartTime();
                endTime=DataUtils.getCurrentYearEndTime();
            }
            String PrecinctID=""+ LocalStoreSingleton.getInstance().PrecinctID;
            // The cumulative range is sent as yyyy-MM-dd dates, while the single-day branch uses
            // DataUtils.getNowToFormatShort for both ends.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String startDate = sdf.format(startTime);
            String endDate =  sdf.format(endTime);
            String searchContent=""+MySearchContent;
            String SQL_UserID="0";
            if(LocalStoreSingleton.getInstance().AppRoleID == 1){
                SQL_UserID = "" + LocalStoreSingleton.getInstance().UserId;
            }
            String pageSize=""+LocalStoreSingleton.Fetch_PageSize;
            String pageIndex=""+(loadMoreFlag ? listItems.size()/LocalStoreSingleton.Fetch_PageSize : 0);
            BaseRequestBean request = new BaseRequestBean<>();
            BMySignReport report = new BMySignReport();
            request.t = report;
            request.Data = report.getAllSignReportReqData(PrecinctID,startDate,endDate,searchContent,SQL_UserID,pageSize,pageIndex);
            mHttpTask.doRequest(request);
        }
    }
    /**
     * Single-day request for the tapped user: same request shape as the day branch of runRunnable,
     * but SQL_UserID is UserIDTemp instead of the role-based id.
     */
    private void runRunnableByIsCumulativeSignToTheDaySign(boolean isShow) {
        if(isShow){
            showLoadingMessage();
        }
        String PrecinctID=""+ LocalStoreSingleton.getInstance().PrecinctID;
        String startTime= DataUtils.getNowToFormatShort();
        String endTime=DataUtils.getNowToFormatShort();
        String searchContent=""+MySearchContent;
        String SQL_UserID=""+UserIDTemp;

        String pageSize=""+LocalStoreSingleton.Fetch_PageSize;
        String pageIndex=""+(loadMoreFlag ? listItems.size()/LocalStoreSingleton.Fetch_PageSize : 0);
        BaseRequestBean request = new BaseRequestBean<>();
        BMySignReport report = new BMySignReport();
        request.t = report;
        request.Data = report.getTodaySignReportReqData(PrecinctID,startTime,endTime,searchContent,SQL_UserID,pageSize,pageIndex);
        mHttpTask.doRequest(request);
    }
    @Override
    protected void onResume() {
        super.onResume();

        //左侧按钮监听器–返回按钮
        mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {

                // In the drill-in view, back returns to the cumulative list instead of closing the
                // activity.
                if (isCumulativeSignToTheDaySign) {
                    //非持久化设置
                    isCumulativeSignToTheDaySign = false;
                    UserIDTemp = "0";
                    user_sign_report_detail_screen_lay_lay.setVisibility(View.VISIBLE);

                    loadMoreFlag = false;
                    listItems.clear();
                    listContentAdapter.notifyDataSetChanged();//刷新列表
                    judgeListSize();
                    mTitleBar.setCenterTitle("累计签到统计");
                    // Without a snapshot the cumulative list is fetched again; with one, rows and
                    // maxRecodeCount are restored together, so the pull-up limit matches the
                    // restored rows.
                    if (listItemsTemp == null || listItemsTemp.size() == 0) {
                        //没有缓存的累计签到列表，重新请求
                        runRunnable(true);
                    } else {
                        //从内存中恢复累计签到列表
                        listItems.addAll(listItemsTemp);
                        maxRecodeCount = maxRecodeCountTemp;
                        listContentAdapter.notifyDataSetChanged();
                        judgeListSize();
                    }
                }else {
                    finish();
                }
            }

        });

        //右侧按钮监听器—搜索
        mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
            @Override
            public void onAction() {
                // Reuses the incoming intent, keeping its extras, and points it at SearchActivity;
                // request code 1100 is matched in onActivityResult.
                Intent intent_add = getIntent();
                intent_add.setClass(MySignReportDetailActivity.this, SearchActivity.class);
                intent_add.putExtra("type", 7);
                intent_add.putExtra("title", "我的签到搜索");
                intent_add.putExtra("exitAnim", R.anim.basic_push_right_out);
                startActivityForResult(intent_add, 1100);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);

            }
        });
        //List组件点击监听器
        user_sign_report_detail_screen_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drill-in happens only from the cumulative list and not while already in a day
                // view; other taps offer to call the row's phone number.
                if(FromType!=1&&!isCumulativeSignToTheDaySign) {
                    //此处想要实现的动作，从累计签到跳转到当日签到详情页

                    //将累计签到信息保存在内存中
                    if (listItemsTemp == null) {
                        listItemsTemp = new ArrayList<>();
                    } else {
                        listItemsTemp.clear();
                    }
                    // Rows are copied into the snapshot before listItems is cleared below.
                    listItemsTemp.addAll(listItems);
                    // The record count is saved too, so back can restore the pull-up limit.
                    maxRecodeCountTemp = maxRecodeCount;
                    //非持久化设置
                    isCumulativeSignToTheDaySign = true;
                    // thisPosition holds the record's UserID (set in onHttpSuccess), so the tapped
                    // row's user becomes the request's SQL_UserID.
                    UserIDTemp = "" + listItems.get(position).thisPosition;
                    user_sign_report_detail_screen_lay_lay.setVisibility(View.GONE);

                    // Cleared so the drill-in request asks for page 0 and its reply replaces the
                    // rows.
                    loadMoreFlag = false;
                    listItems.clear();
                    listContentAdapter.notifyDataSetChanged();//刷新列表
                    judgeListSize();
                    //标题显示当日签到统计
                    mTitleBar.setCenterTitle("当日签到统计");
                    runRunnableByIsCumulativeSignToTheDaySign(true);
                }else {
                    // tempContent holds MobilePhone from the reply; an empty number is refused
                    // before the dialog opens.
                    String phoneNum = "" + listItems.get(position).getTempContent();
                    if (phoneNum.length() == 0) {
                        toastShow("无效的手机号码", Toast.LENGTH_SHORT);
                    }else {
                        setOnDialogListener("将要拨打：" + phoneNum, new OnDialogListener() {
                            @Override
                            public void confirm() {
                                // Numbers shorter than 8 characters are refused on confirm, so
                                // "1234567" shows the toast and no call starts.
                                if (phoneNum.length() < 8) {
                                    toastShow("无效的手机号码", Toast.LENGTH_SHORT);
                                    return;
                                }
                                Intent phoneintent = new Intent();
                                phoneintent.setAction(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phoneNum);
                                phoneintent.setData(data);
                                // The ACTION_CALL intent goes to PermissionHelper.startCall rather
                                // than straight to startActivity.
                                PermissionHelper.startCall(MySignReportDetailActivity.this, phoneintent);
                            }

                            @Override
                            public void cancel() { //什么都不做

                            }
                        });
                    }
                }
            }
        });


    }
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent result){
        super.onActivityResult(requestCode,resultCode,result);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);

        // A cancelled search keeps the search text and sends no request, so the list keeps
        // showing the earlier results.
        if(resultCode == RESULT_CANCELED){
            return;
        }
        // Request code 1100 is the search started from the title bar's right button.
        if(requestCode==1100){
            //跳转到搜索人员项目
            MySearchContent=""+result.getStringExtra("MySearchContent");
            // Re-runs whichever request matches the view now showing: the drill-in day view or the
            // mode's normal list.
            if (isCumulativeSignToTheDaySign) {
                runRunnableByIsCumulativeSignToTheDaySign(true);
            } else {
                runRunnable(true);
            }

        }

    }
    /**
     * 下拉处理。
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pull-down reloads without the loading message; loadMoreFlag is left untouched, so a
        // normal refresh asks for page 0 and replaces the rows.
        if (isCumulativeSignToTheDaySign) {
            runRunnableByIsCumulativeSignToTheDaySign(false);
        } else {
            runRunnable(false);
        }
    }

    /**
     * 上拉处理。
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Stops when every record is loaded: with RecordCount 45 and 45 rows shown, the toast
        // appears and the pull gesture ends here because no request is sent.
        if (listItems.size() >= maxRecodeCount) {
            toastShow("已经没有更多了", Toast.LENGTH_SHORT);
            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
            return;
        }

        // Set before the request so runRunnable computes the next pageIndex from listItems.size().
        loadMoreFlag = true;
        if (isCumulativeSignToTheDaySign) {
            runRunnableByIsCumulativeSignToTheDaySign(false);
        } else {
            runRunnable(false);
        }
    }

    /**
     * 异步方法成功返回。
     */
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String appCode) {
        super.onHttpSuccess(responseData, appCode);
        Log.d(TAG, "onHttpSuccess responseData===" + responseData + " &appCode===" + appCode);
        // Handles the "empty data" reply: a load-more keeps the rows shown, anything else clears
        // the list. This happens before RecordCount is read.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                listItems.clear();
            }
            listContentAdapter.notifyDataSetChanged();
            judgeListSize();
            return;
        }
        // Records of the page, plus the total count that limits pull-up.
        List<BMySignReport> tests = responseData.records;
        maxRecodeCount = responseData.RecordCount;//将最大值置为，返回的最大记录条数

        // A load-more reply is appended; any other reply replaces the rows.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        } else {
            listItems.clear();
        }

        // Rows for replies tagged "12065" show SumDate at the right of the title, online time (or
        // "0分钟" when blank), and the sign date when IsSign is 1, otherwise "未签到".
        if(appCode.equals("12065")) {
            for (int i = 0; i < tests.size(); i++) {
                ListTypePersonObject tmp = new ListTypePersonObject();
                // The UserID kept here is what a tap in cumulative mode sends as UserIDTemp.
                tmp.thisPosition = tests.get(i).UserID;
                tmp.iconUrl = tests.get(i).HeadPicUrl;
                tmp.tempContent = tests.get(i).MobilePhone;
                tmp.title = tests.get(i).UserName;
                tmp.titleIcon = R.mipmap.customer_icon_phone;
                tmp.titleRight = tests.get(i).SumDate;

                String RightStr = (tests.get(i).OnlineTimeTitle==null||tests.get(i).OnlineTimeTitle.length()==0)?"0分钟":tests.get(i).OnlineTimeTitle;
                tmp.detailLeft = "在线时长:" + RightStr + "";
                if (tests.get(i).IsSign == 1)//是否签到，1：是0：否
                    tmp.detailRight = "" + tests.get(i).SignDate;//签到日期
                else
                    tmp.detailRight = "未签到";

                listItems.add(tmp);
            }
        }else if(appCode.equals("12066")){
            for (int i = 0; i < tests.size(); i++) {
                ListTypePersonObject tmp = new ListTypePersonObject();
                tmp.thisPosition = tests.get(i).UserID;
                tmp.iconUrl = tests.get(i).HeadPicUrl;
                tmp.tempContent = tests.get(i).MobilePhone;
                tmp.title = tests.get(i).UserName;
                tmp.titleIcon = R.mipmap.customer_icon_phone;
                tmp.titleRight = "签到天数:" + tests.get(i).SignDays + "天";
                tmp.detailLeft = "在线时长:" + tests.get(i).OnlineTimeTitle;
                listItems.add(tmp);
            }
        }
        listContentAdapter.notifyDataSetChanged();//刷新列表
        judgeListSize();
    }

    /**
     * 处理失败异步方法返回。
     */
    @Override
    public void onHttpFailure(BaseResponseData responseData, String appCode) {
        // A failure keeps the rows shown and only clears loadMoreFlag, so the next pull-up asks
        // for the same page again.
        super.onHttpFailure(responseData, appCode);
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
        judgeListSize();
    }

    /**
     * Shows the empty-state text when there are no rows and hides it otherwise; it is called after
     * each change to listItems.
     */
    private void judgeListSize() {
        if (listItems.size() == 0) {
            user_sign_report_detail_screen_content_empty.setVisibility(View.VISIBLE);
        } else {
            user_sign_report_detail_screen_content_empty.setVisibility(View.GONE);
        }
    }
    /**
     * Called by the popup: the arrow and label style go back to normal first, and a null btnText
     * leaves the period and list as they were.
     */
    @Override
    public void sendClickListenerByBtnText(String btnText, int variable) {
        // 图片转换
        user_sign_report_detail_screen_arrow_btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.drop_down_unselected_icon), null,
                null);
        user_sign_report_detail_screen.setTextAppearance(this, R.style.text_common_common_style);
        if(btnText==null)
            return;
        // runRunnable reads this new label to choose the date range, so it must be set before the
        // request.
        user_sign_report_detail_screen.setText(btnText);
        runRunnable(true);
    }
}
