/*
 * Carries the reply of the public fund holdings summary request: a code, a success flag, a message
 * and a list of DataBean rows. Each row holds a date string and four double amounts. It only
 * stores what its setters receive, so until then strings and the list are null, success is false
 * and the amounts are 0.0.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import java.util.List;

/**
 * staticDataTotal 接口的返回：公募持仓汇总(type=1)，data 第一条为汇总值。
 */
public class StaticDataTotalBeanType1 {

    private String code;
    private boolean success;
    private String message;
    /**
     * Per the class note the totals are in element 0, but the list may be null or empty, so a
     * reader must check both before taking that element.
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
     * One summary row; the amounts are doubles, so a value such as 0.1 is not held exactly and
     * should be formatted before it is shown.
     */
    public static class DataBean {
        /**
         * Kept as the text the server sent; no date parsing happens here.
         */
        private String navdate;      // 净值日期
        private double mktvalue;     // 总资产
        private double yestdayprofit;// 昨日收益
        private double phaseprofit;  // 持有收益
        private double sumprofit;    // 累计收益

        public String getNavdate() {
            return navdate;
        }

        public void setNavdate(String navdate) {
            this.navdate = navdate;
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

        public double getPhaseprofit() {
            return phaseprofit;
        }

        public void setPhaseprofit(double phaseprofit) {
            this.phaseprofit = phaseprofit;
        }

        public double getSumprofit() {
            return sumprofit;
        }

        public void setSumprofit(double sumprofit) {
            this.sumprofit = sumprofit;
        }
    }
}
