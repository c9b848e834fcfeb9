/*
 * Shows a paged list of sale contracts under a single "筛选" drop-down filter panel, whose two
 * columns pick a filter group on the left and its options on the right. Filter state lives in the
 * isSelect flags of mRightList, so the panel's selections and runRunnable share the same objects.
 * runRunnable turns those flags, the search text and the chosen source into one request, and
 * onHttpSuccess replaces or extends listItems from the reply. loadMoreFlag links the two: pull-up
 * sets it before a request, and the reply path clears it. Menu and search results come back
 * through onActivityResult with request codes 1000 and 1100.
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
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.adapter.ListIconTitle45dpAdapter;
import com.brirador.agent.adapter.ListTitleBtn45dpAdapter;
import com.brirador.agent.adapter.ListTypePersonAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.saleAndControl.BSaleContract;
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

/**
 * Screen state is kept in fields so listeners, the request builder and the reply handler all see
 * the same lists and flags.
 */
public class SaleContractListActivity extends BaseActivity{
    private View customer_list_foot;
    private LinearLayout customer_list_content_lay;
    private TextView customer_list_content_tip_count;
    private FullSizeListView customer_list_content_list;
    private boolean loadMoreFlag = false;// 是否是滚动加载更多 false：首次进来加载 true滚动加载更多
    private DropDownMenu customer_list_title_drop_down;
    private List<ListTypePersonObject> listItems;
    private ListTypePersonAdapter listContentAdapter;

    private ListIconTitle45dpAdapter dropDownLeftAdapter;
    private ListTitleBtn45dpAdapter dropDownRightAdapter;
    private ListIconTitle45dpAdapter dropDownRightLeftAdapter;
    private List<ListIconTitle45dpObject> leftList;

    private List<CornersMenuObejct> menuListItems;

    private static final String TAG = "CustomerListActivity";
    /**
     * Total row count from the last successful reply; pull-up compares listItems against it to
     * decide whether another page exists.
     */
    private Integer maxRecodeCount = 0;
    /**
     * Sent as sourceType with every request; onActivityResult replaces it with the titleId of the
     * menu entry the user picks.
     */
    private int SearchSourceId = 0;
    private String headers[] = {"筛选"};
    private List<View> popupViews = new ArrayList<View>();
    /**
     * Holds thisPosition of the chosen sort entry, so a click on the already chosen entry only
     * closes the menu.
     */
    private int OrderById = 0;
    /**
     * Free text from the search screen; reset to empty by the panel's clear button.
     */
    private String MySearchContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sale_contract_list_head);
        //刷新区域
        customer_list_foot = getLayoutInflater().inflate(R.layout.a_a_drop_down_list_foot, null);
        // customer_list_foot must be inflated first, because initView looks up the count label,
        // list and refresh view inside it.
        initView();
        // initData replaces leftList and mRightList with new lists, so the adapters below must be
        // created after it to bind to the lists that are later edited.
        initData();
        //初始化列表适配器
        listContentAdapter = new ListTypePersonAdapter(this, listItems, mDefaultLoadImageOptions );
        listContentAdapter.iconComeFromNative = true;
        listContentAdapter.iconNeedShow = false;
        listContentAdapter.titleIconNeedShow = false;

        listContentAdapter.titleIconFromNative = true;
        listContentAdapter.clickListenerType = 2;

        customer_list_content_list.setAdapter(listContentAdapter);
        listContentAdapter.notifyDataSetChanged();

        //初始化下拉视图
        final ListView dropDownLeftListView = new ListView(this);
        // The adapter keeps the leftList instance built in initData; later isSelect edits on that
        // list show up after notifyDataSetChanged.
        dropDownLeftAdapter = new ListIconTitle45dpAdapter(this, leftList, mDefaultLoadImageOptions);
        dropDownLeftAdapter.iconComeFromNative = true;
        dropDownLeftAdapter.isShowDuiGou = true;
        dropDownLeftAdapter.arrowNeedShow = true;
        dropDownLeftAdapter.isTitleGray = true;
        dropDownLeftListView.setDividerHeight(0);
        dropDownLeftListView.setAdapter(dropDownLeftAdapter);

        View right_list_two_column = getLayoutInflater().inflate(R.layout.basic_drop_down_two_column, null);
        // The second panel view holds both columns and the clear and confirm buttons; it is the
        // view handed to the drop-down menu.
        final FullSizeListView list_drop_down_left_column = (FullSizeListView)right_list_two_column.findViewById(R.id.list_drop_down_left_column);
        //定义二级的左边列表的底部widget--------开始
        dropDownRightLeftAdapter = new ListIconTitle45dpAdapter(this, mRightList, mDefaultLoadImageOptions);
        dropDownRightLeftAdapter.isShowIcon =false;
        dropDownRightLeftAdapter.arrowNeedShow = true;
        dropDownRightLeftAdapter.isTitleGray = true;
        list_drop_down_left_column.setDividerHeight(0);
        list_drop_down_left_column.setAdapter(dropDownRightLeftAdapter);
        //定义二级的左边列表的底部widget--------结束
        //定义二级的右边列表的底部widget--------开始
        final ListView list_drop_down_right_column = (ListView)right_list_two_column.findViewById(R.id.list_drop_down_right_column);

        // The first group shown on the right follows the same rule initData uses to pick the
        // selected index: group 2 when a precinct was passed in, else group 3 when only a visit
        // date was passed in, else group 0.
        mRightChildList = new ArrayList<ListTitleBtn45dpObject>();
        if (PrecinctIDParam.length()!=0){
            mRightChildList.addAll(mRightList.get(2).tempRightList);

        }else if (PrecinctIDParam.length()==0  && VisitedDateParam.length()!=0){
            mRightChildList.addAll(mRightList.get(3).tempRightList);
        }else{
            mRightChildList.addAll(mRightList.get(0).tempRightList);
        }

        // mRightChildList holds the same item objects as the chosen group's tempRightList, because
        // addAll copies references; toggling isSelect here therefore changes what runRunnable
        // reads.
        dropDownRightAdapter = new ListTitleBtn45dpAdapter(this, mRightChildList, mDefaultLoadImageOptions);
        dropDownRightAdapter.isShowIcon =false;
        dropDownRightAdapter.arrowNeedShow = true;
        dropDownRightAdapter.isTitleGray = true;
        list_drop_down_right_column.setDividerHeight(0);
        list_drop_down_right_column.setAdapter(dropDownRightAdapter);
        //定义二级的右边列表的底部widget--------结束

        // -------------底部两个按钮-------------start
        Button list_drop_down_btn_clear = (Button)right_list_two_column.findViewById(R.id.list_drop_down_btn_clear);
        Button list_drop_down_btn_confirm = (Button) right_list_two_column.findViewById(R.id.list_drop_down_btn_confirm);

        // 重置
        list_drop_down_btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首先每一个list改变isSelect的值
                for (int i=0;i<mRightList.size();i++){
                    // Every option in every group is unselected, not only the group now visible,
                    // so no hidden filter survives the reset.
                    List<ListTitleBtn45dpObject> listTitleBtn45dpObjects = mRightList.get(i).tempRightList;
                    for (int j=0;j<listTitleBtn45dpObjects.size();j++){
                        mRightList.get(i).tempRightList.get(j).isSelect = false;
                    }
                }
                dropDownRightAdapter.notifyDataSetChanged();
                customer_list_title_drop_down.closeMenu();

                // The search text and both launch parameters are cleared as well, so runRunnable
                // falls back to the stored precinct and no date range.
                MySearchContent = "";
                VisitedDateParam = "";
                PrecinctIDParam = "";
                runRunnable(true);
            }
        });

        // 确定
        list_drop_down_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only reloads; the selections were already written into the shared
                // objects as the user tapped them.
                customer_list_title_drop_down.closeMenu();
                runRunnable(true);
            }
        });
        //-------------底部两个按钮----------end
        popupViews.add(right_list_two_column);

        //左侧排序列表点击监听
        dropDownLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (leftList.get(position).getThisPosition()==OrderById){
                    customer_list_title_drop_down.closeMenu();
                    return;
                }

                // Sorting is single choice: all entries are unselected before the tapped one is
                // marked.
                for (int i=0;i<leftList.size();i++){
                    leftList.get(i).isSelect = false;
                }

                leftList.get(position).isSelect = true;
                OrderById  = leftList.get(position).getThisPosition();
                dropDownLeftAdapter.notifyDataSetChanged();

                //更改标题栏的打开时的标题
                if (position==0){
                    // Position 0 puts the tab back to its default header; any other position shows
                    // the chosen sort title on the tab.
                    customer_list_title_drop_down.setTabText(headers[0]);
                }else {
                    customer_list_title_drop_down.setTabText(leftList.get(position).getTitle());
                }

                customer_list_title_drop_down.closeMenu();
                runRunnable(true);
            }
        });
        // 创建右边视图
        // 左列表控制右列表的监听
        list_drop_down_left_column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View childView, int position, long arg3) {
                // Marks only the tapped group as active in the left column so its row is
                // highlighted.
                for (int i=0;i<mRightList.size();i++){
                    mRightList.get(i).isSelect = false;
                }
                mRightList.get(position).isSelect = true;

                // The visible list is refilled in place rather than replaced, because
                // dropDownRightAdapter keeps this list instance.
                mRightChildList.clear();
                mRightChildList.addAll(mRightList.get(position).tempRightList);

                // Groups 0 and 1 (approval and business status) allow several options; groups 2
                // and 3 (project and signing date) act as single choice.
                if (position==0||position==1){
                    dropDownRightAdapter.isRadio = false;
                }else {
                    dropDownRightAdapter.isRadio = true;
                }

                dropDownRightLeftAdapter.notifyDataSetChanged();
                dropDownRightAdapter.notifyDataSetChanged();
            }
        });
        //右列表点击监听
        list_drop_down_right_column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View childView, int position, long arg3) {
                //多选时切换选中状态，单选时只选中当前项
                if (!dropDownRightAdapter.isRadio){
                    if(!mRightChildList.get(position).isSelect){
                        mRightChildList.get(position).isSelect = true;
                    }else{
                        mRightChildList.get(position).isSelect = false;
                    }
                }else {
                    for (int i=0;i<mRightChildList.size();i++){
                        mRightChildList.get(i).isSelect = false;
                    }
                    mRightChildList.get(position).isSelect = true;
                }

                dropDownRightAdapter.notifyDataSetChanged();
            }
        });
        // One popup view is added, paired with the one header, and customer_list_foot becomes the
        // content shown under the menu.
        customer_list_title_drop_down.setDropDownMenu(Arrays.asList(headers), popupViews, customer_list_foot);

        FrameLayout.LayoutParams listFontLayoutParams = (FrameLayout.LayoutParams) customer_list_foot.getLayoutParams();
        // The list area height is the window height in pixels less 70 + 45 + 10 = 125 dp converted
        // to pixels.
        listFontLayoutParams.height =Constants.WINDOWS_HEIGHT_PX - Utils.dp2px(this, 70) - Utils.dp2px(this, 45) - Utils.dp2px(this, 10);
        customer_list_foot.setLayoutParams(listFontLayoutParams);
    }

	/**
	 * Creates listItems and leftList before initData and the adapters use them, and wires the
	 * pull-to-refresh callbacks to this activity.
	 */
	private void initView() {
		listItems = new ArrayList<ListTypePersonObject>();
        leftList = new ArrayList<ListIconTitle45dpObject>();

        //顶部标题栏
		mTitleBar = (HomeTitleBar) findViewById(R.id.customer_list_title_lay);
        mTitleBar.setCenterTitle("我的签约");
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterArrowBtnVisible(View.VISIBLE);
        mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
		//标题行下的下拉区域
        customer_list_title_drop_down = (DropDownMenu) findViewById(R.id.customer_list_title_drop_down);

        //刷新区域
        customer_list_content_lay = (LinearLayout) customer_list_foot.findViewById(R.id.drop_down_list_foot_lay);
        customer_list_content_tip_count = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_count);
        TextView list_content_tip_descrip = (TextView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_tip_descrip);
        list_content_tip_descrip.setText("条记录");
        customer_list_content_list = (FullSizeListView) customer_list_foot.findViewById(R.id.drop_down_list_foot_list_content_list);
        mRefreshLayout = (PullToRefreshScrollView) customer_list_foot.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
		// Pull-down and pull-up gestures arrive at onPullDownToRefresh and onPullUpToRefresh
		// below.
		mRefreshLayout.setOnRefreshListener(this);
	}

    /**
     * Reads optional launch extras, builds the sort and filter lists once, and fires the first
     * page request with the loading indicator.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("SearchSourceId")) {
            SearchSourceId = intent.getIntExtra("SearchSourceId", 0);
        }
        // A passed name replaces the default title set in initView.
        if (intent.hasExtra("SearchSourceName")) {
            String SearchSourceName = intent.getStringExtra("SearchSourceName");
            mTitleBar.setCenterTitle(SearchSourceName);
        }
        if (intent.hasExtra("VisitedDateParam")) {
            VisitedDateParam = intent.getStringExtra("VisitedDateParam");
        }
        if (intent.hasExtra("PrecinctIDParam")) {
            PrecinctIDParam = intent.getStringExtra("PrecinctIDParam");
        }

        // The size checks keep lists that already hold entries, so existing selections are not
        // rebuilt.
        if (leftList.size()==0){
            leftList = getDropDownDataWithLeftIcon(new String[]{"最新创建", "最新跟进", "最新更新"}, new int[]{R.mipmap.screen_icon_01, R.mipmap.screen_icon_02, R.mipmap.screen_icon_03}, OrderById, false);
        }

        if (mRightList.size()==0){
            String Titles[] = new String[]{"审核状态","业务状态","项目名称","签约日期"};
            // The index given matches the group onCreate first shows on the right: 2 with a
            // precinct parameter, 3 with only a visit date, otherwise 0.
            if (PrecinctIDParam.length()!=0){
                mRightList = getDropDownDataWithLeftIcon(Titles, null, 2, true);
            }else if (PrecinctIDParam.length()==0 && VisitedDateParam.length()!=0) {
                mRightList = getDropDownDataWithLeftIcon(Titles, null, 3, true);
            }else {
                mRightList = getDropDownDataWithLeftIcon(Titles, null, 0, true);
            }
        }

        runRunnable(true);
    }

    /**
     * Builds and sends one list request; needShowLoading is true for user-driven reloads and false
     * for pull gestures, which show their own indicator.
     */
    private void runRunnable(boolean needShowLoading) {
        if (needShowLoading){
            showLoadingMessage();
        }

        int PageIndex = 0;
        // For load-more, the page index is the number of rows already held divided by the page
        // size; with a page size of 20 and 40 rows loaded it asks for page 2, otherwise page 0.
        if (loadMoreFlag){
            PageIndex = listItems.size()/ LocalStoreSingleton.Fetch_PageSize;
        }

        // Selected business-status options are joined by their thisPosition values with commas;
        // selecting values 1 and 3 gives "1,3", and no selection gives "".
        String BusinessStatus = "";
        List<ListTitleBtn45dpObject> tempList1 = mRightList.get(1).tempRightList;
        for (int i=0;i< tempList1.size();i++){
            if (tempList1.get(i).isSelect){
                if (BusinessStatus.length()==0){
                    BusinessStatus = ""+ tempList1.get(i).thisPosition;
                }else {
                    BusinessStatus = BusinessStatus +","+ tempList1.get(i).thisPosition;
                }
            }
        }

        // Approval-status options are joined the same way from group 0.
        String ApproveStatus = "";
        List<ListTitleBtn45dpObject> tempList0 = mRightList.get(0).tempRightList;
        for (int i=0;i< tempList0.size();i++){
            if (tempList0.get(i).isSelect){
                if (ApproveStatus.length()==0){
                    ApproveStatus = ""+tempList0.get(i).thisPosition;
                }else {
                    ApproveStatus = ApproveStatus +","+tempList0.get(i).thisPosition;
                }
            }
        }

        //项目名称
        String PrecinctID = "";
        // If the project group has no options, the precinct passed at launch is used; otherwise
        // only the selected options count, joined with commas.
        List<ListTitleBtn45dpObject> tempList2 = mRightList.get(2).tempRightList;
        if (tempList2.size()==0){
            if (PrecinctIDParam.length()>0) {
                PrecinctID = PrecinctIDParam;
            }
        }else {
            PrecinctID = "";
            for (int i=0;i< tempList2.size();i++){
                if (tempList2.get(i).isSelect){
                    if (PrecinctID.length()==0){
                        PrecinctID = ""+ tempList2.get(i).thisPosition;
                    }else {
                        PrecinctID = PrecinctID +","+ tempList2.get(i).thisPosition;
                    }
                }
            }
        }

        // With neither a selection nor a parameter, the request falls back to the precinct held in
        // LocalStoreSingleton.
        if (PrecinctID.length()==0){
            PrecinctID = LocalStoreSingleton.getInstance().PrecinctID + "";
        }

        //签约日期
        String BeginVisitedDate="",EndVisitedDate="";
        // The signing-date group is single choice, so at most one item is selected; if several
        // were, the last selected one would win. Its two lookups supply the begin and end dates.
        List<ListTitleBtn45dpObject> tempList3 = mRightList.get(3).tempRightList;
        for (int i=0;i< tempList3.size();i++){
            if (tempList3.get(i).isSelect){
                BeginVisitedDate = tempList3.get(i).getOtherValueAnalyze(10);
                EndVisitedDate = tempList3.get(i).getOtherValueAnalyze(20);
            }
        }

        String SearchContent = MySearchContent;
        String sourceType = SearchSourceId + "";
        String PageSize = LocalStoreSingleton.Fetch_PageSize + "";
        String PageIndex1 = PageIndex+"";

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        BSaleContract bSaleContract = new BSaleContract();
        baseRequestBean.t = bSaleContract;
        // The literal "0" is passed as a fixed argument between the status filters and the date
        // range.
        baseRequestBean.Data = bSaleContract.getReqData(PrecinctID, SearchContent, BusinessStatus, ApproveStatus, "0",BeginVisitedDate, EndVisitedDate,sourceType, PageSize, PageIndex1);
        // The reply comes back through onHttpSuccess or onHttpFailure with the same request bean's
        // operation code.
        mHttpTask.doRequest(baseRequestBean);
    }

	@Override
	protected void onResume() {
		// The three listeners are set again on every resume, each replacing the previous one.
		super.onResume();
		//顶部标题点击事件-开始
		mTitleBar.setCommonTopbarCenterLayListener(new HomeTitleBar.CommonTopbarCenterLayListener() {
			@Override
			public void onAction() {
                //点击以后弹出一个dialog
                if (menuListItems==null || menuListItems.size()==0) {
                    // The menu entries are built once and kept; later opens reuse them with their
                    // current isSelect flags.
                    menuListItems = new ArrayList<CornersMenuObejct>();
                    //SearchSourceId 0:我的签约  1:逾期未交首付  2:逾期未交清房款  3:签约明细
                    for (int i = 0; i < 4; i++) {
                        CornersMenuObejct cornersMenuObejct = new CornersMenuObejct();
                        if (i == 0) {
                            cornersMenuObejct.title = "我的签约";
                            cornersMenuObejct.titleId = 0;
                            cornersMenuObejct.isSelect = false;
                        } else if (i == 1) {
                            cornersMenuObejct.title = "逾期未交首付";
                            cornersMenuObejct.titleId = 1;
                            cornersMenuObejct.isSelect = false;
                        } else if (i == 2) {
                            cornersMenuObejct.title = "逾期未交清房款";
                            cornersMenuObejct.titleId = 2;
                            cornersMenuObejct.isSelect = false;
                        } else if (i == 3) {
                            cornersMenuObejct.title = "签约明细";
                            cornersMenuObejct.titleId = 3;
                            cornersMenuObejct.isSelect = false;
                        }
                        // The entry matching the current SearchSourceId starts selected.
                        if (SearchSourceId == i) {
                            cornersMenuObejct.isSelect = true;
                        }
                        menuListItems.add(cornersMenuObejct);
                    }
                }

                // The activity's own launch intent is retargeted, so its existing extras travel
                // along with the new ones.
                Intent intent = getIntent();
                intent.setClass(SaleContractListActivity.this, CornersMenuDialog.class);

                intent.putExtra("isShowSplitLine", false);
                intent.putExtra("trianglePosition", 0);
                intent.putExtra("isClearRightSpace", false);
                intent.putExtra("exitAnim", R.anim.basic_push_top_out);

                intent.putExtra("", "");
                // The entries are handed over through a static setter, not through the intent.
                CornersMenuDialog.setMenuListItems(menuListItems);

                // Request code 1000 is matched in onActivityResult to read the chosen entry.
                startActivityForResult(intent, 1000);
			}
		});

		//顶部搜索点击事件-开始
		mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {

			@Override
			public void onAction() {
                //用户点击的搜索
                Intent intent = getIntent();
                // Type 3 and the title select this list's search mode; the result returns with
                // request code 1100.
                intent.setClass(SaleContractListActivity.this, SearchActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("title","我的签约搜索");
                intent.putExtra("exitAnim", R.anim.basic_push_right_out);
                startActivityForResult(intent, 1100);
                overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
			}
		});

		//列表listItems点击事件-开始
		customer_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View convertView, int clickPosition, long id) {
				Log.d(TAG, "customer_list_content_list onItemClickPosition="
						+ clickPosition + "id=" + id);
                Intent intent = getIntent();
                intent.setClass(SaleContractListActivity.this, SaleContractDetailActivity.class);
                // thisPosition holds the contract ID and tempContent the house name, both filled
                // in onHttpSuccess.
                intent.putExtra("ID", listItems.get(clickPosition).getThisPosition());
                intent.putExtra("HouseName",listItems.get(clickPosition).getTempContent());
                startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG,"业务范围-选择业务范围-点击后回调-onActivityResult resultCode=" + resultCode);
		// A cancelled result may carry no data, so only the else branch reads it. The search text
		// stays, so later pages match the rows shown.
		if (resultCode == RESULT_CANCELED){
            //0为后退按钮
		} else {
			// clickPostion indexes menuListItems, so the dialog must return the position within
			// the same list it was given.
			if (requestCode == 1000) {
                int clickPostion = data.getIntExtra("clickPostion", -1);
                Log.d(TAG,"业务范围-选择业务范围-点击后回调-clickPostion=" + clickPostion);
                // The entry's titleId becomes the new source sent as sourceType, and its title
                // becomes the screen title.
                SearchSourceId = menuListItems.get(clickPostion).getTitleId();
                mTitleBar.setCenterTitle(menuListItems.get(clickPostion).getTitle());

                for (int i = 0; i < menuListItems.size(); i++) {
                    menuListItems.get(i).isSelect = false;
                }
                menuListItems.get(clickPostion).isSelect = true;

                //加载数据并更新界面
                runRunnable(true);

                // The count and rows are cleared right away so the old source's rows are not shown
                // while the new request is pending.
                customer_list_content_tip_count.setText("0");
                listItems.clear();
                listContentAdapter.notifyDataSetChanged();
			} else if (requestCode == 1100){
                // The returned text replaces the previous search and reloads from page 0, since
                // loadMoreFlag is not set here.
                MySearchContent = "" + data.getStringExtra("MySearchContent");
                runRunnable(true);
			}
		}
	}

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // A pull-down leaves loadMoreFlag false, so the reply clears listItems and reloads from
        // page 0.
        runRunnable(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // When every reported row is already held, for example 45 of 45, no request is sent and
        // the refresh indicator is stopped here.
        if (listItems.size()>=maxRecodeCount){
            toastShow("已经没有更多了",Toast.LENGTH_SHORT);
            listContentAdapter.notifyDataSetChanged();
            mRefreshLayout.onRefreshComplete();
            return;
        }

        // Set before the request so runRunnable computes the next page index and the reply appends
        // instead of clearing.
        loadMoreFlag = true;

        runRunnable(false);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String NWOpCode) {
        super.onHttpSuccess(responseData, NWOpCode);
        // An empty-data reply is treated as a valid result, not an error, and is handled before
        // the operation code is checked.
        Log.d(TAG, "responseData=" + responseData);
        //重写空数据-开始
        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空")){
            // An empty reply to load-more keeps the rows already shown and only clears the flag.
            if (loadMoreFlag){
                loadMoreFlag = false;
                return;
            }
            // An empty reply to a first load or refresh empties the list and sets the count to
            // zero.
            listItems.clear();
            maxRecodeCount = 0;
            customer_list_content_tip_count.setText("0");
            listContentAdapter.notifyDataSetChanged();
            return;
        }
        //重写空数据-结束

        //12008 签约记录列表
        if (NWOpCode.equals("12008")){
            //总记录数
            maxRecodeCount = responseData.RecordCount;
            // records holds BSaleContract objects for this operation, and each one is cast as it
            // is read.
            List<?> records = responseData.records;

            // Load-more replies are appended after the existing rows; any other reply first clears
            // them.
            if (loadMoreFlag){
                loadMoreFlag = false;
            }else {
                listItems.clear();//不是加载更多说明是下拉刷新或者首次进来加载，需要清空原先列表数据
            }
            for ( int index = 0 ; index  < records.size();index++){
                ListTypePersonObject listTypePersonObject = new ListTypePersonObject();
                // The contract ID is stored as thisPosition, which the item click later sends to
                // the detail screen.
                listTypePersonObject.setThisPosition(((BSaleContract) records.get(index)).ID);

                listTypePersonObject.setIcon(R.mipmap.customer_icon_phone);
                listTypePersonObject.setTitle(((BSaleContract) records.get(index)).HouseName);
                // IsNegative decides whether the house name is drawn in red.
                listTypePersonObject.setTitleIsRed(((BSaleContract) records.get(index)).IsNegative);
                listTypePersonObject.setTitleIcon(R.mipmap.customer_icon_list_modify);
                String IntentionChargeDate = ((BSaleContract) records.get(index)).ContractDate;
                listTypePersonObject.setTitleRight("");
                listTypePersonObject.setDetailLeft(((BSaleContract) records.get(index)).ActualChargeSum+"");
                listTypePersonObject.setDetailCenter(((BSaleContract) records.get(index)).CustomerName);
                // The right-hand detail joins the business user's name and the contract date with
                // a space.
                listTypePersonObject.setDetailRight(((BSaleContract) records.get(index)).BusinessUserName + " " + IntentionChargeDate);
                listTypePersonObject.setTempContent(((BSaleContract) records.get(index)).HouseName);//用于当作楼盘名称传递
                listItems.add(listTypePersonObject);//不论什么情况都往列表后面加
            }

            // The label shows the server's total, not the number of rows loaded so far.
            customer_list_content_tip_count.setText(""+maxRecodeCount);

            listContentAdapter.notifyDataSetChanged();
        }
    }

	@Override
	public void onHttpFailure(BaseResponseData responseData, String NWOpCode) {
		super.onHttpFailure(responseData, NWOpCode);
        // Clearing the flag on failure keeps the next refresh from being handled as an append.
        if (loadMoreFlag){
            loadMoreFlag = false;
        }
	}
}
