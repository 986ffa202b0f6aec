/*
 * Holds one parsed response: a status made of a string code, a success flag and a message, plus a
 * list of per-record figures. Each value enters through a setter and leaves through the matching
 * getter unchanged, and no method computes, converts or checks anything. The nested record type
 * carries a customer number, a date string and a set of doubles grouped by name prefix. Callers
 * share the list and record objects this class stores, so set and get calls can come in any order.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import java.util.List;

public class StaticDataTotalBeanType0 {

    /**
     * The code string and the success flag are separate fields, and nothing here keeps them
     * consistent, so a caller may need to read both.
     */
    private String code;
    private boolean success;
    private String message;
    /**
     * Stays null until setData is called, so readers must handle null as well as an empty list.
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

    /**
     * Returns the stored reference itself, so changes a caller makes to the list also change what
     * this object holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given list without copying it, so later edits to that list by the caller show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so records can be created without an instance of the enclosing class.
     */
    public static class DataBean {

        /**
         * An int, so it reads as 0 when never set.
         */
        private int custno;
        /**
         * Every double here defaults to 0.0, so an unset field reads the same as a real zero
         * value.
         */
        private double mktvalue;

        private double singyestdayprofit;
        /**
         * Held as text, with no date parsing or format check here.
         */
        private String navdate;
        private double singmktvalue;
        private double singsumprofit;
        private double comsumprofit;
        private double hbbsumprofit;
        private double simusumprofit;

        private double yestdayprofit;

        private double hbbyestdayprofit;
        private double hbbmktvalue;

        /**
         * The total and the prefixed figures are stored independently, and no code sums or
         * compares them, so they agree only if the source supplied matching values.
         */
        private double sumprofit;
        private double simuphaseprofit;
        private double simumktvalue;

        private double comyestdayprofit;
        private double commktvalue;
        private double phaseprofit;


        public double getSingsumprofit() {
            return singsumprofit;
        }

        public void setSingsumprofit(double singsumprofit) {
            this.singsumprofit = singsumprofit;
        }

        public double getComsumprofit() {
            return comsumprofit;
        }

        public void setComsumprofit(double comsumprofit) {
            this.comsumprofit = comsumprofit;
        }

        public double getHbbsumprofit() {
            return hbbsumprofit;
        }

        public void setHbbsumprofit(double hbbsumprofit) {
            this.hbbsumprofit = hbbsumprofit;
        }

        public double getSimusumprofit() {
            return simusumprofit;
        }

        public void setSimusumprofit(double simusumprofit) {
            this.simusumprofit = simusumprofit;
        }

        public double getSingmktvalue() {
            return singmktvalue;
        }

        public void setSingmktvalue(double singmktvalue) {
            this.singmktvalue = singmktvalue;
        }

        public int getCustno() {
            return custno;
        }

        public void setCustno(int custno) {
            this.custno = custno;
        }

        public double getMktvalue() {
            return mktvalue;
        }

        public void setMktvalue(double mktvalue) {
            this.mktvalue = mktvalue;
        }

        public double getSingyestdayprofit() {
            return singyestdayprofit;
        }

        public void setSingyestdayprofit(double singyestdayprofit) {
            this.singyestdayprofit = singyestdayprofit;
        }

        public double getHbbyestdayprofit() {
            return hbbyestdayprofit;
        }

        public void setHbbyestdayprofit(double hbbyestdayprofit) {
            this.hbbyestdayprofit = hbbyestdayprofit;
        }

        public double getSumprofit() {
            return sumprofit;
        }

        public void setSumprofit(double sumprofit) {
            this.sumprofit = sumprofit;
        }

        public double getComyestdayprofit() {
            return comyestdayprofit;
        }

        public void setComyestdayprofit(double comyestdayprofit) {
            this.comyestdayprofit = comyestdayprofit;
        }

        public double getSimuphaseprofit() {
            return simuphaseprofit;
        }

        public void setSimuphaseprofit(double simuphaseprofit) {
            this.simuphaseprofit = simuphaseprofit;
        }

        /**
         * Returns the stored string as is, which is null when setNavdate was never called.
         */
        public String getNavdate() {
            return navdate;
        }

        public void setNavdate(String navdate) {
            this.navdate = navdate;
        }

        public double getHbbmktvalue() {
            return hbbmktvalue;
        }

        public void setHbbmktvalue(double hbbmktvalue) {
            this.hbbmktvalue = hbbmktvalue;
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

        /**
         * Like every setter here, this one accepts any double, including negatives and NaN, with
         * no range check.
         */
        public void setPhaseprofit(double phaseprofit) {
            this.phaseprofit = phaseprofit;
        }

        public double getSimumktvalue() {
            return simumktvalue;
        }

        public void setSimumktvalue(double simumktvalue) {
            this.simumktvalue = simumktvalue;
        }

        public double getCommktvalue() {
            return commktvalue;
        }

        public void setCommktvalue(double commktvalue) {
            this.commktvalue = commktvalue;
        }
    }
}
