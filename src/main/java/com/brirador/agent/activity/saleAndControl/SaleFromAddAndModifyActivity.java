/*
 * Shows a form for creating or editing a 认筹 record on one house, loads its starting values from
 * the server and sends the edited values back. onCreate reads the intent, and runRunnable requests
 * either an existing record's detail (modify) or the base data for a new one. When a request ends,
 * onHttpFinish builds twelve fixed rows once, and onHttpSuccess fills them by index. Row 3 holds a
 * nested customer list whose sub-rows are driven through a three-index scheme (row, customer,
 * field) by onItemClick, onActivityResult, onItemClickCrmInfoBtn and onItemEditAfterChange.
 * saveMethod reads the same rows by index, checks them and posts an add or modify request;
 * moreTypeListItems and moreTypeViewGroup are parallel lists shared by all these methods and must
 * stay aligned with the container's children.
 */
package com.brirador.agent.activity.saleAndControl;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.activity.BaseActivity;
import com.brirador.agent.activity.customer.CustomerListActivity;
import com.brirador.agent.data.bean.saleAndControl.BSale;
import com.brirador.agent.data.bean.saleAndControl.BSaleFromAddAndModify;
import com.brirador.agent.data.bean.saleAndControl.BSaleFromDetail;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoList;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoListClean;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.helper.LocalStoreSingleton;
import com.brirador.agent.util.DataUtils;
import com.brirador.agent.views.basic_views.CreateListItemForEditViewExtend;
import com.brirador.agent.views.basic_views.HomeTitleBar;
import com.brirador.agent.views.basic_views.ParamTypeSelActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 内容：认筹单新增/修改
 */
public class SaleFromAddAndModifyActivity extends BaseActivity 
		implements CreateListItemForEditViewExtend.CreateListItemForEditViewExtendListener{
	private static final String TAG = "FromAddAndModifyActy";
	/**
	 * Parent layout holding the twelve row views. Child index i is expected to be row i, because
	 * initMoreView adds the rows in order and each row-3 rebuild swaps its view in at that same
	 * index.
	 */
	private LinearLayout sale_contract_add_list_more_detail;
	private TextView sale_contract_add_name;
	private TextView sale_contract_add_type;
	private Button sale_contract_add_btn_save;
	private Button sale_contract_add_btn_upload;
	private LinearLayout sale_contract_add_btn_lay;
	
	/**
	 * Row views, index-aligned with moreTypeListItems. An entry is replaced whenever row 3 is
	 * rebuilt, so later findViewById calls reach the live view.
	 */
	private List<View> moreTypeViewGroup;
	/**
	 * Row data for the form, twelve entries once initMoreView has run. Readers address rows by
	 * index (0 area, 1 unit price, 2 total, 3 customers, 4 separator, 5 to 11 the remaining
	 * fields), so inserting or reordering rows means changing every index used in this class.
	 */
	private List<ListTitleEditText45dpObject> moreTypeListItems;
	private CreateListItemForEditViewExtend moreTypeCreateTools;
	/**
	 * Project id copied from a server response, or from LocalStoreSingleton in the no-record
	 * fallback. It stays 0 until then, saveMethod refuses to save while it is 0, and it is also
	 * passed as ParamTypeID to the broker picker.
	 */
	private int PrecinctID = 0;
	/**
	 * Record id from the intent. It is the key of the detail request and is put into the modify
	 * request; it stays 0 for a new record.
	 */
	private int ID = 0;
	/**
	 * House id from the intent. A value of 0 forces the "无房认筹" title and is still sent as the
	 * base-data request key.
	 */
	private int HouseID = 0;
	/**
	 * Sale-control id copied from the response and sent back unchanged on save.
	 */
	private int ObligateID = 0;
	/**
	 * Shown in the header and used to fill the no-record fallback in the base-data response.
	 */
	private String HouseName = "";
	// 是否是修改认筹单
	private boolean isModify = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sale_common_add_modify);
		// The row factory is given this activity, which implements its listener interface, so row
		// taps and edits come back to onItemClick and the other callbacks below. It must exist
		// before any response arrives, because initMoreView and every row-3 rebuild call it.
		moreTypeCreateTools = new CreateListItemForEditViewExtend(this,this);
		// initView must run first, because initData writes into the title bar and the name view
		// that initView looks up.
		initView();
		initData();
	}
	
	private void initView(){
		moreTypeViewGroup = new ArrayList<View>();
		moreTypeListItems = new ArrayList<ListTitleEditText45dpObject>();

		// mTitleBar is inherited from BaseActivity; it is assigned here and initData relies on it
		// being set.
		mTitleBar = (HomeTitleBar) findViewById(R.id.sale_contract_add_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		mTitleBar.setCenterTitle("新增修改认筹");
		sale_contract_add_name = (TextView) findViewById(R.id.sale_contract_add_name);
		sale_contract_add_type = (TextView) findViewById(R.id.sale_contract_add_type);
		sale_contract_add_list_more_detail = (LinearLayout) findViewById(R.id.sale_contract_add_list_more_detail);
		
		sale_contract_add_btn_lay = (LinearLayout) findViewById(R.id.sale_contract_add_btn_lay);
		sale_contract_add_btn_save = (Button) findViewById(R.id.sale_contract_add_btn_save);
		sale_contract_add_btn_upload = (Button) findViewById(R.id.sale_contract_add_btn_upload);
	}
	
	/**
	 * Reads the launch extras; an absent extra keeps the field default (not modifying, ID 0,
	 * HouseID 0, empty name). The title is then chosen in two steps, and finally the first request
	 * is sent.
	 */
	private void initData(){
		Intent intent = getIntent();
		if(intent.hasExtra("isModify")){
			isModify = intent.getBooleanExtra("isModify", false);
		}
		if(intent.hasExtra("ID")){
			ID = intent.getIntExtra("ID", 0);
		}
		if(intent.hasExtra("HouseID")){
			HouseID = intent.getIntExtra("HouseID", 0);
		}
		if(intent.hasExtra("HouseName")){
			HouseName = intent.getStringExtra("HouseName");
			sale_contract_add_name.setText(HouseName);
		} else{
			sale_contract_add_name.setText("");
		}
		if(isModify){
			mTitleBar.setCenterTitle("修改认筹");
		} else{
			mTitleBar.setCenterTitle("新增认筹");
		}
		// Checked after the add/modify choice, so this title wins whenever no house was passed,
		// even in modify mode.
		if(HouseID == 0){
			mTitleBar.setCenterTitle("无房认筹");
		}
		runRunnable(true);// 获取新增认筹基础数据
	}
	
	/**
	 * Sends one of two requests depending on isModify, and onHttpSuccess routes the response by
	 * appCode. The flag only decides whether a loading indicator is shown; the one call in this
	 * class passes true.
	 */
	private void runRunnable(boolean isInitListReq){
		if(isInitListReq){
			// 请求原始数据
			showLoadingMessage();
		}
		if (isModify) {
			// 认筹单详情
			BaseRequestBean mRequestBean = new BaseRequestBean();
			BSaleFromDetail saleFromDetail = new BSaleFromDetail();
			mRequestBean.t = saleFromDetail;
			// The bean object serves both as the type tag (t) and as the builder of the payload.
			// The id is sent as text made by concatenation, so ID 42 becomes "42" and an unset ID
			// becomes "0".
			mRequestBean.Data = saleFromDetail.getReqData("" + ID);
			mHttpTask.doRequest(mRequestBean);
		} else {
			BaseRequestBean mRequestBean = new BaseRequestBean();
			// 新增认筹 获取数据
			BSale bSale = new BSale();
			mRequestBean.t = bSale;
			mRequestBean.Data = bSale.getReqData(""+HouseID);
			mHttpTask.doRequest(mRequestBean);
		}
	}
	
	/**
	 * Listeners are attached again on each resume; setOnClickListener replaces the earlier
	 * listener, so repeated resumes do not stack clicks. Both buttons call saveMethod and differ
	 * only in the submit-for-review flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		sale_contract_add_btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveMethod(false);// false 表示不进行提交审核
			}
		});
		sale_contract_add_btn_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveMethod(true);// true 表示提交审核
			}
		});
	}
	
	/**
	 * Collects the form by fixed row index and validates it in a fixed order. It stops at the
	 * first failure with a toast, so reordering the checks changes which message the user sees
	 * first. Rows 0 to 3 and 5 to 11 are read, while row 4, the separator, is not. All twelve rows
	 * must already exist, since get(0) on an empty list throws.
	 */
	private void saveMethod(boolean isSubmitCheck){
		// 检查保存的数据是否完整
		String tempID = "" + ID;
		// Numeric ids become strings by concatenation; for example, PrecinctID 7 gives "7" and an
		// unset one gives "0".
		String tempPrecinctID = "" + PrecinctID;
		String tempHouseID = "" + HouseID;
		String tempObligateID = "" + ObligateID;// 销控ID
		String SalesArea = moreTypeListItems.get(0).getDetail();// 计价面积
		String HousePrice = moreTypeListItems.get(1).getDetail();// 折前单价
		String ChargeSum = moreTypeListItems.get(2).getDetail();// 折前总价
		String SmallReserveNo = moreTypeListItems.get(5).getDetail();//认筹号
		String EarnestSum = moreTypeListItems.get(6).getDetail();// 应收意向金
		String StartDate = moreTypeListItems.get(7).getDetail();// 有效开始日期
		String EndDate = moreTypeListItems.get(8).getDetail();// 有效截止日期
		// The broker row keeps the chosen id in detailId and the display name in detail; only the
		// id is sent.
		String SmallReserveUserID = moreTypeListItems.get(9).getDetailId();// 经纪人
		String SmallReserveDate = moreTypeListItems.get(10).getDetail();// 认筹日期
		String Remark = moreTypeListItems.get(11).getDetail();// 备注
		// The server receives "1" to submit for review and "0" to save only.
		String tempIsSubmitCheck = "0";// 上传状态
		if (isSubmitCheck) {
			tempIsSubmitCheck = "1";
		}
		// Flattens each customer's sub-rows into a plain bean for the request. Sub-row indices 1
		// to 9 are fixed: 1 carries both id and name, 2 and 4 carry picker ids, and the rest are
		// plain text. Every customer is sent, but only the first is validated below.
		List<BSale_CustomerInfoList> moreCustomerInfoList = moreTypeListItems.get(3).CustomerInfoList;
		List<BSale_CustomerInfoListClean> realCustomerInfoList = new ArrayList<BSale_CustomerInfoListClean>();
		for (int i = 0; i < moreCustomerInfoList.size(); i++) {
			List<ListTitleEditText45dpObject> detailCustomerInfoList = moreCustomerInfoList.get(i).CustomerInfoMoreTypeListItems;
			BSale_CustomerInfoListClean cleanBean = new BSale_CustomerInfoListClean();
			cleanBean.CustomerID = detailCustomerInfoList.get(1).getDetailId();// 客户ID
			cleanBean.CustomerName = detailCustomerInfoList.get(1).getDetail();// 客户名称
			cleanBean.IDType = detailCustomerInfoList.get(2).getDetailId();// 证件类型
			cleanBean.IDNumber = detailCustomerInfoList.get(3).getDetail();// 证件号码
			cleanBean.Gender = detailCustomerInfoList.get(4).getDetailId();// 性别
			cleanBean.Birthday = detailCustomerInfoList.get(5).getDetail();// 生日
			cleanBean.MobilePhone = detailCustomerInfoList.get(6).getDetail();// 手机号码
			cleanBean.HomePhone = detailCustomerInfoList.get(7).getDetail();// 家庭电话
			cleanBean.MailAddress = detailCustomerInfoList.get(8).getDetail();// 邮寄地址
			cleanBean.PostCode = detailCustomerInfoList.get(9).getDetail();// 邮政编码
			realCustomerInfoList.add(cleanBean);
		}
		// A project id of 0 means no project was loaded from a response, and saving is refused
		// with a toast.
		if (tempPrecinctID.length() == 0 || tempPrecinctID.equals("0")) {
			toastShow("集团项目,不能修改认筹", Toast.LENGTH_SHORT);
			return;
		}
		// Each amount must be non-empty and parse to a value above zero; for example, "0" or
		// "0.00" is rejected and "85.5" passes.
		if (SalesArea.length() == 0 || Double.parseDouble(SalesArea) <= 0D) {
			toastShow("计价面积,未输入", Toast.LENGTH_SHORT);
			return;
		}

		if (HousePrice.length() == 0 || Double.parseDouble(HousePrice) <= 0D) {
			toastShow("折前单价,未输入", Toast.LENGTH_SHORT);
			return;
		}

		if (ChargeSum.length() == 0 || Double.parseDouble(ChargeSum) <= 0D) {
			toastShow("折前总价,未输入", Toast.LENGTH_SHORT);
			return;
		}

		// The list can be empty after customers are deleted through onItemClickCrmInfoBtn.
		if (realCustomerInfoList.size() == 0) {
			toastShow("客户信息,未选择", Toast.LENGTH_SHORT);
			return;
		}
		// Only the first customer's fields are checked. Id-valued fields (customer, ID type,
		// gender) must parse to a positive integer, and text fields must be non-empty.
		if (realCustomerInfoList.get(0).CustomerID.length() == 0|| Integer.parseInt(realCustomerInfoList.get(0).CustomerID) <= 0) {
			toastShow("客户信息,未选择", Toast.LENGTH_SHORT);
			return;
		}
		if (realCustomerInfoList.get(0).CustomerName.length() == 0) {
			toastShow("客户客户名称,未输入", Toast.LENGTH_SHORT);
			return;
		}
		if (realCustomerInfoList.get(0).IDType.length() == 0|| Integer.parseInt(realCustomerInfoList.get(0).IDType) <= 0) {
			toastShow("客户证件类型,未选择", Toast.LENGTH_SHORT);
			return;
		}

		if (realCustomerInfoList.get(0).IDNumber.length() == 0) {
			toastShow("客户证件号码,未输入", Toast.LENGTH_SHORT);
			return;
		}
		if (realCustomerInfoList.get(0).Gender.length() == 0|| Integer.parseInt(realCustomerInfoList.get(0).Gender) <= 0) {
			toastShow("客户性别,未选择", Toast.LENGTH_SHORT);
			return;
		}
		
		if (realCustomerInfoList.get(0).Birthday.length() == 0) {
			toastShow("客户出生日期,未输入", Toast.LENGTH_SHORT);
			return;
		}

		if (realCustomerInfoList.get(0).MobilePhone.length() == 0) {
			toastShow("客户手机号码,未输入", Toast.LENGTH_SHORT);
			return;
		}

		if (realCustomerInfoList.get(0).HomePhone.length() == 0) {
			toastShow("客户家庭电话,未输入", Toast.LENGTH_SHORT);
			return;
		}

		if (realCustomerInfoList.get(0).MailAddress.length() == 0) {
			toastShow("客户邮寄地址,未输入", Toast.LENGTH_SHORT);
			return;
		}
		if (realCustomerInfoList.get(0).PostCode.length() == 0) {
			toastShow("客户邮政编码,未输入", Toast.LENGTH_SHORT);
			return;
		}

		// The remaining checks cover rows 6 to 10 in screen order; the 认筹号 row (5) and the remark
		// row (11) may be left empty.
		if (EarnestSum.length() == 0 || Double.parseDouble(EarnestSum) <= 0D) {
			toastShow("应收意向金,未输入", Toast.LENGTH_SHORT);
			return;
		}

		if (StartDate.length() == 0) {
			toastShow("有效开始日期,未输入", Toast.LENGTH_SHORT);
			return;
		}
		if (EndDate.length() == 0) {
			toastShow("有效截止日期,未输入", Toast.LENGTH_SHORT);
			return;
		}
		if (SmallReserveUserID.length() == 0 || Integer.parseInt(SmallReserveUserID) <= 0) {
			toastShow("经纪人,未输入", Toast.LENGTH_SHORT);
			return;
		}
		if (SmallReserveDate.length() == 0) {
			toastShow("认筹日期,未输入", Toast.LENGTH_SHORT);
			return;
		}
		
		// One bean type serves both add and modify. The base map comes from getAddReqData or
		// getModifyReqData, and only the modify map receives the record ID.
		BSaleFromAddAndModify mBSaleFromAddAndModify = new BSaleFromAddAndModify();
		HashMap<String, Object> reqData = null;
		
		if (!isModify) {
			reqData = mBSaleFromAddAndModify.getAddReqData();
		} else {
			reqData = mBSaleFromAddAndModify.getModifyReqData();
			reqData.put("ID", tempID);// 修改的认筹单的ID
		}
		reqData.put("PrecinctID", tempPrecinctID);
		reqData.put("HouseID", tempHouseID);
		reqData.put("ObligateID", tempObligateID);
		reqData.put("SalesArea", SalesArea);
		reqData.put("HousePrice", HousePrice);
		reqData.put("ChargeSum", ChargeSum);
		reqData.put("SmallReserveNo", SmallReserveNo);
		reqData.put("EarnestSum", EarnestSum);
		reqData.put("StartDate", StartDate);
		reqData.put("EndDate", EndDate);
		reqData.put("SmallReserveUserID", SmallReserveUserID);
		reqData.put("SmallReserveDate", SmallReserveDate);
		reqData.put("Remark", Remark);
		// The flattened customer beans go into the map as a list; how they are serialised is up to
		// the request layer.
		reqData.put("CustomerInfoList", realCustomerInfoList);
		reqData.put("IsSubmitCheck", tempIsSubmitCheck);// 是否提交审核工作流
		// The loading indicator is shown again for the save; the 12089 and 12090 branches of
		// onHttpSuccess call dialogDismiss and then finish.
		showLoadingMessage();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = mBSaleFromAddAndModify;
		bean.Data = reqData;
		mHttpTask.doRequest(bean);
	}
	
	
	/**
	 * Builds the twelve rows: shared defaults first, then a title and item type for each row. Each
	 * view is created through moreTypeCreateTools and appended to the container. The size check
	 * makes this a one-time build, so later onHttpFinish calls, such as after a save request,
	 * leave the rows and any entered values untouched.
	 */
	private void initMoreView() {
		// 首次创建,则写入数据
		if (moreTypeListItems.size() == 0) {// 默认基础数据
			// Twelve is the fixed row count that saveMethod and onHttpSuccess also assume.
			for (int i = 0; i < 12; i++) {
				ListTitleEditText45dpObject mListTitleData = new ListTitleEditText45dpObject();
				mListTitleData.thisPosition = i;// 表格id
				mListTitleData.title = "";// 标题
				mListTitleData.detail = "";// 内容
				mListTitleData.detailId = "";// 内容ID
				mListTitleData.isSelcted = false;// 控制刷新选择样式的boolean
				mListTitleData.isShowArrow = false;// 控制文本框右侧是否显示箭头
				mListTitleData.editInputType = 0;// 输入框专用
				mListTitleData.itemType = 1;// 表格样式类型
				mListTitleData.ParamTypeID = "0";// 代码参数类型ID
				mListTitleData.isSplitLeftMargin = -1;// -1是默认,0是需要分割线左侧标题对齐
				// itemType selects the row layout. The fill code later treats 2, 5 and 6 as
				// editable text fields and the others as text views; 20 is the customer block and
				// 7 the separator.
				switch (i) {
				case 0:// 计价面积
					mListTitleData.title = "计价面积(㎡)";
					mListTitleData.itemType = 9;
					break;
				case 1:// 折前单价
					mListTitleData.title = "折前单价(元)";
					mListTitleData.itemType = 9;
					break;
				case 2:// 折前总价
					mListTitleData.title = "折前总价(元)";
					mListTitleData.itemType = 9;
					mListTitleData.isSplitLeftMargin = 0;
					break;
				// Row 3 starts with one empty customer marked isOnlyOne; a server response later
				// replaces this list.
				case 3:// 客户信息
					mListTitleData.title = "客户信息";
					mListTitleData.itemType = 20;
					mListTitleData.CustomerInfoList = new ArrayList<BSale_CustomerInfoList>();
					BSale_CustomerInfoList bSale_CustomerInfoList = new BSale_CustomerInfoList();
					bSale_CustomerInfoList.isOnlyOne = true;
					mListTitleData.CustomerInfoList.add(bSale_CustomerInfoList);
					break;
				case 4:// 分割线
					mListTitleData.itemType = 7;
					break;
				case 5:// 认筹号
					mListTitleData.title = "认筹号";
					mListTitleData.itemType = 2;
					mListTitleData.editInputType = 1;
					break;
				case 6:// 应收意向金
					mListTitleData.title = "应收意向金(元)";
					mListTitleData.itemType = 2;
					mListTitleData.editInputType = 1;
					break;
				case 7:// 有效开始日期
					mListTitleData.title = "有效开始日期";
					mListTitleData.itemType = 1;
					mListTitleData.isShowArrow = true;
					break;
				case 8:// 有效截止日期
					mListTitleData.title = "有效截止日期";
					mListTitleData.itemType = 1;
					mListTitleData.isShowArrow = true;
					break;
				case 9:// 经纪人
					mListTitleData.title = "经纪人";
					mListTitleData.itemType = 1;
					mListTitleData.isShowArrow = true;
					break;
				case 10:// 认筹日期
					mListTitleData.title = "认筹日期";
					mListTitleData.itemType = 1;
					mListTitleData.isShowArrow = true;
					break;
				case 11:// 备注
					mListTitleData.title = "备注";
					mListTitleData.itemType = 5;
					mListTitleData.isSplitLeftMargin = 0;
					break;
				}
				// Data, view list and container are appended together, so index i means the same
				// row in all three.
				moreTypeListItems.add(mListTitleData);
				View mlistItemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, mListTitleData, true,
						i, i, i);
				moreTypeViewGroup.add(mlistItemView);
				sale_contract_add_list_more_detail.addView(mlistItemView);
			}
		}
	}

	/**
	 * Rows are built when a request ends rather than in onCreate. onHttpSuccess reads rows 0 to 11
	 * by index and so depends on this build having already happened.
	 */
	@Override
	public void onHttpFinish() {
		initMoreView();
		super.onHttpFinish();
	}

	/**
	 * Dispatches on appCode. 12091 fills the form from an existing record, 12099 fills it from the
	 * base data for a new one, and 12089 and 12090 show the server message and close the screen.
	 * Both fill branches have the same shape: copy the header fields, set each row's title and
	 * detail, then push the values into the existing views.
	 */
	@Override
	public void onHttpSuccess(BaseResponseData responseData, String appCode) {
		super.onHttpSuccess(responseData, appCode);
		Log.d(TAG, "responseData=" + responseData + " & appCode===" + appCode);
		if (appCode.equals("12091")) {// 认筹单详情
			BSaleFromDetail bBillDetail = (BSaleFromDetail) responseData.record;
			sale_contract_add_name.setText(bBillDetail.HouseName);// 房源名称
			sale_contract_add_type.setText(bBillDetail.HouseStatusName);// 房源状态
			// The ObligateID and PrecinctID captured here are the values saveMethod later sends
			// and checks.
			ObligateID = bBillDetail.ObligateID;// 售控
			PrecinctID = bBillDetail.PrecinctID;// 项目
			
			// Row 4 has no case, so the separator keeps its data, but its view still goes through
			// the text-view update below.
			for (int i = 0; i < 12; i++) {// 同步数据长度
				// 根据位置给已创建的表格赋值数据
				ListTitleEditText45dpObject mListTitleData = moreTypeListItems.get(i);
				switch (i) {
				case 0:// 计价面积
					mListTitleData.title = "计价面积(㎡)";
					mListTitleData.detail = "" + bBillDetail.SalesArea;
					break;
				case 1:// 折前单价
					mListTitleData.title = "折前单价(元)";
					mListTitleData.detail = "" + bBillDetail.HousePrice;
					break;
				case 2:// 折前总价
					mListTitleData.title = "折前总价(元)";
					mListTitleData.detail = "" + bBillDetail.ChargeSum;
					break;
				case 3:// 客户信息
					mListTitleData.title = "客户信息";
					// Each incoming customer is flagged isOnlyOne before the list replaces row 3's
					// list. This matches the flag set on the default customer in initMoreView.
					for (int j = 0; j < bBillDetail.CustomerInfoList.size(); j++) {
						BSale_CustomerInfoList mBSale_CustomerInfoList = bBillDetail.CustomerInfoList.get(j);
						mBSale_CustomerInfoList.isOnlyOne = true;// 只能编辑一个
					}
					mListTitleData.CustomerInfoList = bBillDetail.CustomerInfoList;
					break;
				case 5:// 认筹号
					mListTitleData.title = "认筹号";
					mListTitleData.detail = bBillDetail.SmallReserveNo;
					break;
				case 6:// 应收意向金
					mListTitleData.title = "应收意向金(元)";
					mListTitleData.detail = bBillDetail.EarnestSum+"";
					break;
				case 7:// 有效开始日期
					mListTitleData.title = "有效开始日期";
					mListTitleData.detail = bBillDetail.StartDate;
					break;
				case 8:// 有效截止日期
					mListTitleData.title = "有效截止日期";
					mListTitleData.detail = bBillDetail.EndDate;
					break;
				case 9:// 经纪人
					mListTitleData.title = "经纪人";
					mListTitleData.detail = bBillDetail.SmallReserveUserName;
					mListTitleData.detailId = bBillDetail.SmallReserveUserID;
					break;
				case 10:// 认筹日期
					mListTitleData.title = "认筹日期";
					// A missing or empty date falls back to today's date from
					// DataUtils.getNowToFormatShort.
					if(bBillDetail.SmallReserveDate == null || bBillDetail.SmallReserveDate.length() == 0){
						mListTitleData.detail = DataUtils.getNowToFormatShort();
					} else{
						mListTitleData.detail = bBillDetail.SmallReserveDate;
					}
					break;
				case 11:// 备注
					mListTitleData.title = "备注";
					mListTitleData.detail = bBillDetail.Remark;
					break;
				}
				// Row 3's view is built from its customer list, so new data needs a fresh view.
				// The old inner layout is cleared, and a new view is created and swapped into both
				// moreTypeViewGroup and the container at the same index.
				if(i == 3){
					moreTypeListItems.set(i, mListTitleData);
					LinearLayout myChirdView = (LinearLayout) moreTypeViewGroup.get(i).findViewById(R.id.list_item_lay);
					myChirdView.removeAllViews();
					View mlistItemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, mListTitleData, true,
							i, i, i);
					moreTypeViewGroup.set(i, mlistItemView);
					sale_contract_add_list_more_detail.removeViewAt(i);
					sale_contract_add_list_more_detail.addView(mlistItemView, i);
				} else{
					View mlistItemView = moreTypeViewGroup.get(i);
					// Editable rows (types 2, 5 and 6) show their value in the EditText, blank the
					// text view and hide the clear button; the other rows show it in the text view
					// only.
					if(mListTitleData.itemType == 2 || mListTitleData.itemType == 5 || mListTitleData.itemType == 6){
						((EditText)mlistItemView.findViewById(R.id.list_item_detail_edit)).setText(mListTitleData.detail);
						((TextView) mlistItemView.findViewById(R.id.list_item_detail_text)).setText("");
						mlistItemView.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					} else{
						((TextView) mlistItemView.findViewById(R.id.list_item_detail_text)).setText(mListTitleData.detail);
					}
				}
			}
		} else if(appCode.equals("12099")){
			// 新增认筹基础数据
			BSale bBillDetail = (BSale) responseData.record;
			// A null record still yields a usable form: the house comes from the intent and the
			// project from LocalStoreSingleton.
			if(bBillDetail == null){
				bBillDetail = new BSale();
				bBillDetail.HouseName = HouseName;
				bBillDetail.PrecinctID = LocalStoreSingleton.getInstance().PrecinctID;
				bBillDetail.HouseID = HouseID;
			}
			sale_contract_add_name.setText(bBillDetail.HouseName);// 房源名称
			sale_contract_add_type.setText(bBillDetail.HouseStatusName);// 房源状态
			ObligateID = bBillDetail.ObligateID;// 售控
			// The PrecinctID set here is what lets a new record pass the project check in
			// saveMethod.
			PrecinctID = bBillDetail.PrecinctID;// 项目
			
			for (int i = 0; i < 12; i++) {// 同步数据长度
				// 根据位置给已创建的表格赋值数据
				ListTitleEditText45dpObject mListTitleData = moreTypeListItems.get(i);
				switch (i) {
				case 0:// 计价面积
					mListTitleData.title = "计价面积(㎡)";
					mListTitleData.detail = "" + bBillDetail.SalesArea;
					break;
				case 1:// 折前单价
					mListTitleData.title = "折前单价(元)";
					mListTitleData.detail = "" + bBillDetail.HousePrice;
					break;
				case 2:// 折前总价
					mListTitleData.title = "折前总价(元)";
					mListTitleData.detail = "" + bBillDetail.ChargeSum;
					break;
				case 3:// 客户信息
					mListTitleData.title = "客户信息";
					// A new record without customers still gets one empty customer, so row 3 has
					// something to edit.
					if(bBillDetail.CustomerInfoList == null){
						bBillDetail.CustomerInfoList = new ArrayList<BSale_CustomerInfoList>();
						BSale_CustomerInfoList bSale_CustomerInfoList = new BSale_CustomerInfoList();
						bBillDetail.CustomerInfoList.add(bSale_CustomerInfoList);
					}
					for (int j = 0; j < bBillDetail.CustomerInfoList.size(); j++) {
						BSale_CustomerInfoList mBSale_CustomerInfoList = bBillDetail.CustomerInfoList.get(j);
						mBSale_CustomerInfoList.isOnlyOne = true;// 只能编辑一个
					}
					mListTitleData.CustomerInfoList = bBillDetail.CustomerInfoList;
					break;
				case 5:// 认筹号
					mListTitleData.title = "认筹号";
					// For a new record, rows 5 to 9 and row 11 start empty, and the broker id is
					// cleared as well.
					mListTitleData.detail = "";
					break;
				case 6:// 应收意向金
					mListTitleData.title = "应收意向金(元)";
					mListTitleData.detail = "";
					break;
				case 7:// 有效开始日期
					mListTitleData.title = "有效开始日期";
					mListTitleData.detail = "";
					break;
				case 8:// 有效截止日期
					mListTitleData.title = "有效截止日期";
					mListTitleData.detail = "";
					break;
				case 9:// 经纪人
					mListTitleData.title = "经纪人";
					mListTitleData.detail = "";
					mListTitleData.detailId = "";
					break;
				case 10:// 认筹日期
					mListTitleData.title = "认筹日期";
					// The 认筹 date defaults to today.
					mListTitleData.detail = DataUtils.getNowToFormatShort();
					break;
				case 11:// 备注
					mListTitleData.title = "备注";
					mListTitleData.detail = "";
					break;
				}
				if(i == 3){
					moreTypeListItems.set(i, mListTitleData);
					LinearLayout myChirdView = (LinearLayout) moreTypeViewGroup.get(i).findViewById(R.id.list_item_lay);
					myChirdView.removeAllViews();
					View mlistItemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, mListTitleData, true,
							i, i, i);
					moreTypeViewGroup.set(i, mlistItemView);
					sale_contract_add_list_more_detail.removeViewAt(i);
					sale_contract_add_list_more_detail.addView(mlistItemView, i);
				} else{
					View mlistItemView = moreTypeViewGroup.get(i);
					if(mListTitleData.itemType == 2 || mListTitleData.itemType == 5 || mListTitleData.itemType == 6){
						((EditText)mlistItemView.findViewById(R.id.list_item_detail_edit)).setText(mListTitleData.detail);
						((TextView) mlistItemView.findViewById(R.id.list_item_detail_text)).setText("");
						mlistItemView.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
					} else{
						((TextView) mlistItemView.findViewById(R.id.list_item_detail_text)).setText(mListTitleData.detail);
					}
				}
			}
		} else if(appCode.equals("12089")){
			// Each of these two codes shows the server's NWErrMsg if present, dismisses the
			// loading dialog and closes the activity.
			if (responseData != null && responseData.NWErrMsg != null) {// 弹出提示信息
				toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
			}
			dialogDismiss();
			finish();
		} else if(appCode.equals("12090")){
			if (responseData != null && responseData.NWErrMsg != null) {// 弹出提示信息
				toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
			}
			dialogDismiss();
			finish();
		}
	}

	/**
	 * Receives picker results. Request 1000 comes from ParamTypeSelActivity (ID type, gender or
	 * broker), and 5000 comes from CustomerListActivity. The indices sent out in onItemClick come
	 * back in the result and locate the row to update. Cancelled results return early, so data is
	 * only read for other result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			return;// 外部中断
		}
		switch (requestCode) {
		case 1000:
			// Concatenating with "" turns a missing extra into the text "null".
			String ParamValue = "" + data.getStringExtra("ParamValue");
			String ParamValueName = "" + data.getStringExtra("ParamValueName");
			Log.d(TAG, "onActivityResult ParamValue===" + ParamValue + "&ParamValueName===" + ParamValueName);
			// Three indices mean a customer sub-row; parentParentPosition alone means a top-level
			// row, such as the broker.
			if (data.hasExtra("parentParentPosition") && data.hasExtra("parentPosition") && data.hasExtra("position")) {
				int parentParentPosition = data.getIntExtra("parentParentPosition", 0);
				int parentPosition = data.getIntExtra("parentPosition", 0);
				int position = data.getIntExtra("position", 0);
				Log.d(TAG, "onActivityResult parentParentPosition===" + parentParentPosition + " &parentPosition==="
						+ parentPosition + " &position===" + position);
				BSale_CustomerInfoList mBSale_CustomerInfoList = moreTypeListItems.get(parentParentPosition).CustomerInfoList.get(parentPosition);
				// Position 2 is the ID type and 4 is the gender. The customer model field is set
				// as well as the sub-row, because these typed fields back the customer entry.
				if(position == 2){// 证件类型
					mBSale_CustomerInfoList.IDType = ParamValue;
					mBSale_CustomerInfoList.IDTypeName = ParamValueName;
				} else if(position == 4){// 性别
					// Gender is stored as an int, so the chosen ParamValue has to be numeric text.
					mBSale_CustomerInfoList.Gender = Integer.parseInt(ParamValue);
					mBSale_CustomerInfoList.GenderName = ParamValueName;
				}
				// The sub-row keeps the display name in detail and the code in detailId;
				// saveMethod reads IDType and Gender from detailId.
				mBSale_CustomerInfoList.CustomerInfoMoreTypeListItems.get(position).detail = ParamValueName;
				mBSale_CustomerInfoList.CustomerInfoMoreTypeListItems.get(position).detailId = ParamValue;
				((TextView) mBSale_CustomerInfoList.CustomerInfoViewGroup.get(position)
						.findViewById(R.id.list_item_detail_text)).setText(ParamValueName);
			} else if (data.hasExtra("parentParentPosition")) {
				int parentParentPosition = data.getIntExtra("parentParentPosition", 0);
				Log.d(TAG, "onActivityResult parentParentPosition===" + parentParentPosition);

				// The size guard skips the update if the rows have not been built yet.
				if (moreTypeListItems.size() > parentParentPosition) {
					moreTypeListItems.get(parentParentPosition).setDetail(ParamValueName);
					moreTypeListItems.get(parentParentPosition).setDetailId(ParamValue);
					((TextView) moreTypeViewGroup.get(parentParentPosition).findViewById(R.id.list_item_detail_text))
							.setText(ParamValueName);// 提供更新
				}
			}
			break;
		case 5000:// 选择客户信息
			// A missing int extra defaults to 0, and a missing string extra becomes the text
			// "null".
			int ConsultantID = data.getIntExtra("ConsultantID", 0);
			String ConsultantName = data.getStringExtra("ConsultantName");
			int CustomerID = data.getIntExtra("CustomerID", 0);
			String CustomerName = data.getStringExtra("CustomerName")+"";
			String IDType = data.getStringExtra("IDType")+"";
			String IDTypeName = data.getStringExtra("IDTypeName")+"";
			String IDNumber = data.getStringExtra("IDNumber")+"";
			int Gender = data.getIntExtra("Gender", 0);
			String GenderName = data.getStringExtra("GenderName")+"";
			String Birthday = data.getStringExtra("Birthday")+"";
			String MobilePhone = data.getStringExtra("MobilePhone")+"";
			String HomePhone = data.getStringExtra("HomePhone")+"";
			String MailAddress = data.getStringExtra("MailAddress")+"";
			String PostCode = data.getStringExtra("PostCode")+"";
			int parentParentPosition = data.getIntExtra("parentParentPosition", 0);
			int parentPosition = data.getIntExtra("parentPosition", 0);
			int position = data.getIntExtra("position", 0);
			// Copies every customer field from the chosen customer into the entry at
			// parentPosition, overwriting what was there.
			BSale_CustomerInfoList mBSale_CustomerInfoList = moreTypeListItems.get(parentParentPosition).CustomerInfoList.get(parentPosition);
			mBSale_CustomerInfoList.CustomerID = CustomerID;
			mBSale_CustomerInfoList.CustomerName = CustomerName;
			mBSale_CustomerInfoList.IDType = IDType;
			mBSale_CustomerInfoList.IDTypeName = IDTypeName;
			mBSale_CustomerInfoList.IDNumber = IDNumber;
			mBSale_CustomerInfoList.Gender = Gender;
			mBSale_CustomerInfoList.GenderName = GenderName;
			mBSale_CustomerInfoList.Birthday = Birthday;
			mBSale_CustomerInfoList.MobilePhone = MobilePhone;
			mBSale_CustomerInfoList.HomePhone = HomePhone;
			mBSale_CustomerInfoList.MailAddress = MailAddress;
			mBSale_CustomerInfoList.PostCode = PostCode;

			ListTitleEditText45dpObject mListTitleData = moreTypeListItems.get(parentParentPosition);
			mListTitleData.CustomerInfoList = moreTypeListItems.get(parentParentPosition).CustomerInfoList;
			moreTypeListItems.set(parentParentPosition,mListTitleData);
			
			//替换之前的客户信息
			LinearLayout myChirdView = (LinearLayout) moreTypeViewGroup.get(parentParentPosition).findViewById(R.id.list_item_lay);
			// Rebuilding row 3 regenerates its sub-rows from the updated entry; this is how the
			// copied fields reach the screen.
			myChirdView.removeAllViews();
			View mlistItemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, mListTitleData, true,
					parentParentPosition, parentParentPosition, parentParentPosition);
			moreTypeViewGroup.set(parentParentPosition, mlistItemView);
			sale_contract_add_list_more_detail.removeViewAt(parentParentPosition);
			sale_contract_add_list_more_detail.addView(mlistItemView, parentParentPosition);
			
			//同步客户的置业顾问为经纪人
			if (moreTypeListItems.size() > 9) {
				// Choosing a customer also sets the broker row (row 9) to that customer's
				// consultant, with the id stored as text. A missing ConsultantID gives "0", which
				// saveMethod rejects.
				moreTypeListItems.get(9).setDetail(ConsultantName);
				moreTypeListItems.get(9).setDetailId(""+ConsultantID);
				((TextView) moreTypeViewGroup.get(9).findViewById(R.id.list_item_detail_text)).setText(ConsultantName);// 提供更新
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles row taps. On row 3, the tapped sub-row's title decides the action: 客户名称 opens the
	 * customer list, 证件类型 and 性别 open the parameter picker, and 出生日期 opens a date picker. On other
	 * rows, the title chooses between a date picker (for the three date rows) and the broker
	 * picker. The titles compared must match the row titles exactly.
	 */
	@Override
	public void onItemClick(int parentParentPosition, int parentPosition, int position, int callBackInt) {
		Log.d(TAG, "parentParentPosition===" + parentParentPosition + " &parentPosition===" + parentPosition + " &position===" + position);
		// A tap before the first request has finished finds no rows and only gets a toast.
		if (moreTypeListItems.size() == 0) {
			toastShow("原始数据未初始化,请重新加载", Toast.LENGTH_SHORT);
			return;
		}
		if (parentParentPosition == 3) {// 客户信息
			String tempTitle = moreTypeListItems.get(parentParentPosition).CustomerInfoList.get(parentPosition).CustomerInfoMoreTypeListItems.get(position).getTitle();// 标题
			String tempOldDetail = moreTypeListItems.get(parentParentPosition).CustomerInfoList.get(parentPosition).CustomerInfoMoreTypeListItems.get(position).getDetail();// 内容
			Log.d(TAG, "parentParentPosition=3 tempTitle===" + tempTitle);
			if (tempTitle.equals("客户名称")) {
				Intent intent = new Intent();
				intent.setClass(this, CustomerListActivity.class);
				intent.putExtra("isComeFromSelectCrm", true);// 从选择客户信息进入
				intent.putExtra("parentParentPosition", parentParentPosition);// 角标一
				intent.putExtra("parentPosition", parentPosition);// 角标二
				intent.putExtra("position", position);// 角标三
				// Request code 5000 routes the result to the customer-copy branch of
				// onActivityResult.
				startActivityForResult(intent, 5000);
			} else if(tempTitle.equals("证件类型")) {
				Intent intent = new Intent();
				intent.setClass(this, ParamTypeSelActivity.class);
				intent.putExtra("exitAnim", R.anim.basic_push_right_out);
				intent.putExtra("oldDetail", tempOldDetail);// 之前传递的值,为空时表示新增控制不打钩
				intent.putExtra("title", tempTitle);// 标题
				intent.putExtra("isRadio", true);// 是否单选
				// The parameter type and appCode are passed to the picker as given; the three
				// indices come back in the result to find the sub-row.
				intent.putExtra("ParamTypeID", "1003");// 把页面ParamTypeID代码种类数据传递
				intent.putExtra("appCode", "14");// 把页面所传递的参数值也传递过去
				intent.putExtra("parentParentPosition", parentParentPosition);// 角标一
				intent.putExtra("parentPosition", parentPosition);// 角标二
				intent.putExtra("position", position);// 角标三
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
			} else if(tempTitle.equals("性别")) {
				Intent intent = new Intent();
				intent.setClass(this, ParamTypeSelActivity.class);
				intent.putExtra("exitAnim", R.anim.basic_push_right_out);
				intent.putExtra("oldDetail", tempOldDetail);// 之前传递的值,为空时表示新增控制不打钩
				intent.putExtra("title", "选择性别");// 标题
				intent.putExtra("isRadio", true);// 是否单选
				intent.putExtra("ParamTypeID", "6");// 把页面ParamTypeID代码种类数据传递
				intent.putExtra("appCode", "14");// 把页面所传递的参数值也传递过去
				intent.putExtra("parentParentPosition", parentParentPosition);// 角标一
				intent.putExtra("parentPosition", parentPosition);// 角标二
				intent.putExtra("position", position);// 角标三
				startActivityForResult(intent, 1000);
				overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
			} else if(tempTitle.equals("出生日期")) {
				// The listener captures the three indices and writes the chosen date into the
				// customer model, the sub-row data and the sub-row view.
				DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// DatePicker months are 0-based, so month index 2 becomes "3". Parts are
						// not zero-padded, so day 5 stays "5".
						String curtime = year + "-" + (month + 1) + "-" + dayOfMonth;
						BSale_CustomerInfoList mBSale_CustomerInfoList = moreTypeListItems.get(parentParentPosition).CustomerInfoList.get(parentPosition);
						mBSale_CustomerInfoList.Birthday = curtime;
						mBSale_CustomerInfoList.CustomerInfoMoreTypeListItems.get(position).detail = curtime;
						((TextView) mBSale_CustomerInfoList.CustomerInfoViewGroup.get(position).findViewById(R.id.list_item_detail_text)).setText(curtime);
					}
				};
				// An existing value is reopened only when it splits into exactly three parts on
				// "-"; otherwise the picker starts at today. The middle part is reduced by one to
				// match the picker's 0-based month.
				String[] tempTimes = new String[0];
				if (tempOldDetail.contains("-")){
					tempTimes = tempOldDetail.split("-");
				}
				if(tempTimes.length == 3){
					DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, listener,
							Integer.valueOf(tempTimes[0]),
							Integer.valueOf(tempTimes[1]) - 1,
							Integer.valueOf(tempTimes[2]));
					mDatePickerDialog.show();
					} else{
					DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, listener, Calendar.getInstance()
							.get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
					mDatePickerDialog.show(); 

				}
			}
			// Row 3 taps end here; the code below handles only top-level rows.
			return;
		}

		String tempTitle = moreTypeListItems.get(parentParentPosition).getTitle();// 标题
		String tempOldDetail = moreTypeListItems.get(parentParentPosition).getDetail();// 内容

		// These three rows share one listener. It writes the date, in the same unpadded format,
		// into whichever row was tapped.
		if (tempTitle.equals("有效开始日期") || tempTitle.equals("有效截止日期") || tempTitle.equals("认筹日期")) {
			DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					String curtime = year + "-" + (month + 1) + "-" + dayOfMonth;
					if (moreTypeListItems.size() > parentParentPosition) {
						moreTypeListItems.get(parentParentPosition).setDetail(curtime);
						((TextView) moreTypeViewGroup.get(parentParentPosition).findViewById(R.id.list_item_detail_text)).setText(curtime);
					}
				}
			};
			String[] tempTimes = new String[0];
			if (tempOldDetail.contains("-")){
				tempTimes = tempOldDetail.split("-");
			}
			if(tempTimes.length == 3){
				DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, listener,
						Integer.valueOf(tempTimes[0]),
						Integer.valueOf(tempTimes[1]) - 1,
						Integer.valueOf(tempTimes[2]));
				mDatePickerDialog.show();
			} else{
				DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, listener, Calendar.getInstance()
						.get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
				mDatePickerDialog.show(); 
			}
		} else if (tempTitle.equals("经纪人")) {
			// The broker picker receives PrecinctID as its parameter type and only
			// parentParentPosition as an index. Its result therefore takes the single-index branch
			// of onActivityResult.
			Intent intent = new Intent();
			intent.setClass(this, ParamTypeSelActivity.class);
			intent.putExtra("exitAnim", R.anim.basic_push_right_out);
			intent.putExtra("oldDetail", moreTypeListItems.get(position).detail);// 之前传递的值,为空时表示新增控制不打钩
			intent.putExtra("title", moreTypeListItems.get(position).title);// 标题
			intent.putExtra("isRadio", moreTypeListItems.get(position).isRadio);// 是否单选
			intent.putExtra("ParamTypeID", ""+PrecinctID);// 把页面ParamTypeID代码种类数据传递
			intent.putExtra("appCode", "53");// 把页面所传递的参数值也传递过去
			intent.putExtra("parentParentPosition", parentParentPosition);// 角标一
			startActivityForResult(intent, 1000);
			overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
		}
	}

	/**
	 * Handles the add/remove button of the customer block. A parentPosition of 0 appends a new
	 * empty customer, and any other value removes the customer at that index. In both cases, row 3
	 * gets a new data object with the same defaults as in initMoreView, wrapped around the changed
	 * list. Its view is then rebuilt and swapped in at index 3.
	 */
	@Override
	public void onItemClickCrmInfoBtn(int parentParentPosition, int parentPosition, int position, int positionThree) {
		if (parentParentPosition == 3) {
			if (parentPosition == 0) {// 添加
				LinearLayout myChirdView = (LinearLayout) moreTypeViewGroup.get(parentParentPosition).findViewById(R.id.list_item_lay);
				List<BSale_CustomerInfoList> tempCustomerInfoList = moreTypeListItems.get(parentParentPosition).CustomerInfoList;
				BSale_CustomerInfoList mBSale_CustomerInfoList = new BSale_CustomerInfoList();
				// The list is changed in place, so the new row object created below shares it with
				// the old one.
				tempCustomerInfoList.add(mBSale_CustomerInfoList);
				ListTitleEditText45dpObject mListTitleData = new ListTitleEditText45dpObject();
				mListTitleData.thisPosition = parentParentPosition;// 表格id
				mListTitleData.title = "";// 标题
				mListTitleData.detail = "";// 内容
				mListTitleData.detailId = "";// 内容ID
				mListTitleData.isSelcted = false;// 控制刷新选择样式的boolean
				mListTitleData.isShowArrow = false;// 控制文本框右侧是否显示箭头
				mListTitleData.editInputType = 0;// 输入框专用
				mListTitleData.itemType = 1;// 表格样式类型
				mListTitleData.ParamTypeID = "0";// 代码参数类型ID
				mListTitleData.isSplitLeftMargin = -1;// -1是默认,0是需要分割线左侧标题对齐
				mListTitleData.title = "客户信息";
				mListTitleData.itemType = 20;
				mListTitleData.CustomerInfoList = tempCustomerInfoList;
				moreTypeListItems.set(parentParentPosition, mListTitleData);
				View mlistItemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, mListTitleData, true,
						parentParentPosition, parentParentPosition, parentParentPosition);
				moreTypeViewGroup.set(parentParentPosition, mlistItemView);
				myChirdView.removeAllViews();
				sale_contract_add_list_more_detail.removeViewAt(parentParentPosition);
				sale_contract_add_list_more_detail.addView(mlistItemView, parentParentPosition);
			} else {// 删除指定标号
				LinearLayout myChirdView = (LinearLayout) moreTypeViewGroup.get(parentParentPosition).findViewById(R.id.list_item_lay);
				List<BSale_CustomerInfoList> tempCustomerInfoList = moreTypeListItems.get(parentParentPosition).CustomerInfoList;
				// Removal is by index; index 0 is never removed here, because 0 takes the add
				// branch.
				tempCustomerInfoList.remove(parentPosition);
				ListTitleEditText45dpObject mListTitleData = new ListTitleEditText45dpObject();
				mListTitleData.thisPosition = parentParentPosition;// 表格id
				mListTitleData.title = "";// 标题
				mListTitleData.detail = "";// 内容
				mListTitleData.detailId = "";// 内容ID
				mListTitleData.isSelcted = false;// 控制刷新选择样式的boolean
				mListTitleData.isShowArrow = false;// 控制文本框右侧是否显示箭头
				mListTitleData.editInputType = 0;// 输入框专用
				mListTitleData.itemType = 1;// 表格样式类型
				mListTitleData.ParamTypeID = "0";// 代码参数类型ID
				mListTitleData.isSplitLeftMargin = -1;// -1是默认,0是需要分割线左侧标题对齐
				mListTitleData.title = "客户信息";
				mListTitleData.itemType = 20;
				mListTitleData.CustomerInfoList = tempCustomerInfoList;
				moreTypeListItems.set(parentParentPosition, mListTitleData);
				View mlistItemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, mListTitleData, true,
						parentParentPosition, parentParentPosition, parentParentPosition);
				moreTypeViewGroup.set(parentParentPosition, mlistItemView);
				myChirdView.removeAllViews();
				sale_contract_add_list_more_detail.removeViewAt(parentParentPosition);
				sale_contract_add_list_more_detail.addView(mlistItemView, parentParentPosition);
			}
		}
	}

	/**
	 * Runs after a field edit. For a customer's ID number (sub-row 3), it fills the birth date
	 * (sub-row 5) from the number, but only when the chosen ID type's name contains 身份证.
	 */
	@Override
	public void onItemEditAfterChange(int parentParentPosition, int parentPosition, int position, int positionThree) {
		Log.d(TAG, "onItemEditAfterChange parentParentPosition===" + parentParentPosition + " &parentPosition===" + parentPosition + " &position===" + position);
		if (parentParentPosition == 3 && position == 3) {
			// 身份证号码
			String IDType = moreTypeListItems.get(parentParentPosition).CustomerInfoList.get(parentPosition).CustomerInfoMoreTypeListItems.get(2).getDetail();
			// The check reads the ID type's display name from sub-row 2, so a type must be chosen
			// first.
			if(IDType.length() == 0){// 证件类型
				toastShow("请先选择证件类型", Toast.LENGTH_SHORT);
				return;
			}
			if(!IDType.contains("身份证")){
				return;// 不是身份证提前结束
			}
			String oldDetail = moreTypeListItems.get(parentParentPosition).CustomerInfoList.get(parentPosition).CustomerInfoMoreTypeListItems.get(3).getDetail();
			// Fewer than seven characters hold no birth-date digits yet, so nothing is filled.
			if(oldDetail.length() < 7){
				return;// 位数过少提前结束
			}
			String tempYearTime = "";
			String tempMonthTime = "";
			String tempDayTime = "";
			// Characters 6 to 9 give the year, 10 to 11 the month and 12 to 13 the day. Each part
			// is cut short when the input is shorter, so a partly typed number gives a partial
			// date.
			if(oldDetail.length() > 10){
				tempYearTime = oldDetail.substring(6,10);
			} else{
				tempYearTime = oldDetail.substring(6,oldDetail.length());
			}
			if(oldDetail.length() > 12){
				tempMonthTime = oldDetail.substring(10,12);
			} else if(oldDetail.length() > 10){
				tempMonthTime = oldDetail.substring(10,oldDetail.length());
			}
			if(oldDetail.length() > 14){
				tempDayTime = oldDetail.substring(12,14);
			} else if(oldDetail.length() >  12){
				tempDayTime = oldDetail.substring(12,oldDetail.length());
			}
			String tempTime = "";
			// A dash follows the year only when it has four digits, and follows the month only
			// when it has two. For example, 9 characters give three year digits and no dash, and
			// 11 characters give "yyyy-" plus one month digit. A full number whose characters 6 to
			// 13 read yyyyMMdd gives "yyyy-MM-dd".
			if(tempYearTime.length() >= 4){
				tempTime += tempYearTime + "-";
			} else{
				tempTime += tempYearTime;
			}
			if(tempMonthTime.length() < 2){
				tempTime += tempMonthTime;
			} else{
				tempTime += tempMonthTime+"-";
			}
			if(tempDayTime.length() < 2){
				tempTime += tempDayTime;
			} else{
				tempTime += tempDayTime;
			}
			// The derived date goes into the model's Birthday and into sub-row 5's data and view,
			// while the typed number is stored as IDNumber.
			BSale_CustomerInfoList mBSale_CustomerInfoList = moreTypeListItems.get(parentParentPosition).CustomerInfoList.get(parentPosition);
			mBSale_CustomerInfoList.CustomerInfoMoreTypeListItems.get(5).detail = tempTime;
			mBSale_CustomerInfoList.IDNumber = oldDetail;
			mBSale_CustomerInfoList.Birthday = tempTime;
			((TextView) mBSale_CustomerInfoList.CustomerInfoViewGroup.get(5).findViewById(R.id.list_item_detail_text)).setText(tempTime);
		}
	}

}
