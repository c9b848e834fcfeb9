package com.brirador.agent.domain;

/**
 * 客户信息 不做类型判断，任意分类
 * 
 */
public class ListCustomerInfoObject {

	/** 本Item的位置 */
	public int thisPosition;

	/** 详细ID */
	public String detailId;

	/** 类型，1表示（标签：一系列分类标签，如新上门等）、2表示（标签：下细分标签） ,3表示（头像：，标签：，标签下方详情：，右上：，右中：，右下：）,4表示（左上：，左下：，左中1，左中2：，右上：，右下：，右中1：，右中2：，标签一，标签二，详情一，详情二）、5表示（头像：，标签：，标签下方详情：，右边单一详情：）、6、单一详情：图标：，单一详情：） */
	public int type;

	/** 三色标签， 仅限 type 为 2 时使用 */
	public int textSpecialColor;

	/** 类型一 标签 */
	public String type_1_title;

	/** 类型一 详情 */
	public String type_1_detail;

	/** 类型二 标签 */
	public String type_2_detail;

	/** 类型三 标签 */
	public String type_3_title;

	/** 类型三 右上：， */
	public String type_3_right_top_detail;

	/** 类型三 右中：， */
	public String type_3_right_center_detail;

	/** 类型三 右下：， */
	public String type_3_right_bottom_detail;

	/** 类型四 标签一： */
	public String type_4_title;

	/** 类型四 左上： */
	public String type_4_left_top_detail;

	/** 类型四 左下： */
	public String type_4_left_bottom_detail;

	/** 类型四 左中1 */
	public String type_4_left_center1_detail;

	/** 类型四 左中2： */
	public String type_4_left_center2_detail;

	/** 类型四 右上： */
	public String type_4_right_top_detail;

	/** 类型四 右下： */
	public String type_4_right_bottom_detail;

	/** 类型四 右中1 */
	public String type_4_right_center1_detail;

	/** 类型四 右中2 */
	public String type_4_right_center2_detail;

	/** 类型五 标签 */
	public String type_5_title;

	/** 类型五 详情： */
	public String type_5_detail;

	/** 类型六 标签 */
	public String type_6_title;

	/** 类型六 详情： */
	public String type_6_detail;

	/**
	 * Only the position has accessors. The type-specific fields are read and written directly, and
	 * which of them is filled depends on type 1 to 6, as listed above.
	 */
	public int getThisPosition() {
		return thisPosition;
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public ListCustomerInfoObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}
}
