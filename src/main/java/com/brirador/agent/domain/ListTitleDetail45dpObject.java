/*
 * Carries one 45dp row's position, title, detail, detail id, a Remark value and a read-only flag;
 * setters return this for chaining.
 */
package com.brirador.agent.domain;

/**
 * 标签、详情，高45dp
 * 
 */
public class ListTitleDetail45dpObject {

	/** 本Item的位置 */
	public int thisPosition;

	/** 标签 */
	public String title;

	/** 详情 */
	public String detail;

	/** 详情Id */
	public String detailId;

	/** 详情传递值 */
	public String Remark;

	/** 是否只读 */
	public boolean isReadOnly;

	public int getThisPosition() {
		return thisPosition;
	}

	public ListTitleDetail45dpObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public ListTitleDetail45dpObject setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getDetail() {
		return detail;
	}

	public ListTitleDetail45dpObject setDetail(String detail) {
		this.detail = detail;
		return this;
	}

	/**
	 * Returned as stored with no null fallback, as are title and detail; Remark and isReadOnly
	 * have no accessors and are used through the public fields.
	 */
	public String getDetailId() {
		return detailId;
	}

	public ListTitleDetail45dpObject setDetailId(String detailId) {
		this.detailId = detailId;
		return this;
	}

}
