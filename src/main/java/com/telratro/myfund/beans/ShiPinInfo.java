/*
 * Holds the display data for one video item: date, view count, duration, title, banner image, link
 * and identifiers. All are strings passed through plain accessors with no conversion.
 */
package com.telratro.myfund.beans;

public class ShiPinInfo {


    /**
     * AddDate : 2017年07月24日
     * Count : 417
     * Time : 25分26秒
     * Title : 七月A股大反攻？
     * BannerPic : /uploads/allimg/170717/1-170G7155A0330.png
     * BannerId : 1
     * FlagSec : 2
     */

    private String AddDate;
    /**
     * Count is text, so sorting or summing needs parsing first. String order differs from numeric
     * order, e.g. "9" sorts after "417".
     */
    private String Count;
    private String Time;
    private String Title;
    private String BannerPic;
    /**
     * BannerURL has its own accessors beside BannerPic, and setting one never changes the other.
     */
    private String BannerURL;
    private String BannerId;
    private String FlagSec;

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getCount() {
        return Count;
    }

    /**
     * The parameter shadows the field, so the this. prefix is required. Without it the parameter
     * would be assigned to itself and the field would stay null.
     */
    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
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

    public String getBannerId() {
        return BannerId;
    }

    public void setBannerId(String BannerId) {
        this.BannerId = BannerId;
    }

    public String getFlagSec() {
        return FlagSec;
    }

    public void setFlagSec(String flagSec) {
        FlagSec = flagSec;
    }


}
