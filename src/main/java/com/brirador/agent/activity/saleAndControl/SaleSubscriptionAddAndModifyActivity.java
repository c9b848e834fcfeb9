package com.brirador.agent.activity.saleAndControl;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brirador.agent.data.bean.saleAndControl.BSale;
import com.brirador.agent.data.bean.saleAndControl.BSaleSubscriptionAddAndModify;
import com.brirador.agent.data.bean.saleAndControl.BSaleSubscriptionDetail;
import com.brirador.agent.data.bean.saleAndControl.BSale_BargainList;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoListClean;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseRequestBean;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.DataUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 内容：认购单新增/修改
 * Started with isModify, ID, HouseID and HouseName. Modify (isModify, ID = 认购) loads the record
 * with 12087 and saves with 12086; new (ID 0, from the room) and 认筹转认购 (ID = the 认筹) load the
 * house's base data with 12099 and save with 12085, the 认筹 going out as SmallReserveID.
 */
public class SaleSubscriptionAddAndModifyActivity extends SaleAddAndModifyBaseActivity {
	private static final String TAG = "SubscriptionAddActy";

	private static final int ROW_EARNEST_SUM = 13;// 应收定金
	private static final int ROW_END_DATE = 14;// 认购转合同到期日期
	private static final int ROW_PAID_TYPE = 15;// 付款方式
	private static final int ROW_BARGAIN = 16;// 成交类别
	private static final int ROW_RESERVE_DATE = 17;// 认购日期
	private static final int ROW_REMARK = 18;// 备注

	/** 来源认筹单ID, sent back unchanged. */
	private int SmallReserveID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isModify) {
			mTitleBar.setCenterTitle("修改认购");
		} else {
			mTitleBar.setCenterTitle("新增认购");
			// Converting a 认筹: the caller passes that 认筹's ID.
			SmallReserveID = ID;
		}
		runRunnable(true);
	}

	@Override
	protected int getRowCount() {
		return 19;
	}

	@Override
	protected int getBargainRow() {
		return ROW_BARGAIN;
	}

	@Override
	protected void initOwnRow(ListTitleEditText45dpObject item, int i) {
		switch (i) {
		case ROW_EARNEST_SUM:
			item.title = "应收定金(元)";
			item.itemType = 2;
			item.editInputType = 1;
			break;
		case ROW_END_DATE:
			item.title = "认购转合同到期日期";
			item.isShowArrow = true;
			break;
		case ROW_PAID_TYPE:
			item.title = "付款方式";
			item.isShowArrow = true;
			break;
		case ROW_RESERVE_DATE:
			item.title = "认购日期";
			item.isShowArrow = true;
			break;
		case ROW_REMARK:
			item.title = "备注";
			item.itemType = 5;
			item.isSplitLeftMargin = 0;
			break;
		}
	}

	@Override
	protected void runRunnable(boolean isInitListReq) {
		if (isInitListReq) {
			showLoadingMessage();
		}
		if (isModify) {
			// 认购单详情
			BaseRequestBean mRequestBean = new BaseRequestBean();
			BSaleSubscriptionDetail subscriptionDetail = new BSaleSubscriptionDetail();
			mRequestBean.t = subscriptionDetail;
			mRequestBean.Data = subscriptionDetail.getReqData("" + ID);
			mHttpTask.doRequest(mRequestBean);
		} else {
			requestBaseData();
		}
	}

	@Override
	protected void onOwnRowClick(int row) {
		if (row == ROW_END_DATE || row == ROW_RESERVE_DATE) {
			pickDateForRow(row);
		} else if (row == ROW_PAID_TYPE) {
			showPaidTypeDialog(new OnPaidTypeSelectListener() {
				@Override
				public void onPaidTypeSelect(int PaidType, String PaidTypeName) {
					setRowDetail(ROW_PAID_TYPE, PaidTypeName, "" + PaidType);
				}
			});
		}
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String appCode) {
		super.onHttpSuccess(responseData, appCode);
		Log.d(TAG, "responseData=" + responseData + " & appCode===" + appCode);
		if (appCode.equals("12087")) {// 认购单详情
			BSaleSubscriptionDetail detail = (BSaleSubscriptionDetail) responseData.record;
			if (detail == null) {
				return;
			}
			sale_contract_add_name.setText(detail.HouseName);// 房源名称
			sale_contract_add_type.setText(detail.HouseStatusName);// 房源状态
			if (detail.HouseID > 0) {
				HouseID = detail.HouseID;
			}
			ObligateID = detail.ObligateID;
			SmallReserveID = detail.SmallReserveID;
			fillCommonRows(detail.SalesArea, detail.HousePrice, detail.ChargeSum, detail.CustomerInfoList,
					detail.DiscountRateMoney, detail.DiscountRate, detail.DiscountRemark, detail.DiscountSpecial,
					detail.Discount, detail.HouseSignPrice, detail.ActualChargeSum);
			setRowDetail(ROW_EARNEST_SUM, formatNumber(detail.EarnestSum), null);
			setRowDetail(ROW_END_DATE, toFormDate(detail.EndDate), null);
			int PaidType = parseInt(detail.PaidType);
			String PaidTypeName = detail.PaidTypeName;
			if ((PaidTypeName == null || PaidTypeName.length() == 0) && PaidType > 0 && PaidType < PAID_TYPE_NAMES.length) {
				PaidTypeName = PAID_TYPE_NAMES[PaidType];
			}
			setRowDetail(ROW_PAID_TYPE, PaidTypeName, PaidType > 0 ? "" + PaidType : "");
			setBargain(detail.BargainType, detail.BargainTypeName, detail.ReserveUserID, detail.ReserveUserName,
					detail.ReserveRate, detail.OtherReserveUserID, detail.OtherReserveUserName, detail.OtherReserveRate,
					detail.ThirdReserveUserID, detail.ThirdReserveUserName, detail.ThirdReserveRate);
			String ReserveDate = toFormDate(detail.ReserveDate);
			setRowDetail(ROW_RESERVE_DATE, ReserveDate.length() == 0 ? DataUtils.getNowToFormatShort() : ReserveDate, null);
			setRowDetail(ROW_REMARK, detail.Remark, null);
		} else if (appCode.equals("12099")) {// 新增认购基础数据
			BSale bSale = baseDataOf(responseData.record);
			sale_contract_add_name.setText(bSale.HouseName);// 房源名称
			sale_contract_add_type.setText(bSale.HouseStatusName);// 房源状态
			if (SmallReserveID == 0) {
				SmallReserveID = bSale.SmallReserveID;
			}
			fillCommonRows(bSale.SalesArea, bSale.HousePrice, bSale.ChargeSum, bSale.CustomerInfoList,
					bSale.DiscountRateMoney, bSale.DiscountRate, bSale.DiscountRemark, bSale.DiscountSpecial,
					bSale.Discount, bSale.HouseSignPrice, bSale.ActualChargeSum);
			if (bSale.PaidType > 0 && bSale.PaidType < PAID_TYPE_NAMES.length) {
				setRowDetail(ROW_PAID_TYPE, bSale.getPaidTypeName(), "" + bSale.PaidType);
			}
			setBargain(bSale.BargainType, bSale.BargainTypeName, bSale.BusinessUserID, bSale.BusinessUserName,
					bSale.BusinessRate, bSale.OtherBusinessUserID, bSale.OtherBusinessUserName, bSale.OtherBusinessRate,
					bSale.ThirdBusinessUserID, bSale.ThirdBusinessUserName, bSale.ThirdBusinessRate);
			String BusinessDate = toFormDate(bSale.BusinessDate);
			setRowDetail(ROW_RESERVE_DATE, BusinessDate.length() == 0 ? DataUtils.getNowToFormatShort() : BusinessDate, null);
		} else if (appCode.equals("12085") || appCode.equals("12086")) {
			if (responseData != null && responseData.NWErrMsg != null) {// 弹出提示信息
				toastShow(responseData.NWErrMsg, Toast.LENGTH_SHORT);
			}
			dialogDismiss();
			finish();
		}
	}

	/**
	 * Checks in display order (house figures, customers, contract amount, then 应收定金, 到期日期,
	 * 付款方式, 成交类别 and its consultants, 认购日期) and sends 12085 (new) or 12086 (modify).
	 */
	@Override
	protected void saveMethod(boolean isSubmitCheck) {
		List<BSale_CustomerInfoListClean> realCustomerInfoList = getCleanCustomerInfoList();
		if (!checkCommonFields(realCustomerInfoList)) {
			return;
		}
		String EarnestSum = moreTypeListItems.get(ROW_EARNEST_SUM).getDetail();
		String EndDate = moreTypeListItems.get(ROW_END_DATE).getDetail();
		String PaidType = moreTypeListItems.get(ROW_PAID_TYPE).getDetailId();
		String ReserveDate = moreTypeListItems.get(ROW_RESERVE_DATE).getDetail();
		if (parseDouble(EarnestSum) <= 0D) {
			toastShow("应收定金,未输入", Toast.LENGTH_SHORT);
			return;
		}
		if (EndDate.length() == 0) {
			toastShow("认购转合同到期日期,未输入", Toast.LENGTH_SHORT);
			return;
		}
		if (parseInt(PaidType) <= 0) {
			toastShow("付款方式,未选择", Toast.LENGTH_SHORT);
			return;
		}
		if (!checkBargain()) {
			return;
		}
		if (ReserveDate.length() == 0) {
			toastShow("认购日期,未输入", Toast.LENGTH_SHORT);
			return;
		}

		BSale_BargainList bargain = getBargain();
		BSaleSubscriptionAddAndModify mBSaleSubscriptionAddAndModify = new BSaleSubscriptionAddAndModify();
		HashMap<String, Object> reqData;
		if (!isModify) {
			reqData = mBSaleSubscriptionAddAndModify.getAddReqData();
			reqData.put("ID", "0");
		} else {
			reqData = mBSaleSubscriptionAddAndModify.getModifyReqData();
			reqData.put("ID", "" + ID);// 修改的认购单的ID
		}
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
		reqData.put("EarnestSum", EarnestSum);
		reqData.put("EndDate", EndDate);
		reqData.put("PaidType", PaidType);
		reqData.put("BargainType", bargain.getBargainType());
		reqData.put("ReserveUserID", "" + bargain.getBusinessUserID());
		reqData.put("ReserveRate", bargain.getBusinessRate());
		reqData.put("OtherReserveUserID", "" + bargain.getOtherBusinessUserID());
		reqData.put("OtherReserveRate", bargain.getOtherBusinessRate());
		reqData.put("ThirdReserveUserID", "" + bargain.getThirdBusinessUserID());
		reqData.put("ThirdReserveRate", bargain.getThirdBusinessRate());
		reqData.put("ReserveDate", ReserveDate);
		reqData.put("Remark", moreTypeListItems.get(ROW_REMARK).getDetail());
		reqData.put("SmallReserveID", "" + SmallReserveID);
		reqData.put("ObligateID", "" + ObligateID);
		reqData.put("CustomerInfoList", realCustomerInfoList);
		reqData.put("IsSubmitCheck", isSubmitCheck ? "1" : "0");// 是否提交审核工作流
		showLoadingMessage();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = mBSaleSubscriptionAddAndModify;
		bean.Data = reqData;
		mHttpTask.doRequest(bean);
	}
}
