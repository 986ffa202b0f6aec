/*
 * Holds one fund's ranking row as plain string fields: code, name, type, a deal date, unit equity,
 * daily figures and the returns over nine periods. Every value, numeric ones included, is stored
 * as a String that is null until set, so any sorting or arithmetic on returns has to parse it
 * first and handle null or non-numeric text.
 */
package com.telratro.myfund.beans;

/**
 * Not Serializable, unlike PlacementResult in the same package.
 */
public  class OfferRankings{
    /*OneWeekRedound：近一周回报
    OneMonthRedound：近一月回报
    ThreeMonthRedound：近三月回报
    SixMonthRedound：近六月回报
    ThisYearRedound：本年来回报
    OneYearRedound：近一年回报
    TwoYearRedound：近两年回报
    ThreeYearRedound：近三年回报
    UpToNowRedound：自成立来回报*/
    private String DailyProfit;
    /**
     * DayBenefit is a separate field from DailyProfit; setting one leaves the other unchanged.
     */
    private String DayBenefit;
    private String DealDate;
    private String FundCode;

    private String FundName;
    private String FundType;
    /**
     * IsDX is a String, not a boolean, so a flag check has to compare text.
     */
    private String IsDX;
    /**
     * LatestWeeklyYield is stored apart from OneWeekRedound, and nothing here derives one from the
     * other.
     */
    private String LatestWeeklyYield;
    private String OneMonthRedound;

    private String OneWeekRedound;
    private String OneYearRedound;
    private String SixMonthRedound;
    private String ThisYearRedound;
    private String ThreeMonthRedound;
    private String ThreeYearRedound;
    private String TwoYearRedound;
    private String UnitEquity;
    private String UpToNowRedound;

    public String getDailyProfit() {
        return DailyProfit;
    }

    /**
     * Fields begin with an uppercase letter and parameters with a lowercase one, so the bare
     * assignment writes the field; a parameter renamed to match its field exactly would shadow it
     * and make the setter assign the parameter to itself.
     */
    public void setDailyProfit(String dailyProfit) {
        DailyProfit = dailyProfit;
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

    public String getFundType() {
        return FundType;
    }

    public void setFundType(String fundType) {
        FundType = fundType;
    }

    public String getIsDX() {
        return IsDX;
    }

    public void setIsDX(String isDX) {
        IsDX = isDX;
    }

    public String getLatestWeeklyYield() {
        return LatestWeeklyYield;
    }

    public void setLatestWeeklyYield(String latestWeeklyYield) {
        LatestWeeklyYield = latestWeeklyYield;
    }

    public String getOneMonthRedound() {
        return OneMonthRedound;
    }

    public void setOneMonthRedound(String oneMonthRedound) {
        OneMonthRedound = oneMonthRedound;
    }

    public String getOneWeekRedound() {
        return OneWeekRedound;
    }

    public void setOneWeekRedound(String oneWeekRedound) {
        OneWeekRedound = oneWeekRedound;
    }

    public String getOneYearRedound() {
        return OneYearRedound;
    }

    public void setOneYearRedound(String oneYearRedound) {
        OneYearRedound = oneYearRedound;
    }

    public String getSixMonthRedound() {
        return SixMonthRedound;
    }

    public void setSixMonthRedound(String sixMonthRedound) {
        SixMonthRedound = sixMonthRedound;
    }

    public String getThisYearRedound() {
        return ThisYearRedound;
    }

    public void setThisYearRedound(String thisYearRedound) {
        ThisYearRedound = thisYearRedound;
    }

    public String getThreeMonthRedound() {
        return ThreeMonthRedound;
    }

    public void setThreeMonthRedound(String threeMonthRedound) {
        ThreeMonthRedound = threeMonthRedound;
    }

    public String getThreeYearRedound() {
        return ThreeYearRedound;
    }

    public void setThreeYearRedound(String threeYearRedound) {
        ThreeYearRedound = threeYearRedound;
    }

    public String getTwoYearRedound() {
        return TwoYearRedound;
    }

    public void setTwoYearRedound(String twoYearRedound) {
        TwoYearRedound = twoYearRedound;
    }

    public String getUnitEquity() {
        return UnitEquity;
    }

    public void setUnitEquity(String unitEquity) {
        UnitEquity = unitEquity;
    }

    public String getUpToNowRedound() {
        return UpToNowRedound;
    }

    public void setUpToNowRedound(String upToNowRedound) {
        UpToNowRedound = upToNowRedound;
    }
}
