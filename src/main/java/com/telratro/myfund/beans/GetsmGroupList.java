/*
 * Carries one list entry as twelve string properties. Each getter and setter pair stores or
 * returns its value unchanged, with no validation or conversion. Dates and links therefore stay
 * raw text, and any parsing is left to the code that reads them. The toString output covers only a
 * subset of the fields.
 */
package com.telratro.myfund.beans;

public class GetsmGroupList {
	private String FundType;
	private String FundName;
	private String DetailLink;
	private String DurationTime;
	private String FundStatus;
	private String LinkUrl;
	private String SubTitle;
	private String AddDate;
	private String Gjc;
	private String Source;
	private String Title;
	private String ImageUrl;
	
	public String getFundType() {
		return FundType;
	}
	public void setFundType(String fundType) {
		FundType = fundType;
	}
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getDetailLink() {
		return DetailLink;
	}
	public void setDetailLink(String detailLink) {
		DetailLink = detailLink;
	}
	public String getDurationTime() {
		return DurationTime;
	}
	public void setDurationTime(String durationTime) {
		DurationTime = durationTime;
	}
	public String getFundStatus() {
		return FundStatus;
	}
	public void setFundStatus(String fundStatus) {
		FundStatus = fundStatus;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public String getSubTitle() {
		return SubTitle;
	}
	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}
	public String getAddDate() {
		return AddDate;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	public String getGjc() {
		return Gjc;
	}
	public void setGjc(String gjc) {
		Gjc = gjc;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	@Override
	public String toString() {
		// Prints LinkUrl, SubTitle, AddDate, Gjc, Source, Title and ImageUrl. FundType, FundName,
		// DetailLink, DurationTime and FundStatus are left out, so they never appear when this
		// object is logged.
		return "GetsmGroupList [LinkUrl=" + LinkUrl + ", SubTitle=" + SubTitle
				+ ", AddDate=" + AddDate + ", Gjc=" + Gjc + ", Source="
				+ Source + ", Title=" + Title + ", ImageUrl=" + ImageUrl + "]";
	}
}
