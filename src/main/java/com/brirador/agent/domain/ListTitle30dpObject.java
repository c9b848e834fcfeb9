/*
 * Carries the state of one 30dp list row: title, detail and editable content text, a title detail,
 * click flags, a background resource, a layout weight for each part, and int codes for row type,
 * place in a group and order mark. Setters return this for chaining, except setTextIsRed. The text
 * getters turn null into an empty string and store it, while getThisPositionStr reports "0"
 * without storing anything.
 */
package com.brirador.agent.domain;

/**
 * 高30dp，（标签+详情+填写内容）
 * 
 */
public class ListTitle30dpObject {

	/** 本Item的Item位置 */
	public int thisPosition;

	/** 标签 */
	public String title;

	/** 详情 */
	public String detail;

	/** 填写内容 */
	public String content;

	/** 是否允许点击 */
	public boolean isEnableClick;

	/** 背景资源 */
	public int backgroundResId;

	/** 类型，- 1 表示不可点击的无右箭头布局，0 表示可点击有点击效果的有右面向下箭头动画的布局，1 表示可点击有点击效果的有右箭头的布局、2 表示标签在详情下方，标签下方有滑动的黑线，一般为第一层级、3 表示 标签、详情、内容 都是有越来越大的比例 */
	public int type;

	/**
	 * 标签 之后 如果在某列表中匹配显示，就显示数字
	 */
	public String thisPositionStr;

	/**
	 * 当位于某列表中时，0表示 一般模式，1 表示第一个列表开始模式,2表示最后一个列表结束模式；3 表示 单个item模式
	 */
	public int titleType;

	/**
	 * 是否可以多余两行
	 */
	public boolean isMoreLine;

	/**
	 * 0 标签标志 > 1 标签标志 v
	 */
	public int orderType;

	/**
	 * 内容 、详情是否允许点击
	 */
	public boolean detailAndcontentEnableClick;

	/**
	 * 标签 权重
	 */
	public float titleWeight;

	/**
	 * 详情 权重
	 */
	public float detailWeight;

	/**
	 * 内容 权重
	 */
	public float contentWeight;

	/**
	 * 标签右面的详情
	 */
	public String titleDetail;

	/**
	 * 标签 右面的详情 权重
	 */
	public float titleDetailWeight;

	/**
	 * 标签是否红色
	 */
	public boolean TextIsRed;

	public int getThisPosition() {
		return thisPosition;
	}

	public ListTitle30dpObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	/**
	 * Writes the empty string back, so the public title field is non-null after the first read;
	 * detail, content and titleDetail behave the same.
	 */
	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	public ListTitle30dpObject setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getDetail() {
		if (detail == null) {
			detail = "";
		}
		return detail;
	}

	public ListTitle30dpObject setDetail(String detail) {
		this.detail = detail;
		return this;
	}

	public String getContent() {
		if (content == null) {
			content = "";
		}
		return content;
	}

	public ListTitle30dpObject setContent(String content) {
		this.content = content;
		return this;
	}

	public boolean isEnableClick() {
		return isEnableClick;
	}

	/**
	 * Row-level click flag, separate from detailAndcontentEnableClick, which covers the detail and
	 * content parts.
	 */
	public ListTitle30dpObject setIsEnableClick(boolean isEnableClick) {
		this.isEnableClick = isEnableClick;
		return this;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public ListTitle30dpObject setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
		return this;
	}

	public int getType() {
		return type;
	}

	/**
	 * Codes -1 to 3 choose the layout as the field comment lists; other values are stored without
	 * a check.
	 */
	public ListTitle30dpObject setType(int type) {
		this.type = type;
		return this;
	}

	/**
	 * Returns "0" for a null field but leaves the field null, so every call repeats the fallback
	 * and a direct field read still sees null.
	 */
	public String getThisPositionStr() {
		if (thisPositionStr == null) {
			return "0";
		}
		return thisPositionStr;
	}

	public ListTitle30dpObject setThisPositionStr(String thisPositionStr) {
		this.thisPositionStr = thisPositionStr;
		return this;
	}

	public int getTitleType() {
		return titleType;
	}

	/**
	 * 0 to 3 mark a row as ordinary, first, last or alone in its list; the setter does not check
	 * the range.
	 */
	public ListTitle30dpObject setTitleType(int titleType) {
		this.titleType = titleType;
		return this;
	}

	public boolean isMoreLine() {
		return isMoreLine;
	}

	public ListTitle30dpObject setIsMoreLine(boolean isMoreLine) {
		this.isMoreLine = isMoreLine;
		return this;
	}

	public int getOrderType() {
		return orderType;
	}

	public ListTitle30dpObject setOrderType(int orderType) {
		this.orderType = orderType;
		return this;
	}

	public boolean isDetailAndcontentEnableClick() {
		return detailAndcontentEnableClick;
	}

	public ListTitle30dpObject setDetailAndcontentEnableClick(boolean detailAndcontentEnableClick) {
		this.detailAndcontentEnableClick = detailAndcontentEnableClick;
		return this;
	}

	/**
	 * A weight never set reads as 0.0f, the float default; the detail, content and title-detail
	 * weights behave the same.
	 */
	public float getTitleWeight() {
		return titleWeight;
	}

	public ListTitle30dpObject setTitleWeight(float titleWeight) {
		this.titleWeight = titleWeight;
		return this;
	}

	public float getDetailWeight() {
		return detailWeight;
	}

	public ListTitle30dpObject setDetailWeight(float detailWeight) {
		this.detailWeight = detailWeight;
		return this;
	}

	public float getContentWeight() {
		return contentWeight;
	}

	public ListTitle30dpObject setContentWeight(float contentWeight) {
		this.contentWeight = contentWeight;
		return this;
	}

	public String getTitleDetail() {
		if (titleDetail == null) {
			titleDetail = "";

		}
		return titleDetail;
	}

	public ListTitle30dpObject setTitleDetail(String titleDetail) {
		this.titleDetail = titleDetail;
		return this;
	}

	public float getTitleDetailWeight() {
		return titleDetailWeight;
	}

	public ListTitle30dpObject setTitleDetailWeight(float titleDetailWeight) {
		this.titleDetailWeight = titleDetailWeight;
		return this;
	}

	public boolean isTextIsRed() {
		return TextIsRed;
	}

	/**
	 * Returns void, unlike the other setters, so it must be called as its own statement and cannot
	 * end a chain.
	 */
	public void setTextIsRed(boolean textIsRed) {
		TextIsRed = textIsRed;
	}

}
