/*
 * Shows a paged, filterable list of subscription records. onCreate inflates the list container,
 * then initView and initData wire the views, read the launch extras and build the four filter
 * categories in mRightList, and only after that is the two-column filter panel built on top of
 * them. Every reload goes through runRunnable, which turns the selected filter options, search
 * text, source menu entry and page index into one request. onHttpSuccess turns the reply into
 * rows, replacing the list or appending to it when loadMoreFlag is set. The filter buttons, the
 * menu and search results, pull gestures and onResume all feed runRunnable.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListIconTitle45dpAdapter;
import com.brirador.agent.adapter.ListTitleBtn45dpAdapter;
import com.brirador.agent.adapter.ListTypePersonAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.saleAndControl.BSaleSubscription;
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleSubscriptionListActivity extends BaseActivity {
    private final static String TAG="CustomerListActivity";
    /**
     * Inflated container that holds the count line, the pull-to-refresh scroll view and the result
     * list; it becomes the drop-down menu's content view, so it must be inflated before initView
     * looks up views inside it.
     */
    private View customer_list_foot;
    private FullSizeListView customer_list_content_list;
    private List<ListTypePersonObject> listItems;
    private ListTypePersonAdapter listContentAdapter;
    /**
     * Set only by a pull-up that still has rows to fetch; makes runRunnable request the next page
     * and onHttpSuccess append instead of replace, and is cleared by a 12007 reply, an empty reply
     * or a failure.
     */
    private boolean loadMoreFlag=false;
    /**
     * Total record count reported by the server; a pull-up loads more only while fewer rows than
     * this are shown, and since it starts at 0 a pull-up before the first reply only shows the
     * no-more toast.
     */
    private Integer maxRecodeCount=0;
    private LinearLayout customer_list_content_lay;
    private TextView customer_list_content_tip_count;

    private DropDownMenu customer_list_title_drop_down;
    /**
     * Index of the chosen title-bar menu entry (0 to 4); sent as the Source field of each request
     * and used to preselect that entry when the menu is built.
     */
    private int SearchSourceId=0;
    private List<CornersMenuObejct> menuListItems;
    /**
     * Single tab label for the drop-down menu; popupViews holds the one matching popup, the filter
     * panel.
     */
    private String[] headers = {"筛选"};
    private ListIconTitle45dpAdapter dropDownRightLeftAdapter;
    private ListTitleBtn45dpAdapter dropDownRightAdapter;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Search text returned by the search screen; sent with every request and cleared by the reset
     * button.
     */
    private String MySearchContent="";
    /**
     * Order matters here: initView sets mTitleBar before initData retitles it, and initData fills
     * mRightList before the filter adapters and the initial right column read from it, including
     * the fixed indices 0 to 3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sale_subscription_list_head);
        customer_list_foot=getLayoutInflater().inflate(R.layout.a_a_drop_down_list_foot, null);

        initView();

        initData();

        listContentAdapter = new ListTypePersonAdapter(this, listItems, mDefaultLoadImageOptions );
        listContentAdapter.iconComeFromNative=true;
        listContentAdapter.iconNeedShow=false;
        listContentAdapter.titleIconNeedShow=false;
        listContentAdapter.titleIconFromNative=true;
        listContentAdapter.clickListenerType=2;
        customer_list_content_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();

        //下拉菜单
        View dropDownView =  getLayoutInflater().inflate(R.layout.basic_drop_down_two_column, null);
        FullSizeListView list_drop_down_left_column=(FullSizeListView)dropDownView.findViewById(R.id.list_drop_down_left_column);
        // The left column lists the filter categories themselves, using the same objects in
        // mRightList whose isSelect flags the left-click handler changes.
        dropDownRightLeftAdapter = new ListIconTitle45dpAdapter(this, mRightList, mDefaultLoadImageOptions);
        dropDownRightLeftAdapter.isShowIcon=false;
        dropDownRightLeftAdapter.arrowNeedShow=true;
        dropDownRightLeftAdapter.isTitleGray=true;
        list_drop_down_left_column.setDividerHeight(0);
        list_drop_down_left_column.setAdapter(dropDownRightLeftAdapter);

        ListView list_drop_down_right_column = (ListView) dropDownView.findViewById(R.id.list_drop_down_right_column);

        // The right column starts with the options of the category chosen the same way as in
        // initData: project (2) when a precinct was passed in, date (3) when only a date was
        // passed, review status (0) otherwise.
        mRightChildList = new ArrayList<>();
        if(PrecinctIDParam.length() !=0){
            // addAll copies only references, so toggling isSelect on mRightChildList entries
            // changes the same option objects that runRunnable later reads through mRightList.
            mRightChildList.addAll(mRightList.get(2).tempRightList);
        }else if(!(PrecinctIDParam.length()!=0)&&VisitedDateParam.length() !=0){
            mRightChildList.addAll(mRightList.get(3).tempRightList);
        }else{
            mRightChildList.addAll(mRightList.get(0).tempRightList);
        }
        dropDownRightAdapter = new ListTitleBtn45dpAdapter(this, mRightChildList, mDefaultLoadImageOptions);
        dropDownRightAdapter.isShowIcon=false;
        dropDownRightAdapter.arrowNeedShow=true;
        dropDownRightAdapter.isTitleGray=true;
        list_drop_down_right_column.setDividerHeight(0);
        list_drop_down_right_column.setAdapter(dropDownRightAdapter);

        Button btn_clear = (Button) dropDownView.findViewById(R.id.list_drop_down_btn_clear);
        Button btn_confirm = (Button) dropDownView.findViewById(R.id.list_drop_down_btn_confirm);

        // 重置
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset deselects every option in every category, then also drops the search text
                // and both launch presets, so runRunnable falls back to the precinct kept in
                // LocalStoreSingleton and no date range.
                for (int i = 0; i < mRightList.size(); i ++) {
                    List<ListTitleBtn45dpObject> tempRightList = mRightList.get(i).tempRightList;
                    for (int j = 0; j < tempRightList.size(); j ++) {
                        mRightList.get(i).tempRightList.get(j).isSelect = false;
                    }
                }
                dropDownRightAdapter.notifyDataSetChanged();

                customer_list_title_drop_down.closeMenu();
                MySearchContent ="";

                VisitedDateParam = "";
                PrecinctIDParam = "";
                runRunnable( true);
            }
        });

        // 确定
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes the panel and reloads; the selections already live in the
                // option objects, so runRunnable reads them directly.
                customer_list_title_drop_down.closeMenu();

                runRunnable( true);
            }
        });

        popupViews.add(dropDownView);

        list_drop_down_left_column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //赋值选中的
                for(int i=0;i < mRightList.size();i++){
                    mRightList.get(i).isSelect = false;
                }
                mRightList.get(position).isSelect = true;
                mRightChildList.clear();
                mRightChildList.addAll(mRightList.get(position).tempRightList);
                // Review status and subscription state (0 and 1) allow several options, project
                // and date (2 and 3) allow one; runRunnable joins several selected codes with
                // commas but keeps only the last selected date.
                if(position == 0 || position == 1){
                    dropDownRightAdapter.isRadio=false;
                }else{
                    dropDownRightAdapter.isRadio=true;
                }
                dropDownRightLeftAdapter.notifyDataSetChanged();
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        list_drop_down_right_column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // In multi-select mode a tap toggles the option; in radio mode all options of the
                // category are cleared first, so tapping the selected one again keeps it selected.
                if(dropDownRightAdapter.isRadio==false) {
                    if(!mRightChildList.get(position).isSelect){
                        mRightChildList.get(position).isSelect = true;
                    }else {
                        mRightChildList.get(position).isSelect = false;
                    }
                }else{
                    for (int i = 0; i < mRightChildList.size(); i++) {
                        mRightChildList.get(i).isSelect = false;
                    }
                    mRightChildList.get(position).isSelect = true;
                }
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        // The filter panel becomes the popup of the single tab, and the list container becomes the
        // menu's content view.
        customer_list_title_drop_down.setDropDownMenu(Arrays.asList(headers), popupViews, customer_list_foot);
        // The params are read only after setDropDownMenu has added the container to a parent,
        // because a view inflated without a root has no layout params before that.
        android.widget.FrameLayout.LayoutParams layoutParams=(android.widget.FrameLayout.LayoutParams)customer_list_foot.getLayoutParams();
        //减去顶部标题栏高度、筛选条件栏高度、10
        layoutParams.height= Constants.WINDOWS_HEIGHT_PX-Utils.dp2px(this, 70.0F)-Utils.dp2px(this, 45.0F)-Utils.dp2px(this, 10.0F);
        customer_list_foot.setLayoutParams(layoutParams);
    }

    /**
     * Creates the backing list before onCreate builds the adapter, sets up the title bar, and
     * finds the count text, list and pull-to-refresh view inside the inflated container rather
     * than the activity layout.
     */
    private void initView() {
        listItems=new ArrayList<>();
        mTitleBar=(HomeTitleBar)findViewById(R.id.customer_list_title_lay);
        mTitleBar.setCenterTitle("我的认购");
        mTitleBar.setLeftBtnVisibleFH(0);
        mTitleBar.setCenterArrowBtnVisible(0);
        mTitleBar.setRightBtnVisibleSS(0);

        customer_list_title_drop_down=(DropDownMenu) findViewById(R.id.customer_list_title_drop_down);

        customer_list_content_lay= (LinearLayout)customer_list_foot.findViewById(R.id.drop_down_list_foot_lay);
        customer_list_content_tip_count= (TextView)customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_count);
        ((TextView)customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_descrip)).setText("条记录");

        customer_list_content_list= (FullSizeListView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_list);

        mRefreshLayout = (PullToRefreshScrollView) customer_list_foot.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        // This activity handles both pull gestures through its onPullDownToRefresh and
        // onPullUpToRefresh overrides.
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Reads optional launch extras: source index, a replacement title, and date and precinct
     * presets; an absent extra leaves its field as it was.
     */
    private void initData() {
        Intent myIntent = getIntent();
        if(myIntent.hasExtra("SearchSourceId"))
            SearchSourceId=myIntent.getIntExtra("SearchSourceId", 0);
        if(myIntent.hasExtra("SearchSourceName")){
            String SearchSourceName=myIntent.getStringExtra("SearchSourceName");
            mTitleBar.setCenterTitle(SearchSourceName);
        }
        if(myIntent.hasExtra("VisitedDateParam")){
            VisitedDateParam=myIntent.getStringExtra("VisitedDateParam");
        }
        if(myIntent.hasExtra("PrecinctIDParam")){
            PrecinctIDParam=myIntent.getStringExtra("PrecinctIDParam");
        }

        if(mRightList.size()==0){//只有第一次进来时，才会走下面的代码
            String[] filterItems = {"审核状态", "认购状态", "项目名称","认购日期"};
            // The third argument follows the same precinct, date or default choice (2, 3, 0) that
            // onCreate uses for the initial right column.
            if(PrecinctIDParam.length() !=0 ){
                mRightList = getDropDownDataWithLeftIcon(filterItems,null,2,true);
            }else if(!(PrecinctIDParam.length()!=0)&&VisitedDateParam.length() !=0){
                mRightList = getDropDownDataWithLeftIcon(filterItems,null,3,true);
            }else{
                mRightList = getDropDownDataWithLeftIcon(filterItems,null,0,true);
            }

        }
    }

    //按筛选条件请求认购列表数据
    private void runRunnable(boolean isShow) {
        // isShow controls only the loading dialog: resume, filter buttons and menu or search
        // results pass true, pull gestures pass false.
        if(isShow)
            showLoadingMessage();
        int PageIndex=0;
        if(loadMoreFlag){//加载更多
            // The next page is derived from the rows already loaded: with 20 rows and a page size
            // of 10 it asks for page index 2, while a fresh query always asks for index 0.
            PageIndex=listItems.size() / LocalStoreSingleton.Fetch_PageSize;
        }
        // Each category's selected options contribute their thisPosition codes joined by commas,
        // e.g. options with codes 1 and 3 give "1,3"; none selected gives an empty string.
        List<ListTitleBtn45dpObject> subscriptionStateRightList = mRightList.get(1).tempRightList;
        String subscriptionCondition="";
        for (int i = 0; i < subscriptionStateRightList.size(); i++) {
            if (subscriptionStateRightList.get(i).isSelect) {
                subscriptionCondition+=subscriptionCondition.length()==0?""+ subscriptionStateRightList.get(i).thisPosition:","+ subscriptionStateRightList.get(i).thisPosition;
            }
        }

        String statusCondition="";
        List<ListTitleBtn45dpObject> statusRightList = mRightList.get(0).tempRightList;
        for (int i = 0; i < statusRightList.size(); i++) {
            if (statusRightList.get(i).isSelect) {
                statusCondition+=statusCondition.length()==0?""+ statusRightList.get(i).thisPosition:","+ statusRightList.get(i).thisPosition;
            }
        }

        String PrecinctIDs="";
        // With no project options at all, the precinct passed at launch is used; when options
        // exist but none is selected, or the launch precinct is empty, the precinct kept in
        // LocalStoreSingleton is sent instead.
        List<ListTitleBtn45dpObject> projectRightList = mRightList.get(2).tempRightList;
        if(projectRightList.size()==0){
            if(PrecinctIDParam.length()>0)
                PrecinctIDs=PrecinctIDParam;
        }else {
            for (int i = 0; i < projectRightList.size(); i++) {
                if (projectRightList.get(i).isSelect) {

                    if (PrecinctIDs.length() == 0)
                        PrecinctIDs += projectRightList.get(i).thisPosition;
                    else
                        PrecinctIDs += "," + projectRightList.get(i).thisPosition;
                }
            }
        }
        if(PrecinctIDs.length()==0)
            PrecinctIDs+=LocalStoreSingleton.getInstance().PrecinctID;

        String StartDate="";
        String EndDate="";
        List<ListTitleBtn45dpObject> timeRightList = mRightList.get(3).tempRightList;
        // If several date options are selected the last one wins; with none selected both dates
        // are sent empty.
        for (int i = 0; i < timeRightList.size(); i++) {
            if(timeRightList.get(i).isSelect){
                StartDate= timeRightList.get(i).getOtherValueAnalyze(10);
                EndDate= timeRightList.get(i).getOtherValueAnalyze(20);
            }
        }

        String SearchContent=MySearchContent;
        String Source=""+SearchSourceId;
        String PageSize=""+LocalStoreSingleton.Fetch_PageSize;
        String CurrentPageIndex=""+ PageIndex;
        BaseRequestBean request=new BaseRequestBean<>();
        BSaleSubscription subscription=new BSaleSubscription();
        request.t=subscription;
        // The reply is handled in onHttpSuccess or onHttpFailure, which read loadMoreFlag to
        // decide between appending and replacing.
        request.Data=subscription.getReqData(PrecinctIDs,SearchContent,subscriptionCondition,statusCondition,"0",StartDate,EndDate,Source,PageSize,CurrentPageIndex);
        mHttpTask.doRequest(request);

    }

    /**
     * Reloads on every resume, including returns from the detail, search and menu screens, and
     * attaches the title-bar and list listeners again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        runRunnable(true);
        mTitleBar.setCommonTopbarCenterLayListener(new HomeTitleBar.CommonTopbarCenterLayListener() {
            @Override
            public void onAction() {
                // The source menu is built once with five fixed entries whose titleId equals their
                // index, and the entry matching SearchSourceId starts selected; later choices are
                // tracked in onActivityResult.
                if (menuListItems==null||menuListItems.size()==0){
                    menuListItems = new ArrayList<CornersMenuObejct>();
                    for(int i=0;i<5;i++){
                        CornersMenuObejct newObject=new CornersMenuObejct();
                        if(i==0){
                            newObject.title="我的认购";
                            newObject.titleId=0;
                            newObject.isSelect=false;
                        }else if(i==1){
                            newObject.title="逾期未签约";
                            newObject.titleId=1;
                            newObject.isSelect=false;
                        }else if(i==2){
                            newObject.title="预定超时提醒";
                            newObject.titleId=2;
                            newObject.isSelect=false;
                        }else if(i==3){
                            newObject.title="认购明细";
                            newObject.titleId=3;
                            newObject.isSelect=false;
                        }else if(i==4){
                            newObject.title="待审核";
                            newObject.titleId=4;
                            newObject.isSelect=false;
                        }
                        if (SearchSourceId==i)
                            newObject.isSelect = true;

                        menuListItems.add(newObject);
                    }

                }
                // The launch intent itself is reused, so the extras this activity received, such
                // as the date and precinct presets, travel on to the next screen.
                Intent showAction = getIntent();//继续传
                showAction.setClass(SaleSubscriptionListActivity.this, CornersMenuDialog.class);
                showAction.putExtra("isShowSplitLine", false);
                showAction.putExtra("trianglePosition", 0);
                showAction.putExtra("isClearRightSpace", false);
                showAction.putExtra("exitAnim", R.anim.basic_push_top_out);//弹框，退出时，向上退出

                // The menu items are handed over through a static setter before the dialog starts;
                // the chosen index comes back in onActivityResult under request code 1000.
                CornersMenuDialog.setMenuListItems(menuListItems);
                startActivityForResult(showAction, 1000);

            }
        });
        mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
            @Override
            public void onAction() {
                // The entered text comes back in onActivityResult under request code 1100.
                Intent showSearch= getIntent();
                showSearch.setClass(SaleSubscriptionListActivity.this, SearchActivity.class);
                showSearch.putExtra("type", 4);
                showSearch.putExtra("title", "我的认购搜索");
                showSearch.putExtra("exitAnim", R.anim.basic_push_right_out);
                startActivityForResult(showSearch, 1100);
                overridePendingTransition(R.anim.basic_push_left_in,
                        R.anim.basic_push_right_out);
            }
        });

        customer_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "customer_list_content_list onItemClickPosition=" + position + "id=" + id);
                Intent myIntent = getIntent();
                myIntent.setClass(SaleSubscriptionListActivity.this, SaleSubscriptionDetailActivity.class);
                // Each row's thisPosition holds the record ID and tempContent the house name, both
                // set in onHttpSuccess.
                myIntent.putExtra("ID", listItems.get(position).getThisPosition());
                myIntent.putExtra("HouseName", listItems.get(position).getTempContent());
               startActivity(myIntent);
            }
        });

    }

    /**
     * Dispatches on the request code used to start the menu (1000) or the search screen (1100);
     * any other code does nothing beyond the log.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
        // Result code 0 (RESULT_CANCELED) keeps the search text and returns before the switch,
        // because data may be absent then.
        if (resultCode == RESULT_CANCELED){
            return;
        }
        switch (requestCode) {
            case 1000:
                int clickPostion = data.getIntExtra("clickPostion", -1);
                Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);
                // The entry's titleId, not its index, becomes the new source; for the menu built
                // in onResume the two are equal.
                SearchSourceId = menuListItems.get(clickPostion).getTitleId();
                mTitleBar.setCenterTitle(menuListItems.get(clickPostion).getTitle());
                for(int i=0;i<menuListItems.size();i++){
                    menuListItems.get(i).isSelect=false;
                }
                menuListItems.get(clickPostion).isSelect=true;
                runRunnable(true);
                // Old rows and the count are cleared right away, so rows from the previous source
                // are not shown while the new request is pending.
                customer_list_content_tip_count.setText("0");

                listItems.clear();
                listContentAdapter.notifyDataSetChanged();

                break;
            case 1100:
                // The new search text is sent together with the current filters and source.
                MySearchContent=""+data.getStringExtra("MySearchContent");
                runRunnable(true);
                break;
        }

    }

    /**
     * Reloads without a loading dialog; the page index still follows loadMoreFlag, which this
     * method leaves unchanged.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // With 20 of 20 records shown the toast appears and the pull indicator is closed here, as
        // no request is sent.
        if (listItems.size() >=maxRecodeCount) {
            toastShow("已经没有更多了", 0);
            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
        } else {
            loadMoreFlag = true;
            runRunnable(false);
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String funcNo) {
        super.onHttpSuccess(responseData, funcNo);
        Log.d(TAG, "responseData=" + responseData);
        // The server reports an empty result as code -1 with this message. The list is emptied for
        // any funcNo unless a load-more was pending, and the rest of the method is skipped.
        if (responseData.NWRespCode.equals("-1")&&responseData.NWErrMsg.equals("数据为空")) {
            if (loadMoreFlag) {
                loadMoreFlag = false;
                return;
            }
            listItems.clear();
            maxRecodeCount = 0;
            customer_list_content_tip_count.setText("0");
            listContentAdapter.notifyDataSetChanged();
            return;
        }
        // Only 12007 replies fill the list; RecordCount is the server's total, which the count
        // text and the pull-up check use.
        if (funcNo.equals("12007")) {
            maxRecodeCount=responseData.RecordCount;
            List<BSaleSubscription> records=(List)responseData.records;
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                // A fresh query replaces the rows; a load-more keeps them and appends this page
                // after them.
                listItems.clear();
            }
            for(int i=0;i<records.size();i++){
                ListTypePersonObject newObject=new ListTypePersonObject();
                newObject.thisPosition = records.get(i).ID;//认购ID

                newObject.icon = R.mipmap.customer_icon_phone;
                newObject.title = records.get(i).HouseName;//房号
                newObject.titleIsRed = records.get(i).IsNegative;//是否负面
                newObject.titleIcon = R.mipmap.customer_icon_list_modify;
                String tempTime=records.get(i).ReserveDate;
                newObject.titleRight = "";
                newObject.detailLeft = "" + records.get(i).EarnestSum;//定金金额
                newObject.detailCenter = records.get(i).CustomerName;//客户名称
                newObject.detailRight = records.get(i).BusinessUserName + " " + tempTime;//业务员名称与预定日期
                newObject.tempContent = records.get(i).HouseName;//临时保存房号，点击进入详情时使用
                listItems.add(newObject);

            }
            customer_list_content_tip_count.setText(""+maxRecodeCount);
            listContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String funcNo) {
        super.onHttpFailure(responseData, funcNo);
        // Clearing the flag means the next request asks for page 0 again and replaces the rows
        // instead of appending.
        if(loadMoreFlag)
            loadMoreFlag=false;
    }
}
