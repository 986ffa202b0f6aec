/*
 * Holds one banner from the list that shGetBanner returns, with plain getters and setters over
 * eleven String fields. No value is parsed or checked, so dates, countdown numbers and flags stay
 * exactly as sent, and any conversion falls to the caller.
 */
package com.telratro.myfund.myfund.opt.myfound.vo;

public class ShGetBannerBean {

    /**
     * Names match the response keys letter for letter, including the leading capital, for
     * converters that map keys onto field names.
     */
    private String AddDate;
    private String BannerDetail;
    private String BannerPic;
    private String BannerURL;
    /**
     * Day and hour countdowns arrive as two separate strings; combining them or turning them into
     * numbers is up to the caller.
     */
    private String CountDownDay;
    private String CountDownHour;
    private String IsPrivate;
    /**
     * The three share fields are held apart from BannerPic and BannerURL, so a shared banner can
     * carry its own image, title and link.
     */
    private String SharePic;
    private String ShareTitle;
    private String ShareURL;
    private String Title;

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getBannerDetail() {
        return BannerDetail;
    }

    public void setBannerDetail(String BannerDetail) {
        this.BannerDetail = BannerDetail;
    }

    public String getBannerPic() {
        return BannerPic;
    }

    public void setBannerPic(String BannerPic) {
        this.BannerPic = BannerPic;
    }

    public String getBannerURL() {
        return BannerURL;
    }

    public void setBannerURL(String BannerURL) {
        this.BannerURL = BannerURL;
    }

    public String getCountDownDay() {
        return CountDownDay;
    }

    public void setCountDownDay(String CountDownDay) {
        this.CountDownDay = CountDownDay;
    }

    public String getCountDownHour() {
        return CountDownHour;
    }

    public void setCountDownHour(String CountDownHour) {
        this.CountDownHour = CountDownHour;
    }

    public String getIsPrivate() {
        return IsPrivate;
    }

    public void setIsPrivate(String IsPrivate) {
        this.IsPrivate = IsPrivate;
    }

    public String getSharePic() {
        return SharePic;
    }

    public void setSharePic(String SharePic) {
        this.SharePic = SharePic;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String ShareTitle) {
        this.ShareTitle = ShareTitle;
    }

    public String getShareURL() {
        return ShareURL;
    }

    public void setShareURL(String ShareURL) {
        this.ShareURL = ShareURL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
