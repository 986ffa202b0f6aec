/*
 * Holds one banner's string fields: picture and link addresses, title, share details, countdown
 * values, added date and a private flag, each with a plain getter and setter.
 */
package com.telratro.myfund.beans;

public class Bannerbeans {

	private String BannerURL;
	/**
	 * Countdown day and hour are separate strings, and nothing here computes one from the other or
	 * from AddDate.
	 */
	private String CountDownHour;
	private String CountDownDay;
	private String ShareTitle;
	private String Title;
	private String BannerDetail;
	private String AddDate;
	private String ShareURL;
	private String SharePic;
	/**
	 * IsPrivate holds raw text rather than a boolean, so its value is whatever the setter was
	 * given.
	 */
	private String IsPrivate;
	private String BannerPic;
	
	public String getAddDate() {
		return AddDate;
	}
	/**
	 * Field names start with a capital, so the setter's lower-case parameter does not shadow them
	 * and no this. is needed.
	 */
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	public String getBannerDetail() {
		return BannerDetail;
	}
	public void setBannerDetail(String bannerDetail) {
		BannerDetail = bannerDetail;
	}
	public String getBannerPic() {
		return BannerPic;
	}
	public void setBannerPic(String bannerPic) {
		BannerPic = bannerPic;
	}
	public String getBannerURL() {
		return BannerURL;
	}
	public void setBannerURL(String bannerURL) {
		BannerURL = bannerURL;
	}
	public String getCountDownDay() {
		return CountDownDay;
	}
	public void setCountDownDay(String countDownDay) {
		CountDownDay = countDownDay;
	}
	public String getCountDownHour() {
		return CountDownHour;
	}
	public void setCountDownHour(String countDownHour) {
		CountDownHour = countDownHour;
	}
	public String getIsPrivate() {
		return IsPrivate;
	}
	public void setIsPrivate(String isPrivate) {
		IsPrivate = isPrivate;
	}
	public String getSharePic() {
		return SharePic;
	}
	public void setSharePic(String sharePic) {
		SharePic = sharePic;
	}
	public String getShareTitle() {
		return ShareTitle;
	}
	public void setShareTitle(String shareTitle) {
		ShareTitle = shareTitle;
	}
	public String getShareURL() {
		return ShareURL;
	}
	public void setShareURL(String shareURL) {
		ShareURL = shareURL;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	
}
