/*
 * Shows a role-dependent menu of reminder entries with detail text and counts, plus an optional
 * image banner above it. onCreateView builds placeholder entries from the role's title and icon
 * tables and then sends two HTTP requests through runRunnable. onHttpSuccess fills the entries in
 * place from the 12005 response and builds the banner once from the 12043 response. Pull-down and
 * title changes resend both requests. Tapping an entry opens an activity chosen by its position,
 * and for position 1 also by role.
 */
package com.brirador.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.activity.remind.DistributionActivity;
import com.brirador.agent.activity.remind.RemindDoActivity;
import com.brirador.agent.activity.remind.RemindWorkRemindActivity;
import com.brirador.agent.activity.saleAndControl.SaleContractListActivity;
import com.brirador.agent.activity.saleAndControl.SaleSubscriptionListActivity;
import com.brirador.agent.adapter.ListIconTitleDetailAdapter;
import com.brirador.agent.data.bean.remind.B_Remind;
import com.brirador.agent.data.bean.remind.B_RemindBanner;
import com.brirador.agent.domain.BannerObject;
import com.brirador.agent.domain.ListIconTitleDetailObject;
import com.brirador.agent.helper.BaseHttpTaskResultListener;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

public class RemindFragment extends BaseFragment implements BaseHttpTaskResultListener {
	private final String TAG = "RemindFragment";
	/** 提醒项目列表 */
	private FullSizeListView remind_menu_list;
	private List<ListIconTitleDetailObject> menuList;
	private ListIconTitleDetailAdapter menuListAdapter;
	private BGABanner remind_banner_defaulteffect;
	
	/**
	 * Records from the last 12005 response; the click handler reads MatterCount from them.
	 * initData resets this to an empty list, so a tap before any response arrives passes no count
	 * extra.
	 */
	private List<B_Remind> tempRemindList; 
	
	/**
	 * Holds one entry per banner record with a non-empty Url; a non-empty list means the banner
	 * views were already built.
	 */
	private List<BannerObject> bannerList = new ArrayList<BannerObject>();
	
	/**
	 * Titles and icons are parallel arrays indexed by menu position. Role 1 gets all six entries,
	 * and these positions must agree with the click handler and with the MatterType mapping in
	 * onHttpSuccess.
	 */
	private String[] AppRoleID1Titlte = new String[] {"待办流程", "逾期未跟进", "逾期未签约", "逾期未付款", "客户生日", "工作提醒", };
	private int[] AppRoleID1IconId = new int[] { R.mipmap.remind_icon_do
			, R.mipmap.remind_icon_overdue_no_followup, R.mipmap.remind_icon_overdue_no_signed
			, R.mipmap.remind_icon_overdue_unpaid, R.mipmap.remind_icon_crm_birthday, R.mipmap.remind_icon_work_remind};
	
	/**
	 * Role 2 gets four entries; position 1 here is the unassigned-customer entry instead of
	 * overdue follow-up.
	 */
	private String[] AppRoleID2Titlte = new String[] {"待办流程", "待分配客户", "逾期未签约", "逾期未付款", };
	private int[] AppRoleID2IconId = new int[] { R.mipmap.remind_icon_do
			, R.mipmap.remind_icon_assignment, R.mipmap.remind_icon_overdue_no_signed
			, R.mipmap.remind_icon_overdue_unpaid, };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_remind, container, false);
		// Registers this fragment as the HTTP result receiver before runRunnable sends any
		// request.
		setRemindBaseHttpTaskResultListener(this);
		
		mRefreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
		mRefreshLayout.setOnRefreshListener(this);
		
		remind_menu_list = (FullSizeListView) view.findViewById(R.id.remind_menu_list);
		remind_banner_defaulteffect = (BGABanner) view.findViewById(R.id.remind_banner_defaulteffect);
		remind_banner_defaulteffect.setVisibility(View.GONE);//默认隐藏公告，等API数据刷出后再决定显示逻辑。

		// initData must run before the adapter is created, because the adapter is built around
		// menuList.
		initData();
		menuListAdapter = new ListIconTitleDetailAdapter(getActivity(), menuList, mDefaultLoadImageOptions);
		menuListAdapter.iconComeFromNative = true;
		remind_menu_list.setAdapter(menuListAdapter);
		menuListAdapter.notifyDataSetChanged();
		
		// Only the first load shows the loading message; pull-down and title refresh pass false.
		runRunnable(true);
		return view;
	}

	/**
	 * 基础数据，待更新基础标题，没有DetailCount，没有Detail
	 */
	private void initData() {
		tempRemindList = new ArrayList<B_Remind>();
		
		// menuList is built only while empty, so a recreated view reuses entries whose details
		// were already filled from earlier responses.
		if(menuList == null)
			menuList = new ArrayList<ListIconTitleDetailObject>();
		if(menuList.size() == 0) {
			int listLength = 0;
			// Any role other than 1 or 2 leaves listLength at 0, which gives an empty menu.
			if(LocalStoreSingleton.getInstance().AppRoleID == 1) {
				listLength = AppRoleID1Titlte.length;
			} else if(LocalStoreSingleton.getInstance().AppRoleID == 2) {
				listLength = AppRoleID2Titlte.length;
			}
			
			for(int i = 0; i < listLength; i++) {
				ListIconTitleDetailObject lOb = new ListIconTitleDetailObject();
				lOb.thisPosition = i;
				
				// The else branches are reached only for role 2, since every other role skips the
				// loop.
				if(LocalStoreSingleton.getInstance().AppRoleID == 1)
					lOb.icon = AppRoleID1IconId[i];
				else
					lOb.icon = AppRoleID2IconId[i];
				
				if(LocalStoreSingleton.getInstance().AppRoleID == 1)
					lOb.title = AppRoleID1Titlte[i];
				else
					lOb.title = AppRoleID2Titlte[i];
				// Details start as single spaces until a response fills them in.
				lOb.detailLeft = " ";
				lOb.detailCenter = " ";
				menuList.add(lOb);
			}
			
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Setting the listener on every resume replaces the previous one rather than stacking.
		remind_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0) {
					Intent jumpInt = new Intent(getActivity(), RemindDoActivity.class);

					// If several MatterType 9 records exist, the last one decides the extra. If
					// none exist, no MatterCount is put. A null or blank count is sent as 0.
					for (B_Remind b : tempRemindList) {
						if(b.getMatterType() == 9) {
							if(b.getMatterCount() != null && b.getMatterCount().trim().length() > 0)
								jumpInt.putExtra("MatterCount", b.MatterCount);
							else
								jumpInt.putExtra("MatterCount", 0);
						}
					}
					startActivity(jumpInt);
				}
				else if(position == 1) {
					// Role 1 opens the customer list with source id 2. Every other role opens the
					// distribution screen.
					if(LocalStoreSingleton.getInstance().AppRoleID == 1) {
						Intent jumpInt = new Intent(getActivity(), CustomerListActivity.class);
						jumpInt.putExtra("SearchSourceId", 2);
						jumpInt.putExtra("SearchSourceName", "超时未跟进客户");
						startActivity(jumpInt);
					} else {//主管进入待分配客户列表
						Intent jumpInt = new Intent(getActivity(), DistributionActivity.class);
						startActivity(jumpInt);
					}
					
				} else if(position == 2) {//逾期未签约
					Intent jumpInt = new Intent(getActivity(), SaleSubscriptionListActivity.class);
					jumpInt.putExtra("SearchSourceId", 1);
					jumpInt.putExtra("SearchSourceName", "逾期未签约");
					startActivity(jumpInt);
				} else if(position == 3) {//逾期未付款
					Intent jumpInt = new Intent(getActivity(), SaleContractListActivity.class);
					jumpInt.putExtra("SearchSourceId", 1);
					jumpInt.putExtra("SearchSourceName", "逾期未交首付");
					startActivity(jumpInt);
				} else if(position == 4) {//客户生日
					Intent jumpInt = new Intent(getActivity(), CustomerListActivity.class);
					jumpInt.putExtra("SearchSourceId", 4);
					jumpInt.putExtra("SearchSourceName", "客户生日提醒");
					startActivity(jumpInt);
				} else if(position == 5) {//工作提醒
					Intent jumpInt = new Intent(getActivity(), RemindWorkRemindActivity.class);
					// Same lookup as position 0, but for MatterType 11.
					for (B_Remind b : tempRemindList) {
						if(b.getMatterType() == 11) {
							if(b.getMatterCount() != null && b.getMatterCount().trim().length() > 0)
								jumpInt.putExtra("MatterCount", b.MatterCount);
							else
								jumpInt.putExtra("MatterCount", 0);
						}
					}

					startActivity(jumpInt);
				}
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Both requests are sent back to back, and their replies are handled independently in
	 * onHttpSuccess. showMessage only controls the loading indicator.
	 */
	private void runRunnable(boolean showMessage) {
		if(showMessage) showLoadingMessage();
		super.refreshTopBarTitle();

		BaseRequestBean bRB = new BaseRequestBean<B_Remind>();
		B_Remind obj = new B_Remind();
		bRB.t = obj;
		bRB.Data = obj.getReqData();
		mHttpTask.doRequest(bRB);
		
		BaseRequestBean bRBBanner = new BaseRequestBean<B_RemindBanner>();
		B_RemindBanner banner = new B_RemindBanner();
		bRBBanner.t = banner;
		bRBBanner.Data = banner.getReqData();
		mHttpTask.doRequest(bRBBanner);
	}

	/** 初始化轮播 */
	private List<View> initBannerView(List<B_RemindBanner> bannerList) {
		List<View> views = new ArrayList<View>();

		for (int i = 0; i < bannerList.size(); i++) {
			View view = getActivity().getLayoutInflater().inflate(R.layout.basic_item_banner_view, null);

			ImageView iv = (ImageView)view.findViewById(R.id.banner_image);
			mImageLoader.displayImage(bannerList.get(i).Url, iv, mDefaultLoadImageOptions);
			
			views.add(view);
		}

		return views;
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
		super.onHttpSuccess(responseData, requestCode);
		Log.d(TAG,  "responseData=" + responseData);
		
		if(requestCode.equals("12005")) {
			// Null records are treated as an empty list, which then fails the size check below.
			tempRemindList = responseData.records != null ? (List<B_Remind>) responseData.records : new ArrayList<B_Remind>();
			// Entries are updated only when the record count equals the menu length: six for role
			// 1, four for role 2. For example, role 2 with four entries and six records shows the
			// toast and returns without refreshing the list.
			if(tempRemindList != null && tempRemindList.size() == menuList.size()) {
				for(int i = 0; i < tempRemindList.size(); i++) {
					B_Remind b = tempRemindList.get(i);
					// MatterType maps to position: 9→0, 2 or 12→1, 5→2, 10→3, 4→4, 11→5. Records
					// of any other type leave the entries unchanged.
					if(b.MatterType == 2) {//逾期未跟进
						ListIconTitleDetailObject obj = menuList.get(1);
						obj.detailLeft = b.getMatterTitle1();
						obj.detailCenter = b.getMatterTitle2();
						obj.detailRight = b.getMatterTitle3();
						
						obj.iconCount = b.getMatterCount();
					} else if(b.MatterType == 4) {//客户生日提醒列表。
						ListIconTitleDetailObject obj = menuList.get(4);
						obj.detailLeft = b.getMatterTitle1();
						obj.detailCenter = b.getMatterTitle2();
						obj.detailRight = b.getMatterTitle3();
						
						obj.iconCount = b.getMatterCount();
					} else if(b.MatterType == 5) {//逾期未签约
						ListIconTitleDetailObject obj = menuList.get(2);
						obj.detailLeft = b.getMatterTitle1();
						obj.detailCenter = b.getMatterTitle2();
						obj.detailRight = b.getMatterTitle3();
						
						obj.iconCount = b.getMatterCount();
					} else if(b.MatterType == 9) {//待办流程
						ListIconTitleDetailObject obj = menuList.get(0);
						obj.detailLeft = b.getMatterTitle1();
						obj.detailCenter = b.getMatterTitle2();
						obj.detailRight = b.getMatterTitle3();
						
						obj.iconCount = b.getMatterCount();
					} else if(b.MatterType == 10) {//逾期未付款
						ListIconTitleDetailObject obj = menuList.get(3);
						obj.detailLeft = b.getMatterTitle1();
						obj.detailCenter = b.getMatterTitle2();
						obj.detailRight = b.getMatterTitle3();
						
						obj.iconCount = b.getMatterCount();
					} else if(b.MatterType == 11) {//工作提醒
						ListIconTitleDetailObject obj = menuList.get(5);
						obj.detailLeft = b.getMatterTitle1();
						obj.detailCenter = b.getMatterTitle2();
						obj.detailRight = b.getMatterTitle3();
						
						obj.iconCount = b.getMatterCount();
					} else if(b.MatterType == 12) {//待分配客户
						ListIconTitleDetailObject obj = menuList.get(1);
						obj.detailLeft = b.getMatterTitle1();
						obj.detailCenter = b.getMatterTitle2();
						obj.detailRight = b.getMatterTitle3();
						
						obj.iconCount = b.getMatterCount();
					}
					
				}
			} else {
				toastShow("数据长度与实际不符", Toast.LENGTH_SHORT);
				return;
			}
			
			// Redraws the list so the new detail text and counts appear.
			menuListAdapter.notifyDataSetChanged();
		} else if(requestCode.equals("12043")) {
			List<B_RemindBanner> tempBanner = responseData.records != null ? (List<B_RemindBanner>) responseData.records : new ArrayList<B_RemindBanner>();
			// The banner is filled only while bannerList is empty, so it is built once from the
			// first non-empty response. An empty response hides it; a later non-empty one shows it
			// again as built.
			if(tempBanner.size() > 0 && bannerList.size() == 0) {
				List<B_RemindBanner> validBanner = new ArrayList<B_RemindBanner>();
				for(int i = 0; i < tempBanner.size(); i ++) {
					BannerObject bannerObject = new BannerObject();
					bannerObject.iconUrl = tempBanner.get(i).Url;
					if(bannerObject.getIconUrl().length() != 0) {//去除空地址的轮播
						bannerList.add(bannerObject);
						validBanner.add(tempBanner.get(i));
					}
				}
				
				if(bannerList.size() != 0) {//轮播有至少一条链接正常
					// Views are built from validBanner, one per response entry with a non-empty address.
					remind_banner_defaulteffect.setViews(initBannerView(validBanner));
					remind_banner_defaulteffect.setVisibility(View.VISIBLE);
				}
			} else {
				remind_banner_defaulteffect.setVisibility(tempBanner.size() == 0 ? View.GONE : View.VISIBLE);
				
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		// Pull-down resends both requests without the loading message; menu entries are updated in
		// place rather than rebuilt.
		runRunnable(false);
	}
	
	@Override
	public void titleChangeDoRefresh() {
		runRunnable(false);
	}
}
