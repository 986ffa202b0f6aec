/*
 * Plain holder for one reply: a code, a success flag and a message wrap a list of DataBean rows.
 * Nothing is computed or validated; each setter stores its argument and each getter returns it
 * unchanged. Until set, the String and list fields stay null and the numeric and boolean fields
 * stay 0 or false.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import java.util.List;

public class StaticDataTotalBeanType2 {

    /**
     * code and success are stored separately; nothing here derives one from the other or checks
     * that they agree.
     */
    private String code;
    private boolean success;
    private String message;
    /**
     * Null until setData runs, so callers must check before iterating.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the reply. Some values are kept as text and others as numbers, and the class
     * converts between neither.
     */
    public static class DataBean {

        private String dailyincreases;
        /**
         * Stored as an int while fundcode is a String, so leading zeros and values beyond the int
         * range cannot be represented here.
         */
        private int custno;
        private int fundtype;
        private double nav;
        private double mktvalue;
        /**
         * Text counterpart of the double phaseprofitrate below; the two are set independently and
         * nothing keeps them in step.
         */
        private String phaseprofitratepercent;
        private String fundcode;
        private double costprice;
        private double phasecostmoney;
        private double availbal;
        /**
         * Kept as a String; no date parsing or format check happens in this class.
         */
        private String navdate;
        private double fundvol;
        private double yestdayprofit;
        private double phaseprofit;
        private double phaseprofitrate;

        public String getDailyincreases() {
            return dailyincreases;
        }

        public void setDailyincreases(String dailyincreases) {
            this.dailyincreases = dailyincreases;
        }

        public int getCustno() {
            return custno;
        }

        public void setCustno(int custno) {
            this.custno = custno;
        }

        public int getFundtype() {
            return fundtype;
        }

        public void setFundtype(int fundtype) {
            this.fundtype = fundtype;
        }

        public double getNav() {
            return nav;
        }

        public void setNav(double nav) {
            this.nav = nav;
        }

        public double getMktvalue() {
            return mktvalue;
        }

        public void setMktvalue(double mktvalue) {
            this.mktvalue = mktvalue;
        }

        public String getPhaseprofitratepercent() {
            return phaseprofitratepercent;
        }

        public void setPhaseprofitratepercent(String phaseprofitratepercent) {
            this.phaseprofitratepercent = phaseprofitratepercent;
        }

        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public double getCostprice() {
            return costprice;
        }

        public void setCostprice(double costprice) {
            this.costprice = costprice;
        }

        public double getPhasecostmoney() {
            return phasecostmoney;
        }

        public void setPhasecostmoney(double phasecostmoney) {
            this.phasecostmoney = phasecostmoney;
        }

        public double getAvailbal() {
            return availbal;
        }

        public void setAvailbal(double availbal) {
            this.availbal = availbal;
        }

        public String getNavdate() {
            return navdate;
        }

        public void setNavdate(String navdate) {
            this.navdate = navdate;
        }

        public double getFundvol() {
            return fundvol;
        }

        public void setFundvol(double fundvol) {
            this.fundvol = fundvol;
        }

        public double getYestdayprofit() {
            return yestdayprofit;
        }

        public void setYestdayprofit(double yestdayprofit) {
            this.yestdayprofit = yestdayprofit;
        }

        public double getPhaseprofit() {
            return phaseprofit;
        }

        public void setPhaseprofit(double phaseprofit) {
            this.phaseprofit = phaseprofit;
        }

        public double getPhaseprofitrate() {
            return phaseprofitrate;
        }

        public void setPhaseprofitrate(double phaseprofitrate) {
            this.phaseprofitrate = phaseprofitrate;
        }
    }
}
