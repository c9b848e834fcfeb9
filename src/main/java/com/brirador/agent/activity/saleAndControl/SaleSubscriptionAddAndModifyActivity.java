/*
 * Subscription form on the shared sale add/modify base: it adds three rows of its own (earnest
 * sum, end date, payment type) to a 19-row list, fills the form from the detail or base-data
 * reply, and checks and sends it. onCreate only sets the title and the source ID before
 * runRunnable(true), and replies come back through onHttpSuccess, which picks its branch by app
 * code. SmallReserveID is the shared state: onCreate seeds it from ID for a new form, the detail
 * reply overwrites it, base data fills it only while it is still 0, and every save sends it.
 */
package com.brirador.agent.activity.saleAndControl;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.brirador.agent.data.bean.saleAndControl.BSale;
import com.brirador.agent.data.bean.saleAndControl.BSaleSubscriptionAddAndModify;
import com.brirador.agent.data.bean.saleAndControl.BSaleSubscriptionDetail;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoListClean;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseResponseData;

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

	/**
	 * Row indexes into moreTypeListItems. initOwnRow, onOwnRowClick, setRowDetail and saveMethod
	 * all reach these rows through the constants, so each index must stay below getRowCount().
	 */
	private static final int ROW_EARNEST_SUM = 13;// 应收定金
	private static final int ROW_END_DATE = 14;// 认购转合同到期日期
	private static final int ROW_PAID_TYPE = 15;// 付款方式 (16 成交类别, 17 认购日期, 18 备注)

	/** 来源认筹单ID, sent back unchanged. */
	private int SmallReserveID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When modifying, SmallReserveID stays 0 until the 12087 detail reply supplies it.
		if (isModify) {
			mTitleBar.setCenterTitle("修改认购");
		} else {
			mTitleBar.setCenterTitle("新增认购");
			// Converting a 认筹: the caller passes that 认筹's ID.
			SmallReserveID = ID;
		}
		// Runs after SmallReserveID is seeded, so any reply that follows sees the seeded value;
		// the 12099 branch only fills it while it is still 0.
		runRunnable(true);
	}

	@Override
	protected int getRowCount() {
		// Covers indexes 0 to 18, which takes in ROW_PAID_TYPE (15) and the rows noted after it.
		return 19;
	}

	@Override
	protected String getDateTitle() {
		return "认购日期";
	}

	@Override
	protected void initOwnRow(ListTitleEditText45dpObject item, int i) {
		// Only the three own rows are set here. The switch has no default, so any other index is
		// left as it is.
		switch (i) {
		// The earnest sum is the only own row that is typed in; the other two show an arrow and
		// are filled by a picker on click.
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
		}
	}

	@Override
	protected void requestRecord() {
		// 认购单详情
		BSaleSubscriptionDetail subscriptionDetail = new BSaleSubscriptionDetail();
		// Here ID is the subscription's own ID. The reply arrives in onHttpSuccess as 12087.
		sendRequest(subscriptionDetail, subscriptionDetail.getReqData("" + ID));
	}

	@Override
	protected void onOwnRowClick(int row) {
		// Only the date and payment-type rows react; a tap on the earnest row or on any other
		// index does nothing here.
		if (row == ROW_END_DATE) {
			pickDateForRow(row);
		} else if (row == ROW_PAID_TYPE) {
			showPaidTypeDialog();
		}
	}

	@Override
	protected void onPaidTypeChosen(int PaidType, String PaidTypeName) {
		// The name becomes the visible detail and the code becomes the detail ID, which saveMethod
		// reads back with getDetailId.
		setRowDetail(ROW_PAID_TYPE, PaidTypeName, "" + PaidType);
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String appCode) {
		// Base handling runs first. App codes not listed below are ignored here.
		super.onHttpSuccess(responseData, appCode);
		Log.d(TAG, "responseData=" + responseData + " & appCode===" + appCode);
		if (appCode.equals("12087")) {// 认购单详情
			BSaleSubscriptionDetail detail = (BSaleSubscriptionDetail) responseData.record;
			// A reply with no record leaves the form unchanged.
			if (detail == null) {
				return;
			}
			showHouse(detail.HouseName, detail.HouseStatusName, detail.HouseID, detail.ObligateID);
			// The detail's value replaces anything onCreate seeded, so a modified subscription
			// keeps its source 认筹.
			SmallReserveID = detail.SmallReserveID;
			fillCommonRows(detail.SalesArea, detail.HousePrice, detail.ChargeSum, detail.CustomerInfoList,
					detail.DiscountRateMoney, detail.DiscountRate, detail.DiscountRemark, detail.DiscountSpecial,
					detail.Discount, detail.HouseSignPrice, detail.ActualChargeSum);
			setRowDetail(ROW_EARNEST_SUM, formatNumber(detail.EarnestSum), null);
			setRowDetail(ROW_END_DATE, toFormDate(detail.EndDate), null);
			// Fallback when the server sends a code but no name. The name is taken from
			// PAID_TYPE_NAMES only for codes from 1 up to the array's last index: code 2 with an
			// empty name shows PAID_TYPE_NAMES[2], while code 0 or an out-of-range code keeps the
			// empty name.
			int PaidType = parseInt(detail.PaidType);
			String PaidTypeName = detail.PaidTypeName;
			if ((PaidTypeName == null || PaidTypeName.length() == 0) && PaidType > 0 && PaidType < PAID_TYPE_NAMES.length) {
				PaidTypeName = PAID_TYPE_NAMES[PaidType];
			}
			// A code of 0 or less stores an empty ID, so the row reads as not chosen.
			setRowDetail(ROW_PAID_TYPE, PaidTypeName, PaidType > 0 ? "" + PaidType : "");
			setBargain(detail.BargainType, detail.BargainTypeName, detail.ReserveUserID, detail.ReserveUserName,
					detail.ReserveRate, detail.OtherReserveUserID, detail.OtherReserveUserName, detail.OtherReserveRate,
					detail.ThirdReserveUserID, detail.ThirdReserveUserName, detail.ThirdReserveRate);
			setDateRow(detail.ReserveDate);
			setRowDetail(getRemarkRow(), detail.Remark, null);
		} else if (appCode.equals("12099")) {// 新增认购基础数据
			BSale bSale = fillFromBaseData(responseData.record);
			// A 认筹 passed in by the caller is kept; only a new form started with ID 0 takes the
			// base data's SmallReserveID.
			if (SmallReserveID == 0) {
				SmallReserveID = bSale.SmallReserveID;
			}
		} else if (appCode.equals("12085") || appCode.equals("12086")) {
			// 12085 answers an add and 12086 a modify; both end in onSaved.
			onSaved(responseData);
		}
	}

	/**
	 * Checks in display order (house figures, customers, contract amount, then 应收定金, 到期日期,
	 * 付款方式, 成交类别 and its consultants, 认购日期) and sends 12085 (new) or 12086 (modify).
	 */
	@Override
	protected void saveMethod(boolean isSubmitCheck) {
		List<BSale_CustomerInfoListClean> realCustomerInfoList = getCleanCustomerInfoList();
		// If a shared field fails its check, the method returns early and sends no request.
		if (!checkCommonFields(realCustomerInfoList)) {
			return;
		}
		String EarnestSum = moreTypeListItems.get(ROW_EARNEST_SUM).getDetail();
		String EndDate = moreTypeListItems.get(ROW_END_DATE).getDetail();
		String PaidType = moreTypeListItems.get(ROW_PAID_TYPE).getDetailId();
		// The checks stop at the first failure and show one toast for it. Any earnest sum that
		// parseDouble yields as 0 or less is refused.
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
		if (!checkBargainAndDate()) {
			return;
		}

		BSaleSubscriptionAddAndModify mBSaleSubscriptionAddAndModify = new BSaleSubscriptionAddAndModify();
		// Modify picks the 12086 request data and a new form the 12085 one. putSaveData fills in
		// the shared fields along with the same cleaned customer list that was checked above.
		HashMap<String, Object> reqData = putSaveData(isModify ? mBSaleSubscriptionAddAndModify.getModifyReqData()
				: mBSaleSubscriptionAddAndModify.getAddReqData(), "Reserve", realCustomerInfoList);
		reqData.put("EarnestSum", EarnestSum);
		reqData.put("EndDate", EndDate);
		reqData.put("PaidType", PaidType);
		// Sent on both add and modify; the value is 0 when there is no source 认筹.
		reqData.put("SmallReserveID", "" + SmallReserveID);
		reqData.put("IsSubmitCheck", isSubmitCheck ? "1" : "0");// 是否提交审核工作流
		// The reply comes back as 12085 or 12086 and goes to onSaved.
		sendSave(mBSaleSubscriptionAddAndModify, reqData);
	}
}
