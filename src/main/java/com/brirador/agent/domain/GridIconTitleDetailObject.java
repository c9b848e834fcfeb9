/*
 * Carries one grid cell with an icon (resource id or URL), the text under it, a title, and an
 * upper and a lower detail line, each with its own unit text and int colour; setters return this
 * so a cell can be built in one chain.
 */
package com.brirador.agent.domain;

/**
 * 图标、标签、详情
 * 
 */
public class GridIconTitleDetailObject {

	/** 本图标的位置 */
	public int thisPosition;

	/** 图片 R */
	public int icon;

	/** 图片 url */
	public String iconUrl;

	/** 图片下面文字内容 */
	public String iconContent;

	/** 标签 */
	public String title;

	/** 详情 上 */
	public String detailUp;

	/** 详情上的单位 */
	public String detailUpUnit;

	/** 详情 上 颜色 */
	public int detailUpColor;

	/** 详情 下 */
	public String detailDown;

	/** 详情下的单位 */
	public String detailDownUnit;

	/** 详情 下 字体颜色 */
	public int detialDownColor;

	/**
	 * Position of this cell, stored as given with no range check.
	 */
	public int getThisPosition() {
		return thisPosition;
	}

	public GridIconTitleDetailObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	public int getIcon() {
		return icon;
	}

	public GridIconTitleDetailObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public GridIconTitleDetailObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	/**
	 * Returns the text under the icon as stored; unlike the detail getters it can be null.
	 */
	public String getIconContent() {
		return iconContent;
	}

	public GridIconTitleDetailObject setIconContent(String iconContent) {
		this.iconContent = iconContent;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public GridIconTitleDetailObject setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Like the three other detail and unit getters, this swaps null for an empty string and stores
	 * it, so a detail can be joined with its unit without a null check; the icon, content and
	 * title getters return the raw value.
	 */
	public String getDetailUp() {
		if (detailUp == null) {
			detailUp = "";
		}
		return detailUp;
	}

	public GridIconTitleDetailObject setDetailUp(String detailUp) {
		this.detailUp = detailUp;
		return this;
	}

	public String getDetailUpUnit() {
		if (detailUpUnit == null) {
			detailUpUnit = "";
		}
		return detailUpUnit;
	}

	public GridIconTitleDetailObject setDetailUpUnit(String detailUpUnit) {
		this.detailUpUnit = detailUpUnit;
		return this;
	}

	/**
	 * Returned as stored; a colour never set reads as 0, the int default, and the lower colour
	 * behaves the same.
	 */
	public int getDetailUpColor() {
		return detailUpColor;
	}

	public GridIconTitleDetailObject setDetailUpColor(int detailUpColor) {
		this.detailUpColor = detailUpColor;
		return this;
	}

	public String getDetailDown() {
		if (detailDown == null) {
			detailDown = "";
		}
		return detailDown;
	}

	public GridIconTitleDetailObject setDetailDown(String detailDown) {
		this.detailDown = detailDown;
		return this;
	}

	public String getDetailDownUnit() {
		if (detailDownUnit == null) {
			detailDownUnit = "";
		}
		return detailDownUnit;
	}

	public GridIconTitleDetailObject setDetailDownUnit(String detailDownUnit) {
		this.detailDownUnit = detailDownUnit;
		return this;
	}

	public int getDetialDownColor() {
		return detialDownColor;
	}

	public GridIconTitleDetailObject setDetialDownColor(int detialDownColor) {
		this.detialDownColor = detialDownColor;
		return this;
	}

}
