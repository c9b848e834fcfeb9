/*
 * Carries one grid cell's position, icon resource id, icon URL, text under the icon and title, set
 * through setters that return this for chaining.
 */
package com.brirador.agent.domain;

/**
 * 图标、标签
 * 
 */
public class GridIconTitleObject {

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

	public int getThisPosition() {
		return thisPosition;
	}

	public GridIconTitleObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	public int getIcon() {
		return icon;
	}

	public GridIconTitleObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	/**
	 * No getter here replaces null, so iconUrl, iconContent and title come back null until set and
	 * callers must check.
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	public GridIconTitleObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public String getIconContent() {
		return iconContent;
	}

	public GridIconTitleObject setIconContent(String iconContent) {
		this.iconContent = iconContent;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public GridIconTitleObject setTitle(String title) {
		this.title = title;
		return this;
	}

}
