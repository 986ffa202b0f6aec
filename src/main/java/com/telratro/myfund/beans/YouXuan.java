/*
 * Holds one fund's display data, meaning code, names, tags, daily benefit, period returns and risk
 * level, as ten String properties with plain getters and setters. No value is derived from
 * another. Returns are stored as text, so each keeps whatever formatting it was given.
 */
package com.telratro.myfund.beans;

public class YouXuan {
    private String FundCode;
    private String FundName;
    private String FundNameUnitEquity;
    /**
     * Tags is a single String, not a list; any splitting into separate tags is left to callers.
     */
    private String Tags;

    /**
     * Each getter name lowercases the field's first letter to form the property, so getFundCode
     * exposes fundCode while the field is FundCode.
     */
    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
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

    public String getFundNameUnitEquity() {
        return FundNameUnitEquity;
    }

    public void setFundNameUnitEquity(String fundNameUnitEquity) {
        FundNameUnitEquity = fundNameUnitEquity;
    }

    public String getDayBenefit() {
        return DayBenefit;
    }

    public void setDayBenefit(String dayBenefit) {
        DayBenefit = dayBenefit;
    }

    public String getOneMonthRedound() {
        return OneMonthRedound;
    }

    public void setOneMonthRedound(String oneMonthRedound) {
        OneMonthRedound = oneMonthRedound;
    }

    public String getOneYearRedound() {
        return OneYearRedound;
    }

    public void setOneYearRedound(String oneYearRedound) {
        OneYearRedound = oneYearRedound;
    }

    public String getRiskLevel() {
        return RiskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        RiskLevel = riskLevel;
    }

    public String getSixMonthRedound() {
        return SixMonthRedound;
    }

    public void setSixMonthRedound(String sixMonthRedound) {
        SixMonthRedound = sixMonthRedound;
    }

    /**
     * ThisYearRedoundThreeYearRedound is one String field with one getter and setter. The class
     * keeps it as a single value and splits nothing.
     */
    public String getThisYearRedoundThreeYearRedound() {
        return ThisYearRedoundThreeYearRedound;
    }

    public void setThisYearRedoundThreeYearRedound(String thisYearRedoundThreeYearRedound) {
        ThisYearRedoundThreeYearRedound = thisYearRedoundThreeYearRedound;
    }

    private String DayBenefit;
    private String OneMonthRedound;
    private String OneYearRedound;
    private String RiskLevel;
    private String SixMonthRedound;
    private String ThisYearRedoundThreeYearRedound;


}
