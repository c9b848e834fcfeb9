/*
 * Shows a paged, filterable customer list and sends checked customers in an assignment request
 * together with a consultant chosen in a dialog. onCreate inflates a footer view that holds the
 * list and its pull-to-refresh scroll view. It then builds a two-tab drop-down menu (sort order
 * and grouped filters) and wires click handlers that change shared isSelect flags before calling
 * runRunnable. runRunnable is the one place list requests are built: it reads OrderById,
 * MySearchContent, loadMoreFlag and the isSelect flags in mRightList, turns them into comma-joined
 * strings and sends them through mHttpTask. onHttpSuccess fills listItems from the reply,
 * appending while loadMoreFlag is set and replacing otherwise, and onActivityResult takes search
 * text and consultant choices back from the search and assignment screens.
 */
package com.brirador.agent.activity.remind;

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
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.activity.customer.CustomerDetailActivity;
import com.brirador.agent.adapter.ListIconTitle45dpAdapter;
import com.brirador.agent.adapter.ListTitleBtn45dpAdapter;
import com.brirador.agent.adapter.ListTypePersonAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.customer.B_CustomerDistribution;
import com.brirador.agent.data.bean.customer.B_CustomerList;
import com.brirador.agent.domain.ListIconTitle45dpObject;
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialogExtend;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Uses mTitleBar, mRefreshLayout, mHttpTask, mRightList and mRightChildList without declaring
 * them, so they come from BaseActivity or its ancestors.
 */
public class DistributionActivity extends BaseActivity {

    private static final String TAG = "DistributionActivity";
    /**
     * Footer view that holds the list, the count label and the refresh layout; it must be inflated
     * before initView, which looks those views up inside it.
     */
    private View customer_list_foot ;

    /** 加载更多标识 */
    private boolean loadMoreFlag = false;

    /** 列表内容 */
    private DropDownMenu customer_list_title_drop_down;
    private LinearLayout customer_list_content_lay;
    private TextView customer_list_content_tip_count;
    private FullSizeListView customer_list_content_list;
    private ListTypePersonAdapter listContentAdapter;
    /**
     * Handed to listContentAdapter, so it is only cleared and appended to, never reassigned; each
     * item's thisPosition holds the customer ID used for the detail screen and for assignment.
     */
    private List<ListTypePersonObject> listItems;
    /** 总记录数 */
    private Integer maxRecodeCount = 0 ;
    /** 分配参数 */
    private String GroupName = "" ;
    /**
     * Together with GroupName and IsAlterBussiness, set from results of requests 3000 or 3100 and
     * passed back into the assignment dialog each time it opens; an unconfirmed 3000 result resets
     * them to empty, 0 and false.
     */
    private int ConsultantID = 0 ;
    private boolean IsAlterBussiness = false ;

    /** 下拉列表 */
    private ListIconTitle45dpAdapter dropDownLeftAdapter;
    private ListIconTitle45dpAdapter dropDownRightLeftAdapter;
    private ListTitleBtn45dpAdapter dropDownRightAdapter;
    /**
     * Tab titles: index 0 is the sort tab and index 1 the filter tab, in the same order the views
     * are added to popupViews.
     */
    private String[] headers = {"最新创建","筛选"};
    private List<ListIconTitle45dpObject> leftList;
    private List<View> popupViews = new ArrayList<>();
    /**
     * Index of the chosen sort item, sent as OrderById; onHttpSuccess also uses 0, 1 or 2 to pick
     * which date each row shows.
     */
    private int OrderById = 0;

    /**
     * Search text returned by SearchActivity under request 1100; the filter Clear button empties
     * it, and every list request sends it as SearchContent.
     */
    private String MySearchContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_distribution_list_head);
        // Inflated with a null parent, so it has no layout params until setDropDownMenu places it;
        // the cast to FrameLayout.LayoutParams at the end of onCreate relies on that call having
        // run first.
        customer_list_foot = getLayoutInflater().inflate(R.layout.a_a_drop_down_list_foot, null);
        //初始化步骤
        initView();
        initData();

        // Receives listItems, which later code changes in place and follows with
        // notifyDataSetChanged.
        listContentAdapter = new ListTypePersonAdapter(this, listItems, mDefaultLoadImageOptions);
        listContentAdapter.iconComeFromNative = true;
        listContentAdapter.iconNeedShow = true;
        listContentAdapter.titleIconNeedShow = false;
        listContentAdapter.titleIconFromNative = true;
        listContentAdapter.clickListenerType = 2;
        customer_list_content_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();

        // Sort tab: a plain list of the three sort options built in initData.
        ListView leftView = new ListView(this);
        dropDownLeftAdapter = new ListIconTitle45dpAdapter(this, leftList, mDefaultLoadImageOptions);
        dropDownLeftAdapter.iconComeFromNative = true;
        dropDownLeftAdapter.isShowDuiGou = true;
        dropDownLeftAdapter.arrowNeedShow = true;
        dropDownLeftAdapter.isTitleGray = true;
        leftView.setDividerHeight(0);
        leftView.setAdapter(dropDownLeftAdapter);

        // Filter tab: a two-column layout whose left column lists the six filter groups of
        // mRightList and whose right column shows the options of the highlighted group.
        View rightView = getLayoutInflater().inflate(R.layout.basic_drop_down_two_column,null);
        FullSizeListView rightLeftView = (FullSizeListView) rightView.findViewById(R.id.list_drop_down_left_column);
        dropDownRightLeftAdapter = new ListIconTitle45dpAdapter(this, mRightList, mDefaultLoadImageOptions);
        dropDownRightLeftAdapter.isShowIcon = false;
        dropDownRightLeftAdapter.arrowNeedShow = true;
        dropDownRightLeftAdapter.isTitleGray = true;
        rightLeftView.setDividerHeight(0);
        rightLeftView.setAdapter(dropDownRightLeftAdapter);

        ListView rightRightView = (ListView) rightView.findViewById(R.id.list_drop_down_right_column);
        // The right column starts on the first group. addAll copies references, so toggling
        // isSelect through mRightChildList changes the same objects in mRightList's tempRightList
        // that runRunnable reads.
        mRightChildList = new ArrayList<>();
        mRightChildList.addAll(mRightList.get(0).tempRightList);
        dropDownRightAdapter = new ListTitleBtn45dpAdapter(this, mRightChildList, mDefaultLoadImageOptions);
        dropDownRightAdapter.isShowIcon = false;
        dropDownRightAdapter.arrowNeedShow = true;
        dropDownRightAdapter.isTitleGray = true;
        rightRightView.setDividerHeight(0);
        rightRightView.setAdapter(dropDownRightAdapter);

        Button btnClear = (Button) rightView.findViewById(R.id.list_drop_down_btn_clear);
        Button btnConfirm = (Button) rightView.findViewById(R.id.list_drop_down_btn_confirm);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the options of all six groups, not just the visible one, and also drops
                // the search text before reloading.
                for(int i = 0;i<mRightList.size();i++){
                    List<ListTitleBtn45dpObject> distributionList = mRightList.get(i).tempRightList;
                    for(int j = 0;j<distributionList.size();j++){
                        mRightList.get(i).tempRightList.get(j).isSelect = false;
                    }
                }
                dropDownRightAdapter.notifyDataSetChanged();
                customer_list_title_drop_down.closeMenu();
                MySearchContent = "";
                runRunnable(true);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handlers have already stored selections on the option objects, so
                // confirming only closes the menu and reloads.
                customer_list_title_drop_down.closeMenu();
                runRunnable(true);
            }
        });

        popupViews.add(leftView);
        popupViews.add(rightView);

        leftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Picking the sort that is already active just closes the menu and sends no
                // request.
                if(leftList.get(position).getThisPosition()==OrderById){
                    customer_list_title_drop_down.closeMenu();
                }else {
                    for(int i = 0;i<leftList.size();i++){
                        leftList.get(i).isSelect = false;
                    }
                    leftList.get(position).isSelect = true;
                    OrderById = leftList.get(position).getThisPosition();
                    dropDownLeftAdapter.notifyDataSetChanged();
                    // Position 0 restores the default tab title; any other position shows the
                    // chosen item's title.
                    customer_list_title_drop_down.setTabText(position == 0 ? headers[0] : leftList.get(position).getTitle());
                    customer_list_title_drop_down.closeMenu();
                    runRunnable(true);
                }
            }
        });
        rightLeftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Highlights the tapped group and swaps its options into the shared child list;
                // selections in other groups are kept. Groups 0 and 1 (customer status, intention
                // level) allow several choices, and the rest are single-choice.
                for(int i = 0;i<mRightList.size();i++){
                    mRightList.get(i).isSelect = false;
                }
                mRightList.get(position).isSelect = true;
                mRightChildList.clear();
                mRightChildList.addAll(mRightList.get(position).tempRightList);
                if(position==0||position==1){
                    dropDownRightAdapter.isRadio = false;
                }else {
                    dropDownRightAdapter.isRadio = true;
                }
                dropDownRightLeftAdapter.notifyDataSetChanged();
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });
        rightRightView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Multi-choice mode toggles the tapped option. Radio mode clears every option and
                // then selects the tapped one, so tapping the selected option leaves it selected.
                if(dropDownRightAdapter.isRadio == false){
                    if(mRightChildList.get(position).isSelect==false){
                        mRightChildList.get(position).isSelect = true;
                    }else {
                        mRightChildList.get(position).isSelect = false;
                    }
                }else {
                    for(int i = 0;i<mRightChildList.size();i++){
                        mRightChildList.get(i).isSelect = false;
                    }
                    mRightChildList.get(position).isSelect = true;
                }
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        customer_list_title_drop_down.setDropDownMenu(Arrays.asList(headers), popupViews, customer_list_foot);
        FrameLayout.LayoutParams paramsContent = (FrameLayout.LayoutParams)customer_list_foot.getLayoutParams();
        // The footer fills the window height minus 125 dp of fixed bars; if dp2px scales by a
        // density of 2, an 1800 px window gives 1800 - 140 - 90 - 20 = 1550 px.
        paramsContent.height = Constants.WINDOWS_HEIGHT_PX - Utils.dp2px(this,70) - Utils.dp2px(this,45) - Utils.dp2px(this,10);
        customer_list_foot.setLayoutParams(paramsContent);
    }

    /**
     * Makes the title bar's FH, SS and XZ buttons visible; onResume attaches the SS and XZ
     * listeners, which open SearchActivity and CornersMenuDialogExtend.
     */
    private void initView() {
        mTitleBar = (HomeTitleBar) findViewById(R.id.distribution_list_title_lay);
        mTitleBar.setCenterTitle("客户分配");
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
        mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
        mTitleBar.setRightBtnBackgroundXZ(R.mipmap.icon_distribution);

        listItems = new ArrayList<>();
        leftList = new ArrayList<>();

        customer_list_title_drop_down = (DropDownMenu) findViewById(R.id.distribution_list_title_drop_down);
        customer_list_content_lay = (LinearLayout) customer_list_foot.findViewById(R.id.drop_down_list_foot_lay);
        customer_list_content_tip_count = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_count);
        customer_list_content_list = (FullSizeListView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_list);
        mRefreshLayout = (PullToRefreshScrollView) customer_list_foot.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        // Pull gestures call back into onPullDownToRefresh and onPullUpToRefresh below.
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // The size checks keep lists that are already built if initData runs again.
        if(leftList.size()==0){
            leftList = getDropDownDataWithLeftIcon(
                    new String[]{"最新创建","最新跟进","最新更新"},
                    new int[]{R.mipmap.screen_icon_01,R.mipmap.screen_icon_02,R.mipmap.screen_icon_03},
                    OrderById,false);
        }

        // Six filter groups in a fixed order. runRunnable reads them by index 0 to 5 and the group
        // click handler treats 0 and 1 as multi-choice, so reordering these titles changes which
        // request field each group feeds.
        if(mRightList.size()==0) {
            mRightList = getDropDownDataWithLeftIcon(
                    new String[]{"客户状态", "意向等级", "项目名称", "首次接触方式", "首访日期", "跟进日期"},
                    null, 0, true);
        }

        runRunnable(true);
    }

    /**
     * Builds and sends one customer-list request from the current sort, search text and filter
     * selections; isNeedDialogShow is false for pull gestures.
     */
    private void runRunnable(boolean isNeedDialogShow){
        if(isNeedDialogShow){
            showLoadingMessage();
        }
        // The page index is zero-based and comes from the rows already loaded: with Fetch_PageSize
        // 10 and 20 rows it is 2, the third page. Without loadMoreFlag, page 0 is requested.
        int pageIndex = 0;
        if(loadMoreFlag){
            pageIndex = listItems.size()/LocalStoreSingleton.Fetch_PageSize;
        }
        String PrecinctID = "";
        // ResourceChannelID "0" is passed for two request parameters; DistributionType "0" and
        // IsUpdate "1" are fixed as well.
        String ResourceChannelID = "0";
        String FirstOccurrenceDateFrom = "";
        String FirstOccurrenceDateTo = "";
        String ClueStatus = "";
        String IntentionLevel = "";
        String VisitingDateFrom = "";
        String VisitingDateTo = "";
        String FirstAccessWay = "";
        String DistributionType = "0";
        String IsUpdate = "1";
        String PageSize = String.valueOf(LocalStoreSingleton.Fetch_PageSize);
        String PageIndex = String.valueOf(pageIndex);
        // This local String shadows the int field, so this.OrderById is needed to read the field.
        String OrderById = String.valueOf(this.OrderById);
        String SearchContent = MySearchContent;

        //客户状态
        List<ListTitleBtn45dpObject> listCustomerState = mRightList.get(0).tempRightList;
        // Selected option positions are comma-joined in list order, so selecting options 2 and 5
        // gives "2,5"; with nothing selected the field stays empty.
        for(int i = 0;i<listCustomerState.size();i++){
            if(listCustomerState.get(i).isSelect){
                ClueStatus = ClueStatus.length()==0 ? ClueStatus+listCustomerState.get(i).thisPosition : ClueStatus+","+listCustomerState.get(i).thisPosition;
            }
        }
        //意向等级
        List<ListTitleBtn45dpObject> listRequirement = mRightList.get(1).tempRightList;
        for(int i = 0;i<listRequirement.size();i++){
            if(listRequirement.get(i).isSelect){
                IntentionLevel = IntentionLevel.length()==0 ? IntentionLevel+listRequirement.get(i).thisPosition : IntentionLevel+","+listRequirement.get(i).thisPosition;
            }
        }

        //项目名称
        List<ListTitleBtn45dpObject> listProjecitName = mRightList.get(2).tempRightList;
        for(int i = 0;i<listProjecitName.size();i++){
            if(listProjecitName.get(i).isSelect){
                PrecinctID = PrecinctID.length()==0 ? PrecinctID+listProjecitName.get(i).thisPosition : PrecinctID+","+listProjecitName.get(i).thisPosition;
            }
        }

        // An empty project filter is replaced by the stored PrecinctID.
        if(PrecinctID.length()==0){
            PrecinctID = ""+LocalStoreSingleton.getInstance().PrecinctID;
        }

        //首次接触方式
        List<ListTitleBtn45dpObject> listKnowingWay = mRightList.get(3).tempRightList;
        for(int i = 0;i<listKnowingWay.size();i++){
            if(listKnowingWay.get(i).isSelect){
                FirstAccessWay = FirstAccessWay.length()==0 ? FirstAccessWay+listKnowingWay.get(i).thisPosition : FirstAccessWay+","+listKnowingWay.get(i).thisPosition;
            }
        }
        // "0" is sent when no first-contact method is selected.
        if(FirstAccessWay.length()==0){
            FirstAccessWay = "0";
        }

        //首访日期
        List<ListTitleBtn45dpObject> listVisitDateTime = mRightList.get(4).tempRightList;
        // Each selected date option supplies a from and a to value through
        // getOtherValueAnalyze(10) and (20); if several are selected, the last one in the list
        // wins.
        for(int i = 0;i<listVisitDateTime.size();i++){
            if(listVisitDateTime.get(i).isSelect){
                FirstOccurrenceDateFrom = listVisitDateTime.get(i).getOtherValueAnalyze(10);
                FirstOccurrenceDateTo = listVisitDateTime.get(i).getOtherValueAnalyze(20);
            }
        }

        // The follow-up date group uses the same scheme and fills the VisitingDate range.
        List<ListTitleBtn45dpObject> listEndDateTime = mRightList.get(5).tempRightList;
        for(int i = 0;i<listEndDateTime.size();i++){
            if(listEndDateTime.get(i).isSelect){
                VisitingDateFrom = listEndDateTime.get(i).getOtherValueAnalyze(10);
                VisitingDateTo = listEndDateTime.get(i).getOtherValueAnalyze(20);
            }
        }

        // onHttpSuccess parses the reply's B_CustomerList records under option "12025".
        BaseRequestBean httpBean = new BaseRequestBean();
        httpBean.t = new B_CustomerList();
        httpBean.Data = ((B_CustomerList)httpBean.t).getReqData(PrecinctID, SearchContent, ResourceChannelID, ResourceChannelID, ClueStatus, IntentionLevel, FirstOccurrenceDateFrom,
                FirstOccurrenceDateTo,VisitingDateFrom,VisitingDateTo, FirstAccessWay, DistributionType, IsUpdate, PageSize, PageIndex, OrderById);
        mHttpTask.doRequest(httpBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
            @Override
            public void onAction() {
                customer_list_title_drop_down.closeMenu();
                // getIntent returns this activity's own launch Intent, so setClass and putExtra
                // change that object, and extras added by one button stay on it for the next.
                Intent intent = getIntent();
                intent.setClass(DistributionActivity.this, CornersMenuDialogExtend.class);
                intent.putExtra("GroupName",GroupName);
                intent.putExtra("ConsultantID",ConsultantID);
                intent.putExtra("IsAlterBussiness",IsAlterBussiness);
                intent.putExtra("triangleMarginLeftOrRight", 25);
                intent.putExtra("exitAnim",R.anim.basic_push_top_out);
                // Its result comes back to onActivityResult as request 3000.
                startActivityForResult(intent, 3000);
            }
        });

        mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {

            @Override
            public void onAction() {
                Intent intent = getIntent();
                intent.setClass(DistributionActivity.this, SearchActivity.class);
                // Its result comes back as request 1100 carrying MySearchContent.
                intent.putExtra("type", 1);
                intent.putExtra("title", "我的客户搜索");
                intent.putExtra("exitAnim",R.anim.basic_push_right_out);
                DistributionActivity.this.startActivityForResult(intent, 1100);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });

        customer_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG,"customer_list_content_list onItemClickPosition="+position+"id="+id);
                Intent intent = getIntent();
                intent.setClass(DistributionActivity.this, CustomerDetailActivity.class);
                // thisPosition holds the ID copied from the list record, sent as ClueID.
                intent.putExtra("ClueID",listItems.get(position).thisPosition);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode + "&requestCode=" + requestCode);
        // A result code of 0 (cancelled) from any screen keeps the current search text.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else {
            switch (requestCode) {
                case 1000:
                    break;
                case 3000:
                    // A confirmed result stores the chosen consultant and then assigns every
                    // checked row.
                    if (!i.getBooleanExtra("isConfirm", false)) {
                        GroupName = "" ;
                        ConsultantID = 0 ;
                        IsAlterBussiness = false ;
                    } else {
                        GroupName = i.getStringExtra("GroupName") ;
                        ConsultantID = i.getIntExtra("ConsultantID",0) ;
                        IsAlterBussiness = i.getBooleanExtra("IsAlterBussiness",false);
                        String CluePrincipalIDArrary ="";
                        // Checked rows' IDs are comma-joined, so rows with IDs 7 and 9 give "7,9".
                        // With none checked, a toast asks for at least one customer and no request
                        // is sent, but the consultant choice stays stored.
                        for(int j = 0 ;j<listItems.size();j++){
                            if(listItems.get(j).isSelect){
                                if(CluePrincipalIDArrary.length()>0){
                                    CluePrincipalIDArrary = CluePrincipalIDArrary+","+listItems.get(j).thisPosition ;
                                }else {
                                    CluePrincipalIDArrary = ""+listItems.get(j).thisPosition ;
                                }
                            }
                        }
                        if(CluePrincipalIDArrary.length()==0){
                            toastShow("请选择至少一个待分配客户", Toast.LENGTH_SHORT);
                            return ;
                        }
                        showLoadingMessage();
                        BaseRequestBean httpBean = new BaseRequestBean();
                        httpBean.t = new B_CustomerDistribution();
                        // IsAlterBussiness is sent as "1" or "0".
                        httpBean.Data = ((B_CustomerDistribution)httpBean.t).getDistributionCrmReqData(CluePrincipalIDArrary, ConsultantID+"", IsAlterBussiness?"1":"0");
                        mHttpTask.doRequest(httpBean);
                    }
                    break;
                case 1100:
                    // The "" + forces a String, so a missing extra becomes the text "null". The
                    // list then reloads with the new search text.
                    MySearchContent = ""+i.getStringExtra("MySearchContent");
                    runRunnable(true);
                    break;
                case 3100:
                    // Each value is updated only if the result carries it; no request is sent.
                    if (i.hasExtra("GroupName")) {
                        GroupName = i.getStringExtra("GroupName");
                    }
                    if (i.hasExtra("ConsultantID")) {
                        ConsultantID = i.getIntExtra("ConsultantID", 0);
                    }
                    if (i.hasExtra("IsAlterBussiness")) {
                        IsAlterBussiness = i.getBooleanExtra("IsAlterBussiness", false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Reloads without the loading dialog; loadMoreFlag is normally false here, so page 0 is
        // requested and the reply replaces the list.
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Stops once every counted record is loaded. maxRecodeCount starts at 0, so before the
        // first list reply a pull-up only ends the refresh.
        if (listItems.size() >= maxRecodeCount) {
            toastShow("已经没有更多了", Toast.LENGTH_SHORT);
            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
            return;
        }
        // Makes runRunnable compute the next page index and makes the reply append. The list
        // reply, the empty-data reply, the other handled reply and onHttpFailure clear it again.
        loadMoreFlag = true;
        runRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String option) {
        super.onHttpSuccess(responseData, option);
        Log.d(TAG, "responseData=" + responseData);
        // Empty data is reported as code "-1" with a fixed message. During load-more it only ends
        // paging; otherwise it empties the list and shows a count of 0.
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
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
        if (option.equals("12025")) {
            // 记录总数
            maxRecodeCount = responseData.RecordCount;
            List<B_CustomerList> items = (List) responseData.records;
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                listItems.clear();
            }
            for(int i = 0 ;i<items.size();i++){
                ListTypePersonObject item = new ListTypePersonObject();
                item.thisPosition = items.get(i).ID;
                item.icon = R.mipmap.customer_icon_select_05;
                item.title = items.get(i).ClueName+"["+items.get(i).IntentionLevelName+"]";
                item.titleIcon = R.mipmap.customer_icon_list_modify;
                String dateToValue = "";
                // The date shown on each row follows the sort: 0 created, 1 last visited, 2
                // updated; any other value leaves it empty.
                if(OrderById==0){
                    dateToValue = items.get(i).CreateDate;
                }else if(OrderById==1){
                    dateToValue = items.get(i).LastVisitedDate;
                }else if(OrderById==2){
                    dateToValue = items.get(i).UpdateDate;
                }
                // Values longer than 13 characters are treated as wrapped timestamps. The first
                // six and last seven characters are cut off, the rest is parsed as epoch
                // milliseconds, and the result is shown as yyyy-MM-dd HH:mm in the device time
                // zone; a non-numeric remainder throws NumberFormatException. Shorter values are
                // shown as they are.
                if(dateToValue.length()>13){
                    String DateString = dateToValue.substring(6,dateToValue.length()-7);
                    Date date = new Date(Long.parseLong(DateString));
                    SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    dateToValue = sdf.format(date);
                }
                item.titleRight = "" + dateToValue;
                item.detailLeft = "" + items.get(i).CustomerMPhone;
                item.detailRight = items.get(i).FirstVisiteWayName+"   "+items.get(i).CustomerStateName;
                listItems.add(item);
            }
            customer_list_content_tip_count.setText(""+maxRecodeCount);
            listContentAdapter.notifyDataSetChanged();
        } else if(option.equals("12036")){
            // Any other "12036" reply shows its message and reloads the list from page 0 with the
            // loading dialog.
            if (responseData != null && responseData.NWErrMsg != null) {
                toastShow(responseData.NWErrMsg,Toast.LENGTH_SHORT);
            }
            loadMoreFlag = false;
            runRunnable(true);
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String option) {
        super.onHttpFailure(responseData, option);
        // A failure only ends load-more mode, so the next pull-up recomputes the page from the
        // rows already loaded.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
    }

}
