/*
 * Builds the 签约 form on top of the shared sale form, adding a payment row with its charge schedule
 * and a grid of contract scans. It overrides the base class hooks for row count, the payment row,
 * record loading and saving. Server replies arrive by app code in onHttpSuccess and onHttpFailure.
 * Each picked or shot picture is compressed and posted on its own, and each successful reply adds
 * a grid cell. contractFileList and contractFiles share indexes, with the add cell one past the
 * last scan, so every add and remove touches both lists together.
 */
package com.brirador.agent.activity.saleAndControl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirador.agent.R;
import com.brirador.agent.adapter.GridIconImageView65dpAdapter;
import com.brirador.agent.data.bean.B_UploadHead;
import com.brirador.agent.data.bean.saleAndControl.BSale;
import com.brirador.agent.data.bean.saleAndControl.BSaleContractAddAndModify;
import com.brirador.agent.data.bean.saleAndControl.BSaleContractDetail;
import com.brirador.agent.data.bean.saleAndControl.BSale_ContractFileList;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoListClean;
import com.brirador.agent.data.bean.saleAndControl.BSale_PaidList;
import com.brirador.agent.data.bean.saleAndControl.BSale_Paid_ChargeInfoList;
import com.brirador.agent.data.bean.saleAndControl.BSale_Paid_ChargeInfoListClean;
import com.brirador.agent.domain.GridIconObject;
import com.brirador.agent.domain.ListTitle30dpObject;
import com.brirador.agent.domain.ListTitleEditText45dpObject;
import com.brirador.agent.helper.BaseResponseData;
import com.brirador.agent.util.Constants;
import com.brirador.agent.util.MediaTaker;
import com.brirador.agent.util.Utils;
import com.brirador.agent.views.basic_views.FullSizeGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;

import net.yazeed44.imagepicker.model.ImageEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 内容：签约单新增/修改(含合同扫描件)
 * Started with isModify, ID, HouseID and HouseName. Modify (isModify, ID = 签约) loads the contract
 * with 12048 and saves with 12084; new (from the room) and 认购/认筹转签约 load the house's base
 * data with 12099, which brings the room's ReserveID and SmallReserveID, and save with 12083.
 * Scans are uploaded as soon as they are taken (upload/Contract, bound to the contract by the
 * server when it is saved); 12068 drops the user's unbound uploads when the form opens, 12069
 * deletes one scan.
 */
public class SaleContractAddAndModifyActivity extends SaleAddAndModifyBaseActivity {
	private static final String TAG = "ContractAddActy";

	private static final int ROW_PAID = 13;// 付款方式 + 收款明细 (14 成交类别, 15 签约日期, 16 备注)

	/** 来源认购单ID / 认筹单ID, sent back unchanged. */
	private int ReserveID = 0;
	private int SmallReserveID = 0;
	/** The contract's file ID (12048), passed as FileID with each upload; 0 for a new contract. */
	private int ContractFileID = 0;

	/** Grid cells: one per scan, then the add cell, which is always last. */
	private List<GridIconObject> contractFileList = new ArrayList<GridIconObject>();
	/** One per scan, in grid order. */
	private List<ContractFile> contractFiles = new ArrayList<ContractFile>();
	private GridIconImageView65dpAdapter contractFileGridAdapter;
	private MediaTaker mediaTaker = new MediaTaker();
	/**
	 * Number of uploads still in flight. The loading dialog stays up until this falls back to
	 * zero.
	 */
	private int uploadingCount = 0;
	/** The scan whose 12069 is pending, or -1. */
	private int deletingIndex = -1;

	/** A scan: saved ones have the ID from 12048, new uploads the FileID the upload returned. */
	private static class ContractFile {
		int ID;
		String FileID;
		String FileName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isModify) {
			mTitleBar.setCenterTitle("修改签约");
		} else {
			mTitleBar.setCenterTitle("新增签约");
		}
		// A contract is submitted for approval from its detail screen (BPM), so only 保存 is shown.
		sale_contract_add_btn_upload.setVisibility(View.GONE);
		initFileView();

		// 删除之前上传但未保存的合同扫描件
		B_UploadHead uploadHead = new B_UploadHead();
		// Sent on every open, for new and modify alike. A failure of this 12068 request is only
		// logged; see onHttpFailure.
		sendRequest(uploadHead, uploadHead.getDeleteContractFileWithNoSaveReqData());

		runRunnable(true);
	}

	/**
	 * Inflates the scan block into the detail list's parent, so it lands after that parent's
	 * existing children, and seeds the grid with the add cell alone. The adapter holds
	 * contractFileList itself, so later list edits only need notifyDataSetChanged.
	 */
	private void initFileView() {
		LinearLayout parent = (LinearLayout) sale_contract_add_list_more_detail.getParent();
		View fileLay = getLayoutInflater().inflate(R.layout.a_sale_contract_add_file, parent, false);
		parent.addView(fileLay);
		FullSizeGridView sale_contract_add_file_list = (FullSizeGridView) fileLay.findViewById(R.id.sale_contract_add_file_list);

		// The add cell uses a local drawable and cannot be deleted. It is the one cell with no
		// matching entry in contractFiles.
		GridIconObject addIcon = new GridIconObject();
		addIcon.iconComeFromNative = true;
		addIcon.icon = R.drawable.service_take_photo;
		addIcon.iconCanDelete = false;
		contractFileList.add(addIcon);
		contractFileGridAdapter = new GridIconImageView65dpAdapter(this, contractFileList, mDefaultLoadImageOptions,
				new GridIconImageView65dpAdapter.GridIconImageView65dpAdapterListener() {
					@Override
					public void deleteImageBtnClick(int position, GridIconObject gio) {
						deleteContractFile(position);
					}
				});
		sale_contract_add_file_list.setAdapter(contractFileGridAdapter);
		sale_contract_add_file_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == contractFileList.size() - 1) {// 添加扫描件
					mediaTaker.showPickDialog(SaleContractAddAndModifyActivity.this, true, true, false, false, 9, mediaTakeListener);
				}
			}
		});
	}

	/**
	 * Camera shots and gallery picks both end in uploadContractFile, so picking several pictures
	 * starts one upload per picture, each counted in uploadingCount.
	 */
	private final MediaTaker.OnMediaTakeListener mediaTakeListener = new MediaTaker.OnMediaTakeListener() {
		@Override
		public void takeImageResult(String takeImgName) {
			uploadContractFile(takeImgName);
		}

		@Override
		public void pickImageResult(ArrayList<ImageEntry> taskImgNameList) {
			for (ImageEntry imageEntry : taskImgNameList) {
				uploadContractFile(imageEntry.path);
			}
		}

		@Override
		public void audioRecordResult(String audioName) {
		}

		@Override
		public void videoRecordResult(String videoName) {
		}

		@Override
		public void onTakeFinish() {
		}
	};

	/**
	 * Inserts before the add cell. With two scans shown (cells 0 and 1, add cell at 2), the new
	 * cell takes index 2 and the add cell moves to 3, matching the new entry's index in
	 * contractFiles.
	 */
	private void addContractFile(ContractFile file, String iconUrl, boolean iconComeFromNative) {
		GridIconObject gridIconObject = new GridIconObject();
		gridIconObject.iconUrl = iconUrl;
		gridIconObject.iconComeFromNative = iconComeFromNative;
		gridIconObject.iconCanDelete = true;
		contractFileList.add(contractFileList.size() - 1, gridIconObject);
		contractFiles.add(file);
		contractFileGridAdapter.notifyDataSetChanged();
	}

	/** Compresses the picture and posts it to upload/Contract; the reply body is its FileID. */
	private void uploadContractFile(String filePath) {
		// Stays empty if compression throws, which the check below then handles the same way as a
		// missing output file.
		String lastFilePath = "";
		try {
			lastFilePath = Utils.doImageCompression(filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final File contentFile = new File(lastFilePath);
		if (lastFilePath.length() == 0 || !contentFile.exists()) {
			Log.e(TAG, "上传合同扫描件,压缩后文件不存在了 " + filePath);
			toastShow("扫描件读取失败", Toast.LENGTH_SHORT);
			return;
		}
		B_UploadHead uploadHead = new B_UploadHead();
		// FileName is read from the same head after the URL is built. It is kept with the scan
		// because deleting an unsaved upload needs FileID and FileName together.
		String uploadHost = uploadHead.getContractFilePictureUrl("" + ContractFileID);
		final String fileName = uploadHead.FileName;
		Log.d(TAG, "FileUploadHelper uploadHost===" + uploadHost);

		RequestParams requestParams = new RequestParams();
		requestParams.setBodyEntity(new FileUploadEntity(contentFile, "multipart/form-data"));
		HttpUtils mFileUploadHelper = new HttpUtils();
		mFileUploadHelper.configSoTimeout(com.brirador.agent.application.Constants.HTTP_OUT_TIME);
		// Counted before the send, and uploadFinished is called from both callbacks, so each
		// increment is matched by one decrement.
		uploadingCount++;
		showLoadingMessage();
		mFileUploadHelper.send(HttpRequest.HttpMethod.POST, uploadHost, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Called first so the dialog is released even when the reply is rejected below.
				uploadFinished();
				// An upload counts only when a body came back and the HTTP reason phrase is OK.
				// The trimmed body becomes the FileID that a later 12069 uses.
				if (responseInfo == null || responseInfo.result == null || responseInfo.reasonPhrase == null
						|| !responseInfo.reasonPhrase.equalsIgnoreCase("OK")) {
					toastShow("扫描件上传失败", Toast.LENGTH_SHORT);
					return;
				}
				ContractFile file = new ContractFile();
				file.FileID = responseInfo.result.trim();
				file.FileName = fileName;
				// The cell shows the local compressed file rather than a server URL, hence
				// iconComeFromNative is true.
				addContractFile(file, contentFile.getPath(), true);
				toastShow("扫描件上传成功", Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				uploadFinished();
				Log.d(TAG, "uploadContractFile onFailure msg===" + msg);
				toastShow(error.getMessage(), Toast.LENGTH_SHORT);
			}
		});
	}

	private void uploadFinished() {
		uploadingCount--;
		// Clamped to zero so the next upload starts counting from zero.
		if (uploadingCount <= 0) {
			uploadingCount = 0;
			dialogDismiss();
		}
	}

	/** 12069: a saved scan by its ID, a new upload by its FileID and file name. */
	private void deleteContractFile(int position) {
		// Ignores a delete while another 12069 is pending. Also ignores positions outside
		// contractFiles, including the add cell, whose index equals contractFiles.size().
		if (deletingIndex >= 0 || position < 0 || position >= contractFiles.size()) {
			return;
		}
		deletingIndex = position;
		ContractFile file = contractFiles.get(position);
		B_UploadHead uploadHead = new B_UploadHead();
		// ID is set only for scans loaded from 12048, so ID > 0 selects the saved-scan form.
		// Uploads from this session keep ID at 0 and are named by FileID and FileName.
		HashMap<String, Object> Data = file.ID > 0 ? uploadHead.getDeleteContractFileReqData("" + file.ID)
				: uploadHead.getDeleteContractFileReqData(file.FileID, file.FileName);
		showLoadingMessage();
		sendRequest(uploadHead, Data);
	}

	@Override
	protected int getRowCount() {
		return 17;
	}

	@Override
	protected String getDateTitle() {
		return "签约日期";
	}

	@Override
	protected void initOwnRow(ListTitleEditText45dpObject item, int i) {
		// Of the rows handed in, only ROW_PAID is set up here. It starts with one empty
		// BSale_PaidList because getPaid and setPaid always work on element 0.
		switch (i) {
		case ROW_PAID:
			item.title = "付款方式";
			item.itemType = 21;
			item.PaidList = new ArrayList<BSale_PaidList>();
			item.PaidList.add(new BSale_PaidList());
			break;
		}
	}

	private BSale_PaidList getPaid() {
		// Relies on initOwnRow having created the one-element list for ROW_PAID.
		return moreTypeListItems.get(ROW_PAID).PaidList.get(0);
	}

	/** Puts a 收款方式 and its schedule into the payment block. */
	private void setPaid(int PaidType, String PaidTypeName, List<BSale_Paid_ChargeInfoList> ChargeInfoList) {
		BSale_PaidList paid = new BSale_PaidList();
		paid.PaidType = PaidType;
		paid.PaidTypeName = PaidTypeName;
		paid.ChargeInfoList = ChargeInfoList;
		moreTypeListItems.get(ROW_PAID).PaidList.set(0, paid);
		rebuildRow(ROW_PAID);
	}

	/** A new schedule for the 收款方式; 一次性付款 gets the whole 合同金额. */
	private List<BSale_Paid_ChargeInfoList> newChargeInfoList(int PaidType) {
		// The contract amount is taken from its row when the 收款方式 is picked. It is parsed and
		// reformatted the same way as each loaded ShouldChargeSum in the 12048 reply.
		String ActualChargeSum = formatNumber(parseDouble(moreTypeListItems.get(ROW_ACTUAL_CHARGE_SUM).getDetail()));
		return new BSale_PaidList().creatChargeInfoListByPaidType(PaidType, ActualChargeSum);
	}

	@Override
	protected void requestRecord() {
		// 签约单详情
		BSaleContractDetail contractDetail = new BSaleContractDetail();
		sendRequest(contractDetail, contractDetail.getReqData("" + ID));
	}

	@Override
	protected void onOwnRowClick(int row) {
		if (row == ROW_PAID) {
			showPaidTypeDialog();
		}
	}

	@Override
	protected void onPaidTypeChosen(int PaidType, String PaidTypeName) {
		// Choosing a 收款方式, even the same one again, replaces the current schedule with a newly
		// built one.
		setPaid(PaidType, PaidTypeName, newChargeInfoList(PaidType));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the camera request that returns data is forwarded to mediaTaker. Other request
		// codes are left to the base class.
		if (requestCode == Constants.IMAGE_CAPTURE_REQUEST_CODE && data != null) {
			mediaTaker.getMediaTakeResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void onHttpSuccess(BaseResponseData responseData, String appCode) {
		super.onHttpSuccess(responseData, appCode);
		Log.d(TAG, "responseData=" + responseData + " & appCode===" + appCode);
		// Modify mode: fills the house, the shared rows, the payment block, 成交类别, date, remark and
		// the saved scans from the contract.
		if (appCode.equals("12048")) {// 签约单详情
			BSaleContractDetail detail = (BSaleContractDetail) responseData.record;
			if (detail == null) {
				return;
			}
			showHouse(detail.HouseName, detail.HouseStatusName, detail.HouseID, detail.ObligateID);
			ReserveID = detail.ReserveID;
			SmallReserveID = detail.SmallReserveID;
			ContractFileID = detail.ContractFileID;
			fillCommonRows(detail.SalesArea, detail.HousePrice, detail.ChargeSum, detail.CustomerInfoList,
					detail.DiscountRateMoney, detail.DiscountRate, detail.DiscountRemark, detail.DiscountSpecial,
					detail.Discount, detail.HouseSignPrice, detail.ActualChargeSum);
			List<BSale_Paid_ChargeInfoList> ChargeInfoList = detail.ChargeInfoList;
			// A missing schedule becomes an empty list so setPaid never stores null.
			if (ChargeInfoList == null) {
				ChargeInfoList = new ArrayList<BSale_Paid_ChargeInfoList>();
			}
			for (BSale_Paid_ChargeInfoList chargeInfo : ChargeInfoList) {
				// Dates pass through toFormDate, and non-null sums through parseDouble and
				// formatNumber, the same formatting newChargeInfoList gives the contract amount.
				chargeInfo.ShouldChargeDate = toFormDate(chargeInfo.ShouldChargeDate);
				if (chargeInfo.ShouldChargeSum != null) {
					chargeInfo.ShouldChargeSum = formatNumber(parseDouble(chargeInfo.ShouldChargeSum));
				}
			}
			String PaidTypeName = detail.PaidTypeName;
			if (PaidTypeName == null) {
				// When the reply carries no name, the name is looked up in PAID_TYPE_NAMES by
				// index. For example, PaidType 2 gives PAID_TYPE_NAMES[2] if the table has at
				// least three entries, and any index out of range gives an empty name.
				PaidTypeName = detail.PaidType >= 0 && detail.PaidType < PAID_TYPE_NAMES.length ? PAID_TYPE_NAMES[detail.PaidType] : "";
			}
			setPaid(detail.PaidType, PaidTypeName, ChargeInfoList);
			setBargain("" + detail.BargainType, detail.BargainTypeName, detail.ContractUserID, detail.ContractUserName,
					detail.ContractRate, detail.OtherContractUserID, detail.OtherContractUserName, detail.OtherContractRate,
					detail.ThirdContractUserID, detail.ThirdContractUserName, detail.ThirdContractRate);
			setDateRow(detail.ContractDate);
			setRowDetail(getRemarkRow(), detail.Remark, null);
			// 已有的合同扫描件
			if (detail.ContractFileList != null) {
				for (BSale_ContractFileList contractFile : detail.ContractFileList) {
					ContractFile file = new ContractFile();
					file.ID = contractFile.ID;
					file.FileName = contractFile.FileName;
					// Saved scans are shown from the server Url, with iconComeFromNative false.
					// They carry their ID, which deleteContractFile uses to pick the ID form of
					// 12069.
					addContractFile(file, "" + contractFile.Url, false);
				}
			}
		} else if (appCode.equals("12099")) {// 新增签约基础数据
			// fillFromBaseData returns the parsed record, and only the two source IDs are kept
			// from it here, so the save can send them back.
			BSale bSale = fillFromBaseData(responseData.record);
			ReserveID = bSale.ReserveID;
			SmallReserveID = bSale.SmallReserveID;
		} else if (appCode.equals("12069")) {// 删除合同扫描件
			// Removes the same index from both lists, which keeps every remaining scan aligned
			// with its cell.
			if (deletingIndex >= 0 && deletingIndex < contractFiles.size()) {
				contractFiles.remove(deletingIndex);
				contractFileList.remove(deletingIndex);
				contractFileGridAdapter.notifyDataSetChanged();
			}
			// Cleared after each successful reply so the next delete is accepted.
			deletingIndex = -1;
			showReplyMessage(responseData);
		} else if (appCode.equals("12083") || appCode.equals("12084")) {
			onSaved(responseData);
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData responseData, String appCode) {
		if (appCode.equals("12068")) {
			// Clearing old uploads is housekeeping; a failure does not concern the user.
			Log.d(TAG, "12068 failed");
			return;
		}
		if (appCode.equals("12069")) {
			// Cleared before the base handling so a failed delete does not block later ones. The
			// scan stays in the grid.
			deletingIndex = -1;
		}
		super.onHttpFailure(responseData, appCode);
	}

	/**
	 * Checks in display order (house figures, customers, contract amount, then 付款方式 and each
	 * 收款明细 amount and date, 成交类别 and its consultants, 签约日期) and sends 12083 (new) or 12084
	 * (modify).
	 */
	@Override
	protected void saveMethod(boolean isSubmitCheck) {
		List<BSale_CustomerInfoListClean> realCustomerInfoList = getCleanCustomerInfoList();
		if (!checkCommonFields(realCustomerInfoList)) {
			return;
		}
		BSale_PaidList paid = getPaid();
		// A PaidType of zero or less counts as not chosen.
		if (paid.PaidType <= 0) {
			toastShow("付款方式,未选择", Toast.LENGTH_SHORT);
			return;
		}
		// Each schedule entry appears twice in PaidMoreTypeListItemsDetail (see
		// CreateListItemForEditViewExtend.creatItemViewPaidItem); its cells edit that object.
		List<BSale_Paid_ChargeInfoListClean> realChargeInfoList = new ArrayList<BSale_Paid_ChargeInfoListClean>();
		List<ListTitle30dpObject> chargeItems = paid.PaidMoreTypeListItemsDetail;
		// Reads every other item. With three schedule entries the list holds six items, and i
		// visits 0, 2 and 4. A null list sends an empty ChargeInfoList.
		for (int i = 0; chargeItems != null && i < chargeItems.size(); i += 2) {
			ListTitle30dpObject chargeItem = chargeItems.get(i);
			BSale_Paid_ChargeInfoListClean cleanBean = new BSale_Paid_ChargeInfoListClean();
			// The cell's thisPosition is sent as the ChargeType. Null amount or date cells become
			// empty strings before the checks.
			cleanBean.ChargeType = chargeItem.thisPosition;
			cleanBean.ChargeTypeName = "" + chargeItem.title;
			cleanBean.ShouldChargeSum = chargeItem.detail == null ? "" : chargeItem.detail;
			cleanBean.ShouldChargeDate = chargeItem.content == null ? "" : chargeItem.content;
			// Stops at the first entry whose amount parses to zero or less, or whose date is
			// empty. The toast names that entry's title, and nothing is sent.
			if (parseDouble(cleanBean.ShouldChargeSum) <= 0D) {
				toastShow(cleanBean.ChargeTypeName + "应收金额,未输入", Toast.LENGTH_SHORT);
				return;
			}
			if (cleanBean.ShouldChargeDate.length() == 0) {
				toastShow(cleanBean.ChargeTypeName + "应收日期,未输入", Toast.LENGTH_SHORT);
				return;
			}
			realChargeInfoList.add(cleanBean);
		}
		if (!checkBargainAndDate()) {
			return;
		}

		BSaleContractAddAndModify mBSaleContractAddAndModify = new BSaleContractAddAndModify();
		// putSaveData receives the add or modify request data, "Contract" and the cleaned
		// customers. The map it returns then gets the contract-only fields below.
		HashMap<String, Object> reqData = putSaveData(isModify ? mBSaleContractAddAndModify.getModifyReqData()
				: mBSaleContractAddAndModify.getAddReqData(), "Contract", realCustomerInfoList);
		reqData.put("PaidType", "" + paid.PaidType);
		reqData.put("ChargeInfoList", realChargeInfoList);
		// Both IDs go back as strings, and stay 0 when neither a 12048 nor a 12099 reply supplied
		// them.
		reqData.put("ReserveID", "" + ReserveID);
		reqData.put("SmallReserveID", "" + SmallReserveID);
		// The 12083 or 12084 reply reaches onSaved through onHttpSuccess.
		sendSave(mBSaleContractAddAndModify, reqData);
	}
}
