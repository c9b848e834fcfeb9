/*
 * Carries one 45dp list row: position, icon id or URL, title and a selection flag, with setters
 * that return this for chaining.
 */
package com.brirador.agent.domain;

import java.util.List;

/**
 * 高45dp，（图标+标签）+ 分割线，内部加入单选、多选
 * 
 */
public class ListIconTitle45dpObject {

	/** 本图标的位置 */
	public int thisPosition;

	/** 图片 R */
	public int icon;

	/** 图片 url */
	public String iconUrl;

	/** title */
	public String title;

	/** 是否选中 */
	public boolean isSelect;

	/**
	 * A list of button rows with no getter or setter; it stays null until code assigns the public
	 * field directly.
	 */
	public List<ListTitleBtn45dpObject> tempRightList;

	public int getThisPosition() {
		return thisPosition;
	}

	public ListIconTitle45dpObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	public int getIcon() {
		return icon;
	}

	public ListIconTitle45dpObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public ListIconTitle45dpObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public ListIconTitle45dpObject setTitle(String title) {
		this.title = title;
		return this;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * Stores the state read by isSelect and returns this, so it can end a chain of the other
	 * setters.
	 */
	public ListIconTitle45dpObject setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
		return this;
	}

}
