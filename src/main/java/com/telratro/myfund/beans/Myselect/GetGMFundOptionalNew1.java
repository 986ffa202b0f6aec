/*
 * Groups two lists of fund rows, each paired with its own date string: FundList goes with Date and
 * SimilarFundList goes with SimilarDate. FundListBean and SimilarFundListBean carry the same five
 * string fields but are separate types, so a row from one list cannot be added to the other
 * without copying its fields. Both list fields stay null until their setters run. The getters
 * return the stored list itself, so any changes a caller makes to it show up in this object.
 */
package com.telratro.myfund.beans.Myselect;

import java.util.List;

public class GetGMFundOptionalNew1 {
    private String Date;
    private String SimilarDate;
    /**
     * Null until setFundList is called, so a caller iterating it must check for null first.
     */
    private List<FundListBean> FundList;
    /**
     * Paired with SimilarDate, just as FundList is paired with Date; it is also null until set.
     */
    private List<SimilarFundListBean> SimilarFundList;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSimilarDate() {
        return SimilarDate;
    }

    public void setSimilarDate(String similarDate) {
        SimilarDate = similarDate;
    }

    public List<FundListBean> getFundList() {
        return FundList;
    }

    public void setFundList(List<FundListBean> fundList) {
        FundList = fundList;
    }

    public List<SimilarFundListBean> getSimilarFundList() {
        return SimilarFundList;
    }

    public void setSimilarFundList(List<SimilarFundListBean> similarFundList) {
        SimilarFundList = similarFundList;
    }

    /**
     * One row of FundList; every value, including the daily benefit and the unit equity, is kept
     * as an unparsed string.
     */
    public static class FundListBean {
        private String DayBenefit;
        private String DealDate;
        private String FundCode;
        private String FundName;
        private String UnitEquity;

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
    }

    /**
     * Has the same fields as FundListBean but is a distinct type, and in this class only
     * SimilarFundList holds it.
     */
    public static class SimilarFundListBean {
        private String DayBenefit;
        private String DealDate;
        private String FundCode;
        private String FundName;
        private String UnitEquity;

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
    }
}
