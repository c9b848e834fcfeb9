/*
 * Carries the data for one list item: title, detail and right-hand texts, int icon values with
 * matching URL strings, a count, selection and voice-recording state, and two temp content
 * strings. Setters return this so an item can be built by chaining, and every field is public, so
 * code can also bypass them. getTempContent and getTempContent2 turn a null into an empty string
 * and store it; the other getters return their fields unchanged.
 */
package com.brirador.agent.domain;

public class ListTypePersonObject {

	/**
	 * FileType and thisPosition default to 0; only thisPosition has accessors.
	 */
	public int FileType;

	public int thisPosition;

	public int getThisPosition() {
		return thisPosition;
	}

	public ListTypePersonObject setThisPosition(int thisPosition) {
		this.thisPosition = thisPosition;
		return this;
	}

	/**
	 * icon and titleIcon are ints kept beside the strings iconUrl and titleIconUrl, so each image
	 * can be given either way; nothing in this class chooses between them.
	 */
	public int icon;

	public int getIcon() {
		return icon;
	}

	public ListTypePersonObject setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public String iconUrl;

	public String getIconUrl() {
		return iconUrl;
	}

	public ListTypePersonObject setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
		return this;
	}

	/**
	 * Kept as a String, not a number, so it is stored as given with no parsing here.
	 */
	public String iconCount;

	public String getIconCount() {
		return iconCount;
	}

	public ListTypePersonObject setIconCount(String iconCount) {
		this.iconCount = iconCount;
		return this;
	}

	public String title;

	public String getTitle() {
		return title;
	}

	public ListTypePersonObject setTitle(String title) {
		this.title = title;
		return this;
	}

	public int titleIcon;

	public int getTitleIcon() {
		return titleIcon;
	}

	public ListTypePersonObject setTitleIcon(int titleIcon) {
		this.titleIcon = titleIcon;
		return this;
	}

	public String titleIconUrl;

	public String getTitleIconUrl() {
		return titleIconUrl;
	}

	public ListTypePersonObject setTitleIconUrl(String titleIconUrl) {
		this.titleIconUrl = titleIconUrl;
		return this;
	}

	public String titleRight;

	public String getTitleRight() {
		return titleRight;
	}

	public ListTypePersonObject setTitleRight(String titleRight) {
		this.titleRight = titleRight;
		return this;
	}

	public String detailLeft;

	public String getDetailLeft() {
		return detailLeft;
	}

	public ListTypePersonObject setDetailLeft(String detailLeft) {
		this.detailLeft = detailLeft;
		return this;
	}

	public String detailCenter;

	public String getDetailCenter() {
		return detailCenter;
	}

	public ListTypePersonObject setDetailCenter(String detailCenter) {
		this.detailCenter = detailCenter;
		return this;
	}

	public String detailRight;

	public String getDetailRight() {
		return detailRight;
	}

	public ListTypePersonObject setDetailRight(String detailRight) {
		this.detailRight = detailRight;
		return this;
	}

	public boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public ListTypePersonObject setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
		return this;
	}

	/**
	 * isRecorderVoice and recordLength have setters, but VoiceFileUrl and PositionDes below do not
	 * and are set as plain public fields.
	 */
	public boolean isRecorderVoice;

	public boolean isRecorderVoice() {
		return isRecorderVoice;
	}

	public ListTypePersonObject setIsRecorderVoice(boolean isRecorderVoice) {
		this.isRecorderVoice = isRecorderVoice;
		return this;
	}

	public int recordLength;

	public int getRecordLength() {
		return recordLength;
	}

	public ListTypePersonObject setRecordLength(int recordLength) {
		this.recordLength = recordLength;
		return this;
	}

	public String VoiceFileUrl;

	public String PositionDes;

	/**
	 * An int, not a boolean, defaulting to 0; this class gives no meaning to its values.
	 */
	public int titleIsRed;

	public String tempContent;

	public String getTempContent() {
		// Stores "" back into the field, so tempContent stays non-null until a setter passes null
		// again.
		if (tempContent == null) {
			tempContent = "";
		}
		return tempContent;
	}

	public ListTypePersonObject setTempContent(String tempContent) {
		this.tempContent = tempContent;
		return this;
	}

	public int getTitleIsRed() {
		return titleIsRed;
	}

	public ListTypePersonObject setTitleIsRed(int titleIsRed) {
		this.titleIsRed = titleIsRed;
		return this;
	}

	public String tempContent2;

	public String getTempContent2() {
		// Same null-to-empty rule as getTempContent.
		if (tempContent2 == null) {
			tempContent2 = "";
		}
		return tempContent2;
	}

	public ListTypePersonObject setTempContent2(String tempContent2) {
		this.tempContent2 = tempContent2;
		return this;
	}

}
