/*
 * Carries one list row's icon resource id, icon URL, position and title; only the icon, URL and
 * title have accessors, and their setters return this for chaining.
 */
package com.brirador.agent.domain;

/**
 * 图标、标签、可不显示或者空
 * 
 */
public class ListIconTitleObject {

	/** 图片 R */
	public int icon;

	/** 图片 url */
	public String iconUrl;

	/** 本Item的位置 */
	public int thisPosition;

	/** title */
	public String title;

	public int getIcon() {
		return icon;
	}

	public ListIconTitleObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	/**
	 * Returned raw, so it is null when never set.
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	public ListIconTitleObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	/**
	 * Returns null if never set; there is no empty-string fallback here.
	 */
	public String getTitle() {
		return title;
	}

	public ListIconTitleObject setTitle(String title) {
		this.title = title;
		return this;
	}

}
