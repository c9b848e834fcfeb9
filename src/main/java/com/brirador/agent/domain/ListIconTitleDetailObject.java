/*
 * Carries one list row with an icon (resource id or URL), a count shown with the icon, a title and
 * a right-hand title, left, centre and right details, and two extra content lines. Setters return
 * this for chaining. The title, detail and content getters replace null with an empty string,
 * while the icon URL and count are returned as stored.
 */
package com.brirador.agent.domain;

/**
 * 图标、标签、详情、可不显示或者空
 * 
 */
public class ListIconTitleDetailObject {

	/** 本图标的Item位置 */
	public int thisPosition;

	/** 图片 R */
	public int icon;

	/** 图片 url */
	public String iconUrl;

	/** title */
	public String title;

	/** title 右 */
	public String titleRight;

	/** 详情 左 */
	public String detailLeft;

	/** 详情 中 */
	public String detailCenter;

	/** 详情 右 */
	public String detailRight;

	/** 详情 有点像图标后面的数字 */
	public String iconCount;

	/** 临时内容，类似描述信息 连接上面的内容 下面有空格 */
	public String tempContent;

	/** 临时内容，类似描述信息 下面没有空格 */
	public String tempContentMore;

	/**
	 * Row position as supplied; nothing checks it against any list size.
	 */
	public int getThisPosition() {
		return thisPosition;
	}

	public ListIconTitleDetailObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	public int getIcon() {
		return icon;
	}

	public ListIconTitleDetailObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public ListIconTitleDetailObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	/**
	 * Kept as a String and returned unchanged, so a count never set stays null for the caller.
	 */
	public String getIconCount() {
		return iconCount;
	}

	public ListIconTitleDetailObject setIconCount(String iconCount) {
		this.iconCount = iconCount;
		return this;
	}

	/**
	 * Writes the empty string back into the field, so after the first read the public title field
	 * is non-null; every getter below with the same check behaves this way.
	 */
	public String getTitle() {
		if (title == null) {
			title = "";
		}
		return title;
	}

	public ListIconTitleDetailObject setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getTitleRight() {
		if (titleRight == null) {
			titleRight = "";
		}
		return titleRight;
	}

	public ListIconTitleDetailObject setTitleRight(String titleRight) {
		this.titleRight = titleRight;
		return this;
	}

	public String getDetailLeft() {
		if (detailLeft == null) {
			detailLeft = "";
		}
		return detailLeft;
	}

	public ListIconTitleDetailObject setDetailLeft(String detailLeft) {
		this.detailLeft = detailLeft;
		return this;
	}

	public String getDetailCenter() {
		if (detailCenter == null) {
			detailCenter = "";
		}
		return detailCenter;
	}

	public ListIconTitleDetailObject setDetailCenter(String detailCenter) {
		this.detailCenter = detailCenter;
		return this;
	}

	public String getDetailRight() {
		if (detailRight == null) {
			detailRight = "";
		}
		return detailRight;
	}

	public ListIconTitleDetailObject setDetailRight(String detailRight) {
		this.detailRight = detailRight;
		return this;
	}

	public String getTempContent() {
		if (tempContent == null) {
			tempContent = "";
		}
		return tempContent;
	}

	public ListIconTitleDetailObject setTempContent(String tempContent) {
		this.tempContent = tempContent;
		return this;
	}

	/**
	 * A second content line, held apart from tempContent; both fall back to an empty string when
	 * unset.
	 */
	public String getTempContentMore() {
		if (tempContentMore == null) {
			tempContentMore = "";
		}
		return tempContentMore;
	}

	public ListIconTitleDetailObject setTempContentMore(String tempContentMore) {
		this.tempContentMore = tempContentMore;
		return this;
	}

}
