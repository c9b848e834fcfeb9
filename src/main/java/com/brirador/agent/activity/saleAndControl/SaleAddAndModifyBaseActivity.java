package com.brirador.agent.activity.saleAndControl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import com.brirador.agent.data.bean.saleAndControl.BSale_BargainList;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 内容：认购单、签约单新增/修改的共用部分
 * Shared by SaleSubscriptionAddAndModifyActivity and SaleContractAddAndModifyActivity, built like
 * SaleFromAddAndModifyActivity: the rows come from CreateListItemForEditViewExtend and are
 * addressed by fixed position in moreTypeListItems, moreTypeViewGroup and the container, all in
 * the order built by initMoreView. Rows 0..12 are the same in both forms (house figures, customers,
 * discounts, in the order of the detail screens); each form adds its own rows from 13 on, and both
 * end with 成交类别, the form's date and 备注 (the last three rows).
 */
public abstract class SaleAddAndModifyBaseActivity extends BaseActivity
		implements CreateListItemForEditViewExtend.CreateListItemForEditViewExtendListener {
	private static final String TAG = "SaleAddAndModifyBase";

	protected static final int ROW_SALES_AREA = 0;// 计价面积
	protected static final int ROW_HOUSE_PRICE = 1;// 折前单价
	protected static final int ROW_CHARGE_SUM = 2;// 折前总价
	protected static final int ROW_CUSTOMER = 3;// 客户信息 (4 分割线)
	protected static final int ROW_DISCOUNT_RATE_MONEY = 5;// 折扣金额 (计算)
	protected static final int ROW_DISCOUNT_RATE = 6;// 折扣比例
	protected static final int ROW_DISCOUNT_REMARK = 7;// 折扣说明
	protected static final int ROW_DISCOUNT_SPECIAL = 8;// 特殊折扣
	protected static final int ROW_DISCOUNT = 9;// 总折扣 (计算)
	protected static final int ROW_HOUSE_SIGN_PRICE = 10;// 签约单价 (计算)
	protected static final int ROW_ACTUAL_CHARGE_SUM = 11;// 合同金额 (计算) (12 分割线)

	/** 收款方式, by PaidType (1..5), as BSale.getPaidTypeName names them. */
	protected static final String[] PAID_TYPE_NAMES = { "", "一次性付款", "商业贷款", "公积金贷款", "分期付款", "组合贷款" };
	/** 成交类别, by BargainType (1..3), as BSaleContractDetail.getBargainTypeName names them. */
	protected static final String[] BARGAIN_TYPE_NAMES = { "", "推荐成交", "单独成交", "共同成交" };

	protected LinearLayout sale_contract_add_list_more_detail;
	protected TextView sale_contract_add_name;
	protected TextView sale_contract_add_type;
	protected Button sale_contract_add_btn_save;
	protected Button sale_contract_add_btn_upload;

	protected List<View> moreTypeViewGroup;
	protected List<ListTitleEditText45dpObject> moreTypeListItems;
	protected CreateListItemForEditViewExtend moreTypeCreateTools;

	/** The edited record's ID (modify), or the source record's ID when converting (add). */
	protected int ID = 0;
	protected int HouseID = 0;
	protected String HouseName = "";
	protected boolean isModify = false;
	/** From 12099; only used to list the consultants (53), falling back to the user's project. */
	protected int PrecinctID = 0;
	/** Filled from the server record and sent back unchanged on save. */
	protected int ObligateID = 0;
	/** True while rows are filled from a response, so the discount is not recomputed then. */
	private boolean isFilling = false;

	/** Number of rows, common ones and the last three (成交类别, date, 备注) included. */
	protected abstract int getRowCount();

	/** Title of the form's date row, the second to last: 认购日期 or 签约日期. */
	protected abstract String getDateTitle();

	/** Sets title and style of one of the form's own rows (index 13 up to the 成交类别 row). */
	protected abstract void initOwnRow(ListTitleEditText45dpObject item, int i);

	/** A click on one of the form's own rows (index 13 up to the 成交类别 row). */
	protected abstract void onOwnRowClick(int row);

	/** A 收款方式 (PaidType 1..5) chosen in the dialog or brought by the house's base data. */
	protected abstract void onPaidTypeChosen(int PaidType, String PaidTypeName);

	/** Requests the edited record (modify). */
	protected abstract void requestRecord();

	protected abstract void saveMethod(boolean isSubmitCheck);

	/** The row holding the 成交类别 block (itemType 22). */
	protected int getBargainRow() {
		return getRowCount() - 3;
	}

	protected int getDateRow() {
		return getRowCount() - 2;
	}

	protected int getRemarkRow() {
		return getRowCount() - 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sale_common_add_modify);
		moreTypeCreateTools = new CreateListItemForEditViewExtend(this, this);
		moreTypeViewGroup = new ArrayList<View>();
		moreTypeListItems = new ArrayList<ListTitleEditText45dpObject>();

		mTitleBar = (HomeTitleBar) findViewById(R.id.sale_contract_add_title_lay);
		mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
		sale_contract_add_name = (TextView) findViewById(R.id.sale_contract_add_name);
		sale_contract_add_type = (TextView) findViewById(R.id.sale_contract_add_type);
		sale_contract_add_list_more_detail = (LinearLayout) findViewById(R.id.sale_contract_add_list_more_detail);
		sale_contract_add_btn_save = (Button) findViewById(R.id.sale_contract_add_btn_save);
		sale_contract_add_btn_upload = (Button) findViewById(R.id.sale_contract_add_btn_upload);

		Intent intent = getIntent();
		isModify = intent.getBooleanExtra("isModify", false);
		ID = intent.getIntExtra("ID", 0);
		HouseID = intent.getIntExtra("HouseID", 0);
		if (intent.hasExtra("HouseName") && intent.getStringExtra("HouseName") != null) {
			HouseName = intent.getStringExtra("HouseName");
		}
		sale_contract_add_name.setText(HouseName);
		// Rows are built before any request, so the response handlers always find them.
		initMoreView();
	}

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

	/** Loads the record (modify) or the house's base data (add). */
	protected void runRunnable(boolean isInitListReq) {
		if (isInitListReq) {
			showLoadingMessage();
		}
		if (isModify) {
			requestRecord();
		} else {
			// 新增(或转认购/转签约)时获取房源基础数据 12099
			BSale bSale = new BSale();
			sendRequest(bSale, bSale.getReqData("" + HouseID));
		}
	}

	protected void sendRequest(Object t, HashMap<String, Object> Data) {
		BaseRequestBean mRequestBean = new BaseRequestBean();
		mRequestBean.t = t;
		mRequestBean.Data = Data;
		mHttpTask.doRequest(mRequestBean);
	}

	/**
	 * A 12099 reply: the house, rows 0..11, the 收款方式, the 成交类别 block and the date (today when
	 * it brings none). A null record (nothing known about the house) gives an empty base.
	 */
	protected BSale fillFromBaseData(Object record) {
		BSale bSale = (BSale) record;
		if (bSale == null) {
			bSale = new BSale();
			bSale.HouseName = HouseName;
			bSale.PrecinctID = LocalStoreSingleton.getInstance().PrecinctID;
		}
		PrecinctID = bSale.PrecinctID;
		showHouse(bSale.HouseName, bSale.HouseStatusName, bSale.HouseID, bSale.ObligateID);
		fillCommonRows(bSale.SalesArea, bSale.HousePrice, bSale.ChargeSum, bSale.CustomerInfoList,
				bSale.DiscountRateMoney, bSale.DiscountRate, bSale.DiscountRemark, bSale.DiscountSpecial,
				bSale.Discount, bSale.HouseSignPrice, bSale.ActualChargeSum);
		if (bSale.PaidType > 0 && bSale.PaidType < PAID_TYPE_NAMES.length) {
			onPaidTypeChosen(bSale.PaidType, bSale.getPaidTypeName());
		}
		setBargain(bSale.BargainType, bSale.BargainTypeName, bSale.BusinessUserID, bSale.BusinessUserName,
				bSale.BusinessRate, bSale.OtherBusinessUserID, bSale.OtherBusinessUserName, bSale.OtherBusinessRate,
				bSale.ThirdBusinessUserID, bSale.ThirdBusinessUserName, bSale.ThirdBusinessRate);
		setDateRow(bSale.BusinessDate);
		return bSale;
	}

	/** A loaded record's house: its name and status in the header, its IDs kept for the save. */
	protected void showHouse(String HouseName, String HouseStatusName, int HouseID, int ObligateID) {
		sale_contract_add_name.setText(HouseName);// 房源名称
		sale_contract_add_type.setText(HouseStatusName);// 房源状态
		if (HouseID > 0) {
			this.HouseID = HouseID;
		}
		this.ObligateID = ObligateID;
	}

	/** The date row from a loaded date; today when there is none. */
	protected void setDateRow(String date) {
		String formDate = toFormDate(date);
		setRowDetail(getDateRow(), formDate.length() == 0 ? DataUtils.getNowToFormatShort() : formDate, null);
	}

	private void initMoreView() {
		if (moreTypeListItems.size() != 0) {
			return;
		}
		for (int i = 0; i < getRowCount(); i++) {
			ListTitleEditText45dpObject item = new ListTitleEditText45dpObject();
			item.thisPosition = i;// 表格id
			item.title = "";// 标题
			item.detail = "";// 内容
			item.detailId = "";// 内容ID
			item.isSelcted = false;
			item.isShowArrow = false;
			item.editInputType = 0;
			item.itemType = 1;
			item.ParamTypeID = "0";
			item.isSplitLeftMargin = -1;
			switch (i) {
			case ROW_SALES_AREA:
				item.title = "计价面积(㎡)";
				item.itemType = 9;
				break;
			case ROW_HOUSE_PRICE:
				item.title = "折前单价(元)";
				item.itemType = 9;
				break;
			case ROW_CHARGE_SUM:
				item.title = "折前总价(元)";
				item.itemType = 9;
				item.isSplitLeftMargin = 0;
				break;
			case ROW_CUSTOMER:
				item.title = "客户信息";
				item.itemType = 20;
				item.CustomerInfoList = new ArrayList<BSale_CustomerInfoList>();
				item.CustomerInfoList.add(new BSale_CustomerInfoList());
				break;
			case 4:
			case 12:// 分割线
				item.itemType = 7;
				break;
			case ROW_DISCOUNT_RATE_MONEY:
				item.title = "折扣金额(元)";
				item.itemType = 9;
				break;
			case ROW_DISCOUNT_RATE:
				item.title = "折扣比例(%)";
				item.itemType = 2;
				item.editInputType = 1;
				break;
			case ROW_DISCOUNT_REMARK:
				item.title = "折扣说明";
				item.itemType = 2;
				break;
			case ROW_DISCOUNT_SPECIAL:
				item.title = "特殊折扣(元)";
				item.itemType = 2;
				item.editInputType = 1;
				break;
			case ROW_DISCOUNT:
				item.title = "总折扣(元)";
				item.itemType = 9;
				break;
			case ROW_HOUSE_SIGN_PRICE:
				item.title = "签约单价(元)";
				item.itemType = 9;
				break;
			case ROW_ACTUAL_CHARGE_SUM:
				item.title = "合同金额(元)";
				item.itemType = 9;
				item.isSplitLeftMargin = 0;
				break;
			default:
				if (i == getBargainRow()) {
					item.title = "成交类别";
					item.itemType = 22;
					item.BargainList = new ArrayList<BSale_BargainList>();
					item.BargainList.add(new BSale_BargainList());
				} else if (i == getDateRow()) {
					item.title = getDateTitle();
					item.isShowArrow = true;
				} else if (i == getRemarkRow()) {
					item.title = "备注";
					item.itemType = 5;
					item.isSplitLeftMargin = 0;
				} else {
					initOwnRow(item, i);
				}
				break;
			}
			moreTypeListItems.add(item);
			View mlistItemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, item, true, i, i, i);
			moreTypeViewGroup.add(mlistItemView);
			sale_contract_add_list_more_detail.addView(mlistItemView);
		}
	}

	/**
	 * Shows a new value in a plain row: in the EditText for item types 2, 5 and 6, otherwise in
	 * the detail text. A null detailId keeps the row's id.
	 */
	protected void setRowDetail(int i, String detail, String detailId) {
		ListTitleEditText45dpObject item = moreTypeListItems.get(i);
		item.detail = detail == null ? "" : detail;
		if (detailId != null) {
			item.detailId = detailId;
		}
		View view = moreTypeViewGroup.get(i);
		if (item.itemType == 2 || item.itemType == 5 || item.itemType == 6) {
			((EditText) view.findViewById(R.id.list_item_detail_edit)).setText(item.detail);
			((TextView) view.findViewById(R.id.list_item_detail_text)).setText("");
			view.findViewById(R.id.list_item_clear).setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.list_item_detail_text)).setText(item.detail);
		}
	}

	/** Rebuilds a row holding a nested block (customers, payment, bargain) at the same index. */
	protected void rebuildRow(int i) {
		ListTitleEditText45dpObject item = moreTypeListItems.get(i);
		((LinearLayout) moreTypeViewGroup.get(i).findViewById(R.id.list_item_lay)).removeAllViews();
		View mlistItemView = moreTypeCreateTools.creatItemView(moreTypeViewGroup, item, true, i, i, i);
		moreTypeViewGroup.set(i, mlistItemView);
		sale_contract_add_list_more_detail.removeViewAt(i);
		sale_contract_add_list_more_detail.addView(mlistItemView, i);
	}

	/**
	 * Fills rows 0..11 from a loaded record. When the record brings no contract amount, the
	 * computed rows are derived from the discount inputs.
	 */
	protected void fillCommonRows(double SalesArea, double HousePrice, double ChargeSum,
			List<BSale_CustomerInfoList> CustomerInfoList, double DiscountRateMoney, double DiscountRate,
			String DiscountRemark, double DiscountSpecial, double Discount, double HouseSignPrice,
			double ActualChargeSum) {
		isFilling = true;
		setRowDetail(ROW_SALES_AREA, formatNumber(SalesArea), null);
		setRowDetail(ROW_HOUSE_PRICE, formatNumber(HousePrice), null);
		setRowDetail(ROW_CHARGE_SUM, formatNumber(ChargeSum), null);
		if (CustomerInfoList == null) {
			CustomerInfoList = new ArrayList<BSale_CustomerInfoList>();
		}
		if (CustomerInfoList.size() == 0) {
			CustomerInfoList.add(new BSale_CustomerInfoList());
		}
		moreTypeListItems.get(ROW_CUSTOMER).CustomerInfoList = CustomerInfoList;
		rebuildRow(ROW_CUSTOMER);
		setRowDetail(ROW_DISCOUNT_RATE_MONEY, formatNumber(DiscountRateMoney), null);
		setRowDetail(ROW_DISCOUNT_RATE, formatNumber(DiscountRate), null);
		setRowDetail(ROW_DISCOUNT_REMARK, DiscountRemark, null);
		setRowDetail(ROW_DISCOUNT_SPECIAL, formatNumber(DiscountSpecial), null);
		setRowDetail(ROW_DISCOUNT, formatNumber(Discount), null);
		setRowDetail(ROW_HOUSE_SIGN_PRICE, formatNumber(HouseSignPrice), null);
		setRowDetail(ROW_ACTUAL_CHARGE_SUM, formatNumber(ActualChargeSum), null);
		isFilling = false;
		if (ActualChargeSum <= 0D) {
			computeDiscount();
		}
	}

	/**
	 * 折扣金额 = 折前总价 × 折扣比例 / 100; 总折扣 = 折扣金额 + 特殊折扣; 合同金额 = 折前总价 - 总折扣;
	 * 签约单价 = 合同金额 / 计价面积. Rounded to 2 decimals.
	 */
	protected void computeDiscount() {
		double SalesArea = parseDouble(moreTypeListItems.get(ROW_SALES_AREA).getDetail());
		double ChargeSum = parseDouble(moreTypeListItems.get(ROW_CHARGE_SUM).getDetail());
		double DiscountRate = parseDouble(moreTypeListItems.get(ROW_DISCOUNT_RATE).getDetail());
		double DiscountSpecial = parseDouble(moreTypeListItems.get(ROW_DISCOUNT_SPECIAL).getDetail());
		double DiscountRateMoney = ChargeSum * DiscountRate / 100D;
		double Discount = DiscountRateMoney + DiscountSpecial;
		double ActualChargeSum = ChargeSum - Discount;
		double HouseSignPrice = SalesArea > 0D ? ActualChargeSum / SalesArea : 0D;
		setRowDetail(ROW_DISCOUNT_RATE_MONEY, formatNumber(DiscountRateMoney), null);
		setRowDetail(ROW_DISCOUNT, formatNumber(Discount), null);
		setRowDetail(ROW_HOUSE_SIGN_PRICE, formatNumber(HouseSignPrice), null);
		setRowDetail(ROW_ACTUAL_CHARGE_SUM, formatNumber(ActualChargeSum), null);
	}

	/** Puts a loaded 成交类别 and its consultants into the bargain block. */
	protected void setBargain(String BargainType, String BargainTypeName, int BusinessUserID, String BusinessUserName,
			double BusinessRate, int OtherBusinessUserID, String OtherBusinessUserName, double OtherBusinessRate,
			int ThirdBusinessUserID, String ThirdBusinessUserName, double ThirdBusinessRate) {
		BSale_BargainList bargain = new BSale_BargainList();
		int type = parseInt(BargainType);
		if (type > 0 && type < BARGAIN_TYPE_NAMES.length) {
			bargain.BargainType = "" + type;
			bargain.BargainTypeName = (BargainTypeName == null || BargainTypeName.length() == 0)
					? BARGAIN_TYPE_NAMES[type] : BargainTypeName;
		}
		bargain.BusinessUserID = BusinessUserID;
		bargain.BusinessUserName = BusinessUserName;
		bargain.BusinessRate = formatNumber(BusinessRate);
		bargain.OtherBusinessUserID = OtherBusinessUserID;
		bargain.OtherBusinessUserName = OtherBusinessUserName;
		bargain.OtherBusinessRate = formatNumber(OtherBusinessRate);
		bargain.ThirdBusinessUserID = ThirdBusinessUserID;
		bargain.ThirdBusinessUserName = ThirdBusinessUserName;
		bargain.ThirdBusinessRate = formatNumber(ThirdBusinessRate);
		moreTypeListItems.get(getBargainRow()).BargainList.set(0, bargain);
		rebuildRow(getBargainRow());
	}

	protected BSale_BargainList getBargain() {
		BSale_BargainList bargain = moreTypeListItems.get(getBargainRow()).BargainList.get(0);
		// The getters below read BargainTypeName directly, so its default is set first.
		bargain.getBargainTypeName();
		return bargain;
	}

	/** Copies what was typed into the customer entries back into them before a rebuild. */
	private void syncCustomerInfoList() {
		for (BSale_CustomerInfoList customer : moreTypeListItems.get(ROW_CUSTOMER).CustomerInfoList) {
			List<ListTitleEditText45dpObject> items = customer.CustomerInfoMoreTypeListItems;
			if (items == null || items.size() < 10) {
				continue;
			}
			customer.IDNumber = items.get(3).getDetail();
			customer.Birthday = items.get(5).getDetail();
			customer.MobilePhone = items.get(6).getDetail();
			customer.HomePhone = items.get(7).getDetail();
			customer.MailAddress = items.get(8).getDetail();
			customer.PostCode = items.get(9).getDetail();
		}
	}

	/** The customers as sent: subfield 1 customer, 2 ID type, 4 gender (IDs), the others text. */
	protected List<BSale_CustomerInfoListClean> getCleanCustomerInfoList() {
		List<BSale_CustomerInfoListClean> realCustomerInfoList = new ArrayList<BSale_CustomerInfoListClean>();
		for (BSale_CustomerInfoList customer : moreTypeListItems.get(ROW_CUSTOMER).CustomerInfoList) {
			List<ListTitleEditText45dpObject> items = customer.CustomerInfoMoreTypeListItems;
			BSale_CustomerInfoListClean cleanBean = new BSale_CustomerInfoListClean();
			if (items == null || items.size() < 10) {
				continue;
			}
			cleanBean.CustomerID = items.get(1).getDetailId();// 客户ID
			cleanBean.CustomerName = "" + items.get(1).getDetail();// 客户名称
			cleanBean.IDType = items.get(2).getDetailId();// 证件类型
			cleanBean.IDNumber = "" + items.get(3).getDetail();// 证件号码
			cleanBean.Gender = items.get(4).getDetailId();// 性别
			cleanBean.Birthday = "" + items.get(5).getDetail();// 生日
			cleanBean.MobilePhone = "" + items.get(6).getDetail();// 手机号码
			cleanBean.HomePhone = "" + items.get(7).getDetail();// 家庭电话
			cleanBean.MailAddress = "" + items.get(8).getDetail();// 邮寄地址
			cleanBean.PostCode = "" + items.get(9).getDetail();// 邮政编码
			realCustomerInfoList.add(cleanBean);
		}
		return realCustomerInfoList;
	}

	/**
	 * Checks, in display order, the house, its figures, every customer entry ("客户", "客户2",
	 * "客户3" as the block titles) and the contract amount. Shows the first problem and returns
	 * false.
	 */
	protected boolean checkCommonFields(List<BSale_CustomerInfoListClean> customers) {
		if (HouseID <= 0) {
			toastShow("房源信息,未获取", Toast.LENGTH_SHORT);
			return false;
		}
		if (parseDouble(moreTypeListItems.get(ROW_SALES_AREA).getDetail()) <= 0D) {
			toastShow("计价面积,未输入", Toast.LENGTH_SHORT);
			return false;
		}
		if (parseDouble(moreTypeListItems.get(ROW_HOUSE_PRICE).getDetail()) <= 0D) {
			toastShow("折前单价,未输入", Toast.LENGTH_SHORT);
			return false;
		}
		if (parseDouble(moreTypeListItems.get(ROW_CHARGE_SUM).getDetail()) <= 0D) {
			toastShow("折前总价,未输入", Toast.LENGTH_SHORT);
			return false;
		}
		if (customers.size() == 0) {
			toastShow("客户信息,未选择", Toast.LENGTH_SHORT);
			return false;
		}
		for (int i = 0; i < customers.size(); i++) {
			BSale_CustomerInfoListClean customer = customers.get(i);
			String name = i == 0 ? "客户" : "客户" + (i + 1);
			if (parseInt(customer.CustomerID) <= 0) {
				toastShow(name + "信息,未选择", Toast.LENGTH_SHORT);
				return false;
			}
			if (customer.CustomerName.length() == 0) {
				toastShow(name + "客户名称,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			if (parseInt(customer.IDType) <= 0) {
				toastShow(name + "证件类型,未选择", Toast.LENGTH_SHORT);
				return false;
			}
			if (customer.IDNumber.length() == 0) {
				toastShow(name + "证件号码,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			if (parseInt(customer.Gender) <= 0) {
				toastShow(name + "性别,未选择", Toast.LENGTH_SHORT);
				return false;
			}
			if (customer.Birthday.length() == 0) {
				toastShow(name + "出生日期,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			if (customer.MobilePhone.length() == 0) {
				toastShow(name + "手机号码,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			if (customer.HomePhone.length() == 0) {
				toastShow(name + "家庭电话,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			if (customer.MailAddress.length() == 0) {
				toastShow(name + "邮寄地址,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			if (customer.PostCode.length() == 0) {
				toastShow(name + "邮政编码,未输入", Toast.LENGTH_SHORT);
				return false;
			}
		}
		if (parseDouble(moreTypeListItems.get(ROW_ACTUAL_CHARGE_SUM).getDetail()) <= 0D) {
			toastShow("合同金额,须大于0", Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * Checks the bargain block in display order, then the date row. 共同成交 needs a second
	 * consultant, a share for each chosen consultant, and shares adding up to 100.
	 */
	protected boolean checkBargainAndDate() {
		BSale_BargainList bargain = getBargain();
		if (parseInt(bargain.getBargainType()) <= 0) {
			toastShow("成交类别,未选择", Toast.LENGTH_SHORT);
			return false;
		}
		if (bargain.getBusinessUserID() <= 0) {
			toastShow("经纪人,未输入", Toast.LENGTH_SHORT);
			return false;
		}
		if (bargain.getBargainTypeName().contains("共同")) {
			double rate = parseDouble(bargain.getBusinessRate());
			if (rate <= 0D) {
				toastShow("占比,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			if (bargain.getOtherBusinessUserID() <= 0) {
				toastShow("经纪人2,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			double otherRate = parseDouble(bargain.getOtherBusinessRate());
			if (otherRate <= 0D) {
				toastShow("占比2,未输入", Toast.LENGTH_SHORT);
				return false;
			}
			double thirdRate = 0D;
			if (bargain.getThirdBusinessUserID() > 0) {
				thirdRate = parseDouble(bargain.getThirdBusinessRate());
				if (thirdRate <= 0D) {
					toastShow("占比3,未输入", Toast.LENGTH_SHORT);
					return false;
				}
			}
			if (Math.abs(rate + otherRate + thirdRate - 100D) > 0.001D) {
				toastShow("占比合计,须为100", Toast.LENGTH_SHORT);
				return false;
			}
		}
		if (moreTypeListItems.get(getDateRow()).getDetail().length() == 0) {
			toastShow(getDateTitle() + ",未输入", Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * The save request's common part: ID (0 when new), the house, rows 0..11, the 成交类别 block,
	 * the date, 备注, ObligateID and the customers. The bargain and date keys carry the form's role:
	 * "Reserve" gives ReserveUserID, ReserveRate, OtherReserveUserID, OtherReserveRate,
	 * ThirdReserveUserID, ThirdReserveRate and ReserveDate; "Contract" the Contract... keys.
	 */
	protected HashMap<String, Object> putSaveData(HashMap<String, Object> reqData, String role,
			List<BSale_CustomerInfoListClean> customers) {
		BSale_BargainList bargain = getBargain();
		reqData.put("ID", isModify ? "" + ID : "0");// 修改的单据的ID
		reqData.put("HouseID", "" + HouseID);
		reqData.put("SalesArea", moreTypeListItems.get(ROW_SALES_AREA).getDetail());
		reqData.put("HousePrice", moreTypeListItems.get(ROW_HOUSE_PRICE).getDetail());
		reqData.put("ChargeSum", moreTypeListItems.get(ROW_CHARGE_SUM).getDetail());
		reqData.put("DiscountRateMoney", moreTypeListItems.get(ROW_DISCOUNT_RATE_MONEY).getDetail());
		reqData.put("DiscountRate", moreTypeListItems.get(ROW_DISCOUNT_RATE).getDetail());
		reqData.put("DiscountRemark", moreTypeListItems.get(ROW_DISCOUNT_REMARK).getDetail());
		reqData.put("DiscountSpecial", moreTypeListItems.get(ROW_DISCOUNT_SPECIAL).getDetail());
		reqData.put("Discount", moreTypeListItems.get(ROW_DISCOUNT).getDetail());
		reqData.put("HouseSignPrice", moreTypeListItems.get(ROW_HOUSE_SIGN_PRICE).getDetail());
		reqData.put("ActualChargeSum", moreTypeListItems.get(ROW_ACTUAL_CHARGE_SUM).getDetail());
		reqData.put("BargainType", bargain.getBargainType());
		reqData.put(role + "UserID", "" + bargain.getBusinessUserID());
		reqData.put(role + "Rate", bargain.getBusinessRate());
		reqData.put("Other" + role + "UserID", "" + bargain.getOtherBusinessUserID());
		reqData.put("Other" + role + "Rate", bargain.getOtherBusinessRate());
		reqData.put("Third" + role + "UserID", "" + bargain.getThirdBusinessUserID());
		reqData.put("Third" + role + "Rate", bargain.getThirdBusinessRate());
		reqData.put(role + "Date", moreTypeListItems.get(getDateRow()).getDetail());
		reqData.put("Remark", moreTypeListItems.get(getRemarkRow()).getDetail());
		reqData.put("ObligateID", "" + ObligateID);
		reqData.put("CustomerInfoList", customers);
		return reqData;
	}

	protected void sendSave(Object t, HashMap<String, Object> reqData) {
		showLoadingMessage();
		sendRequest(t, reqData);
	}

	/** The save's reply: its message, then the form closes. */
	protected void onSaved(BaseResponseData responseData) {
		showReplyMessage(responseData);
		dialogDismiss();
		finish();
	}

	protected void showReplyMessage(BaseResponseData responseData) {
		if (responseData != null && responseData.NWErrMsg != null) {// 弹出提示信息
			toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
		}
	}

	/** A type chosen from a local list of names by type (1..n; index 0 unused). */
	private interface OnTypeSelectListener {
		void onTypeSelect(int type, String name);
	}

	private void showTypeDialog(String title, String[] namesByType, final OnTypeSelectListener listener) {
		final String[] names = new String[namesByType.length - 1];
		System.arraycopy(namesByType, 1, names, 0, names.length);
		new AlertDialog.Builder(this).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onTypeSelect(which + 1, names[which]);
			}
		}).show();
	}

	protected void showPaidTypeDialog() {
		showTypeDialog("付款方式", PAID_TYPE_NAMES, new OnTypeSelectListener() {
			@Override
			public void onTypeSelect(int type, String name) {
				onPaidTypeChosen(type, name);
			}
		});
	}

	private void showBargainTypeDialog() {
		showTypeDialog("成交类别", BARGAIN_TYPE_NAMES, new OnTypeSelectListener() {
			@Override
			public void onTypeSelect(int type, String name) {
				BSale_BargainList bargain = getBargain();
				bargain.BargainType = "" + type;
				bargain.BargainTypeName = name;
				rebuildRow(getBargainRow());
			}
		});
	}

	/** Opens a date picker at the row's date (or today) and writes "y-M-d" back into the row. */
	protected void pickDateForRow(final int row) {
		showDatePicker(moreTypeListItems.get(row).getDetail(), new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				setRowDetail(row, year + "-" + (month + 1) + "-" + dayOfMonth, null);
			}
		});
	}

	private void showDatePicker(String oldDate, DatePickerDialog.OnDateSetListener listener) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String[] tempTimes = oldDate == null ? new String[0] : oldDate.split("-");
		if (tempTimes.length == 3) {
			try {
				int y = Integer.parseInt(tempTimes[0].trim());
				int m = Integer.parseInt(tempTimes[1].trim()) - 1;
				int d = Integer.parseInt(tempTimes[2].trim());
				year = y;
				month = m;
				day = d;
			} catch (NumberFormatException e) {
				Log.d(TAG, "showDatePicker oldDate===" + oldDate);
			}
		}
		new DatePickerDialog(this, listener, year, month, day).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED || data == null) {
			return;// 外部中断
		}
		switch (requestCode) {
		// Request 1000 comes back from ParamTypeSelActivity with the positions it was opened with.
		case 1000:
			String ParamValue = "" + data.getStringExtra("ParamValue");
			String ParamValueName = "" + data.getStringExtra("ParamValueName");
			int parentParentPosition = data.getIntExtra("parentParentPosition", -1);
			int parentPosition = data.getIntExtra("parentPosition", 0);
			int position = data.getIntExtra("position", 0);
			Log.d(TAG, "onActivityResult ParamValue===" + ParamValue + " &parentParentPosition===" + parentParentPosition
					+ " &position===" + position);
			if (parentParentPosition == ROW_CUSTOMER) {
				BSale_CustomerInfoList customer = moreTypeListItems.get(ROW_CUSTOMER).CustomerInfoList.get(parentPosition);
				if (position == 2) {// 证件类型
					customer.IDType = ParamValue;
					customer.IDTypeName = ParamValueName;
				} else if (position == 4) {// 性别
					customer.Gender = parseInt(ParamValue);
					customer.GenderName = ParamValueName;
				}
				customer.CustomerInfoMoreTypeListItems.get(position).detail = ParamValueName;
				customer.CustomerInfoMoreTypeListItems.get(position).detailId = ParamValue;
				((TextView) customer.CustomerInfoViewGroup.get(position).findViewById(R.id.list_item_detail_text))
						.setText(ParamValueName);
			} else if (parentParentPosition == getBargainRow()) {
				BSale_BargainList bargain = getBargain();
				if (position == 1) {// 经纪人
					bargain.BusinessUserID = parseInt(ParamValue);
					bargain.BusinessUserName = ParamValueName;
				} else if (position == 3) {// 经纪人2
					bargain.OtherBusinessUserID = parseInt(ParamValue);
					bargain.OtherBusinessUserName = ParamValueName;
				} else if (position == 5) {// 经纪人3
					bargain.ThirdBusinessUserID = parseInt(ParamValue);
					bargain.ThirdBusinessUserName = ParamValueName;
				}
				// Rebuilt so the share next to a chosen consultant becomes editable.
				rebuildRow(getBargainRow());
			}
			break;
		// Request 5000 comes back from CustomerListActivity; the whole entry is overwritten.
		case 5000:// 选择客户信息
			int customerPosition = data.getIntExtra("parentPosition", 0);
			syncCustomerInfoList();
			BSale_CustomerInfoList customer = moreTypeListItems.get(ROW_CUSTOMER).CustomerInfoList.get(customerPosition);
			customer.CustomerID = data.getIntExtra("CustomerID", 0);
			customer.CustomerName = data.getStringExtra("CustomerName") + "";
			customer.IDType = data.getStringExtra("IDType") + "";
			customer.IDTypeName = data.getStringExtra("IDTypeName") + "";
			customer.IDNumber = data.getStringExtra("IDNumber") + "";
			customer.Gender = data.getIntExtra("Gender", 0);
			customer.GenderName = data.getStringExtra("GenderName") + "";
			customer.Birthday = data.getStringExtra("Birthday") + "";
			customer.MobilePhone = data.getStringExtra("MobilePhone") + "";
			customer.HomePhone = data.getStringExtra("HomePhone") + "";
			customer.MailAddress = data.getStringExtra("MailAddress") + "";
			customer.PostCode = data.getStringExtra("PostCode") + "";
			rebuildRow(ROW_CUSTOMER);
			// 同步第一位客户的置业顾问为经纪人
			int ConsultantID = data.getIntExtra("ConsultantID", 0);
			if (customerPosition == 0 && ConsultantID > 0) {
				BSale_BargainList bargain = getBargain();
				bargain.BusinessUserID = ConsultantID;
				bargain.BusinessUserName = data.getStringExtra("ConsultantName");
				rebuildRow(getBargainRow());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The customer block dispatches on the subfield's title like SaleFromAddAndModifyActivity;
	 * the bargain block on the sub-row (0 成交类别, 1/3/5 经纪人); the date row opens a date
	 * picker; other rows go to the form.
	 */
	@Override
	public void onItemClick(int parentParentPosition, int parentPosition, int position, int callBackInt) {
		Log.d(TAG, "parentParentPosition===" + parentParentPosition + " &parentPosition===" + parentPosition + " &position===" + position);
		if (moreTypeListItems.size() == 0) {
			toastShow("原始数据未初始化,请重新加载", Toast.LENGTH_SHORT);
			return;
		}
		if (parentParentPosition == ROW_CUSTOMER) {
			final BSale_CustomerInfoList customer = moreTypeListItems.get(ROW_CUSTOMER).CustomerInfoList.get(parentPosition);
			final ListTitleEditText45dpObject subItem = customer.CustomerInfoMoreTypeListItems.get(position);
			String tempTitle = subItem.getTitle();
			if (tempTitle.equals("客户名称")) {
				Intent intent = new Intent();
				intent.setClass(this, CustomerListActivity.class);
				intent.putExtra("isComeFromSelectCrm", true);// 从选择客户信息进入
				intent.putExtra("parentParentPosition", parentParentPosition);
				intent.putExtra("parentPosition", parentPosition);
				intent.putExtra("position", position);
				startActivityForResult(intent, 5000);
			} else if (tempTitle.equals("证件类型") || tempTitle.equals("性别")) {
				boolean isIDType = tempTitle.equals("证件类型");
				startParamTypeSel(isIDType ? tempTitle : "选择性别", subItem.getDetail(), isIDType ? "1003" : "6", "14",
						parentParentPosition, parentPosition, position);
			} else if (tempTitle.equals("出生日期")) {
				showDatePicker(subItem.getDetail(), new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						String curtime = year + "-" + (month + 1) + "-" + dayOfMonth;
						customer.Birthday = curtime;
						subItem.detail = curtime;
						((TextView) customer.CustomerInfoViewGroup.get(5).findViewById(R.id.list_item_detail_text)).setText(curtime);
					}
				});
			}
			return;
		}
		if (parentParentPosition == getBargainRow()) {
			if (position == 0) {
				showBargainTypeDialog();
			} else if (position == 1 || position == 3 || position == 5) {
				ListTitleEditText45dpObject subItem = getBargain().BargainMoreTypeListItems.get(position);
				int precinct = PrecinctID > 0 ? PrecinctID : LocalStoreSingleton.getInstance().PrecinctID;
				startParamTypeSel(subItem.getTitle(), subItem.getDetail(), "" + precinct, "53",
						parentParentPosition, parentPosition, position);
			}
			return;
		}
		if (parentParentPosition == getDateRow()) {
			pickDateForRow(parentParentPosition);
			return;
		}
		onOwnRowClick(parentParentPosition);
	}

	private void startParamTypeSel(String title, String oldDetail, String ParamTypeID, String appCode,
			int parentParentPosition, int parentPosition, int position) {
		Intent intent = new Intent();
		intent.setClass(this, ParamTypeSelActivity.class);
		intent.putExtra("exitAnim", R.anim.basic_push_right_out);
		intent.putExtra("oldDetail", oldDetail == null ? "" : oldDetail);// 之前传递的值,为空时表示新增控制不打钩
		intent.putExtra("title", title);
		intent.putExtra("isRadio", true);
		intent.putExtra("ParamTypeID", ParamTypeID);
		intent.putExtra("appCode", appCode);
		intent.putExtra("parentParentPosition", parentParentPosition);
		intent.putExtra("parentPosition", parentPosition);
		intent.putExtra("position", position);
		startActivityForResult(intent, 1000);
		overridePendingTransition(R.anim.basic_push_left_in, R.anim.basic_push_right_out);
	}

	/**
	 * The customer block's header button: on the first entry it adds a customer (at most three),
	 * on the others it removes that entry.
	 */
	@Override
	public void onItemClickCrmInfoBtn(int parentParentPosition, int parentPosition, int position, int positionThree) {
		if (parentParentPosition != ROW_CUSTOMER) {
			return;
		}
		syncCustomerInfoList();
		List<BSale_CustomerInfoList> customers = moreTypeListItems.get(ROW_CUSTOMER).CustomerInfoList;
		if (parentPosition == 0) {// 增加客户
			if (customers.size() < 3) {
				customers.add(new BSale_CustomerInfoList());
			}
		} else if (parentPosition < customers.size()) {// 删除客户
			customers.remove(parentPosition);
		}
		rebuildRow(ROW_CUSTOMER);
	}

	/**
	 * Discount inputs recompute the derived rows; bargain shares are kept in the bargain entry;
	 * an ID-card number fills the birthday as in SaleFromAddAndModifyActivity.
	 */
	@Override
	public void onItemEditAfterChange(int parentParentPosition, int parentPosition, int position, int positionThree) {
		if (parentParentPosition == ROW_DISCOUNT_RATE || parentParentPosition == ROW_DISCOUNT_SPECIAL) {
			if (!isFilling) {
				computeDiscount();
			}
		} else if (parentParentPosition == getBargainRow()) {
			BSale_BargainList bargain = getBargain();
			String rate = bargain.BargainMoreTypeListItems.get(position).getDetail();
			if (position == 2) {
				bargain.BusinessRate = rate;
			} else if (position == 4) {
				bargain.OtherBusinessRate = rate;
			} else if (position == 6) {
				bargain.ThirdBusinessRate = rate;
			}
		} else if (parentParentPosition == ROW_CUSTOMER && position == 3) {
			fillBirthdayFromIDNumber(moreTypeListItems.get(ROW_CUSTOMER).CustomerInfoList.get(parentPosition));
		}
	}

	/** Characters 6..13 of a 身份证 number hold the birth date; it builds up while typing. */
	private void fillBirthdayFromIDNumber(BSale_CustomerInfoList customer) {
		String IDType = customer.CustomerInfoMoreTypeListItems.get(2).getDetail();
		if (IDType.length() == 0) {// 证件类型
			toastShow("请先选择证件类型", Toast.LENGTH_SHORT);
			return;
		}
		if (!IDType.contains("身份证")) {
			return;// 不是身份证提前结束
		}
		String oldDetail = customer.CustomerInfoMoreTypeListItems.get(3).getDetail();
		if (oldDetail.length() < 7) {
			return;// 位数过少提前结束
		}
		String tempYearTime = oldDetail.substring(6, Math.min(10, oldDetail.length()));
		String tempMonthTime = oldDetail.length() > 10 ? oldDetail.substring(10, Math.min(12, oldDetail.length())) : "";
		String tempDayTime = oldDetail.length() > 12 ? oldDetail.substring(12, Math.min(14, oldDetail.length())) : "";
		String tempTime = tempYearTime;
		if (tempYearTime.length() >= 4) {
			tempTime += "-";
		}
		tempTime += tempMonthTime;
		if (tempMonthTime.length() >= 2) {
			tempTime += "-";
		}
		tempTime += tempDayTime;
		customer.CustomerInfoMoreTypeListItems.get(5).detail = tempTime;
		customer.IDNumber = oldDetail;
		customer.Birthday = tempTime;
		((TextView) customer.CustomerInfoViewGroup.get(5).findViewById(R.id.list_item_detail_text)).setText(tempTime);
	}

	/** A server date ("yyyy/M/d H:mm:ss" or "yyyy-MM-dd HH:mm:ss") as the form's "yyyy-MM-dd". */
	protected static String toFormDate(String date) {
		if (date == null) {
			return "";
		}
		if (date.contains("/")) {
			String shortDate = DataUtils.getDateNormalFormatShort(date);
			return shortDate.length() > 0 ? shortDate : date;
		}
		int blank = date.indexOf(' ');
		return blank > 0 ? date.substring(0, blank) : date;
	}

	protected static String formatNumber(double value) {
		return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
	}

	protected static double parseDouble(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0D;
		}
	}

	protected static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
