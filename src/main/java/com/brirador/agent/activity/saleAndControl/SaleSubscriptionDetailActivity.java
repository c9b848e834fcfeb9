/*
 * Shows one subscription record as a fixed list of 28 labelled rows, with follow-up actions in the
 * title bar. onResume sends a detail request for the ID extra. When a request finishes,
 * initMoreView builds the rows once, and a successful detail response fills them, rebuilds the
 * customer row and sets which broker rows and title-bar buttons show. The more button opens a
 * CornersMenuDialog whose entries depend on IsSubmitCheck and BStatus. onActivityResult maps the
 * chosen position back through the same conditions to open the modify or contract screen, or to
 * send a BSale_UploadFromAndSubscription request.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.data.bean.saleAndControl.BSaleSubscriptionDetail;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoList;
import com.brirador.agent.data.bean.saleAndControl.BSale_UploadFromAndSubscription;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.CreateListItemForEditViewExtendDetail;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuDialog;
import com.brirador.agent.views.basic_views.cornersMenu.CornersMenuObejct;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the row builder's listener, so it must implement the three row callbacks at the end
 * of the class.
 */
public class SaleSubscriptionDetailActivity extends BaseActivity implements CreateListItemForEditViewExtendDetail.CreateListItemForEditViewExtendDetailListener {

	/**
	 * Container that receives one child view per detail row, in row order, so child i is row i.
	 */
	private LinearLayout sale_payment_detail_list_more_detail;
	private TextView sale_payment_detail_name;
	private TextView sale_payment_detail_type;
	/** 动态添加的布局控件tools */
	private CreateListItemForEditViewExtendDetail moreTypeCreateTools;
	/** 列表item Layout组 */
	private List<View> moreTypeViewGroup;
	/**
	 * Row models indexed 0 to 27. The views in moreTypeViewGroup and the children of the container
	 * use the same indices.
	 */
	private List<ListTitleEditText45dpObject> moreTypeListItems;
	/**
	 * Stays null until the first detail response arrives and is replaced on each later one. The
	 * menu and result handlers read its status fields.
	 */
	private BSaleSubscriptionDetail subscriptionDetail;
	/**
	 * Kept as a string because it is passed to getReqData. It is parsed back with Integer.valueOf
	 * when the check screen is opened.
	 */
	private String ID = "0";
	private String HouseName = "";
	/**
	 * Built lazily on the first more-button tap and set to null on every detail response, so the
	 * menu always matches the latest status.
	 */
	private List<CornersMenuObejct> menuListItems;

	private static final String TAG = "SubscriptionDetailActy";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_sale_common_detail);
		
		// Must exist before any row is created, because initMoreView and the customer-row rebuild
		// both create views through it.
		moreTypeCreateTools = new CreateListItemForEditViewExtendDetail(this, this);
		
		// initView must run before initData, because initData writes to sale_payment_detail_name,
		// which initView looks up.
		initView();
		initData();
		
	}

	private void initView(){
		moreTypeViewGroup = new ArrayList<>();
		moreTypeListItems = new ArrayList<>();
		
		mTitleBar = (HomeTitleBar) findViewById(R.id.sale_payment_detail_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("认购详情");
		mTitleBar.setRightBtnTextXZ("审核");
		
		sale_payment_detail_type = (TextView) findViewById(R.id.sale_payment_detail_type);
		sale_payment_detail_name = (TextView) findViewById(R.id.sale_payment_detail_name);
		sale_payment_detail_list_more_detail = (LinearLayout) findViewById(R.id.sale_payment_detail_list_more_detail);
		
		mRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.drop_down_list_foot_pull_refresh_scrollview);
		// A pull-down gesture reaches onPullDownToRefresh below, which reloads without the loading
		// message.
		mRefreshLayout.setOnRefreshListener(this);
	}

	private void initData(){
		Intent intent = getIntent();
		if(intent.hasExtra("ID")){
			// The ID extra is read as an int and turned into a string, so 35 becomes "35". Without
			// the extra, "0" stays.
			ID = "" + intent.getIntExtra("ID", 0);
		}
		if(intent.hasExtra("HouseName")){
			HouseName = intent.getStringExtra("HouseName");
			sale_payment_detail_name.setText(HouseName);
		}else{
			sale_payment_detail_name.setText("");
		}
	}
	
	/**
	 * Builds a request bean around a fresh BSaleSubscriptionDetail whose Data comes from the
	 * current ID, and hands it to mHttpTask. The response comes back through onHttpSuccess and
	 * onHttpFinish.
	 */
	private void runRunnable(boolean isShowLoadingMessage){
		if(isShowLoadingMessage){
			showLoadingMessage();
		}
		BaseRequestBean<BSaleSubscriptionDetail> req = new BaseRequestBean<BSaleSubscriptionDetail>();
		req.t = new BSaleSubscriptionDetail();
		req.Data = req.t.getReqData(ID);
		mHttpTask.doRequest(req);
	}
	
	/**
	 * Creates the 28 row models and views only while the list is empty, so later calls after each
	 * request do nothing. Rows whose data is not yet known start with empty detail text.
	 */
	private void initMoreView() {
		if (moreTypeListItems.size() == 0) {
			int itemCountMore = 28;
			
			for (int i = 0; i < itemCountMore; i++) {
				ListTitleEditText45dpObject itemObject = new ListTitleEditText45dpObject();
				itemObject.thisPosition = i;
				itemObject.title = "";
				itemObject.detail = "";
				itemObject.detailId = "";
				itemObject.isSelcted = false;
				itemObject.isShowArrow = false;
				itemObject.editInputType = 0;
				// Defaults applied before the switch. Most rows become type 9 titled rows. Rows 4,
				// 9 and 17 become untitled type 7, row 8 becomes type 20 and row 27 becomes type
				// 10.
				itemObject.itemType = 1;
				itemObject.ParamTypeID = "0";
				itemObject.isSplitLeftMargin = -1;
				
				switch (i) {
				case 0:
					itemObject.title = "认购日期";
					itemObject.itemType = 9;
					break;
				case 1:
					itemObject.title = "业务状态";
					itemObject.itemType = 9;
					break;
				case 2:
					itemObject.title = "审核状态";
					itemObject.itemType = 9;
					break;
				case 3:
					itemObject.title = "经纪人";
					itemObject.itemType = 9;
					// A split margin of 0 is set on rows 3, 7, 16 and 27. All other rows keep -1.
					itemObject.isSplitLeftMargin = 0;
					break;
				case 4:
					itemObject.itemType = 7;
					break;
				case 5:
					itemObject.title = "计价面积";
					itemObject.itemType = 9;
					break;
				case 6:
					itemObject.title = "折前单价";
					itemObject.itemType = 9;
					break;
				case 7:
					itemObject.title = "折前总价";
					itemObject.itemType = 9;
					itemObject.isSplitLeftMargin = 0;
					break;
				case 8:
					itemObject.title = "客户信息";
					itemObject.itemType = 20;
					// Seeds the customer row with one placeholder entry in detail mode, so the row
					// has content before the response supplies the real list.
					itemObject.CustomerInfoList = new ArrayList<>();
					BSale_CustomerInfoList bClient = new BSale_CustomerInfoList();
					bClient.isDetail = true;
					itemObject.CustomerInfoList.add(bClient);
					break;
				case 9:
					itemObject.itemType = 7;
					break;
				case 10:
					itemObject.title = "折扣金额";
					itemObject.itemType = 9;
					break;
				case 11:
					itemObject.title = "折扣比例";
					itemObject.itemType = 9;
					break;
				case 12:
					itemObject.title = "折扣说明";
					itemObject.itemType = 9;
					break;
				case 13:
					itemObject.title = "特殊折扣";
					itemObject.itemType = 9;
					break;
				case 14:
					itemObject.title = "总折扣";
					itemObject.itemType = 9;
					break;
				case 15:
					itemObject.title = "签约单价";
					itemObject.itemType = 9;
					break;
				case 16:
					itemObject.title = "合同金额";
					itemObject.itemType = 9;
					itemObject.isSplitLeftMargin = 0;
					break;
				case 17:
					itemObject.itemType = 7;
					break;
				case 18:
					itemObject.title = "应收定金";
					itemObject.itemType = 9;
					break;
				case 19:
					itemObject.title = "认购转合同到期日期";
					itemObject.itemType = 9;
					break;
				case 20:
					itemObject.title = "付款方式";
					itemObject.itemType = 9;
					break;
				case 21:
					itemObject.title = "成交类别";
					itemObject.itemType = 9;
					break;
				case 22:
					itemObject.title = "占比";
					itemObject.itemType = 9;
					break;
					
				case 23:
					itemObject.title = "经纪人2";
					itemObject.itemType = 9;
					break;
				case 24:
					itemObject.title = "占比2";
					itemObject.itemType = 9;
					break;
					
				case 25:
					itemObject.title = "经纪人3";
					itemObject.itemType = 9;
					break;
				case 26:
					itemObject.title = "占比3";
					itemObject.itemType = 9;
					break;
				case 27:
					itemObject.title = "备注";
					itemObject.itemType = 10;
					itemObject.isSplitLeftMargin = 0;
					break;
				default:
					break;
				}
				
				moreTypeListItems.add(itemObject);
				// The row index is passed as all three position arguments, and the view is added
				// to the container in index order. The response handler depends on this when it
				// replaces child 8 by index.
				View v = moreTypeCreateTools.creatItemView(moreTypeViewGroup,
						itemObject, true, i, i, i);
				// Rows 15, 16 and 18 get a different text color from the other detail rows.
				if(i == 15 || i == 16 || i == 18){
					((TextView)(v.findViewById(R.id.list_item_detail_text))).setText(itemObject.detail);
					((TextView)(v.findViewById(R.id.list_item_detail_text))).setTextColor(getResources().getColor(R.color.text_common_some_tip_im_color));
				}
				// The broker-share rows 22 to 26 start hidden. onHttpSuccess decides whether to
				// show them once BargainTypeName is known.
				if(i == 22 || i == 23 || i == 24 || i == 25 || i == 26){
					v.setVisibility(View.GONE);
				}
				moreTypeViewGroup.add(v);
				sale_payment_detail_list_more_detail.addView(v);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The record is reloaded every time the screen resumes, for example after returning from
		// the modify or check screen, and the loading message is shown.
		runRunnable(true);

		//审核
		mTitleBar.setCommonTopbarRightBtnListenerXZ(new HomeTitleBar.CommonTopbarRightBtnListenerXZ() {

			@Override
			public void onAction() {
				Intent intent = new Intent();
				intent.setClass(SaleSubscriptionDetailActivity.this, SaleSubscriptionDetailCheckActivity.class);
				// Reads subscriptionDetail directly, so this relies on the button being shown only
				// after a detail response. onHttpSuccess makes it visible only when IsCanCheck is
				// 1.
				intent.putExtra("sale_payment_detail_name", subscriptionDetail.HouseName);
				intent.putExtra("sale_payment_detail_type", subscriptionDetail.HouseStatusName);
				intent.putExtra("check_date_text", subscriptionDetail.ReserveDate);
				intent.putExtra("check_status_text", subscriptionDetail.BStatusName);
				intent.putExtra("check_mark_text", subscriptionDetail.IsSubmitCheckName);
				intent.putExtra("check_owner_text", subscriptionDetail.ReserveUserName);
				intent.putExtra("ID", Integer.valueOf(ID));
				startActivity(intent);
			}
			});
		
		mTitleBar.setCommonTopbarRightBtnListenerSS(new HomeTitleBar.CommonTopbarRightBtnListenerSS() {

			@Override
			public void onAction() {
				// Ignores taps that arrive before any detail has loaded.
				if(subscriptionDetail == null){
					return;
				}
				// The menu is built on the first tap after each load. When IsSubmitCheck is 2 and BStatus is
				// 0, the loop adds one entry and breaks, so the menu has a single item.
				if (menuListItems == null || menuListItems.size() == 0) {
					menuListItems = new ArrayList<CornersMenuObejct>();
					for (int i = 0; i < 2; i++) {
						final CornersMenuObejct menuObject = new CornersMenuObejct();
						// IsSubmitCheck 0 or 3 gives two entries: position 0 opens the modify
						// screen and position 1 submits. The title-bar button is shown only for 0,
						// 3, or 2 with BStatus 0, which are the cases this loop fills.
						if(subscriptionDetail.IsSubmitCheck == 0 || subscriptionDetail.IsSubmitCheck == 3){
							if (i == 0) {
								menuObject.title = "修改";
								menuObject.titleId = 0;
								menuObject.isSelect = false;
							} else if (i == 1) {
								menuObject.title = "提交审核";
								menuObject.titleId = 1;
								menuObject.isSelect = false;
							}
						}else if(subscriptionDetail.IsSubmitCheck == 2){
							if(subscriptionDetail.BStatus == 0){
								menuObject.title = "签约";
								menuObject.titleId = 1;
								menuObject.isSelect = false;
								menuListItems.add(menuObject);
								break;
							}
						}
						menuListItems.add(menuObject);
					}
				}
				// getIntent returns this activity's own Intent, so the class and extras set here
				// change that object. Its earlier extras go along to the dialog.
				Intent intent = getIntent();
				intent.setClass(SaleSubscriptionDetailActivity.this,CornersMenuDialog.class);
				intent.putExtra("isShowSplitLine", true);
				intent.putExtra("trianglePosition", 1);
				intent.putExtra("isClearRightSpace", true);
				intent.putExtra("isClearLeftSpace", false);
				intent.putExtra("exitAnim", R.anim.basic_push_top_out);
				intent.putExtra("triangleMarginLeftOrRight", Utils.dp2px(SaleSubscriptionDetailActivity.this, 6.0F));
				// The entries are passed through a static setter rather than the Intent, so it
				// must be called before the dialog starts.
				CornersMenuDialog.setMenuListItems(menuListItems);
				// Request code 1000 is what onActivityResult matches to read the chosen menu
				// position.
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.basic_push_top_in, R.anim.basic_push_top_out);
			}
		});
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "房间详情-点击后回调-onActivityResult resultCode=" + resultCode);
		// A dismissed dialog returns RESULT_CANCELED and is ignored, so data is only read for
		// non-cancelled results.
		if(resultCode == RESULT_CANCELED){
			return;
		}
		
		switch (requestCode) {
		case 1000:
			// The dialog returns the tapped position under the key "clickPostion", spelled that
			// way. It falls back to -1.
			final int clickPosition = data.getIntExtra("clickPostion", -1);
			Log.d(TAG, "房间详情-点击后回调-clickPostion=" + clickPosition);
			// This reuses the same activity Intent that was retargeted at the dialog, so it still
			// carries the dialog extras alongside the ones added below.
			Intent intent1 = getIntent();
			
			// These branches mirror the menu built in onResume. In states 0 and 3, position 0
			// opens the modify screen and position 1 sends the submit request. In state 2 with
			// BStatus 0, the single entry opens the contract screen.
			if(subscriptionDetail.IsSubmitCheck == 0 || subscriptionDetail.IsSubmitCheck == 3){
				if(clickPosition == 0){
					intent1.setClass(SaleSubscriptionDetailActivity.this, SaleSubscriptionAddAndModifyActivity.class);
					intent1.putExtra("isModify", true);
					intent1.putExtra("ID", subscriptionDetail.ID);
					intent1.putExtra("HouseID", subscriptionDetail.HouseID);
					intent1.putExtra("HouseName", subscriptionDetail.HouseName);
				}else if(clickPosition == 1){
					showLoadingMessage();
					BaseRequestBean<BSale_UploadFromAndSubscription> b = new BaseRequestBean<>();
					b.t = new BSale_UploadFromAndSubscription();
					// Sends the record ID as a string along with "1". The return skips
					// startActivity, and the outcome arrives in onHttpSuccess.
					b.Data = b.t.getReqData("" + subscriptionDetail.ID, "1");
					mHttpTask.doRequest(b);
					
					return;
				}
			}else if(subscriptionDetail.IsSubmitCheck == 2){
				if(subscriptionDetail.BStatus == 0){
					intent1.setClass(SaleSubscriptionDetailActivity.this, SaleContractAddAndModifyActivity.class);
					intent1.putExtra("isModify", false);
					intent1.putExtra("ID", subscriptionDetail.ID);
					intent1.putExtra("HouseID", subscriptionDetail.HouseID);
					intent1.putExtra("HouseName", subscriptionDetail.HouseName);
				}
			}
			
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		super.onPullDownToRefresh(refreshView);
		
		// Same request as onResume but without the loading message.
		runRunnable(false);
	}
	
	@Override
	public void onHttpFinish() {
		// Runs after every request, but rows are built only the first time. It comes before super
		// so the row list exists when the refresh state is cleared.
		initMoreView();
		super.onHttpFinish();
	}
	
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String requestID) {
		super.onHttpSuccess(responseData, requestID);
		
		Log.d(TAG, "responseData=" + responseData);
		
		// This branch casts the record to BSaleSubscriptionDetail and fills the screen. It reads
		// moreTypeListItems and moreTypeViewGroup at indices 0 to 27, so those rows must already
		// exist.
		if(requestID.equals("12087")){
			subscriptionDetail = (BSaleSubscriptionDetail) responseData.record;
			// Clearing the menu makes the next more-button tap rebuild it from the new status.
			menuListItems = null;
			
			// Shows the more button exactly in the states where the menu gets real entries:
			// IsSubmitCheck 0, 3, or 2 with BStatus 0.
			if(subscriptionDetail.IsSubmitCheck == 0 || (subscriptionDetail.IsSubmitCheck == 2 && subscriptionDetail.BStatus == 0) || subscriptionDetail.IsSubmitCheck == 3){
				mTitleBar.setRightBtnBackgroundSS(R.mipmap.icon_more);
				mTitleBar.setRightBtnVisibleSS(View.VISIBLE);
			}else{
				mTitleBar.setRightBtnVisibleSS(View.GONE);
			}
			
			if(subscriptionDetail.IsCanCheck == 1){
				mTitleBar.setRightBtnVisibleXZ(View.VISIBLE);
			}else{
				mTitleBar.setRightBtnVisibleXZ(View.GONE);
			}
			
			sale_payment_detail_name.setText(subscriptionDetail.HouseName);
			sale_payment_detail_type.setText(subscriptionDetail.HouseStatusName);
			// Rows 4, 9 and 17 fall to the default case and keep their empty text. Numeric fields
			// get a unit suffix, so a SalesArea of 89.5 shows "89.5㎡" and a DiscountRate of 5
			// shows "5%".
			for (int i = 0; i < 28; i++) {
				ListTitleEditText45dpObject itemObject = moreTypeListItems.get(i);
				
				switch (i) {
				case 0:
					itemObject.title = "认购日期";
					itemObject.detail = subscriptionDetail.ReserveDate;
					break;
				case 1:
					itemObject.title = "业务状态";
					itemObject.detail = subscriptionDetail.BStatusName;
					break;
				case 2:
					itemObject.title = "审核状态";
					itemObject.detail = subscriptionDetail.IsSubmitCheckName;
					break;
				case 3:
					itemObject.title = "经纪人";
					itemObject.detail = subscriptionDetail.ReserveUserName;
					break;
				case 5:
					itemObject.title = "计价面积";
					itemObject.detail = subscriptionDetail.SalesArea + "㎡";
					break;
				case 6:
					itemObject.title = "折前单价";
					itemObject.detail = subscriptionDetail.HousePrice + "元";
					break;
				case 7:
					itemObject.title = "折前总价";
					itemObject.detail = subscriptionDetail.ChargeSum + "元";
					break;
				case 8:
					itemObject.title = "客户信息";
					// Every customer entry from the response is flagged isDetail before the list
					// is attached to row 8.
					for(int j=0;j<subscriptionDetail.CustomerInfoList.size();j++){
						subscriptionDetail.CustomerInfoList.get(j).isDetail = true;
					}
					itemObject.CustomerInfoList = subscriptionDetail.CustomerInfoList;
					break;
				case 10:
					itemObject.title = "折扣金额";
					itemObject.detail = subscriptionDetail.DiscountRateMoney + "元";
					break;
				case 11:
					itemObject.title = "折扣比例";
					itemObject.detail = subscriptionDetail.DiscountRate + "%";
					break;
				case 12:
					itemObject.title = "折扣说明";
					itemObject.detail = subscriptionDetail.getDiscountRemark();
					break;
				case 13:
					itemObject.title = "特殊折扣";
					itemObject.detail = subscriptionDetail.DiscountSpecial + "元";
					break;
				case 14:
					itemObject.title = "总折扣";
					itemObject.detail = subscriptionDetail.Discount + "元";
					break;
				case 15:
					itemObject.title = "签约单价";
					itemObject.detail = subscriptionDetail.HouseSignPrice + "元";
					break;
				case 16:
					itemObject.title = "合同金额";
					itemObject.detail = subscriptionDetail.ActualChargeSum + "元";
					break;
				case 18:
					itemObject.title = "应收定金";
					itemObject.detail = subscriptionDetail.EarnestSum + "元";
					break;
				case 19:
					itemObject.title = "认购转合同到期日期";
					itemObject.detail = subscriptionDetail.EndDate;
					break;
				case 20:
					itemObject.title = "付款方式";
					itemObject.detail = subscriptionDetail.PaidTypeName;
					break;
				case 21:
					itemObject.title = "成交类别";
					itemObject.detail = subscriptionDetail.BargainTypeName;
					break;
				case 22:
					itemObject.title = "占比";
					itemObject.detail = subscriptionDetail.ReserveRate + "%";
					break;
				case 23:
					itemObject.title = "经纪人2";
					itemObject.detail = subscriptionDetail.OtherReserveUserName;
					break;
				case 24:
					itemObject.title = "占比2";
					itemObject.detail = subscriptionDetail.OtherReserveRate + "%";
					break;
				case 25:
					itemObject.title = "经纪人3";
					itemObject.detail = subscriptionDetail.ThirdReserveUserName;
					break;
				case 26:
					itemObject.title = "占比3";
					itemObject.detail = subscriptionDetail.ThirdReserveRate + "%";
					break;
				case 27:
					itemObject.title = "备注";
					itemObject.detail = subscriptionDetail.getRemark();
					break;
				default:
					break;
				}
				
				// The customer row cannot be updated with a single setText. Its view is rebuilt
				// from the new list and swapped in at index 8, both in moreTypeViewGroup and in
				// the container, which keeps the shared indices aligned.
				if(i == 8){
					moreTypeListItems.set(i, itemObject);
					((LinearLayout)(moreTypeViewGroup.get(i).findViewById(R.id.list_item_lay))).removeAllViews();
					View v = moreTypeCreateTools.creatItemView(moreTypeViewGroup,
							itemObject, true, i, i, i);
					moreTypeViewGroup.set(i, v);
					sale_payment_detail_list_more_detail.removeViewAt(i);
					sale_payment_detail_list_more_detail.addView(v, i);
				}else{
					((TextView)(moreTypeViewGroup.get(i).findViewById(R.id.list_item_detail_text))).setText(itemObject.detail);
				}
			}
			// Runs only when all 28 row views exist. When BargainTypeName contains "共同", row 22
			// shows, rows 23 and 24 show if OtherReserveUserName is non-empty, and rows 25 and 26
			// show if ThirdReserveUserName is non-empty. Otherwise rows 22 to 26 stay hidden.
			if(moreTypeViewGroup.size() == 28){
				if(subscriptionDetail.BargainTypeName.contains("共同")){
					moreTypeViewGroup.get(22).setVisibility(View.VISIBLE);
					moreTypeViewGroup.get(23).setVisibility(View.GONE);
					moreTypeViewGroup.get(24).setVisibility(View.GONE);
					moreTypeViewGroup.get(25).setVisibility(View.GONE);
					moreTypeViewGroup.get(26).setVisibility(View.GONE);
					if(subscriptionDetail.OtherReserveUserName.length() > 0){
						moreTypeViewGroup.get(23).setVisibility(View.VISIBLE);
						moreTypeViewGroup.get(24).setVisibility(View.VISIBLE);
					}	
					if(subscriptionDetail.ThirdReserveUserName.length() > 0){
						moreTypeViewGroup.get(25).setVisibility(View.VISIBLE);
						moreTypeViewGroup.get(26).setVisibility(View.VISIBLE);
					}	
				}else{
					moreTypeViewGroup.get(22).setVisibility(View.GONE);
					moreTypeViewGroup.get(23).setVisibility(View.GONE);
					moreTypeViewGroup.get(24).setVisibility(View.GONE);
					moreTypeViewGroup.get(25).setVisibility(View.GONE);
					moreTypeViewGroup.get(26).setVisibility(View.GONE);
				}
			}
			
		}else if(requestID.equals("12094")){
			if(responseData != null && responseData.NWErrMsg != null){
				toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
				runRunnable(true);
			}
		}
	}
	
	/**
	 * The three row callbacks are left empty, so edits and clicks on detail rows trigger nothing
	 * on this screen.
	 */
	@Override
	public void onItemEditAfterChange(int position, int thisPosition,
			int countID, int typeId) {
		
	}

	@Override
	public void onItemClick(int position, int thisPosition, int countID,
			int typeId) {
		
	}

	@Override
	public void onItemClickCrmInfoBtn(int position, int thisPosition,
			int countID, int typeId) {
		
	}
	
}
