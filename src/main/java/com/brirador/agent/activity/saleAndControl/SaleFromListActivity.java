/*
 * Shows a paged list of subscription records fetched from the server, with a one-tab drop-down
 * filter, a title menu that switches the search source, and a keyword search screen. onCreate
 * inflates the list container first, then initView finds the views, initData reads the launch
 * extras, builds four filter groups and sends the first request, and onCreate then wires the
 * adapters and the two-column filter panel. Every filter, menu, search and pull gesture ends in
 * runRunnable, which turns the selected options into request parameters. onHttpSuccess replaces or
 * appends listItems, depending on loadMoreFlag, and updates the total count shown above the list.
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
import com.brirador.agent.data.bean.saleAndControl.BSaleFrom;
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

public class SaleFromListActivity extends BaseActivity

{

    private static final String TAG = "CustomerListActivity";

    /**
     * Container inside the inflated foot layout; the foot, not the activity layout, holds the list
     * and the count.
     */
    private LinearLayout customer_list_content_lay;//内容

    private FullSizeListView customer_list_content_list;
    /**
     * Rows behind listContentAdapter; created in initView, replaced or extended in onHttpSuccess,
     * and read by the item click handler.
     */
    private List<ListTypePersonObject> listItems;
    private ListTypePersonAdapter listContentAdapter;

    private View customer_list_foot;

    private DropDownMenu customer_list_title_drop_down;// 下拉菜单
    private ListIconTitle45dpAdapter dropDownRightLeftAdapter;
    private ListTitleBtn45dpAdapter dropDownRightAdapter;

    private TextView customer_list_content_tip_count;//总条数

    private List<CornersMenuObejct> menuListItems;//标题下拉菜单

    /**
     * True only while a next-page request is pending; it sets the page index in runRunnable and
     * makes onHttpSuccess append instead of replace. Success and failure both reset it.
     */
    private boolean loadMoreFlag = false;//是否上拉加载更多

    /**
     * Total reported by the server; onPullUpToRefresh stops paging once listItems reaches it. It
     * stays 0 until the first successful response.
     */
    private Integer maxRecodeCount = 0;

    /**
     * Index of the title-menu entry (0 or 1), sent as searchSourceId and used to preselect that
     * menu entry.
     */
    private int SearchSourceId = 0;

    /**
     * One tab label; setDropDownMenu pairs it with the single view in popupViews, so the two lists
     * must stay the same length.
     */
    private String[] headers = {"筛选"};

    private List<View> popupViews = new ArrayList<View>();

    //全局搜索
    private String MySearchContent = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.a_sale_from_list_head);

        // Inflated before initView because initView looks up the list, count and refresh views
        // inside this foot view.
        customer_list_foot = getLayoutInflater().inflate(R.layout.a_a_drop_down_list_foot, null);

        initView();

        initData();

        // The adapter is built after initView, which creates listItems; constructing it earlier
        // would pass a null list.
        listContentAdapter = new ListTypePersonAdapter(this, listItems, mDefaultLoadImageOptions);
        listContentAdapter.iconComeFromNative = true;
        listContentAdapter.iconNeedShow = false;
        listContentAdapter.titleIconNeedShow = false;
        listContentAdapter.titleIconFromNative = true;
        listContentAdapter.clickListenerType = 2;

        customer_list_content_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();

        View FromListView = getLayoutInflater().inflate(R.layout.basic_drop_down_two_column, null);

        // init FromListView
        FullSizeListView dropDownLeftList = (FullSizeListView) FromListView.findViewById(R.id.list_drop_down_left_column);


        // The left column lists the four filter groups built in initData, one row per group.
        dropDownRightLeftAdapter = new ListIconTitle45dpAdapter(this, mRightList, mDefaultLoadImageOptions);
        dropDownRightLeftAdapter.isShowIcon = false;
        dropDownRightLeftAdapter.arrowNeedShow = true;
        dropDownRightLeftAdapter.isTitleGray = true;

        dropDownLeftList.setDividerHeight(0);
        dropDownLeftList.setAdapter(dropDownRightLeftAdapter);

        // 右列ListView
        ListView dropDownRightList = (ListView) FromListView.findViewById(R.id.list_drop_down_right_column);

        // The right column first shows the options of the group picked by the same rule initData
        // used: project when a precinct extra was given, otherwise date when a date extra was
        // given, otherwise audit status.
        mRightChildList = new ArrayList<ListTitleBtn45dpObject>();
        if (PrecinctIDParam.length() != 0) {
            mRightChildList.addAll(mRightList.get(2).tempRightList);
        } else if (PrecinctIDParam.length() == 0 && VisitedDateParam.length() != 0) {
            mRightChildList.addAll(mRightList.get(3).tempRightList);
        } else {
            mRightChildList.addAll(mRightList.get(0).tempRightList);
        }

        dropDownRightAdapter = new ListTitleBtn45dpAdapter(this, mRightChildList, mDefaultLoadImageOptions);
        dropDownRightAdapter.isShowIcon = false;
        dropDownRightAdapter.arrowNeedShow = true;
        dropDownRightAdapter.isTitleGray = true;

        dropDownRightList.setDividerHeight(0);
        dropDownRightList.setAdapter(dropDownRightAdapter);

        // 右列ListView的清除 与 确认按钮
        Button baseClear = (Button) FromListView.findViewById(R.id.list_drop_down_btn_clear);
        Button baseConfirm = (Button) FromListView.findViewById(R.id.list_drop_down_btn_confirm);

        // Clear deselects every option in every group, drops the keyword and both launch
        // parameters, then reloads. Because PrecinctIDParam becomes empty, runRunnable falls back
        // to the stored precinct unless a project option is later chosen.
        baseClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清除右列选择
                for (int i = 0; i < mRightList.size(); i++) {
                    List<ListTitleBtn45dpObject> tempRight = mRightList.get(i).tempRightList;
                    for (int j = 0; j < tempRight.size(); j++) {
                        mRightList.get(i).tempRightList.get(j).isSelect = false;
                    }
                }
                dropDownRightAdapter.notifyDataSetChanged();
                customer_list_title_drop_down.closeMenu();

                MySearchContent = "";
                //清除参数
                VisitedDateParam = "";
                PrecinctIDParam = "";

                runRunnable(true);
            }
        });

        // Confirm sends no parameters itself; runRunnable reads the current isSelect flags
        // straight from mRightList.
        baseConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customer_list_title_drop_down.closeMenu();

                runRunnable(true);

            }
        });

        popupViews.add(FromListView);

        // Picking a group marks only that group selected and copies its options into the shared
        // right-column list. The option objects are the same instances, so their isSelect flags
        // survive switching groups.
        dropDownLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, final int position, long id) {
                //切换左边选中项，右边显示对应数据
                for (int i = 0; i < mRightList.size(); i++) {
                    mRightList.get(i).isSelect = false;
                }
                mRightList.get(position).isSelect = true;

                mRightChildList.clear();
                mRightChildList.addAll(mRightList.get(position).tempRightList);

                // Groups 0 and 1 (audit and subscription status) allow several choices, which
                // runRunnable joins with commas; groups 2 and 3 (project and date) are single
                // choice.
                if (position == 0 || position == 1) {
                    dropDownRightAdapter.isRadio = false;
                } else {
                    dropDownRightAdapter.isRadio = true;
                }

                dropDownRightLeftAdapter.notifyDataSetChanged();

                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        dropDownRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int childPostion, long arg3) {

                // In single-choice mode every option is cleared before one is set, so a group
                // never has two selected. In multi-choice mode a tap toggles the tapped option.
                if (dropDownRightAdapter.isRadio) {

                    // 单选时先清空全部选择，否则为多选
                    for (int i = 0; i < mRightChildList.size(); i++) {
                        mRightChildList.get(i).isSelect = false;
                    }

                    mRightChildList.get(childPostion).isSelect = true;
                } else {
                    if (mRightChildList.get(childPostion).isSelect == false) {
                        mRightChildList.get(childPostion).isSelect = true;
                    } else {
                        mRightChildList.get(childPostion).isSelect = false;
                    }
                }

                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        // The foot view becomes the page content below the tab, so the list lives inside the
        // drop-down menu layout.
        customer_list_title_drop_down.setDropDownMenu(Arrays.asList(headers), popupViews, customer_list_foot);

        //给底部list设置一个合适的高度
        FrameLayout.LayoutParams footParams = (FrameLayout.LayoutParams) customer_list_foot.getLayoutParams();
        // Height is the window height minus 70, 45 and 10 dp. With 3 px per dp, a 1920 px window
        // gives 1920 - 210 - 135 - 30 = 1545 px.
        footParams.height = Constants.WINDOWS_HEIGHT_PX - Utils.dp2px(SaleFromListActivity.this, 70) - Utils.dp2px(SaleFromListActivity.this, 45) - Utils.dp2px(SaleFromListActivity.this, 10);
        customer_list_foot.setLayoutParams(footParams);
    }


    /**
     * Creates the row list and configures the title bar with back, center arrow and search
     * buttons. The list views are found in customer_list_foot, so it must run after that view is
     * inflated.
     */
    private void initView() {
        listItems = new ArrayList<ListTypePersonObject>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.customer_list_title_lay);
        mTitleBar.setCenterTitle("我的认筹");
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterArrowBtnVisible(View.VISIBLE);//中间的向下三角
        mTitleBar.setRightBtnVisibleSS(View.VISIBLE);//搜索

        customer_list_title_drop_down = (DropDownMenu) findViewById(R.id.customer_list_title_drop_down);

        customer_list_content_lay = (LinearLayout) customer_list_foot.findViewById(R.id.drop_down_list_foot_lay);
        customer_list_content_tip_count = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_count);
        TextView drop_down_list_foot_list_content_tip_descrip = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_descrip);
        drop_down_list_foot_list_content_tip_descrip.setText("条记录");

        customer_list_content_list = (FullSizeListView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_list);
        mRefreshLayout = (PullToRefreshScrollView) customer_list_foot.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        // The activity itself receives the pull-down and pull-up callbacks below.
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Reads optional launch extras, builds the filter groups once, and sends the first request
     * with the loading overlay.
     */
    private void initData() {

        Intent intent = getIntent();
        if (intent.hasExtra("SearchSourceId")) {
            SearchSourceId = intent.getIntExtra("SearchSourceId", 0);
        }
        if (intent.hasExtra("SearchSourceName")) {
            String SearchSourceName = intent.getStringExtra("SearchSourceName");
            // A passed source name overrides the default title set in initView.
            mTitleBar.setCenterTitle(SearchSourceName);
        }
        if (intent.hasExtra("VisitedDateParam")) {
            VisitedDateParam = intent.getStringExtra("VisitedDateParam");
        }

        if (intent.hasExtra("PrecinctIDParam")) {
            PrecinctIDParam = intent.getStringExtra("PrecinctIDParam");
        }

        // Groups are built only when the list is still empty, so existing selections are kept. The
        // order of texts fixes the indices used everywhere else: 0 audit status, 1 subscription
        // status, 2 project, 3 date.
        if (mRightList.size() == 0) {
            String[] texts = new String[]{"审核状态", "认筹状态", "项目名称", "认筹日期"};
            if (PrecinctIDParam.length() != 0) {
                mRightList = getDropDownDataWithLeftIcon(texts, null, 2, true);//项目情况
            } else if (PrecinctIDParam.length() == 0 && VisitedDateParam.length() != 0) {
                mRightList = getDropDownDataWithLeftIcon(texts, null, 3, true);//日期
            } else {
                mRightList = getDropDownDataWithLeftIcon(texts, null, 0, true);//审核状态默认显示
            }
        }

        runRunnable(true);
    }


    /**
     * Builds every request parameter from the current selections and sends one request; the reply
     * is handled by onHttpSuccess or onHttpFailure.
     */
    private void runRunnable(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingMessage();
        }
        // The page index is zero-based and stays 0 except for load-more. With page size 20 and 20
        // rows loaded, 20 / 20 = 1 requests the second page.
        int myPageIndex = 0;
        if (loadMoreFlag) {
            //获取到列表的大小 / 一页显示的数量 = 得到页码
            myPageIndex = listItems.size() / LocalStoreSingleton.Fetch_PageSize;
        }

        //认筹状态
        List<ListTitleBtn45dpObject> TempStatusList = mRightList.get(1).tempRightList;
        // Selected option positions are joined with commas in list order, for example positions 1
        // and 3 give "1,3". No selection sends an empty string.
        String StatusString = "";
        for (int j = 0; j < TempStatusList.size(); j++) {
            if (TempStatusList.get(j).isSelect) {
                if (StatusString.length() == 0) {
                    StatusString = "" + TempStatusList.get(j).thisPosition;
                } else {
                    StatusString = StatusString + "," + TempStatusList.get(j).thisPosition;
                }
            }
        }

        //审核状态
        List<ListTitleBtn45dpObject> TempIdentificationStatusList = mRightList.get(0).tempRightList;
        String IdentificationString = "";
        for (int j = 0; j < TempIdentificationStatusList.size(); j++) {
            if (TempIdentificationStatusList.get(j).isSelect) {
                if (IdentificationString.length() == 0) {
                    IdentificationString = "" + TempIdentificationStatusList.get(j).thisPosition;
                } else {
                    IdentificationString = IdentificationString + "," + TempIdentificationStatusList.get(j).thisPosition;
                }
            }
        }

        //项目情况
        List<ListTitleBtn45dpObject> TempPrecinctIDList = mRightList.get(2).tempRightList;
        String PrecinctIDString = "";

        // When the project group has no options, the precinct launch extra is sent as is.
        // Otherwise only selected options count, and the extra is ignored.
        if (TempPrecinctIDList.size() == 0) {
            if (PrecinctIDParam.length() > 0) {
                PrecinctIDString = PrecinctIDParam;
            } else {
                PrecinctIDString = "";
            }
        } else {
            for (int j = 0; j < TempPrecinctIDList.size(); j++) {
                if (TempPrecinctIDList.get(j).isSelect) {
                    if (PrecinctIDString.length() == 0) {
                        PrecinctIDString = "" + TempPrecinctIDList.get(j).thisPosition;
                    } else {
                        PrecinctIDString = PrecinctIDString + "," + TempPrecinctIDList.get(j).thisPosition;
                    }
                }
            }
        }

        // With nothing chosen and no extra, the precinct stored in LocalStoreSingleton is used, so
        // this parameter is never sent empty.
        if (PrecinctIDString.length() == 0) {
            PrecinctIDString = "" + LocalStoreSingleton.getInstance().PrecinctID;
        }

        //时间
        List<ListTitleBtn45dpObject> TempDateList = mRightList.get(3).tempRightList;

        String DateStartStr = "";
        String DateEndStr = "";

        // Only one date option should be selected, since group 3 is single choice; if several were
        // selected, the last one in the list would set both bounds.
        for (int j = 0; j < TempDateList.size(); j++) {
            if (TempDateList.get(j).isSelect) {
                DateStartStr = TempDateList.get(j).getOtherValueAnalyze(10);
                DateEndStr = TempDateList.get(j).getOtherValueAnalyze(20);
            }
        }


        /************************************************************参数化***************************************************************************************/
        String precinctID = PrecinctIDString;
        String keyWord = MySearchContent;
        String agentStatus = StatusString;
        String customerType = IdentificationString;
        // The record ID filter is always "0" for list requests.
        String ID = "0";
        String modifyBeginDate = DateStartStr;
        String modifyEndDate = DateEndStr;
        String searchSourceId = "" + SearchSourceId;
        String pageSize = "" + LocalStoreSingleton.Fetch_PageSize;
        String pageIndex = "" + myPageIndex;

        /************************************************************请求***************************************************************************************/

        BaseRequestBean<BSaleFrom> requestData = new BaseRequestBean<BSaleFrom>();

        BSaleFrom bean = new BSaleFrom();
        requestData.t = bean;
        requestData.Data = bean.getReqData(precinctID, keyWord, agentStatus, customerType, ID, modifyBeginDate, modifyEndDate, searchSourceId, pageSize, pageIndex);

        // Responses are told apart by strURL in onHttpSuccess; this list only handles "12088".
        mHttpTask.doRequest(requestData);

    }


    @Override
    protected void onResume() {
        super.onResume();


        // The listeners are set again on every resume. The menu entries are built only when
        // absent, so their selection state carries across resumes.
        mTitleBar.setCommonTopbarCenterLayListener(new HomeTitleBar.CommonTopbarCenterLayListener() {

            @Override
            public void onAction() {

                //初始化菜单数据
                if (menuListItems == null || menuListItems.size() == 0) {
                    menuListItems = new ArrayList<CornersMenuObejct>();

                    // Two fixed entries are created whose titleId equals their loop index, and the
                    // one matching SearchSourceId starts selected.
                    for (int i = 0; i < 2; i++) {
                        CornersMenuObejct bean = new CornersMenuObejct();
                        if (i == 0) {
                            bean.title = "我的认筹";
                            bean.titleId = 0;
                            bean.isSelect = false;
                        } else if (i == 1) {
                            bean.title = "认筹明细";
                            bean.titleId = 1;
                            bean.isSelect = false;
                        }

                        if (SearchSourceId == i) {
                            bean.isSelect = true;
                        }

                        menuListItems.add(bean);
                    }
                }

                // getIntent returns this activity's own Intent, so the dialog receives the launch
                // extras, and the class and extras set here stay on that object for later reuse.
                Intent intent = getIntent();
                intent.setClass(SaleFromListActivity.this, CornersMenuDialog.class);
                intent.putExtra("isShowSplitLine", false);//不显示分割线
                intent.putExtra("trianglePosition", 0);//向上的箭头的位置0左1中2右
                intent.putExtra("isClearRightSpace", false);//右边不清空，占满
                intent.putExtra("exitAnim", R.anim.basic_push_top_out);

                // The menu items are handed over through a static setter rather than the Intent;
                // request code 1000 routes the choice back to onActivityResult.
                CornersMenuDialog.setMenuListItems(menuListItems);
                startActivityForResult(intent, 1000);
            }
        });

        mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {

            @Override
            public void onAction() {
                // Request code 1100 marks the search result, whose keyword arrives as
                // MySearchContent.
                Intent intent = getIntent();
                intent.setClass(SaleFromListActivity.this, SearchActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("title", "我的认筹搜索");
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                startActivityForResult(intent, 1100);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);//第一个参数是进入动画，第二个是退出动画

            }
        });

        customer_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                Log.d(TAG, "customer_list_content_list onItemClickPosition=" + arg2);

                // The detail screen gets the record ID and house name that onHttpSuccess stored in
                // thisPosition and tempContent for this row.
                Intent mainIntent = getIntent();
                mainIntent.setClass(SaleFromListActivity.this, SaleFromDetailActivity.class);

                mainIntent.putExtra("ID", listItems.get(arg2).getThisPosition());// 记录ID
                mainIntent.putExtra("HouseName", listItems.get(arg2).getTempContent());// 房屋名称

                startActivity(mainIntent);
            }

        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);

        // A result code of 0 is a cancel from either screen: the keyword stays, nothing is
        // reloaded, and data is never read.
        if (resultCode == RESULT_CANCELED) {
        } else if (requestCode == 1000) {

            // clickPostion indexes menuListItems, so it must be a valid index for the menu list
            // built in onResume.
            int clickPostion = data.getIntExtra("clickPostion", -1);

            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);

            //供获取数据
            SearchSourceId = menuListItems.get(clickPostion).getTitleId();

            mTitleBar.setCenterTitle(menuListItems.get(clickPostion).getTitle());

            for (int i = 0; i < menuListItems.size(); i++) {
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;

            // The visible list and count are emptied after the request is issued, so old rows from
            // the other source are not left on screen.
            runRunnable(true);

            customer_list_content_tip_count.setText("0");
            listItems.clear();
            listContentAdapter.notifyDataSetChanged();
        } else if (requestCode == 1100) {
            // The new keyword replaces the previous one, and the reload starts again from page 0
            // unless a load-more is pending.
            MySearchContent = "" + data.getStringExtra("MySearchContent");

            runRunnable(true);
        }
    }

    /**
     * Refresh leaves loadMoreFlag as it is, normally false, so page 0 is requested and its result
     * replaces the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Before the first response maxRecodeCount is 0, so any pull-up ends here. With 40 of 40
        // rows loaded, the toast shows and the spinner is stopped without a request.
        if (listItems.size() >= maxRecodeCount){
            toastShow("已经没有更多了", 0);

            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
            return;
        }
        loadMoreFlag = true;
        runRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String strURL) {
        super.onHttpSuccess(responseData, strURL);

        Log.d(TAG, "responseData=" + responseData);

        //检测无数据检测
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")) {
            // An empty next page sets the total to the rows already held, so later pull-ups stop
            // at the size check instead of requesting again.
            if (loadMoreFlag) {
                loadMoreFlag = false;
                maxRecodeCount = listItems.size();
                return;
            }
            // An empty first page clears the list and shows a count of 0.
            maxRecodeCount = 0;
            listItems.clear();
            customer_list_content_tip_count.setText("0");
            listContentAdapter.notifyDataSetChanged();
            return;
        }

        if (strURL.equals("12088")) {

            // The count shows the server total rather than the rows loaded: 20 rows of 57 displays
            // 57.
            maxRecodeCount = responseData.RecordCount;

            List<BSaleFrom> records = responseData.records;
            // A load-more result is appended; any other result replaces the list.
            if (loadMoreFlag) {
                loadMoreFlag = false;
            } else {
                listItems.clear();
            }

            for (int i = 0; i < records.size(); i++) {
                ListTypePersonObject bean = new ListTypePersonObject();

                // thisPosition and tempContent carry the record ID and house name that the item
                // click passes to the detail screen.
                bean.thisPosition = records.get(i).ID;//记录ID
                bean.icon = R.mipmap.customer_icon_phone;
                bean.title = records.get(i).HouseName;
                bean.titleIsRed = records.get(i).IsNegative;
                bean.titleIcon = R.mipmap.customer_icon_list_modify;
                String SmallReserveDate = records.get(i).SmallReserveDate;
                bean.titleRight = "";
                bean.detailLeft = "" + records.get(i).EarnestSum;
                bean.detailCenter = records.get(i).CustomerName;
                // The right detail joins the business user name and the date with one space.
                bean.detailRight = records.get(i).BusinessUserName + " " + SmallReserveDate;
                bean.tempContent = records.get(i).HouseName;//临时存储房屋名称

                listItems.add(bean);
            }

            customer_list_content_tip_count.setText("" + maxRecodeCount);
            listContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String strURL) {
        super.onHttpFailure(responseData, strURL);
        // Clearing the flag makes the next request start from page 0 and replace the list, instead
        // of retrying the failed page.
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
    }

}
