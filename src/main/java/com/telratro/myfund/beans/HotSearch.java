/*
 * Holds one recommended-fund entry, whose shape the sample block below shows, with plain accessors
 * and no logic.
 */
package com.telratro.myfund.beans;

public class HotSearch {
    /**
     * Flag : 1
     * FundCode : 000417
     * FundName : 富国互利分级债券A
     * FundType : 债券型
     * OneYearRedound : null
     * RecommendReason : 5日净值涨幅排名居前
     * ThisYearRedound : null
     */

    private String Flag;
    /**
     * Field names start with a capital, so each setter assigns its field without this: the
     * lowercase parameter name already differs from the field.
     */
    private String FundCode;
    private String FundName;
    private String FundType;
    /**
     * OneYearRedound and ThisYearRedound are typed Object, so they accept any value, including
     * null as in the sample. A caller must check the runtime type before using one as a number or
     * as text.
     */
    private Object OneYearRedound;
    private String RecommendReason;
    private Object ThisYearRedound;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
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

    public Object getOneYearRedound() {
        return OneYearRedound;
    }

    public void setOneYearRedound(Object oneYearRedound) {
        OneYearRedound = oneYearRedound;
    }

    public String getRecommendReason() {
        return RecommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        RecommendReason = recommendReason;
    }

    public Object getThisYearRedound() {
        return ThisYearRedound;
    }

    public void setThisYearRedound(Object thisYearRedound) {
        ThisYearRedound = thisYearRedound;
    }
}
