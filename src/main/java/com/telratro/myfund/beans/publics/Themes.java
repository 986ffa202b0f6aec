/*
 * Holds seven string values for one fund entry. Each has a getter and setter that store and return
 * the value unchanged.
 */
package com.telratro.myfund.beans.publics;

/**
 * 主题基金
 */
public class Themes {
    private String FundCode;
    /**
     * FundIsBuy is text rather than a boolean, so callers compare its string content. Null means
     * it was never set.
     */
    private String FundIsBuy;
    private String FundName;
    private String FundRatio;
    private String FundYearRedound;
    private String RiskLevel;
    /**
     * This has the same field and accessor name as in Theme, but the two classes share no type, so
     * code cannot treat one as the other.
     */
    private String OneYearRedound;

    public String getFundCode() {
        return FundCode;
    }

    /**
     * The setter parameter shadows the field. The this prefix keeps the value from being assigned
     * back to the parameter.
     */
    public void setFundCode(String FundCode) {
        this.FundCode = FundCode;
    }

    public String getFundIsBuy() {
        return FundIsBuy;
    }

    public void setFundIsBuy(String FundIsBuy) {
        this.FundIsBuy = FundIsBuy;
    }

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String FundName) {
        this.FundName = FundName;
    }

    public String getFundRatio() {
        return FundRatio;
    }

    public void setFundRatio(String FundRatio) {
        this.FundRatio = FundRatio;
    }

    public String getFundYearRedound() {
        return FundYearRedound;
    }

    public void setFundYearRedound(String FundYearRedound) {
        this.FundYearRedound = FundYearRedound;
    }

    public String getRiskLevel() {
        return RiskLevel;
    }

    public void setRiskLevel(String RiskLevel) {
        this.RiskLevel = RiskLevel;
    }

    public String getOneYearRedound() {
        return OneYearRedound;
    }

    public void setOneYearRedound(String OneYearRedound) {
        this.OneYearRedound = OneYearRedound;
    }

}
