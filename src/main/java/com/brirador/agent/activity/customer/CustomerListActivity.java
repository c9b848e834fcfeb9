/*
 * Shows a paged customer list inside a drop-down menu whose first tab picks the sort order and
 * whose second tab is a two-column filter of categories and their options. onCreate inflates the
 * list footer, then initView finds the views inside it, and initData reads launch extras, builds
 * both menu lists and sends the first request. That order is required because each step uses
 * fields set by the one before it. runRunnable turns the current filter selections, search text,
 * list source and sort id into one request. onHttpSuccess fills listItems, either replacing the
 * rows or appending them when loadMoreFlag is set. Title-bar buttons open menus, a search screen
 * or a group-SMS selection mode, and the result comes back through onActivityResult by request
 * code.
 */
package com.brirador.agent.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import com.brirador.agent.activity.userInfo.MyStaffCareDetailActivity;
import com.brirador.agent.adapter.ListIconTitle45dpAdapter;
import com.brirador.agent.adapter.ListTitleBtn45dpAdapter;
import com.brirador.agent.adapter.ListTypePersonAdapter;
import com.brirador.agent.application.Constants;
import com.brirador.agent.data.bean.customer.B_CustomerInfo;
import com.brirador.agent.data.bean.customer.B_CustomerList;
import com.brirador.agent.data.bean.userInfo.BGetAuthority;
import com.brirador.agent.domain.ListIconTitle45dpObject;
import com.brirador.agent.domain.ListTitleBtn45dpObject;
import com.brirador.agent.domain.ListTypePersonObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.HttpTask;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeListView;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.SearchActivity;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;
import com.brirador.agent.views.basic_views.dropDownMenu.DropDownMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The inherited fields mTitleBar, mRefreshLayout, mHttpTask, mRightList, mRightChildList and the
 * *Param strings carry state shared by every method below.
 */
public class CustomerListActivity extends BaseActivity {
	private static final String TAG = "CustomerListActivity";
	// ******************
	// UI
	// ******************

	private LinearLayout customer_list_content_lay;
	/**
	 * Shows the total record count from the last list response, or "0" after an empty result or a
	 * change of list source.
	 */
	private TextView customer_list_content_tip_count;
	/**
	 * Found inside customer_list_foot, not in the activity layout, so initView can only run after
	 * that footer is inflated.
	 */
	private FullSizeListView customer_list_content_list;

	/**
	 * Holds the two tabs named in headers, with the views in popupViews as their drop-down panels.
	 */
	private DropDownMenu customer_list_title_drop_down;

	/**
	 * Renders listItems; its visibility flags and clickListenerType are switched at runtime for
	 * birthday mode and SMS-selection mode.
	 */
	private ListTypePersonAdapter listContentAdapter;
	/**
	 * Inflated without a parent and passed to the drop-down menu as its content; its layout params
	 * are resized at the end of onCreate.
	 */
	private View customer_list_foot;

	/**
	 * Adapter for the sort-order panel, backed by leftList.
	 */
	private ListIconTitle45dpAdapter dropDownLeftAdapter;

	/**
	 * Adapter for the filter categories column, backed by mRightList.
	 */
	private ListIconTitle45dpAdapter dropDownRightLeftAdapter;

	/**
	 * Adapter for the options of the selected category, backed by mRightChildList; isRadio decides
	 * single or multiple choice.
	 */
	private ListTitleBtn45dpAdapter dropDownRightAdapter;

	/**
	 * Sort options; each item's thisPosition value is what gets stored in OrderById when it is
	 * tapped.
	 */
	private List<ListIconTitle45dpObject> leftList;
	/**
	 * Rows on screen; its size gives the next page index when loading more, and the SMS handlers
	 * walk it for selected rows.
	 */
	private List<ListTypePersonObject> listItems;
	
	// 列表查询条件-附带一些默认东西的
	private boolean loadMoreFlag = false;
	/**
	 * RecordCount from the last list response; onPullUpToRefresh compares listItems.size() against
	 * it to decide whether another page exists.
	 */
	private Integer maxRecodeCount = 0;

	/**
	 * Menus for the centre title and the right button, built lazily the first time each is opened
	 * and handed to CornersMenuDialog through a static setter.
	 */
	private List<CornersMenuObejct> menuListItems, rightMenuListItems;

	/**
	 * List source sent with every request; 4 switches rows, icons and item clicks to
	 * birthday-reminder mode, and the centre menu sets it from the chosen entry's titleId.
	 */
	private int SearchSourceId = 0;

	/**
	 * True while rows are being picked for a group SMS; both right title buttons then act as
	 * confirm and cancel instead of menu and search.
	 */
	private boolean isSendSMS = false;

	// 过滤栏转菜单
	private String headers[] = { "最新创建", "筛选" };

	/**
	 * Index 0 holds the sort list and index 1 holds the two-column filter view, matching the order
	 * of headers.
	 */
	private List<View> popupViews = new ArrayList<>();

	// 查询-排序 0最新创建，1最新跟进，2最新更新
	private int OrderById = 0;

	/**
	 * Search text from SearchActivity; the reset button clears it, and every request sends it.
	 */
	private String MySearchContent = "";
	
	// 是否来自意向识别跟进-选择需要跟进的客户
	private boolean isComeFromSelectCrm = false;

	/**
	 * Builds the adapters and both drop-down panels and wires their clicks, all after initData has
	 * filled leftList and mRightList.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_customer_list_head);

		customer_list_foot = (View) getLayoutInflater().inflate(
				R.layout.a_a_drop_down_list_foot, null);
		initView();

		// 初始化基本数据
		initData();

		// 内容区
		listContentAdapter = new ListTypePersonAdapter(CustomerListActivity.this,
				listItems, mDefaultLoadImageOptions);
		// clickListenerType 1 is the normal row mode; entering SMS mode sets 2 and both exits from
		// that mode restore 1.
		listContentAdapter.iconComeFromNative = true;
		listContentAdapter.iconNeedShow = true;
		listContentAdapter.titleIconNeedShow = true;
		listContentAdapter.titleIconFromNative = true;
		listContentAdapter.clickListenerType = 1;
		customer_list_content_list.setAdapter(listContentAdapter);
		listContentAdapter.notifyDataSetChanged();

		// 左侧列表
		ListView leftListView = new ListView(this);
		// The left panel is a plain ListView created in code; only the right panel comes from a
		// layout.
		dropDownLeftAdapter = new ListIconTitle45dpAdapter(CustomerListActivity.this,
				leftList, mDefaultLoadImageOptions);
		dropDownLeftAdapter.iconComeFromNative = true;
		dropDownLeftAdapter.isShowDuiGou = true;
		dropDownLeftAdapter.arrowNeedShow = true;
		dropDownLeftAdapter.isTitleGray = true;
		leftListView.setDividerHeight(0);
		leftListView.setAdapter(dropDownLeftAdapter);

		// 右侧列表
		View v = getLayoutInflater().inflate(R.layout.basic_drop_down_two_column, null);
		FullSizeListView dropDownRightLeftListView = (FullSizeListView) v
				.findViewById(R.id.list_drop_down_left_column);

		// mRightList must already hold six categories here, because runRunnable reads indices 0
		// through 5.
		dropDownRightLeftAdapter = new ListIconTitle45dpAdapter(CustomerListActivity.this,
				mRightList, mDefaultLoadImageOptions);
		dropDownRightLeftAdapter.isShowIcon = false;
		dropDownRightLeftAdapter.arrowNeedShow = true;
		dropDownRightLeftAdapter.isTitleGray = true;
		dropDownRightLeftListView.setDividerHeight(0);
		dropDownRightLeftListView.setAdapter(dropDownRightLeftAdapter);

		ListView dropDownRightRightListView = (ListView) v
				.findViewById(R.id.list_drop_down_right_column);
		// A separate list object from the category lists, but it holds the same option objects, so
		// toggling isSelect here also changes the selection that runRunnable reads from
		// mRightList.
		mRightChildList = new ArrayList<ListTitleBtn45dpObject>();

		// 特殊情况加载
		if (PrecinctIDParam.length() != 0) {
			mRightChildList.addAll(mRightList.get(2).tempRightList);
		} else if (PrecinctIDParam.length() == 0 && VisiteWayParam.length() != 0) {
			mRightChildList.addAll(mRightList.get(3).tempRightList);
		} else {
			mRightChildList.addAll(mRightList.get(0).tempRightList);
		}

		dropDownRightAdapter = new ListTitleBtn45dpAdapter(CustomerListActivity.this,
				mRightChildList, mDefaultLoadImageOptions);
		dropDownRightAdapter.isShowIcon = false;
		dropDownRightAdapter.arrowNeedShow = true;
		dropDownRightAdapter.isTitleGray = true;
		dropDownRightRightListView.setDividerHeight(0);
		dropDownRightRightListView.setAdapter(dropDownRightAdapter);

		Button clear = (Button) v.findViewById(R.id.list_drop_down_btn_clear);
		Button commit = (Button) v.findViewById(R.id.list_drop_down_btn_confirm);

		// Clears every option in every category, not only the visible column, then sends a
		// first-page request with the search text and launch params emptied.
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 直接点击重置-重新发起请求
				for (int right1count = 0; right1count < mRightList.size(); right1count++) {
					List<ListTitleBtn45dpObject> rightChild = mRightList.get(right1count).tempRightList;

					for (int right2count = 0; right2count < rightChild.size(); right2count++) {
						mRightList.get(right1count).tempRightList.get(right2count).isSelect = false;
					}

				}
				// 更新UI
				dropDownRightAdapter.notifyDataSetChanged();
				customer_list_title_drop_down.closeMenu();

				// 参数重置
				MySearchContent = "";
				VisiteWayParam = "";
				VisitedDateParam = "";
				FirstVisiteDataParam = "";
				PrecinctIDParam = "";
				// Passes true so the loading message is shown while the filters are reapplied.
				runRunnable(true);
			}
		});

		// Confirm only closes the menu and requests again; the selections were already stored on
		// the option objects as they were tapped.
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customer_list_title_drop_down.closeMenu();
				runRunnable(true);
			}
		});

		// Added in the same order as headers, so each tab opens its own panel.
		popupViews.add(leftListView);
		popupViews.add(v);

		// Choosing the current sort only closes the menu; any other choice moves the tick, stores
		// the new OrderById and reloads from the first page.
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 判断点击的按钮的id，如果是一样的，啥都不用干了
				if (leftList.get(position).getThisPosition() == OrderById) {
					customer_list_title_drop_down.closeMenu();
					return;
				}
				// 位置处理
				for (int left1count = 0; left1count < leftList.size(); left1count++) {
					leftList.get(left1count).isSelect = false;
				}
				leftList.get(position).isSelect = true;
				OrderById = leftList.get(position).getThisPosition();
				dropDownLeftAdapter.notifyDataSetChanged();
				// title
				customer_list_title_drop_down
						.setTabText(position == 0 ? headers[0] : leftList.get(
								position).getTitle());
				// 关闭
				customer_list_title_drop_down.closeMenu();
				// 直接点击重置-重新发起请求
				runRunnable(true);
			}
		});

		// Switching category repoints the option column at that category's options; the list
		// object stays the same, so the adapter keeps working.
		dropDownRightLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 重新选择了分类-刷新右侧列表
				// 位置处理
				for (int right1count = 0; right1count < mRightList.size(); right1count++) {
					mRightList.get(right1count).isSelect = false;
				}

				mRightList.get(position).isSelect = (true);
				mRightChildList.clear();
				mRightChildList.addAll(mRightList.get(position).tempRightList);

				// 前两个分类为多选，其余为单选
				if (position == 0 || position == 1) {
					dropDownRightAdapter.isRadio = false;
				} else {
					dropDownRightAdapter.isRadio = true;
				}

				dropDownRightLeftAdapter.notifyDataSetChanged();
				dropDownRightAdapter.notifyDataSetChanged();
				return;
			}
		});

		// In multi-select mode a tap toggles one option; in radio mode it clears the column and
		// then ticks only the tapped option.
		dropDownRightRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (!dropDownRightAdapter.isRadio) {
					// True代表打钩
					if (!mRightChildList.get(position).isSelect) {
						mRightChildList.get(position).isSelect = true;
					} else {
						// 以前就是选中的状态-则取消选择
						mRightChildList.get(position).isSelect = false;
					}
				} else {
					for (int j = 0; j < mRightChildList.size(); j++) {
						mRightChildList.get(j).isSelect = false;
					}
					mRightChildList.get(position).isSelect = true;
				}
				dropDownRightAdapter.notifyDataSetChanged();
			}
		});

		// Both lists hold two entries in the same order, one panel per header.
		customer_list_title_drop_down.setDropDownMenu(Arrays.asList(headers),
				popupViews, customer_list_foot);

		// 主要的基类，必须计算一下它的高度-主要的内容区应该是-标题高度+父容器高度-标题tab高度-list foot title高度-滚动区域的内边距
		FrameLayout.LayoutParams ScrollViewLayoutPms = (android.widget.FrameLayout.LayoutParams) customer_list_foot
				.getLayoutParams();
		// The content height is the window height minus 125 dp in total: 70 for the shared title,
		// 45 for the tab row and 10 for the scroll view padding.
		ScrollViewLayoutPms.height = Constants.WINDOWS_HEIGHT_PX
				- Utils.dp2px(CustomerListActivity.this, 70)
				// 公用标题的高度，70DP
				- Utils.dp2px(CustomerListActivity.this, 45)
				// 这个标题的高度，注意标题是单位是DP，45DP
				- Utils.dp2px(CustomerListActivity.this, 10);
		// 10是上边+下边-scrollview的padding值,如果样式变化记得改
		customer_list_foot.setLayoutParams(ScrollViewLayoutPms);
	}

	/**
	 * Creates the list fields that initData and the adapters read, and binds the footer's views;
	 * pull-to-refresh events come back to this activity's onPullDown/UpToRefresh.
	 */
	private void initView() {
		rightMenuListItems = new ArrayList<>();
		menuListItems = new ArrayList<>();
		listItems = new ArrayList<ListTypePersonObject>();
		leftList = new ArrayList<>();
		// 头部-标题
		mTitleBar = (HomeTitleBar) findViewById(R.id.customer_list_title_lay);
		mTitleBar.setCenterTitle("我的客户");
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterArrowBtnVisible(View.VISIBLE);

		// 是否显示搜索按钮
		mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
		mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);

		// 右侧按钮
		mTitleBar.setRightBtnBackgroundXZ(R.mipmap.icon_more);

		customer_list_title_drop_down = (DropDownMenu) findViewById(R.id.customer_list_title_drop_down);
		customer_list_content_lay = (LinearLayout) customer_list_foot
				.findViewById(R.id.drop_down_list_foot_lay);
		customer_list_content_tip_count = (TextView) customer_list_foot
				.findViewById(R.id.drop_down_list_foot_list_content_tip_count);
		customer_list_content_list = (FullSizeListView) customer_list_foot
				.findViewById(R.id.drop_down_list_foot_list_content_list);
		mRefreshLayout = (PullToRefreshScrollView) customer_list_foot
				.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
		mRefreshLayout.setOnRefreshListener(this);
	}

	/** 初始化一些默认数据 */
	private void initData() {
		// 从查询界面-过来的 查询来源
		Intent intent = getIntent();
		if (intent.hasExtra("SearchSourceId")) {
			SearchSourceId = intent.getIntExtra("SearchSourceId", 0);
		}
		// 标题的名称
		if (intent.hasExtra("SearchSourceName")) {
			String SearchSourceName = intent.getStringExtra("SearchSourceName");
			mTitleBar.setCenterTitle(SearchSourceName);
		}
		// 选择来自意向识别跟进- 选择需要跟进的客户
		if (intent.hasExtra("isComeFromSelectCrm")) {
			isComeFromSelectCrm = intent.getBooleanExtra("isComeFromSelectCrm", false);
		}
		
		// 首次接触方式
		if (intent.hasExtra("VisiteWayParam")) {
			VisiteWayParam = intent.getStringExtra("VisiteWayParam");
		}
		// 首次接触日期-这个跟上下文是直接共用一个参数哈
		if (intent.hasExtra("FirstVisiteDataParam")) {
			FirstVisiteDataParam = intent.getStringExtra("FirstVisiteDataParam");
		}
		if (intent.hasExtra("PrecinctIDParam")) {
			PrecinctIDParam = intent.getStringExtra("PrecinctIDParam");
		}

		// ********************************
		// 标题
		// ********************************
		// 左侧列表
		if (leftList.size() == 0) {
			// Built only when empty; OrderById is passed as the third argument, so on first build
			// the default sort 0 is the ticked entry.
			leftList = getDropDownDataWithLeftIcon(new String[] { "最新创建", "最新跟进",
					"最新更新" }, new int[] { R.mipmap.screen_icon_01,
					R.mipmap.screen_icon_02, R.mipmap.screen_icon_03 }, OrderById,
					false);
		}

		// The six categories map to request fields by index: 0 status, 1 intention level, 2
		// project, 3 first contact way, 4 first-visit date range, 5 follow-up date range.
		if (mRightList.size() == 0) {
			// 此处比较特殊，单独处理
			String[] right1 = new String[] { "客户状态", "意向等级", "项目名称", "首次接触方式",
					"首访日期", "跟进日期" };
			// 按传入的 PrecinctIDParam / VisiteWayParam 决定默认选中的分类
			if (PrecinctIDParam.length() != 0) {
				mRightList = getDropDownDataWithLeftIcon(right1, null, 2, true);
			} else {
				if (PrecinctIDParam.length() == 0 && VisiteWayParam.length() != 0) {
					mRightList = getDropDownDataWithLeftIcon(right1, null, 3, true);
				} else {
					mRightList = getDropDownDataWithLeftIcon(right1, null, 0, true);
				}
			}
		}

		// 请求-默认是第一页
		runRunnable(true);
	}

	/** 请求 */
	private void runRunnable(boolean isShowProress) {
		// Page index is 0 unless a load-more is pending; then it is listItems.size() /
		// Fetch_PageSize. For example, 20 rows with a page size of 10 request page 2.
		if (isShowProress)
			showLoadingMessage();

		int PageIndex = 0;
		if (loadMoreFlag) {
			// 页数++
			PageIndex = listItems.size()
					/ LocalStoreSingleton.Fetch_PageSize;
		}

		// 客户状态
		List<ListTitleBtn45dpObject> right1Object = mRightList.get(0).tempRightList;
		// Ticked option ids are joined with commas; for example, ticked options with ids 1 and 3
		// give "1,3", and no ticks give "".
		String tempContentsStateIds = "";
		for (int right2count = 0; right2count < right1Object.size(); right2count++) {
			if (right1Object.get(right2count).isSelect) {
				if (tempContentsStateIds.length() == 0) {
					tempContentsStateIds = tempContentsStateIds
							+ right1Object.get(right2count).thisPosition;
				} else {
					tempContentsStateIds = tempContentsStateIds + ","
							+ right1Object.get(right2count).thisPosition;
				}
			}

		}

		// 意向等级
		List<ListTitleBtn45dpObject> right2Object = mRightList.get(1).tempRightList;
		String tempContentsIntentionLevelIds = "";
		for (int right2count = 0; right2count < right2Object.size(); right2count++) {
			if (right2Object.get(right2count).isSelect) {
				if (tempContentsIntentionLevelIds.length() == 0) {
					tempContentsIntentionLevelIds = tempContentsIntentionLevelIds
							+ right2Object.get(right2count).thisPosition;
				} else {
					tempContentsIntentionLevelIds = tempContentsIntentionLevelIds
							+ ","
							+ right2Object.get(right2count).thisPosition;
				}

			}
		}

		// ProjectId-这个比较坑爹，默认有一个项目
		String tempContentsProjectId = "";
		// With no project options, PrecinctIDParam is used; with options, only the ticked ones
		// count. If both give nothing, the stored PrecinctID is sent, so the project field is
		// never empty.
		List<ListTitleBtn45dpObject> right3Object = mRightList.get(2).tempRightList;
		if (right3Object.size() == 0) {
			if (PrecinctIDParam.length() > 0) {
				tempContentsProjectId = PrecinctIDParam;
			}
		} else {
			// 如果有选择走选择
			tempContentsProjectId = "";
			for (int right3count = 0; right3count < right3Object.size(); right3count++) {
				if (right3Object.get(right3count).isSelect) {
					if (tempContentsProjectId.length() == 0) {
						tempContentsProjectId = tempContentsProjectId
								+ right3Object.get(right3count).thisPosition;
					} else {
						tempContentsProjectId = tempContentsProjectId
								+ ","
								+ right3Object.get(right3count).thisPosition;
					}
				}
			}
		}
		if (tempContentsProjectId.length() == 0) {
			tempContentsProjectId = "" + LocalStoreSingleton.getInstance().PrecinctID;
		}

		// VisiteWay
		String tempContentsVisiteWay = "";
		List<ListTitleBtn45dpObject> right4Object = mRightList.get(3).tempRightList;
		for (int right4count = 0; right4count < right4Object.size(); right4count++) {
			if (right4Object.get(right4count).isSelect) {
				if (tempContentsVisiteWay.length() == 0) {
					tempContentsVisiteWay = tempContentsVisiteWay
							+ right4Object.get(right4count).thisPosition;
				} else {
					tempContentsVisiteWay = tempContentsVisiteWay
							+ ","
							+ right4Object.get(right4count).thisPosition;
				}
			}
		}
		// With no contact way ticked, "0" is sent.
		if (tempContentsVisiteWay.length() == 0) {
			tempContentsVisiteWay = "0";
		}

		String tempContentsFirstVisiteDataStartParam = "";
		String tempContentsFirstVisiteDataEndParam = "";
		List<ListTitleBtn45dpObject> right5Object = mRightList.get(4).tempRightList;

		// Date categories send a start and end value from the option's extra values 10 and 20; if
		// several were ticked, the last one in the list wins.
		for (int right5count = 0; right5count < right5Object.size(); right5count++) {
			if (right5Object.get(right5count).isSelect) {
				tempContentsFirstVisiteDataStartParam = (String) right5Object
						.get(right5count).getOtherValueAnalyze(10);
				tempContentsFirstVisiteDataEndParam = (String) right5Object.get(
						right5count).getOtherValueAnalyze(20);
			}
		}

		String tempContentsVisitedDateStartParam = "";
		String tempContentsVisitedDateEndParam = "";
		List<ListTitleBtn45dpObject> right6Object = mRightList.get(5).tempRightList;
		for (int right6count = 0; right6count < right6Object.size(); right6count++) {
			if (right6Object.get(right6count).isSelect) {
				tempContentsVisitedDateStartParam = (String) right6Object
						.get(right6count).getOtherValueAnalyze(10);
				tempContentsVisitedDateEndParam = (String) right6Object.get(
						right6count).getOtherValueAnalyze(20);
			}
		}

		String tempMySearchContent = MySearchContent;
		String tempSearchSourceId = "" + SearchSourceId;
		String tempPageSize = "" + LocalStoreSingleton.Fetch_PageSize;
		String tempPageIndex = "" + PageIndex;
		// 默认是0-最新创建，不卡排序先
		String tempOrderById = "" + OrderById;

		// onHttpSuccess reads the reply to this request as a list of B_CustomerList rows under
		// command "12025".
		BaseRequestBean mBaseRequestBean = new BaseRequestBean<B_CustomerList>();
		B_CustomerList t = new B_CustomerList();
		mBaseRequestBean.t = t;
		mBaseRequestBean.Data = t.getReqData(tempContentsProjectId, tempMySearchContent, "0", "0",
				tempContentsStateIds, tempContentsIntentionLevelIds,
				tempContentsFirstVisiteDataStartParam, tempContentsFirstVisiteDataEndParam,
				tempContentsVisitedDateStartParam, tempContentsVisitedDateEndParam,
				tempContentsVisiteWay, tempSearchSourceId, "0", tempPageSize, tempPageIndex,
				tempOrderById);

		mHttpTask.doRequest(mBaseRequestBean);
	}

	/**
	 * 设置数据后的监听-和编写基本参数之后的动作
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are registered again on every resume and replace the earlier ones; they read
		// the fields current at click time.
		mTitleBar
				.setCommonTopbarCenterLayListener(new HomeTitleBar.CommonTopbarCenterLayListener() {
					@Override
					public void onAction() {

						// The five entries get titleId equal to their index, 0 to 4, so the chosen
						// position maps straight to a list source id; the final else branch is
						// never reached by this loop.
						if (menuListItems == null || menuListItems.size() == 0) {
							menuListItems = new ArrayList<>();

							for (int temp1 = 0; temp1 < 5; temp1++) {
								CornersMenuObejct t = new CornersMenuObejct();
								if (temp1 == 0) {
									t.title = "我的客户";
									t.titleId = 0;
									t.isSelect = (false);
								} else if(temp1 == 1){
									t.title = "即将超时客户";
									t.titleId = 1;
									t.isSelect = (false);
								} else if(temp1 == 2){
									t.title = "超时未跟进客户";
									t.titleId = 2;
									t.isSelect = (false);
								} else if(temp1 == 3){
									t.title = "邀约待跟进客户";
									t.titleId = 3;
									t.isSelect = (false);
								} else if(temp1 == 4){
									t.title = "客户生日提醒";
									t.titleId = 4;
									t.isSelect = (false);
								} else {
									t.title = "超啦";
									t.titleId = 99;
									t.isSelect = (false);
								}
										
								// Ticks the entry that matches the current list source; this runs
								// only when the menu is first built, and later ticks are moved in
								// onActivityResult.
								if (SearchSourceId == temp1) {
									t.isSelect = (true);
								}
								menuListItems.add(t);
							}
						}

						// Reuses this activity's own launch intent object, so its original extras
						// and any extras added here travel to the dialog and remain on it for
						// later uses of getIntent.
						Intent it = getIntent();
						it.setClass(CustomerListActivity.this, CornersMenuDialog.class);
						it.putExtra("isShowSplitLine", false);
						it.putExtra("trianglePosition", 0);
						it.putExtra("isClearRightSpace", false);
						it.putExtra("exitAnim", R.anim.basic_push_top_out);
						it.putExtra("", "");

						// The menu list is handed over before the dialog starts; the chosen index
						// comes back as "clickPostion" under request code 1000.
						CornersMenuDialog.setMenuListItems(menuListItems);
						// 跳转并返回
						startActivityForResult(it, 1000);
						overridePendingTransition(R.anim.basic_push_top_in,
								R.anim.basic_push_top_out);
					}
				});

		mTitleBar
				.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {
					@Override
					public void onAction() {
						// 群发短信模式-确定发送
						if (isSendSMS) {
							// Builds a ";"-joined recipient string from ticked rows, with the name
							// taken from before "[" and the phone taken from detailLeft. For
							// example, rows "Li[A]" with phone 111 and "Wu[B]" with phone 222 give
							// "111;222", or "Li<111>;Wu<222>" on Xiaomi brands.
							String listPhone = "";
							for (int sendSMScount = 0; sendSMScount < listItems.size(); sendSMScount++) {
								if (listItems.get(sendSMScount).isSelect) {
									String tempTitleName = "";
									if (listItems.get(sendSMScount).getTitle().contains("[")) {
										tempTitleName = listItems.get(sendSMScount)
												.getTitle().split("\\[")[0];
									} else {
										tempTitleName = listItems.get(sendSMScount)
												.getTitle();
									}
									String PhoneTemp = listItems.get(sendSMScount)
											.getDetailLeft();
									// 号码用";"分隔，小米手机使用"姓名<号码>"的格式
									if (Build.BRAND.contains("Xiaomi")
											|| Build.BRAND.contains("XiaoMi")
											|| Build.BRAND.contains("xiaoMi")
											|| Build.BRAND.contains("xiaomi")) {
										if (listPhone.length() > 0) {
											PhoneTemp = listPhone + ";"
													+ tempTitleName + "<" + PhoneTemp
													+ ">";
										} else {
											PhoneTemp = tempTitleName + "<" + PhoneTemp
													+ ">";
										}
									} else {
										if (listPhone.length() > 0) {
											PhoneTemp = listPhone + ";" + PhoneTemp;
										}
									}
									Log.d(TAG, "Product BRAND: " + Build.BRAND
											+ "; MODEL:" + Build.MODEL + "; RELEASE:"
											+ Build.VERSION.RELEASE);
									listPhone = PhoneTemp;
								}
							}
							// 未选择-toast一个
							if (listPhone.length() == 0) {
								CustomerListActivity.this.toastShow("请选择至少一个发送客户",
										Toast.LENGTH_SHORT);
								return;
							} else {
								//去发送短信
								Intent it = new Intent();
								it.setAction(Intent.ACTION_SENDTO);
								// The recipients go in the smsto URI with an empty body, and the
								// user picks the messaging app from a chooser.
								it.setData(Uri.parse("smsto:" + listPhone));
								it.putExtra("sms_body", "");
								startActivity(Intent
										.createChooser(it, "群发短信"));
								//重置之后的UI
								mTitleBar.setRightBtnBackgroundXZ(R.mipmap.icon_more);
								mTitleBar.setRightBtnTextXZ("");

								mTitleBar.setRightBtnBackgroundSS(R.mipmap.icon_sousuo_01);
								mTitleBar.setRightBtnTextSS("");

								isSendSMS = false;
								for (int sendSMScount = 0; sendSMScount < listItems.size(); sendSMScount++) {
									listItems.get(sendSMScount).icon = (R.mipmap.customer_icon_phone);
								}
								listContentAdapter.clickListenerType = (1);
								listContentAdapter.notifyDataSetChanged();
							}
						}
						// 否则-弹出浮动按钮菜单
						else {
							// Once built, the menu is reused, so the authority request below runs
							// only on the first open; after a failed check the menu keeps just the
							// SMS entry.
							if (rightMenuListItems != null
									&& rightMenuListItems.size() != 0) {
								startDialog();
							} else {
								rightMenuListItems = new ArrayList<CornersMenuObejct>();
								CornersMenuObejct t = new CornersMenuObejct();
								t.title = "群发短信";
								t.titleId = 0;
								t.isSelect = (false);
								rightMenuListItems.add(t);

								// 获取新增权限
								BaseRequestBean mBaseRequestBean = new BaseRequestBean<BGetAuthority>();
								BGetAuthority authority = new BGetAuthority();
								mBaseRequestBean.t = authority;
								mBaseRequestBean.Data = authority.getReqData("250513");

								showLoadingMessage();
								new HttpTask((Context) mContextRef.get(),
										new HttpTask.HttpTaskImplements() {
											@Override
											public void onHttpFinish() {
												// 弹出
												dialogDismiss();
												startDialog();
											}

											@Override
											public void onHttpSuccess(
													BaseResponseData responseData,
													String command) {
												if (responseData != null
														&& responseData.record != null) {
													BGetAuthority record = (BGetAuthority) responseData.record;
													if (record.Add != null
															&& record.Add) {
														CornersMenuObejct t1 = new CornersMenuObejct();
														t1.title = "新增客户";
														t1.titleId = 1;
														t1.isSelect = (false);
														rightMenuListItems.add(t1);
														return;
													}
												}
												// Reached when the record is missing or Add is not
												// true; the menu still opens, but only with the SMS
												// entry.
												Toast.makeText(
														(Context) mContextRef.get(),
														"获取权限失败-" + command,
														Toast.LENGTH_SHORT).show();
											}

											@Override
											public void onHttpFailure(
													BaseResponseData responseData,
													String command) {
												Toast.makeText(
														(Context) mContextRef.get(),
														"获取权限失败" + command,
														Toast.LENGTH_SHORT).show();
											}
										}).doRequest(mBaseRequestBean);
							}
						}
					}
				});

		mTitleBar
				.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {
					@Override
					public void onAction() {

						// 群发短信模式下为取消按钮
						if (isSendSMS) {
							mTitleBar.setRightBtnBackgroundXZ(R.mipmap.icon_more);
							mTitleBar.setRightBtnTextXZ("");

							mTitleBar.setRightBtnBackgroundSS(R.mipmap.icon_sousuo_01);
							mTitleBar.setRightBtnTextSS("");

							for (int sendSMScount = 0; sendSMScount < listItems.size(); sendSMScount++) {
								listItems.get(sendSMScount).icon = (R.mipmap.customer_icon_phone);
							}
							listContentAdapter.clickListenerType = (1);
							listContentAdapter.notifyDataSetChanged();

							isSendSMS = false;
							return;
						} else {
							// 跳转到查询页面
							Intent it = getIntent();
							it.setClass(CustomerListActivity.this, SearchActivity.class);
							// 搜索客户列表
							it.putExtra("type", 1);
							it.putExtra("title", "我的客户搜索");
							it.putExtra("exitAnim", R.anim.basic_push_right_out);
							startActivityForResult(it, 1100);
							overridePendingTransition(R.anim.basic_push_left_in,
									R.anim.basic_push_right_out);
						}
					}
				});

		customer_list_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 客户生日提醒，直接去客户关怀详情界面
				if (SearchSourceId == 4) {
					listContentAdapter.titleIconNeedShow = (false);
					listContentAdapter.iconNeedShow = (false);

					Intent intent = new Intent();
					intent.setClass(CustomerListActivity.this,
							MyStaffCareDetailActivity.class);
					intent.putExtra("FromType", "CustomerList");

					intent.putExtra(
							"UserID",
							listItems.get(position).getThisPosition());
					intent.putExtra("UserName",
							listItems.get(position).getTitle());
					intent.putExtra("Remark",
							listItems.get(position).getTitleRight());
					intent.putExtra("MobilePhone",
							listItems.get(position).getTempContent());

					intent.putExtra("PrecinctName",
							listItems.get(position).getDetailLeft());

					intent.putExtra("jjrName",
							listItems.get(position).getDetailRight());

					// Splitting on "-": three parts give the 2nd and 3rd parts, so "1990-05-12"
					// becomes "05月12日"; any other count gives the first and last parts, so "05-12"
					// becomes "05月12日"; text without "-" is passed unchanged.
					String birthday = ""
							+ listItems.get(position).getTempContent2();
					if (birthday.contains("-")) {
						String[] birthdaySplit = birthday.split("\\-");
						if (birthdaySplit.length == 3) {
							birthday = birthdaySplit[1] + "月" + birthdaySplit[2]
									+ "日";
						} else {
							birthday = birthdaySplit[0] + "月" + birthdaySplit[birthdaySplit.length - 1]
									+ "日";
						}
					}
					intent.putExtra("Date", birthday);

					startActivity(intent);
				} else {
					// 去客户详情
					int tempClueId = listItems.get(position).thisPosition;
					// 如果是来自意向识别跟进的-选择客户
					if (isComeFromSelectCrm) {
						showLoadingMessage();
						// 根据客户ID获取客户信息
						BaseRequestBean mBaseRequestBean = new BaseRequestBean<B_CustomerInfo>();
						B_CustomerInfo t = new B_CustomerInfo();
						mBaseRequestBean.t = t;
						mBaseRequestBean.Data = t.getReqData("" + tempClueId);
						mHttpTask.doRequest(mBaseRequestBean);
						
					} else {
						// 去客户详情界面-默认就是详情
						Intent it = getIntent();
						it.setClass(CustomerListActivity.this, CustomerDetailActivity.class);
						it.putExtra("ClueID", tempClueId);
						startActivity(it);
					}
				}
			}
		});
	}

	/**
	 * Opens the right-button menu with a split line and the pointer on the right side; the chosen
	 * index comes back under request code 2000.
	 */
	private void startDialog() {
		Intent it = getIntent();
		it.setClass(CustomerListActivity.this, CornersMenuDialog.class);

		it.putExtra("isShowSplitLine", true);
		it.putExtra("trianglePosition", 1);
		it.putExtra("isClearRightSpace", true);
		it.putExtra("triangleMarginLeftOrRight", 25);
		it.putExtra("exitAnim", R.anim.basic_push_top_out);
		CornersMenuDialog.setMenuListItems(rightMenuListItems);
		startActivityForResult(it, 2000);
		overridePendingTransition(R.anim.basic_push_top_in,
				R.anim.basic_push_top_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "业务范围-选择业务范围-点击后回调-onActivityResult resultCode="
				+ resultCode);
		// 无数据回调-直接返回
		// The search text stays, so later pages match the rows shown.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 1100:
			// 设置搜索内容之后-直接发起刷新重新查询
			MySearchContent = ""
					+ data.getStringExtra("MySearchContent");
			runRunnable(true);
			break;
		case 1000:
			//查询类型
			int dialogPostion = data.getIntExtra("clickPostion", -1);
			Log.d(TAG, "业务范围-选择业务范围-点击后回调-clickPostion=" + dialogPostion);
			// titleId, not the position, becomes the list source, although the two are equal for
			// the menu built in onResume.
			SearchSourceId = menuListItems.get(dialogPostion).getTitleId();

			// 标题修改名称
			mTitleBar.setCenterTitle(menuListItems.get(dialogPostion).getTitle());

			for (int i = 0; i < menuListItems.size(); i++) {
				menuListItems.get(i).isSelect = (false);
			}
			menuListItems.get(dialogPostion).isSelect = (true);

			// 直接点击重置-重新发起请求
			runRunnable(true);
			// Old rows are cleared and the count reset to "0" while the request for the new source
			// is running.
			customer_list_content_tip_count.setText("0");
			listItems.clear();
			listContentAdapter.notifyDataSetChanged();
			break;
		case 2000:
			// 如果是群发短信，有一个标识符：
			int clickPostion = data.getIntExtra("clickPostion", -1);
			// Entry 0 is the group SMS; any other position is treated as add customer.
			if (clickPostion == 0) {
				// 去短信界面处理
				isSendSMS = true;

				// Background 0 removes the icons so the two buttons show only the confirm and
				// cancel text.
				mTitleBar.setRightBtnBackgroundXZ(0);
				mTitleBar.setRightBtnTextXZ("确定");

				mTitleBar.setRightBtnBackgroundSS(0);
				mTitleBar.setRightBtnTextSS("取消");

				// 列表图标改为选择框
				for (int sendSMScount = 0; sendSMScount < listItems.size(); sendSMScount++) {
					listItems.get(sendSMScount).icon = (R.mipmap.customer_icon_select_05);
				}
				listContentAdapter.clickListenerType = (2);
				listContentAdapter.notifyDataSetChanged();

			} else {
				// 新增客户
				if (LocalStoreSingleton.getInstance().PrecinctID == 0) {
					toastShow("请选择具体项目后再创建",Toast.LENGTH_SHORT);
					return;
				}

				Intent it = new Intent();
				it.setClass(CustomerListActivity.this, CustomerAddActivity.class);
				startActivity(it);
			}
			break;
		default:
			break;
		}

	}

	// **********************************
	// url、http
	// **********************************
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		runRunnable(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullUpToRefresh(refreshView);

		// No more pages when the shown rows reach RecordCount; before any list reply arrives
		// maxRecodeCount is 0, so pulling up only shows the toast.
		if (listItems.size() >= maxRecodeCount) {
			// 已经没有更多了-提示
			toastShow("已经没有更多了",Toast.LENGTH_SHORT);
			listContentAdapter.notifyDataSetChanged();
			mRefreshLayout.onRefreshComplete();
		} else {
			// The flag makes runRunnable ask for the next page and makes onHttpSuccess append
			// instead of replace; every reply path resets it.
			loadMoreFlag = true;
			runRunnable(false);
		}

	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String command) {
		super.onHttpSuccess(responseData, command);
		Log.d(TAG, "responseData=" + responseData);
		
		if (responseData.NWRespCode.equals("-1")
				&& responseData.NWErrMsg.equals("数据为空")) {
			// An empty page during load-more keeps the rows already shown and only drops the flag.
			if (loadMoreFlag) {
				loadMoreFlag = false;
				return;
			}
			listItems.clear();
			maxRecodeCount = 0;
			customer_list_content_tip_count.setText("0");
			listContentAdapter.notifyDataSetChanged();
		} else if (command.equals("12025")) {
			// The total count drives the header count and the pull-up limit.
			maxRecodeCount = (Integer) responseData.RecordCount;

			List<B_CustomerList> responseList = responseData.records;

			// 先查询是不是loadmore-加载更多-则不需要清除数据
			if (loadMoreFlag) {
				loadMoreFlag = false;
			} else {
				listItems.clear();
			}
			for (int i = 0; i < responseList.size(); i++) {
				ListTypePersonObject object = new ListTypePersonObject();
				// 客户ID
				object.thisPosition = responseList.get(i).ID;

				object.icon = (R.mipmap.customer_icon_phone);
				// Titles take the form "Name[Level]", which the SMS builder splits on "[" to get
				// the name.
				object.title = ("" + responseList.get(i).ClueName + "["
						+ responseList.get(i).IntentionLevelName + "]");
				// 内容最右侧按钮
				object.titleIcon = (R.mipmap.customer_icon_list_modify);

				String dateString = "";
				// The date column follows the sort: 0 creation, 1 last follow-up, 2 last update;
				// any other id leaves it empty.
				if (OrderById == 0) {
					dateString = responseList.get(i).CreateDate;
				} else if (OrderById == 1) {
					dateString = responseList.get(i).LastVisitedDate;
				} else if (OrderById == 2) {
					dateString = responseList.get(i).UpdateDate;
				}
				// Longer values keep the characters from index 6 up to 7 before the end, read as
				// epoch milliseconds and formatted as "yyyy-MM-dd HH:mm". For example, a
				// 26-character value keeps its 13 characters at indices 6 to 18; values of 13
				// characters or fewer are shown as received.
				if (dateString.length() > 13) {
					dateString = dateString.substring(6, dateString.length() - 7);
					Date date = new Date(Long.parseLong(dateString));
				    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				    dateString = sdf.format(date);
				}
				
				object.titleRight = ("" + dateString);
				object.detailLeft = (responseList.get(i).CustomerMPhone == null ? ""
						: responseList.get(i).CustomerMPhone);
				object.detailRight = (responseList.get(i).FirstVisiteWayName
						+ "   " + responseList.get(i).CustomerStateName);

				// 客户生日提醒
				if (SearchSourceId == 4) {
					object.title = ("" + responseList.get(i).ClueName);
					object.titleRight = ("" + responseList.get(i).Remark);
					object.detailLeft = ("" + responseList.get(i).PrecinctName);
					object.detailRight = ("" + responseList.get(i).ConsultantName);
					object.tempContent = responseList.get(i).CustomerMPhone == null ? ""
							: responseList.get(i).CustomerMPhone;
					object.tempContent2 = DataUtils.getDateTimeFormatShort(""
							+ responseList.get(i).CustomerBirthday);

				}

				listItems.add(object);
			}

			// Row and title icons are hidden in birthday mode and shown otherwise, so switching
			// list source restores them.
			if (SearchSourceId == 4) {
				listContentAdapter.titleIconNeedShow = (false);
				listContentAdapter.iconNeedShow = (false);
			} else {
				listContentAdapter.iconNeedShow = (true);
				listContentAdapter.titleIconNeedShow = (true);
			}

			customer_list_content_tip_count.setText("" + maxRecodeCount);
			listContentAdapter.notifyDataSetChanged();
		} else if (command.equals("12027")) {
			// 根据客户ID获取客户信息
			dialogDismiss();
			// Reply to the customer-info request sent from a row click in select mode.
			B_CustomerInfo record=(B_CustomerInfo)responseData.record;
			
			// 来自-意向识别跟进-选择客户 关闭界面
			Intent intent = getIntent();
			intent.putExtra("ConsultantID", record.ConsultantID);
			intent.putExtra("ConsultantName", record.ConsultantName);
			intent.putExtra("CustomerID", record.CustomerID);
			intent.putExtra("CustomerName", record.ClueName);
			intent.putExtra("IDType", record.CardType);
			intent.putExtra("IDTypeName", record.CardTypeName);
			intent.putExtra("IDNumber", record.CardNO);
			intent.putExtra("Gender", record.CustomerSex);
			intent.putExtra("GenderName", record.SexName);
			
			//这个日期要处理下
			String tempBrity = DataUtils.getDateTimeFormatShort(record.CustomerBirthday);
			// A formatted birthday containing "9999" is sent as an empty string.
			if (tempBrity.contains("9999")) {
				tempBrity="";
			}
			intent.putExtra("Birthday", tempBrity);
			
			intent.putExtra("MobilePhone", record.CustomerMPhone);
			intent.putExtra("HomePhone", record.CustomerHPhone);
			intent.putExtra("MailAddress", record.CustomerAddrDetail);
			intent.putExtra("PostCode", record.PostNumber);
			
			setResult(5000, intent);
			finish();

		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String command) {
		super.onHttpFailure(responseData, command);
		// 加载更多失败-重置标识
		if (loadMoreFlag) {
			loadMoreFlag = false;
		}
	}
}
