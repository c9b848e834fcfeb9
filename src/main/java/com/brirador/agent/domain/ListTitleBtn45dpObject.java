/*
 * Carries one 45dp button row: position, icon id or URL, title, a selection flag and a separate
 * value for parsing. getOtherValueAnalyze turns a time-range label held in title into a
 * "yyyy-MM-dd HH:mm:ss" lower or upper bound. It takes the instant from DataUtils and formats it
 * with a SimpleDateFormat built fresh on each call, so no formatter is shared between calls.
 */
package com.brirador.agent.domain;

import com.brirador.agent.util.DataUtils;

import java.text.SimpleDateFormat;

/**
 * 高45dp，（按钮+标签）+ 分割线，按钮可不显示或者空
 * 
 */
public class ListTitleBtn45dpObject {

	/** 本图标的位置 */
	public int thisPosition;

	/** 图片 R */
	public int icon;

	/** 图片 url */
	public String iconUrl;

	/** title */
	public String title;

	/** 不同于title可以显示用的值，只为解析用的值 */
	public String otherValueAnalyze;

	/** 是否选中 */
	public boolean isSelect;

	public int getThisPosition() {
		return thisPosition;
	}

	public ListTitleBtn45dpObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	public int getIcon() {
		return icon;
	}

	public ListTitleBtn45dpObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public ListTitleBtn45dpObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public ListTitleBtn45dpObject setTitle(String title) {
		this.title = title;
		return this;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public ListTitleBtn45dpObject setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
		return this;
	}

	/**
	 * Stores the parse value, but the getter with the same name never reads this field; that
	 * getter derives a date string from the title instead.
	 */
	public ListTitleBtn45dpObject setOtherValueAnalyze(String otherValueAnalyze) {
		this.otherValueAnalyze = otherValueAnalyze;
		return this;
	}

	/**
	 * 根据标签计算对应时间段的起止时间
	 * 
	 * @param states
	 *            10 表示最小值，20 表示最大值
	 */
	public String getOtherValueAnalyze(int states) {
		// Stays empty when states is neither 10 nor 20, or when the title matches none of the
		// labels below.
		String str = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Lower bound: 今日, 本周, 本月, 本年, 去年, 昨日, 上周, 上月, 3个月 and 6个月 each map to their own start
		// instant. The title must be non-null, because equals is called on it.
		if (states == 10) {
			if (getTitle().equals("今日")) {
				str = format.format(DataUtils.getTimesmorning());
			} else if (getTitle().equals("本周")) {
				str = format.format(DataUtils.getTimesWeekmorning());
			} else if (getTitle().equals("本月")) {
				str = format.format(DataUtils.getTimesMonthmorning());
			} else if (getTitle().equals("本年")) {
				str = format.format(DataUtils.getCurrentYearStartTime());
			} else if (getTitle().equals("去年")) {
				str = format.format(DataUtils.getLastYearStartTime());
			} else if (getTitle().equals("昨日")) {
				str = format.format(DataUtils.getYesterdaymorning());
			} else if (getTitle().equals("上周")) {
				str = format.format(DataUtils.getTimesLastWeekmorning());
			} else if (getTitle().equals("上月")) {
				str = format.format(DataUtils.getLastMonthStartMorning());
			} else if (getTitle().equals("3个月")) {
				str = format.format(DataUtils.getThreeMonthStartMorning());
			} else if (getTitle().equals("6个月")) {
				str = format.format(DataUtils.getSixMonthStartMorning());
			}
		} else if (states == 20) {
			// Upper bound: past periods end where the following period begins, e.g. 昨日 takes
			// getTimesmorning, the value 今日 uses as its lower bound, and 去年 takes
			// getCurrentYearStartTime; 今日, 3个月 and 6个月 all end at getTimesnight.
			if (getTitle().equals("今日")) {
				str = format.format(DataUtils.getTimesnight());
			} else if (getTitle().equals("本周")) {
				str = format.format(DataUtils.getTimesWeeknight());
			} else if (getTitle().equals("本月")) {
				str = format.format(DataUtils.getTimesMonthnight());
			} else if (getTitle().equals("本年")) {
				str = format.format(DataUtils.getCurrentYearEndTime());
			} else if (getTitle().equals("去年")) {
				str = format.format(DataUtils.getCurrentYearStartTime());
			} else if (getTitle().equals("昨日")) {
				str = format.format(DataUtils.getTimesmorning());
			} else if (getTitle().equals("上周")) {
				str = format.format(DataUtils.getTimesWeekmorning());
			} else if (getTitle().equals("上月")) {
				str = format.format(DataUtils.getTimesMonthmorning());
			} else if (getTitle().equals("3个月")) {
				str = format.format(DataUtils.getTimesnight());
			} else if (getTitle().equals("6个月")) {
				str = format.format(DataUtils.getTimesnight());
			}
		}
		return str;
	}
}
