/*
 * Holds the administrationnew fixed-investment list reply: a success flag plus a data object whose
 * details2 lists the plans. Every value is kept as a string, so amounts, dates and counts reach
 * the screens exactly as the server formatted them. Only DetailsBean implements Serializable, so a
 * single plan can travel in an Intent but the whole reply cannot.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import java.io.Serializable;
import java.util.List;

/**
 * administrationnew（定投管理列表）接口的返回，data.details2 为每一笔定投计划。
 */
public class NewAdministration {

    /**
     * The reply's success flag as returned by the server.
     */
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * One element for each fixed investment plan in the reply.
         */
        private List<DetailsBean> details2;

        public List<DetailsBean> getDetails2() {
            return details2;
        }

        public void setDetails2(List<DetailsBean> details2) {
            this.details2 = details2;
        }

        /**
         * 一笔定投计划；整条以 Serializable 放进 Intent 传给详情页。
         */
        public static class DetailsBean implements Serializable {
            private String fundcode; // 基金代码
            private String fundname; // 基金名称
            private String nextinvestday; // 下次扣款日 yyyyMMdd
            private String weekday; // 下次扣款日是星期几
            private String nextinvestamount; // 每期定投金额
            private String costmoney; // 累计定投金额
            /**
             * The count of periods already invested, kept as text.
             */
            private String tt; // 已定投期数
            private String status; // 定投状态，P 为暂停
            /**
             * The plan number that identifies this plan in later requests to change it.
             */
            private String buyplanno; // 定投协议号
            private String transactionaccountid; // 交易账号

            public String getFundcode() {
                return fundcode;
            }

            public void setFundcode(String fundcode) {
                this.fundcode = fundcode;
            }

            public String getFundname() {
                return fundname;
            }

            public void setFundname(String fundname) {
                this.fundname = fundname;
            }

            public String getNextinvestday() {
                return nextinvestday;
            }

            public void setNextinvestday(String nextinvestday) {
                this.nextinvestday = nextinvestday;
            }

            public String getWeekday() {
                return weekday;
            }

            public void setWeekday(String weekday) {
                this.weekday = weekday;
            }

            public String getNextinvestamount() {
                return nextinvestamount;
            }

            public void setNextinvestamount(String nextinvestamount) {
                this.nextinvestamount = nextinvestamount;
            }

            public String getCostmoney() {
                return costmoney;
            }

            public void setCostmoney(String costmoney) {
                this.costmoney = costmoney;
            }

            public String getTt() {
                return tt;
            }

            public void setTt(String tt) {
                this.tt = tt;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getBuyplanno() {
                return buyplanno;
            }

            public void setBuyplanno(String buyplanno) {
                this.buyplanno = buyplanno;
            }

            public String getTransactionaccountid() {
                return transactionaccountid;
            }

            public void setTransactionaccountid(String transactionaccountid) {
                this.transactionaccountid = transactionaccountid;
            }
        }
    }
}
