/*
 * Represents one list row for a fund as text: code, name, trade date, unit value, daily figure,
 * weekly yield, and nine Redound fields covering periods from one week to up-to-now. Values pass
 * through setters and getters unchanged, so formatting such as percent signs or decimal places
 * depends entirely on what was stored.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 基金超市列表中的基金
 */
public class MySelectFund implements Serializable {
    /**
     * This is the only public field and the only one without a getter or setter, so code reaches
     * it directly as a field. Tools that find properties through get/set methods will skip it.
     */
    public String IsDX;
    private String fundCode;
    private String fundName;
    private String dealDate;
    /**
     * The unit value is text, so arithmetic needs a parse first, and Double.parseDouble throws
     * NumberFormatException on an empty string or a lone dash.
     */
    private String unitEquity;
    private String dayBenefit;
    private String latestWeeklyYield;
    /**
     * The nine Redound fields are independent strings that nothing here orders or compares.
     * Sorting rows by one of them as text gives the wrong order: "12.0" comes before "9.5", the
     * reverse of numeric order.
     */
    private String oneWeekRedound;
    private String oneMonthRedound;
    private String threeMonthRedound;
    private String sixMonthRedound;
    private String oneyearRedound;
    private String thisYearRedound;
    private String threeYearRedound;
    private String upToNowRedound;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getUnitEquity() {
        return unitEquity;
    }

    public void setUnitEquity(String unitEquity) {
        this.unitEquity = unitEquity;
    }

    public String getDayBenefit() {
        return dayBenefit;
    }

    public void setDayBenefit(String dayBenefit) {
        this.dayBenefit = dayBenefit;
    }

    public String getLatestWeeklyYield() {
        return latestWeeklyYield;
    }

    public void setLatestWeeklyYield(String latestWeeklyYield) {
        this.latestWeeklyYield = latestWeeklyYield;
    }

    public String getOneWeekRedound() {
        return oneWeekRedound;
    }

    public void setOneWeekRedound(String oneWeekRedound) {
        this.oneWeekRedound = oneWeekRedound;
    }

    public String getOneMonthRedound() {
        return oneMonthRedound;
    }

    public void setOneMonthRedound(String oneMonthRedound) {
        this.oneMonthRedound = oneMonthRedound;
    }

    public String getThreeMonthRedound() {
        return threeMonthRedound;
    }

    public void setThreeMonthRedound(String threeMonthRedound) {
        this.threeMonthRedound = threeMonthRedound;
    }

    public String getSixMonthRedound() {
        return sixMonthRedound;
    }

    public void setSixMonthRedound(String sixMonthRedound) {
        this.sixMonthRedound = sixMonthRedound;
    }

    public String getOneyearRedound() {
        return oneyearRedound;
    }

    public void setOneyearRedound(String oneyearRedound) {
        this.oneyearRedound = oneyearRedound;
    }

    public String getThisYearRedound() {
        return thisYearRedound;
    }

    public void setThisYearRedound(String thisYearRedound) {
        this.thisYearRedound = thisYearRedound;
    }

    public String getThreeYearRedound() {
        return threeYearRedound;
    }

    public void setThreeYearRedound(String threeYearRedound) {
        this.threeYearRedound = threeYearRedound;
    }

    public String getUpToNowRedound() {
        return upToNowRedound;
    }

    public void setUpToNowRedound(String upToNowRedound) {
        this.upToNowRedound = upToNowRedound;
    }
}
