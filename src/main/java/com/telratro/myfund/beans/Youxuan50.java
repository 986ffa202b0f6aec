/*
 * Models a month-keyed pair of fund lists: a Month string plus an online list and an outline list,
 * where each element carries a fund code, name, summary and type. The two nested classes have
 * identical members but are distinct types, so an OnlineListBean cannot go into the outline list.
 * Setters keep the list reference they receive. Later changes made to that list, by the caller or
 * through a getter, are therefore seen by everything that holds it.
 */
package com.telratro.myfund.beans;

import java.util.List;

public class Youxuan50 {

    private String Month;
    private List<OnlineListBean> OnlineList;
    private List<OutlineListBean> OutlineList;

    public String getMonth() {
        return Month;
    }

    /**
     * The parameters reuse the capitalized field names, so each assignment needs this.; the bean
     * property is still month, taken from getMonth.
     */
    public void setMonth(String Month) {
        this.Month = Month;
    }

    public List<OnlineListBean> getOnlineList() {
        return OnlineList;
    }

    public void setOnlineList(List<OnlineListBean> OnlineList) {
        this.OnlineList = OnlineList;
    }

    public List<OutlineListBean> getOutlineList() {
        return OutlineList;
    }

    public void setOutlineList(List<OutlineListBean> OutlineList) {
        this.OutlineList = OutlineList;
    }

    /**
     * Declared static, so instances can be created without an enclosing Youxuan50 object.
     */
    public static class OnlineListBean {
        private String FundCode;
        private String FundName;
        private String Summary;
        private String Type;

        public String getFundCode() {
            return FundCode;
        }

        public void setFundCode(String FundCode) {
            this.FundCode = FundCode;
        }

        public String getFundName() {
            return FundName;
        }

        public void setFundName(String FundName) {
            this.FundName = FundName;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }

    public static class OutlineListBean {
        private String FundCode;
        private String FundName;
        private String Summary;
        private String Type;

        public String getFundCode() {
            return FundCode;
        }

        public void setFundCode(String FundCode) {
            this.FundCode = FundCode;
        }

        public String getFundName() {
            return FundName;
        }

        public void setFundName(String FundName) {
            this.FundName = FundName;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }
}
