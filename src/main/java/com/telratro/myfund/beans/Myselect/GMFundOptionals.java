/*
 * Holds one fund entry, storing every field as a string just as it was set, plus two boolean
 * flags, with no parsing or checks. Two parallel sets of daily-benefit, deal-date and unit-equity
 * fields, the plain ones and the ones ending in 2, sit side by side and are set independently. The
 * class is Serializable, so a whole instance, flags included, can be written out with Java
 * serialization.
 */
package com.telratro.myfund.beans.Myselect;

import java.io.Serializable;

/**
 * 自选
 */

public class GMFundOptionals implements Serializable {
    private String DayBenefit;
    private String DealDate;
    private String FundCode;//基金代码
    /**
     * Starts false for each new instance; isSelector() and getSelector() both read this one field,
     * so they always return the same value that setSelector stored.
     */
    private boolean isSelector = false;
    private String FundName;//基金简称
    private String UnitEquity;
    private String DayBenefit2;
    private String DealDate2;
    private String UnitEquity2;
    /**
     * Starts false and is separate from isSelector; each flag has its own getter and setter, so
     * changing one never changes the other.
     */
    private boolean isxuan = false;
    private String Date;//更新时间
    /**
     * Kept as text; nothing here converts or validates it, so a caller that needs a number must
     * parse it and handle a null or non-numeric value itself.
     */
    private String Money;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }


    public boolean getIsxuan() {
        return isxuan;
    }

    public void setIsxuan(boolean isxuan) {
        this.isxuan = isxuan;
    }

    /**
     * Returns the same field as getSelector, so the two accessors can never disagree.
     */
    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public boolean getSelector() {
        return isSelector;
    }

    public String getDayBenefit() {
        return DayBenefit;
    }

    public void setDayBenefit(String dayBenefit) {
        DayBenefit = dayBenefit;
    }

    public String getDealDate() {
        return DealDate;
    }

    public void setDealDate(String dealDate) {
        DealDate = dealDate;
    }

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String fundCode) {
        FundCode = fundCode;
    }

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String fundName) {
        FundName = fundName;
    }

    public String getUnitEquity() {
        return UnitEquity;
    }

    public void setUnitEquity(String unitEquity) {
        UnitEquity = unitEquity;
    }

    public String getDayBenefit2() {
        return DayBenefit2;
    }

    public void setDayBenefit2(String dayBenefit2) {
        DayBenefit2 = dayBenefit2;
    }

    public String getDealDate2() {
        return DealDate2;
    }

    public void setDealDate2(String dealDate2) {
        DealDate2 = dealDate2;
    }

    public String getUnitEquity2() {
        return UnitEquity2;
    }

    public void setUnitEquity2(String unitEquity2) {
        UnitEquity2 = unitEquity2;
    }
}
