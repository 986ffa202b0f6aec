/*
 * Holds one holding row for a fund: its name, code, a time and five amount fields, all as strings
 * passed through getters and setters unchanged.
 */
package com.telratro.myfund.beans.Competition;

public class ChiCang {
    /**
     * Fields have no access modifier, so any class in this package can read or write them
     * directly, bypassing the accessors.
     */
    String fundname;
    String fundcode;
    String time;
    /**
     * Amounts stay as text, so no arithmetic or format check happens here; a null or empty value
     * is returned exactly as stored.
     */
    String shizhi;
    String yesterday;
    String hold;
    String buymount;
    String floatprofit;

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShizhi() {
        return shizhi;
    }

    public void setShizhi(String shizhi) {
        this.shizhi = shizhi;
    }

    public String getYesterday() {
        return yesterday;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public String getHold() {
        return hold;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public String getBuymount() {
        return buymount;
    }

    public void setBuymount(String buymount) {
        this.buymount = buymount;
    }

    public String getFloatprofit() {
        return floatprofit;
    }

    public void setFloatprofit(String floatprofit) {
        this.floatprofit = floatprofit;
    }
}
