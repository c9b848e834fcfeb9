/*
 * Carries one grid icon's position, local icon resource id, icon URL, display name and two flags,
 * local-icon and deletable; setters return this for chaining, and the public fields can also be
 * read or written directly.
 */
package com.brirador.agent.domain;

/**
 * 图标、类似listview
 * 
 */
public class GridIconObject {

	/** 本图标的位置 */
	public int thisPosition;

	/** 图片 R */
	public int icon;

	/** 图片 url */
	public String iconUrl;

	/** 是否是本地图标，true:不加载图片，从本地加载",false:从网络中加载，@iconUrl必须存在 */
	public boolean iconComeFromNative;

	/** 是否可删除 */
	public boolean iconCanDelete;

	/**
	 * 图标下方的文字
	 */
	public String iconName;

	public int getThisPosition() {
		return thisPosition;
	}

	public GridIconObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	public int getIcon() {
		return icon;
	}

	public GridIconObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public GridIconObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public boolean isIconComeFromNative() {
		return iconComeFromNative;
	}

	public GridIconObject setIconComeFromNative(boolean iconComeFromNative) {
		this.iconComeFromNative = iconComeFromNative;
		return this;
	}

	public boolean isIconCanDelete() {
		return iconCanDelete;
	}

	public GridIconObject setIconCanDelete(boolean iconCanDelete) {
		this.iconCanDelete = iconCanDelete;
		return this;
	}

	/**
	 * A null name becomes an empty string that is stored back, so the name is never null;
	 * getIconUrl has no such guard and can return null.
	 */
	public String getIconName() {
		if (iconName == null) {
			iconName = "";
		}
		return iconName;
	}

	public GridIconObject setIconName(String iconName) {
		this.iconName = iconName;
		return this;
	}

}
