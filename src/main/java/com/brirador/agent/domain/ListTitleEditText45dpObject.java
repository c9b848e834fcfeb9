/*
 * Holds the state of one list row as public, mutable fields: texts, ids, selection and enable
 * flags, an item type and three lists of sale records. Each setter returns the same object, so a
 * row can be built in one chained expression. The getters for detailId and detailDetail turn a
 * null into an empty string and store it, so callers of those two never get null. Every field is
 * public, so code can also read or write it directly and bypass the accessors.
 */
package com.brirador.agent.domain;

import com.brirador.agent.data.bean.saleAndControl.BSale_BargainList;
import com.brirador.agent.data.bean.saleAndControl.BSale_CustomerInfoList;
import com.brirador.agent.data.bean.saleAndControl.BSale_PaidList;

import java.util.List;

public class ListTitleEditText45dpObject {

	/**
	 * RemarkKey, like Remark and Key below, has no getter or setter and is only set and read as a
	 * public field.
	 */
	public String RemarkKey;
	public String ParamTypeID;
	public String getParamTypeID() {
		return ParamTypeID;
	}

	public ListTitleEditText45dpObject setParamTypeID(String paramTypeID) {
		this.ParamTypeID = paramTypeID;
		return this;
	}

	public int thisPosition;

	public String Remark;
	public String Key;
	public String detail;
	public String detailId;
	public String detailDetail;
	public String title;
	/**
	 * Flag defaults: a new row starts unselected, with the arrow shown, editing off and clicks on.
	 */
	public boolean isSelcted = false;
	public boolean isShowArrow = true;

	public boolean isEditEnable = false;

	/**
	 * editInputType starts at 0 and itemType at 1; this class gives neither value a meaning and
	 * only stores what the setters pass.
	 */
	public int editInputType = 0;

	public boolean isClickEnable = true;

	public int itemType = 1;

	/**
	 * The three record lists start null and have no setters, so callers assign them directly.
	 */
	public List<BSale_BargainList> BargainList;

	public List<BSale_CustomerInfoList> CustomerInfoList;

	public List<BSale_PaidList> PaidList;

	public int getThisPosition() {
		return thisPosition;
	}

	public ListTitleEditText45dpObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public ListTitleEditText45dpObject setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getDetail() {
		return detail;
	}

	public ListTitleEditText45dpObject setDetail(String detail) {
		this.detail = detail;
		return this;
	}

	public String getDetailId() {
		// The empty string is written back into the field, so after this call a direct read of
		// detailId also sees "" rather than null.
		if (detailId == null) {
			detailId = "";
		}
		return detailId;
	}

	public ListTitleEditText45dpObject setDetailId(String detailId) {
		this.detailId = detailId;
		return this;
	}

	public String getDetailDetail() {
		// Same null-to-empty rule as getDetailId.
		if (detailDetail == null) {
			detailDetail = "";
		}
		return detailDetail;
	}

	public ListTitleEditText45dpObject setDetailDetail(String detailDetail) {
		this.detailDetail = detailDetail;
		return this;
	}

	public boolean isSelcted() {
		return isSelcted;
	}

	public ListTitleEditText45dpObject setIsSelcted(boolean isSelcted) {
		this.isSelcted = isSelcted;
		return this;
	}

	public boolean isShowArrow() {
		return isShowArrow;
	}

	public ListTitleEditText45dpObject setIsShowArrow(boolean isShowArrow) {
		this.isShowArrow = isShowArrow;
		return this;
	}

	public boolean isEditEnable() {
		return isEditEnable;
	}

	public ListTitleEditText45dpObject setIsEditEnable(boolean isEditEnable) {
		this.isEditEnable = isEditEnable;
		return this;
	}

	public boolean isClickEnable() {
		return isClickEnable;
	}

	public ListTitleEditText45dpObject setIsClickEnable(boolean isClickEnable) {
		this.isClickEnable = isClickEnable;
		return this;
	}

	public int getItemType() {
		return itemType;
	}

	public ListTitleEditText45dpObject setItemType(int itemType) {
		this.itemType = itemType;
		return this;
	}

	public int getEditInputType() {
		return editInputType;
	}

	public ListTitleEditText45dpObject setEditInputType(int editInputType) {
		this.editInputType = editInputType;
		return this;
	}

	/**
	 * The isRadio field is declared below these accessors; field order does not matter in Java,
	 * and it starts as true.
	 */
	public boolean isRadio() {
		return isRadio;
	}

	public ListTitleEditText45dpObject setIsRadio(boolean isRadio) {
		this.isRadio = isRadio;
		return this;
	}

	public boolean isRadio = true;

	/**
	 * Starts at -1 and has no accessors; callers read and write it directly.
	 */
	public int isSplitLeftMargin = -1;

}
