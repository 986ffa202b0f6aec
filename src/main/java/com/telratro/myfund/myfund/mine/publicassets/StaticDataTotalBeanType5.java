/*
 * Plain holder for one reply, with the same top-level fields as StaticDataTotalBeanType2: code,
 * message, success flag and a list of DataBean rows. Getters and setters only store and return
 * values, with no checks. Unset String and list fields stay null, and numeric and boolean fields
 * stay 0 or false.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import java.util.List;

public class StaticDataTotalBeanType5 {

    private String code;
    private String message;
    private boolean success;
    /**
     * Null until setData runs; a reply without rows leaves it that way.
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
     * Rows differ from StaticDataTotalBeanType2's: they carry sumprofit, growthrate and
     * fundincomeunit and have no cost or phase fields, though navdate is again text and custno an
     * int.
     */
    public static class DataBean {

        private double fundincomeunit;
        private double growthrate;
        private String navdate;
        /**
         * An int while fundcode is a String, so leading zeros or values beyond the int range
         * cannot be held.
         */
        private int custno;
        private int fundtype;
        private double mktvalue;
        private String fundcode;
        private double sumprofit;
        private double availbal;
        private double yestdayprofit;

        public double getFundincomeunit() {
            return fundincomeunit;
        }

        public void setFundincomeunit(double fundincomeunit) {
            this.fundincomeunit = fundincomeunit;
        }

        public double getGrowthrate() {
            return growthrate;
        }

        public void setGrowthrate(double growthrate) {
            this.growthrate = growthrate;
        }

        public String getNavdate() {
            return navdate;
        }

        public void setNavdate(String navdate) {
            this.navdate = navdate;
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

        public double getMktvalue() {
            return mktvalue;
        }

        public void setMktvalue(double mktvalue) {
            this.mktvalue = mktvalue;
        }

        public double getYestdayprofit() {
            return yestdayprofit;
        }

        public void setYestdayprofit(double yestdayprofit) {
            this.yestdayprofit = yestdayprofit;
        }

        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public double getSumprofit() {
            return sumprofit;
        }

        public void setSumprofit(double sumprofit) {
            this.sumprofit = sumprofit;
        }

        public double getAvailbal() {
            return availbal;
        }

        public void setAvailbal(double availbal) {
            this.availbal = availbal;
        }
    }
}
