/*
 * Holds one fund's latest quote as seven Strings, Serializable for passing between screens.
 * unitEquity, totalEquity and dayBenefit are text, so any sign test or arithmetic needs parsing.
 * dealDate is kept exactly as supplied, and nothing is derived here.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 基金最新净值（单位净值、累计净值、日涨幅）
 */
public class Get5unitEquity implements Serializable {
    private String fundCode;
    private String fundName;
    private String fundType;
    private String dealDate;
    private String unitEquity;
    private String totalEquity;
    private String dayBenefit;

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

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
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

    public String getTotalEquity() {
        return totalEquity;
    }

    public void setTotalEquity(String totalEquity) {
        this.totalEquity = totalEquity;
    }

    public String getDayBenefit() {
        return dayBenefit;
    }

    public void setDayBenefit(String dayBenefit) {
        this.dayBenefit = dayBenefit;
    }
}
