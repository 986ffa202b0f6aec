/*
 * Groups four lists of confirmation data: three lists of order-count and money summaries and one
 * list of per-fund subtraction entries. Each list is held as given, so a getter returns null if
 * its list was never set. The nested types are static, so each can be created without a
 * FundConfirm instance. Field and accessor names keep the underscore style, such as hbb_confirm
 * and getHbb_confirm, which a name-based mapper must match.
 */
package com.telratro.myfund.beans.mine;

import java.util.List;

public class FundConfirm {
    /**
     * The list reference is stored directly, so later changes to the caller's list show through
     * getHbb_confirm, and changes through the getter show to the caller.
     */
    private List<HbbConfirmBean> hbb_confirm;

    private List<JjzhConfirmBean> jjzh_confirm;

    /**
     * fund_subtraction is the only list whose element type differs, holding per-fund entries
     * rather than counts and a money total.
     */
    private List<FundSubtractionBean> fund_subtraction;

    private List<FundConfirmBean> fund_confirm;

    public List<HbbConfirmBean> getHbb_confirm() {
        return hbb_confirm;
    }

    public void setHbb_confirm(List<HbbConfirmBean> hbb_confirm) {
        this.hbb_confirm = hbb_confirm;
    }

    public List<JjzhConfirmBean> getJjzh_confirm() {
        return jjzh_confirm;
    }

    public void setJjzh_confirm(List<JjzhConfirmBean> jjzh_confirm) {
        this.jjzh_confirm = jjzh_confirm;
    }

    public List<FundSubtractionBean> getFund_subtraction() {
        return fund_subtraction;
    }

    public void setFund_subtraction(List<FundSubtractionBean> fund_subtraction) {
        this.fund_subtraction = fund_subtraction;
    }

    public List<FundConfirmBean> getFund_confirm() {
        return fund_confirm;
    }

    public void setFund_confirm(List<FundConfirmBean> fund_confirm) {
        this.fund_confirm = fund_confirm;
    }

    /**
     * HbbConfirmBean, JjzhConfirmBean and FundConfirmBean declare the same three string fields but
     * are distinct classes, so an element of one list cannot go into another without copying field
     * by field.
     */
    public static class HbbConfirmBean {
        private String orderoutcount;

        private String orderintocount;

        private String applicationmoney;

        public String getOrderoutcount() {
            return orderoutcount;
        }

        public void setOrderoutcount(String orderoutcount) {
            this.orderoutcount = orderoutcount;
        }

        public String getOrderintocount() {
            return orderintocount;
        }

        public void setOrderintocount(String orderintocount) {
            this.orderintocount = orderintocount;
        }

        public String getApplicationmoney() {
            return applicationmoney;
        }

        public void setApplicationmoney(String applicationmoney) {
            this.applicationmoney = applicationmoney;
        }
    }

    /**
     * Has the same fields as HbbConfirmBean and is the element type of jjzh_confirm; it has no
     * link to the other two, so editing one class leaves the others unchanged.
     */
    public static class JjzhConfirmBean {
        private String orderoutcount;

        private String orderintocount;

        private String applicationmoney;

        public String getOrderoutcount() {
            return orderoutcount;
        }

        public void setOrderoutcount(String orderoutcount) {
            this.orderoutcount = orderoutcount;
        }

        public String getOrderintocount() {
            return orderintocount;
        }

        public void setOrderintocount(String orderintocount) {
            this.orderintocount = orderintocount;
        }

        public String getApplicationmoney() {
            return applicationmoney;
        }

        public void setApplicationmoney(String applicationmoney) {
            this.applicationmoney = applicationmoney;
        }
    }

    /**
     * Holds one fund_subtraction entry of four strings; applicationamount is text, so subtracting
     * or summing it needs parsing first.
     */
    public static class FundSubtractionBean {
        private String transactionaccountid;

        private String fundcode;

        private String applicationamount;

        private String tap;

        public String getTransactionaccountid() {
            return transactionaccountid;
        }

        public void setTransactionaccountid(String transactionaccountid) {
            this.transactionaccountid = transactionaccountid;
        }

        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public String getApplicationamount() {
            return applicationamount;
        }

        public void setApplicationamount(String applicationamount) {
            this.applicationamount = applicationamount;
        }

        public String getTap() {
            return tap;
        }

        public void setTap(String tap) {
            this.tap = tap;
        }
    }

    /**
     * Element type of fund_confirm; orderoutcount and orderintocount are strings, so a caller
     * comparing them must parse both.
     */
    public static class FundConfirmBean {
        private String orderoutcount;

        private String orderintocount;

        private String applicationmoney;

        public String getOrderoutcount() {
            return orderoutcount;
        }

        public void setOrderoutcount(String orderoutcount) {
            this.orderoutcount = orderoutcount;
        }

        public String getOrderintocount() {
            return orderintocount;
        }

        public void setOrderintocount(String orderintocount) {
            this.orderintocount = orderintocount;
        }

        public String getApplicationmoney() {
            return applicationmoney;
        }

        public void setApplicationmoney(String applicationmoney) {
            this.applicationmoney = applicationmoney;
        }
    }
}
