/*
 * Holds five string values behind plain accessors that store and return them unchanged, with no
 * validation.
 */
package com.telratro.myfund.beans.publics;

/**
 * 主题基金
 */
public class Theme {
    
    private String FundStyleCode;
    /**
     * Count and value fields are strings, so a caller that sorts or sums them must parse them
     * first. As text, "9" sorts after "12".
     */
    private String FundStyleCount;
    private String FundStyleName;
    private String FundStyleValue;
    private String OneYearRedound;

    public String getFundStyleCode() {
        return FundStyleCode;
    }

    /**
     * The parameter shadows the field, so the this prefix is what stores the value.
     */
    public void setFundStyleCode(String FundStyleCode) {
        this.FundStyleCode = FundStyleCode;
    }

    public String getFundStyleCount() {
        return FundStyleCount;
    }

    public void setFundStyleCount(String FundStyleCount) {
        this.FundStyleCount = FundStyleCount;
    }

    public String getFundStyleName() {
        return FundStyleName;
    }

    public void setFundStyleName(String FundStyleName) {
        this.FundStyleName = FundStyleName;
    }

    public String getFundStyleValue() {
        return FundStyleValue;
    }

    public void setFundStyleValue(String FundStyleValue) {
        this.FundStyleValue = FundStyleValue;
    }

    public String getOneYearRedound() {
        return OneYearRedound;
    }

    public void setOneYearRedound(String OneYearRedound) {
        this.OneYearRedound = OneYearRedound;
    }
    
}
