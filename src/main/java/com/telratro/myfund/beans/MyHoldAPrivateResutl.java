/*
 * Holds one held private fund product from a query result: name, open and start dates, net value
 * and its date, term, expected return, held shares, cost, market value, floating profit and rate.
 * All twelve fields are Strings with plain accessors. No arithmetic is done here, and related
 * figures are not checked against each other.
 */
package com.telratro.myfund.beans;

/**
 * 我持有的私募产品查询结果
 */
public class MyHoldAPrivateResutl {

    private String SName;//产品名称
    private String Opentime;//开放日
    private String Startdate;//起息日
    private String Navdate;//单位净值日期
    private String Term;//期限
    private String Currnav;//单位净值
    private String Preeraning;//预期业绩
    /**
     * Shares, cost, market value, floating profit and the profit ratio are stored exactly as
     * given. For example, the profit is not computed here as market value minus cost, so
     * inconsistent inputs are kept unchanged.
     */
    private String Amountvol;//持有份额
    private String CostAmount;//投资金额
    private String ShiZhi;//市值
    private String Floatprofit;//浮动盈亏
    private String Rate;//盈亏比

    public String getAmountvol() {
        return Amountvol;
    }

    public void setAmountvol(String amountvol) {
        Amountvol = amountvol;
    }

    public String getCostAmount() {
        return CostAmount;
    }

    public void setCostAmount(String costAmount) {
        CostAmount = costAmount;
    }

    public String getCurrnav() {
        return Currnav;
    }

    public void setCurrnav(String currnav) {
        Currnav = currnav;
    }

    public String getFloatprofit() {
        return Floatprofit;
    }

    public void setFloatprofit(String floatprofit) {
        Floatprofit = floatprofit;
    }

    public String getNavdate() {
        return Navdate;
    }

    public void setNavdate(String navdate) {
        Navdate = navdate;
    }

    public String getOpentime() {
        return Opentime;
    }

    public void setOpentime(String opentime) {
        Opentime = opentime;
    }

    public String getPreeraning() {
        return Preeraning;
    }

    public void setPreeraning(String preeraning) {
        Preeraning = preeraning;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getSName() {
        return SName;
    }

    /**
     * SName's setter uses this. because its parameter has the same name as the field, while the
     * other setters take a lower-case parameter instead.
     */
    public void setSName(String SName) {
        this.SName = SName;
    }

    public String getShiZhi() {
        return ShiZhi;
    }

    public void setShiZhi(String shiZhi) {
        ShiZhi = shiZhi;
    }

    public String getStartdate() {
        return Startdate;
    }

    public void setStartdate(String startdate) {
        Startdate = startdate;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }
}
