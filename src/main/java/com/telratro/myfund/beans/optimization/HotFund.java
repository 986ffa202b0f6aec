/*
 * Holds nine text values describing one fund, such as its name, type, score, advice and return
 * figures, as a plain mutable bean. Every field starts null and each getter returns what its
 * setter last stored, with no parsing.
 */
package com.telratro.myfund.beans.optimization;

public class HotFund {

    private String FundName;
    private String FundType;
    private String HoldAdvice;
    private String Score;
    private String Summary;
    /**
     * Tags is one String, not a list, so any split into separate tags is left to whoever reads the
     * value.
     */
    private String Tags;
    private String ThisYearRedound;
    private String Title;
    /**
     * Like ThisYearRedound this holds text, so "12.3" and "12.30" compare as unequal strings
     * unless parsed first.
     */
    private String OneYearRedound;

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String FundName) {
        this.FundName = FundName;
    }

    public String getFundType() {
        return FundType;
    }

    public void setFundType(String FundType) {
        this.FundType = FundType;
    }

    public String getHoldAdvice() {
        return HoldAdvice;
    }

    public void setHoldAdvice(String HoldAdvice) {
        this.HoldAdvice = HoldAdvice;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String Score) {
        this.Score = Score;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    public String getThisYearRedound() {
        return ThisYearRedound;
    }

    public void setThisYearRedound(String ThisYearRedound) {
        this.ThisYearRedound = ThisYearRedound;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getOneYearRedound() {
        return OneYearRedound;
    }

    public void setOneYearRedound(String oneYearRedound) {
        OneYearRedound = oneYearRedound;
    }
}
