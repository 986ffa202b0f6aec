/*
 * Mutable holder for a server reply: a code, a success flag, a message and a list of DataBean
 * entries. Each DataBean stores identifiers and text values as strings and numeric amounts as
 * doubles, exposed through plain getter and setter pairs with no checks or derived values. Fields
 * never set read as null for strings and the list, false for the flag, and 0.0 for the doubles.
 */
package com.telratro.myfund.myfund.mine;

import java.util.List;

public class PrivateBean {

    private String code;
    /**
     * A primitive, so an object whose flag was never set reports false rather than null.
     */
    private boolean success;
    private String message;
    /**
     * Null until setData is called; callers must check before iterating.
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
     * Static so entries can be created and filled without an enclosing PrivateBean.
     */
    public static class DataBean {

        private String id;
        private String fundcode;
        private String idproduct;
        private String sname;
        /**
         * Kept as a plain string; no date parsing or format check is done here.
         */
        private String navdate;
        private String source;
        /**
         * Stored as a double, but the setter below accepts only an int.
         */
        private double costamount;
        private double currnav;
        private String emtype;
        private double floatprofit;
        private String innerCode;
        private double amountvol;
        private double curramount;
        private String dividendmethod;
        private String appsheetserialno;

        /**
         * Unlike the other lowercase field names this one is camelCase, so any name-based mapping
         * has to use the exact key "innerCode".
         */
        public String getInnerCode() {
            return innerCode;
        }

        public void setInnerCode(String innerCode) {
            this.innerCode = innerCode;
        }

        public String getAppsheetserialno() {
            return appsheetserialno;
        }

        public void setAppsheetserialno(String appsheetserialno) {
            this.appsheetserialno = appsheetserialno;
        }

        public String getDividendmethod() {
            return dividendmethod;
        }

        public void setDividendmethod(String dividendmethod) {
            this.dividendmethod = dividendmethod;
        }

        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public String getIdproduct() {
            return idproduct;
        }

        public void setIdproduct(String idproduct) {
            this.idproduct = idproduct;
        }

        public String getNavdate() {
            return navdate;
        }

        public void setNavdate(String navdate) {
            this.navdate = navdate;
        }

        public double getCostamount() {
            return costamount;
        }

        /**
         * The int argument is widened on assignment, so for example 12 is stored as 12.0, and a
         * fractional cost cannot be passed through this method.
         */
        public void setCostamount(int costamount) {
            this.costamount = costamount;
        }

        public String getEmtype() {
            return emtype;
        }

        public void setEmtype(String emtype) {
            this.emtype = emtype;
        }

        public double getFloatprofit() {
            return floatprofit;
        }

        public void setFloatprofit(double floatprofit) {
            this.floatprofit = floatprofit;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public double getAmountvol() {
            return amountvol;
        }

        public void setAmountvol(double amountvol) {
            this.amountvol = amountvol;
        }

        public double getCurrnav() {
            return currnav;
        }

        public void setCurrnav(double currnav) {
            this.currnav = currnav;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public double getCurramount() {
            return curramount;
        }

        public void setCurramount(double curramount) {
            this.curramount = curramount;
        }
    }
}
