/*
 * A plain data holder for a response envelope with a code, a success flag, a message and a data
 * payload. The nested DataBean holds portfolio totals and a list of per-date profit entries in
 * ProfitlistBean. There are only getters and setters with no validation, so each field keeps its
 * Java default (null, 0.0 or false) until it is set. The accessors follow JavaBean naming, which
 * bean-based JSON libraries use to bind fields.
 */
package com.telratro.myfund.test;

import java.util.List;

public class CalendarBean {

    private String code;
    /**
     * Stays null unless set, so callers must check it before reading the totals.
     */
    private DataBean data;
    /**
     * Defaults to false, so an object whose flag was never set reads as unsuccessful.
     */
    private boolean success;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * Money amounts are doubles, while the percentage and comparison fields are kept as
         * strings and are never converted here.
         */
        private double mktvalue;
        private String hushen300;
        private String totalprofitpercent;
        private double totalprofit;
        private String excesspercent;
        /**
         * Stays null until set; an absent list is not the same as an empty one.
         */
        private List<ProfitlistBean> profitlist;


        public double getMktvalue() {
            return mktvalue;
        }

        public void setMktvalue(double mktvalue) {
            this.mktvalue = mktvalue;
        }

        public String getHushen300() {
            return hushen300;
        }

        public void setHushen300(String hushen300) {
            this.hushen300 = hushen300;
        }

        public String getTotalprofitpercent() {
            return totalprofitpercent;
        }

        public void setTotalprofitpercent(String totalprofitpercent) {
            this.totalprofitpercent = totalprofitpercent;
        }

        public double getTotalprofit() {
            return totalprofit;
        }

        public void setTotalprofit(double totalprofit) {
            this.totalprofit = totalprofit;
        }

        public String getExcesspercent() {
            return excesspercent;
        }

        public void setExcesspercent(String excesspercent) {
            this.excesspercent = excesspercent;
        }

        public List<ProfitlistBean> getProfitlist() {
            return profitlist;
        }

        public void setProfitlist(List<ProfitlistBean> profitlist) {
            this.profitlist = profitlist;
        }

        /**
         * One entry in the profit list, holding a fund code, a date string and daily and
         * cumulative amounts.
         */
        public static class ProfitlistBean {

            private String custno;
            private double dailymkt;
            private String fundcode;
            private String hushen;
            private String navdate;
            private double profit;
            /**
             * Stored as text, unlike profit and totalprofit, which are doubles.
             */
            private String profitpercent;
            private double totalprofit;

            public String getNavdate() {
                return navdate;
            }

            public void setNavdate(String navdate) {
                this.navdate = navdate;
            }

            public String getCustno() {
                return custno;
            }

            public void setCustno(String custno) {
                this.custno = custno;
            }

            public double getDailymkt() {
                return dailymkt;
            }

            public void setDailymkt(double dailymkt) {
                this.dailymkt = dailymkt;
            }

            public String getHushen() {
                return hushen;
            }

            public void setHushen(String hushen) {
                this.hushen = hushen;
            }

            public String getFundcode() {
                return fundcode;
            }

            public void setFundcode(String fundcode) {
                this.fundcode = fundcode;
            }

            public String getProfitpercent() {
                return profitpercent;
            }

            public void setProfitpercent(String profitpercent) {
                this.profitpercent = profitpercent;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            public double getTotalprofit() {
                return totalprofit;
            }

            public void setTotalprofit(double totalprofit) {
                this.totalprofit = totalprofit;
            }
        }
    }
}
