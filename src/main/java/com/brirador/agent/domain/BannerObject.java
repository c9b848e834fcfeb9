/*
 * Carries one banner entry's position, icon resource id, icon URL and title; every setter returns
 * this, so values can be set in one chain.
 */
package com.brirador.agent.domain;

/**
 * Banner 对象
 * 
 */
public class BannerObject {

	/** 本Banner的位置 */
	public int thisPostion;

	/** 图片 R */
	public int icon;

	/** 图片 url */
	public String iconUrl;

	/** title */
	public String title;

	public int getThisPostion() {
		return thisPostion;
	}

	public BannerObject setThisPostion(int thisPostion) {
		this.thisPostion = thisPostion;
		return this;
	}

	public int getIcon() {
		return icon;
	}

	public BannerObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	/**
	 * A null URL is replaced by an empty string and written back to the field, so callers never
	 * get null and the public field stays non-null afterwards.
	 */
	public String getIconUrl() {
		if (iconUrl == null) {
			iconUrl = "";
		}
		return iconUrl;
	}

	public BannerObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public BannerObject setTitle(String title) {
		this.title = title;
		return this;
	}

}
