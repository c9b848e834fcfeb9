/*
 * Shows a paged list of customer follow-up records that the user can sort, filter, search and
 * switch between two search sources. Every change to sort, filters, source or search text ends in
 * runRunnable, which reads the current selections and sends one request. onHttpSuccess turns the
 * response rows into listItems, which feed the list adapter and the record count label. The
 * selection state lives in the isSelect flags of the objects in leftList and mRightList, and both
 * click handlers and runRunnable read those same objects. onCreate inflates the footer first, then
 * runs initView, then initData, because each step uses what the step before it set up.
 */
package com.brirador.agent.activity.customer;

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
import com.brirador.agent.adapter.CustomerMyFollowUpAdapter;
import com.brirador.agent.adapter.ListIconTitle45dpAdapter;
import com.brirador.agent.adapter.ListTitleBtn45dpAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.customer.B_CustomerMyFollowUp;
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
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerMyFollowUpActivity extends BaseActivity {
    private DropDownMenu customer_list_title_drop_down;
    private LinearLayout customer_list_content_lay;
    private TextView customer_list_content_tip_count;
    private FullSizeListView customer_list_content_list;

    private List<ListTypePersonObject> listItems;
    private List<ListIconTitle45dpObject> leftList;
    private ListIconTitle45dpAdapter dropDownLeftAdapter;
    private ListIconTitle45dpAdapter dropDownRightLeftAdapter;
    private ListTitleBtn45dpAdapter dropDownRightAdapter;

    private View customer_list_foot;
    private CustomerMyFollowUpAdapter listContentAdapter;

    /**
     * Set only while a pull-up request for the next page is in flight; runRunnable reads it to
     * choose the page index, and the response or failure handlers clear it.
     */
    private boolean loadMoreFlag = false;
    /**
     * Total matching records reported by the last successful response; it stays 0 until the first
     * one arrives, so an early pull-up stops at once.
     */
    private Integer maxRecodeCount = 0;

    /**
     * Search source sent with every request; the title menu built in onResume uses titleIds 0 and
     * 1, and a menu choice replaces this value.
     */
    private int SearchSourceId = 0;
    private List<CornersMenuObejct> menuListItems;

    /**
     * Tab titles for the drop-down menu, in the same order as popupViews; the first title also
     * comes back as tab text when the first sort entry is chosen.
     */
    private String[] headers = {"最新跟进", "筛选"};
    private List<View> popupViews = new ArrayList<>();
    /**
     * Sort id sent in every request, copied from getThisPosition of the chosen sort entry;
     * onHttpSuccess checks it for 0 and 1.
     */
    private int OrderById = 0;
    /**
     * Free search text from the search screen; the clear button resets it to empty.
     */
    private String MySearchContent = "";

    private static final String TAG = "MyFollowUpActivity";

    /**
     * The footer view must be inflated before initView, because initView finds the list, count
     * label and refresh layout inside it. initView must run before initData, because initData sets
     * the title on mTitleBar and fills leftList. The adapters are built after initData has filled
     * listItems, leftList and mRightList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_customer_my_follow_up_head);

        customer_list_foot = getLayoutInflater().inflate(R.layout.a_a_drop_down_list_foot, null);

        initView();//实例化控件

        initData();//初始化数据

        listContentAdapter = new CustomerMyFollowUpAdapter(this, listItems, mDefaultLoadImageOptions);
        // These flags set how the adapter draws each row; the row data itself is built in
        // onHttpSuccess.
        listContentAdapter.iconComeFromNative = true;
        listContentAdapter.titleIconNeedShow = true;
        listContentAdapter.titleIconFromNative = true;
        customer_list_content_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();//首次加载数据源

        // The first popup is a single-column sort list; the second, twoColumn, has filter groups
        // on the left and their options on the right.
        final ListView dropDownLeftList = new ListView(this);

        dropDownLeftAdapter = new ListIconTitle45dpAdapter(this, leftList, mDefaultLoadImageOptions);
        dropDownLeftAdapter.iconComeFromNative = true;
        dropDownLeftAdapter.isShowDuiGou = true;
        dropDownLeftAdapter.arrowNeedShow = true;
        dropDownLeftAdapter.isTitleGray = true;

        dropDownLeftList.setDividerHeight(0);
        dropDownLeftList.setAdapter(dropDownLeftAdapter);

        View twoColumn = getLayoutInflater().inflate(R.layout.basic_drop_down_two_column, null);

        final FullSizeListView dropDownRightListLeft = (FullSizeListView) twoColumn.findViewById(R.id.list_drop_down_left_column);
        dropDownRightLeftAdapter = new ListIconTitle45dpAdapter(this, mRightList, mDefaultLoadImageOptions);
        dropDownRightLeftAdapter.isShowIcon = false;
        dropDownRightLeftAdapter.arrowNeedShow = true;
        dropDownRightLeftAdapter.isTitleGray = true;

        dropDownRightListLeft.setDividerHeight(0);
        dropDownRightListLeft.setAdapter(dropDownRightLeftAdapter);

        final ListView dropDownRightListRight = (ListView) twoColumn.findViewById(R.id.list_drop_down_right_column);
        // mRightChildList holds references to the option objects of the group shown, so toggling
        // isSelect here changes the same objects that runRunnable reads from mRightList.
        mRightChildList = new ArrayList<>();
        // This matches initData, which marks group 2 when a follow-up-way parameter arrived, so
        // the right column opens on the same group the left column marks.
        if (VisiteWayParam.length() != 0) {//有跟进方式参数
            mRightChildList.addAll(mRightList.get(2).tempRightList);//第一次一定显示跟进方式集合
        } else {
            mRightChildList.addAll(mRightList.get(0).tempRightList);//第一次一定显示首个集合
        }
        dropDownRightAdapter = new ListTitleBtn45dpAdapter(this, mRightChildList, mDefaultLoadImageOptions);
        dropDownRightAdapter.isShowIcon = false;
        dropDownRightAdapter.arrowNeedShow = true;
        dropDownRightAdapter.isTitleGray = true;

        dropDownRightListRight.setDividerHeight(0);
        dropDownRightListRight.setAdapter(dropDownRightAdapter);

        Button clearBtn = (Button) twoColumn.findViewById(R.id.list_drop_down_btn_clear);
        Button confirmBtn = (Button) twoColumn.findViewById(R.id.list_drop_down_btn_confirm);

        clearBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Clears every option in every group, not just the group on screen, so the next
                // request carries no filter selections.
                for (int i = 0; i < mRightList.size(); i++) {
                    List<ListTitleBtn45dpObject> tempRightChild = mRightList.get(i).tempRightList;
                    for (int j = 0; j < tempRightChild.size(); j++) {
                        mRightList.get(i).tempRightList.get(j).isSelect = false;
                    }
                }
                dropDownRightAdapter.notifyDataSetChanged();

                customer_list_title_drop_down.closeMenu();

                MySearchContent = "";
                VisiteWayParam = "";//跟进方式参数
                VisitedDateParam = "";//跟进时间参数
                PrecinctIDParam = "";//所属工程参数
                // Passing true shows the loading message and resets loadMoreFlag, so the cleared
                // filters are fetched from page 0.
                runRunnable(true);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Confirm only closes the menu and sends a request; the selections were already
                // stored on the option objects as they were tapped.
                customer_list_title_drop_down.closeMenu();

                runRunnable(true);
            }
        });

        popupViews.add(dropDownLeftList);
        popupViews.add(twoColumn);

        dropDownLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing the sort that is already active just closes the menu and sends nothing.
                if (leftList.get(position).getThisPosition() == (OrderById)) {
                    customer_list_title_drop_down.closeMenu();
                    return;
                }
                for (int i = 0; i < leftList.size(); i++) {
                    leftList.get(i).isSelect = false;
                }
                leftList.get(position).isSelect = true;
                OrderById = leftList.get(position).getThisPosition();
                dropDownLeftAdapter.notifyDataSetChanged();

                // The first entry puts the default tab title back; any other entry shows its own
                // title on the tab.
                customer_list_title_drop_down.setTabText(position == 0 ? headers[0] : leftList.get(position).getTitle());

                customer_list_title_drop_down.closeMenu();
                runRunnable(true);
            }
        });

        dropDownRightListLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mRightList.size(); i++) {
                    mRightList.get(i).isSelect = false;
                }
                // Only the group's flag and the right column's contents change here; nothing is
                // sent until confirm or clear is pressed.
                mRightList.get(position).isSelect = true;
                mRightChildList.clear();
                mRightChildList.addAll(mRightList.get(position).tempRightList);

                // Groups 0, 1 and 2 allow several options at once; groups 3 to 5, such as the two
                // date groups, allow just one.
                if ((position == 0) || (position == 1) || (position == 2)) {
                    dropDownRightAdapter.isRadio = false;
                } else {
                    dropDownRightAdapter.isRadio = true;
                }

                dropDownRightLeftAdapter.notifyDataSetChanged();
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        dropDownRightListRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multi-select mode a tap flips only that option; in single-select mode every
                // option in the group is cleared first, so at most one stays selected.
                if (!dropDownRightAdapter.isRadio) {//复选框
                    if (!mRightChildList.get(position).isSelect) {
                        mRightChildList.get(position).isSelect = true;
                    } else {
                        mRightChildList.get(position).isSelect = false;
                    }
                } else {//单选框
                    for (int i = 0; i < mRightChildList.size(); i++) {
                        mRightChildList.get(i).isSelect = false;
                    }
                    mRightChildList.get(position).isSelect = true;
                }
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });

        // setDropDownMenu pairs each header with the popup view at the same index and uses the
        // footer, which holds the result list, as the main content.
        customer_list_title_drop_down.setDropDownMenu(Arrays.asList(headers), popupViews, customer_list_foot);
        //设置弹出布局高度改为主界面高度-头部高度（除去标题栏）
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) customer_list_foot.getLayoutParams();
        // Sets the content height to the window height less 70, 45 and 10 dp, which is 125 dp in
        // total, so the list area fits below the title bar and the tab row.
        linearParams.height = Constants.WINDOWS_HEIGHT_PX - Utils.dp2px(this, 70) - Utils.dp2px(this, 45) - Utils.dp2px(this, 10);
        customer_list_foot.setLayoutParams(linearParams);
    }

    /**
     * Creates the two lists before anything is bound to them, then finds the title bar in the
     * activity layout and the list widgets inside the footer view, which is why the footer is
     * inflated first.
     */
    private void initView() {
        listItems = new ArrayList<>();
        leftList = new ArrayList<>();

        mTitleBar = (HomeTitleBar) findViewById(R.id.customer_my_follow_up_title_lay);
        mTitleBar.setCenterTitle("我的跟进");
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);//返回
        mTitleBar.setRightBtnVisibleSS(View.VISIBLE);//搜索
        mTitleBar.setCenterArrowBtnVisible(View.VISIBLE);//切换

        customer_list_title_drop_down = (DropDownMenu) findViewById(R.id.customer_my_follow_up_title_drop_down);

        customer_list_content_lay = (LinearLayout) customer_list_foot.findViewById(R.id.drop_down_list_foot_lay);

        customer_list_content_tip_count = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_count);
        TextView customer_list_content_tip_descrip = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_descrip);
        customer_list_content_tip_descrip.setText("条记录");
        customer_list_content_list = (FullSizeListView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_list);
        customer_list_content_list.setDividerHeight(Utils.dp2px(this, 14));
        customer_list_content_list.setBackgroundColor(getResources().getColor(R.color.bg_common_color));

        mRefreshLayout = (PullToRefreshScrollView) customer_list_foot.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
        // The activity itself handles the pull gestures through onPullDownToRefresh and
        // onPullUpToRefresh.
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Reads the optional launch extras into the search source, title and the three parameter
     * fields, then builds the sort and filter data only if the lists are still empty. It ends by
     * sending the first request.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("SearchSourceId")) {
            SearchSourceId = intent.getIntExtra("SearchSourceId", 0);
        }
        if (intent.hasExtra("SearchSourceName")) {
            String centerTitleStr = intent.getStringExtra("SearchSourceName");
            mTitleBar.setCenterTitle(centerTitleStr);
        }
        if (intent.hasExtra("VisiteWayParam")) {
            VisiteWayParam = intent.getStringExtra("VisiteWayParam");//跟进方式参数
        }
        if (intent.hasExtra("VisitedDateParam")) {
            VisitedDateParam = intent.getStringExtra("VisitedDateParam");//跟进时间参数
        }
        if (intent.hasExtra("PrecinctIDParam")) {
            PrecinctIDParam = intent.getStringExtra("PrecinctIDParam");//所属工程参数
        }

        if (leftList.size() == 0) {
            // OrderById is still 0 here, so it is passed as the entry to mark.
            leftList = getDropDownDataWithLeftIcon(new String[]{"最新跟进", "最早跟进"},
                    new int[]{R.mipmap.screen_icon_02, R.mipmap.screen_icon_04},
                    OrderById, false);
        }

        // When a follow-up-way parameter came in, 2 is passed instead of 0, which is the same
        // group index that onCreate first shows in the right column.
        if (mRightList.size() == 0) {//没有二栏信息
            String[] titleRight = new String[]{"客户状态", "意向等级", "跟进方式", "项目名称", "首访日期", "跟进日期"};
            if (VisiteWayParam.length() != 0) {//有跟进方式参数
                mRightList = getDropDownDataWithLeftIcon(titleRight, null, 2, true);
            } else {
                mRightList = getDropDownDataWithLeftIcon(titleRight, null, 0, true);
            }
        }

        runRunnable(true);
    }

    /**
     * Builds the follow-up list request from the current sort, filters, search text and source,
     * then sends it. isShow shows the loading message and marks a fresh search from page 0;
     * pull gestures pass false.
     */
    private void runRunnable(boolean isShow) {
        if (isShow) {
            showLoadingMessage();
            loadMoreFlag = false;
        }

        // A fresh search always asks for page 0. A load-more request derives the page from the
        // rows already held: with a page size of 10 and 20 rows loaded, it asks for page 2.
        int mPageIndex = 0;
        if (loadMoreFlag) {//加载更多才需要计算当前页
            mPageIndex = listItems.size()
                    / LocalStoreSingleton.Fetch_PageSize;
        }

        // Groups 0, 1 and 2 each become a comma-joined list of the thisPosition values of their
        // selected options, so options 1 and 3 give "1,3" and no selection gives an empty string.
        String sWorkStatus = "";
        List<ListTitleBtn45dpObject> rightTempList = mRightList.get(0).tempRightList;
        for (int i = 0; i < rightTempList.size(); i++) {
            if (rightTempList.get(i).isSelect) {
                if (sWorkStatus.length() == 0) {
                    sWorkStatus += rightTempList.get(i).thisPosition + "";
                } else {
                    sWorkStatus += "," + rightTempList.get(i).thisPosition;
                }
            }
        }
        String sPriorityLevel = "";
        List<ListTitleBtn45dpObject> rightTempList1 = mRightList.get(1).tempRightList;
        for (int i = 0; i < rightTempList1.size(); i++) {
            if (rightTempList1.get(i).isSelect) {
                if (sPriorityLevel.length() == 0) {
                    sPriorityLevel += rightTempList1.get(i).thisPosition + "";
                } else {
                    sPriorityLevel += "," + rightTempList1.get(i).thisPosition;
                }
            }
        }
        String sFollowUpWay = "";
        List<ListTitleBtn45dpObject> rightTempList2 = mRightList.get(2).tempRightList;
        for (int i = 0; i < rightTempList2.size(); i++) {
            if (rightTempList2.get(i).isSelect) {
                if (sFollowUpWay.length() == 0) {
                    sFollowUpWay += rightTempList2.get(i).thisPosition + "";
                } else {
                    sFollowUpWay += "," + rightTempList2.get(i).thisPosition;
                }
            }
        }
        String sPrecinctId = "";
        List<ListTitleBtn45dpObject> rightTempList3 = mRightList.get(3).tempRightList;
        // The project group can have no options at all; then the PrecinctIDParam launch extra is
        // used as the filter, if one was given.
        if (rightTempList3.size() == 0) {//没有工程
            if (PrecinctIDParam.length() > 0) {
                sPrecinctId = PrecinctIDParam;
            }
        } else {
            for (int i = 0; i < rightTempList3.size(); i++) {
                if (rightTempList3.get(i).isSelect) {
                    if (sPrecinctId.length() == 0) {
                        sPrecinctId += rightTempList3.get(i).thisPosition + "";
                    } else {
                        sPrecinctId += "," + rightTempList3.get(i).thisPosition;
                    }
                }
            }
        }
        // When no project has been chosen by either route, the request falls back to the
        // PrecinctID held in LocalStoreSingleton, so this field is never sent empty by this step.
        if (sPrecinctId.length() == 0) {//未选择项目时使用当前所属项目
            sPrecinctId += LocalStoreSingleton.getInstance().PrecinctID;
        }
        String sVisiteBeginDate = "";
        String sVisiteEndDate = "";
        // Each date group gives a begin value from getOtherValueAnalyze(10) and an end value from
        // getOtherValueAnalyze(20). Since the groups are single-select, at most one option is
        // picked; if more were selected, the last one in the list would win.
        List<ListTitleBtn45dpObject> rightTempList4 = mRightList.get(4).tempRightList;
        for (int i = 0; i < rightTempList4.size(); i++) {
            if (rightTempList4.get(i).isSelect) {
                sVisiteBeginDate = rightTempList4.get(i).getOtherValueAnalyze(10);
                sVisiteEndDate = rightTempList4.get(i).getOtherValueAnalyze(20);
            }
        }
        String sNextVisiteBeginDate = "";
        String sNextVisiteEndDate = "";
        List<ListTitleBtn45dpObject> rightTempList5 = mRightList.get(5).tempRightList;
        for (int i = 0; i < rightTempList5.size(); i++) {
            if (rightTempList5.get(i).isSelect) {
                sNextVisiteBeginDate = rightTempList5.get(i).getOtherValueAnalyze(10);
                sNextVisiteEndDate = rightTempList5.get(i).getOtherValueAnalyze(20);
            }
        }

        String sPageSize = LocalStoreSingleton.Fetch_PageSize + "";
        String sPageIndex = mPageIndex + "";
        String sOrderById = OrderById + "";
        String sSearchSourceId = SearchSourceId + "";

        String sMySearchContent = MySearchContent;

        // The bean is both the request body and, through t, the marker of which transaction this
        // request belongs to; onHttpSuccess handles the reply under code "12029".
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_CustomerMyFollowUp crmMyFollowUp = new B_CustomerMyFollowUp();
        baseRequestBean.t = crmMyFollowUp;
        baseRequestBean.Data = crmMyFollowUp.getReqData(sPrecinctId,
                sWorkStatus,
                sPriorityLevel,
                sFollowUpWay,
                sVisiteBeginDate,
                sVisiteEndDate,
                sNextVisiteBeginDate,
                sNextVisiteEndDate,
                sPageSize,
                sPageIndex,
                sOrderById,
                sSearchSourceId,
                sMySearchContent);
        mHttpTask.doRequest(baseRequestBean);
    }

    /**
     * The listeners are set again on every resume, and each new one replaces the one before.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mTitleBar.setCommonTopbarCenterLayListener(new HomeTitleBar.CommonTopbarCenterLayListener() {
            @Override
            public void onAction() {
                // The two-item source menu is built only once; later taps reuse it together with
                // the isSelect flags set in onActivityResult.
                if ((menuListItems == null) || (menuListItems.size() == 0)) {
                    menuListItems = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
                        if (i == 0) {
                            cornersMenuObejct.title = "我的跟进";
                            cornersMenuObejct.titleId = 0;
                            cornersMenuObejct.isSelect = false;
                        } else if (i == 1) {
                            cornersMenuObejct.title = "老客户跟进";
                            cornersMenuObejct.titleId = 1;
                            cornersMenuObejct.isSelect = false;
                        }
                        // Marks the entry whose index equals the current source, which works
                        // because the index and the titleId are the same for both entries.
                        if (SearchSourceId == i) {//选中当前搜索来源
                            cornersMenuObejct.isSelect = true;
                        }
                        menuListItems.add(cornersMenuObejct);
                    }
                }

                // The activity's own launching intent is reused and pointed at the menu dialog, so
                // the extras it arrived with go along too.
                Intent mIntent = getIntent();
                mIntent.setClass(CustomerMyFollowUpActivity.this, CornersMenuDialog.class);
                mIntent.putExtra("isShowSplitLine", false);//是否显示分隔线
                mIntent.putExtra("trianglePosition", 0);//红色倒三角位置
                mIntent.putExtra("isClearRightSpace", false);//是否清除右侧空间
                mIntent.putExtra("exitAnim", R.anim.basic_push_top_out);

                CornersMenuDialog.setMenuListItems(menuListItems);
                // Request code 1000 is what onActivityResult checks to apply a source choice.
                startActivityForResult(mIntent, 1000);
                overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
            }
        });

        mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
            @Override
            public void onAction() {
                // Request code 1100 marks the search screen, and its result sets MySearchContent
                // in onActivityResult.
                Intent mIntent = getIntent();
                mIntent.setClass(CustomerMyFollowUpActivity.this, SearchActivity.class);
                mIntent.putExtra("type", 2);
                //设置搜索的标题
                mIntent.putExtra("title", "我的跟进搜索");
                mIntent.putExtra("exitAnim", R.anim.basic_push_right_out);
                startActivityForResult(mIntent, 1100);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
            }
        });

        //item监听
        customer_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CustomerMyFollowUpActivity.this, CustomerCrmFollowUpActivity.class);
                // thisPosition on each row holds the ClueID set in onHttpSuccess, so the detail
                // screen opens for that record.
                intent.putExtra("ClueID", listItems.get(position).thisPosition);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the request code: 1000 applies a new search source, 1100 applies new search
     * text, and either one then triggers a fresh page-0 request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);

        // A result code of 0 keeps the search text, so later pages match the rows shown.
        if (resultCode == RESULT_CANCELED) {
        } else if (requestCode == 1000) {
            int clickPostion = data.getIntExtra("clickPostion", -1);
            Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);
            // The dialog returns a position in menuListItems, and that position is mapped to its
            // titleId to get the new source id.
            SearchSourceId = menuListItems.get(clickPostion).getTitleId();
            mTitleBar.setCenterTitle(menuListItems.get(clickPostion).getTitle());
            for (int i = 0; i < menuListItems.size(); i++) {
                menuListItems.get(i).isSelect = false;
            }
            menuListItems.get(clickPostion).isSelect = true;
            runRunnable(true);

            // The old rows and count are cleared at once, so the previous source's data is not
            // shown while the new request is in flight.
            customer_list_content_tip_count.setText("0");
            listItems.clear();
            listContentAdapter.notifyDataSetChanged();//重新选择的时候清空之前的数据
        } else if (requestCode == 1100) {
            MySearchContent = "" + data.getStringExtra("MySearchContent");//设置搜索内容
            runRunnable(true);
        }
    }

    /**
     * Sends the request without the loading message. loadMoreFlag is left as it is, and after a
     * finished request it is false, so page 0 is reloaded and the list is replaced.
     */
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        runRunnable(false);
    }

    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);

        // Once the rows held reach the server's total, for example 20 of 20, no request is sent,
        // and the refresh indicator is closed here because nothing else would close it.
        if (listItems.size() >= maxRecodeCount) {//已经没有更多了
            toastShow("已经没有更多了", Toast.LENGTH_SHORT);
            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
            return;
        }

        // Set before the request, so runRunnable works out the next page and onHttpSuccess appends
        // the rows instead of replacing them.
        loadMoreFlag = true;

        runRunnable(false);
    }

    /**
     * Only responses for transaction "12029" fill the list; any other code passes through to the
     * base class alone.
     */
    public void onHttpSuccess(BaseResponseData baseResponseData, String mCurrTransCode) {
        super.onHttpSuccess(baseResponseData, mCurrTransCode);
        Log.d(TAG, "responseData=" + baseResponseData);
        // This code and message pair means the query matched nothing. The list and the count are
        // emptied instead of being parsed, except for a load-more response, which keeps the rows.
        if (baseResponseData.NWRespCode.equals("-1") && baseResponseData.NWErrMsg.equals("数据为空")) {
            // An empty load-more page leaves the rows already shown in place and only ends
            // load-more mode.
            if (loadMoreFlag) {
                loadMoreFlag = false;
                return;
            }
            listItems.clear();

            customer_list_content_tip_count.setText("0");

            listContentAdapter.notifyDataSetChanged();
            return;
        }
        if (mCurrTransCode.equals("12029")) {
            // The total is stored before the rows are read, because onPullUpToRefresh compares
            // against it to decide whether more pages exist.
            maxRecodeCount = baseResponseData.RecordCount;

            List<B_CustomerMyFollowUp> crmMyFollowUpList = baseResponseData.records;

            // A load-more reply is appended to the existing rows; any other reply replaces them.
            if (loadMoreFlag) {//加载更多
                loadMoreFlag = false;
            } else {
                listItems.clear();
            }

            for (int i = 0; i < crmMyFollowUpList.size(); i++) {
                ListTypePersonObject listObject = new ListTypePersonObject();
                listObject.thisPosition = crmMyFollowUpList.get(i).ClueID;
                listObject.title = crmMyFollowUpList.get(i).ClueName;
                listObject.titleIcon = R.mipmap.customer_icon_phone;
                listObject.titleRight = crmMyFollowUpList.get(i).MobilePhone + "";
                listObject.FileType = crmMyFollowUpList.get(i).FileType;
                listObject.PositionDes = crmMyFollowUpList.get(i).PositionDes;
                String sNextVisiteDateLeft = "";
                // Both sort orders show VisiteDate; any other OrderById value leaves the middle
                // detail empty.
                if (OrderById == 0) {//最新跟进
                    sNextVisiteDateLeft = crmMyFollowUpList.get(i).VisiteDate;
                } else if (OrderById == 1) {//最早跟进
                    sNextVisiteDateLeft = crmMyFollowUpList.get(i).VisiteDate;
                }
                listObject.detailLeft = crmMyFollowUpList.get(i).ActualTalkContent + "";
                listObject.detailCenter = sNextVisiteDateLeft;
                listObject.detailRight = crmMyFollowUpList.get(i).VisiteWayName;

                listObject.VoiceFileUrl = crmMyFollowUpList.get(i).VoiceFileUrl;
                String sVoiceFileUrl = crmMyFollowUpList.get(i).VoiceFileUrl;
                // A voice URL longer than 10 characters switches the row to audio playback, puts
                // the URL in detailLeft in place of the talk text, and sets the recording length.
                if ((sVoiceFileUrl != null) && (sVoiceFileUrl.length() > 10)) {
                    listObject.isRecorderVoice = true;//开启语音播放
                    listObject.detailLeft = "" + sVoiceFileUrl;
                    listObject.recordLength = crmMyFollowUpList.get(i).VoiceFileLength;
                }

                listItems.add(listObject);
            }

            // The label shows the server's total count, not the number of rows loaded so far.
            customer_list_content_tip_count.setText(maxRecodeCount + "");

            listContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ending load-more mode after a failure makes the next request, pull-down or otherwise, start
     * again from page 0.
     */
    public void onHttpFailure(BaseResponseData baseResponseData, String mCurrTransCode) {
        super.onHttpFailure(baseResponseData, mCurrTransCode);
        if (loadMoreFlag) {
            loadMoreFlag = false;
        }
    }

}
