/*
 * Wraps a response that carries a code, a success flag, a message and a data block holding two
 * lists: regular investment plan entries in details and confirmed transaction entries in details2.
 * Data and both lists start null and stay so unless set, so a caller should check getData and each
 * list for null before walking them. The outer class, DataBean, DetailsBean and Details2Bean are
 * all Serializable, so the graph can be written out as one. None declares a serialVersionUID, so a
 * field change at any level breaks reading earlier copies.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;
import java.util.List;

public class NewAdmindetailsTwo implements Serializable {

    /**
     * code is a string kept apart from success; the class derives neither from the other, so the
     * two can disagree.
     */
    private String code;
    private DataBean data;
    /**
     * success is a primitive boolean, so it reads false when never set and cannot tell a missing
     * flag from an explicit false.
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

    /**
     * Boolean bean getters use the is prefix, so mappers that go by accessors see the property as
     * success through isSuccess, not getSuccess.
     */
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
     * DataBean is static, so it can be created and deserialized without an outer
     * NewAdmindetailsTwo instance; serializing the outer object writes its DataBean with it.
     */
    public static class DataBean implements Serializable {
        /**
         * details and details2 are stored by reference, so changes to the caller's list after
         * setDetails or setDetails2 show through the getters.
         */
        private List<DetailsBean> details;
        private List<Details2Bean> details2;

        public List<Details2Bean> getDetails2() {
            return details2;
        }

        public void setDetails2(List<Details2Bean> details2) {
            this.details2 = details2;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * Serializable so that single plan entries can be passed on, as DataBean and Details2Bean
         * are too.
         */
        public static class DetailsBean implements Serializable  {
            /**
             * Amounts such as continueinvestamount, firstinvestamount and totalsuccamount are
             * strings, so any sum or comparison needs each parsed first and fails on null or
             * non-numeric text.
             */
            private String continueinvestamount;
            /**
             * buyplanno, status, firstinvestamount, periodremark, channelid, depositacct and
             * branchcode repeat fields of AdmindetailsTwo, while DetailsBean adds further amounts
             * and schedule fields and names its account id transactionaccountid without the
             * trailing 1.
             */
            private String buyplanno;
            private String status;
            private String transactionaccountid;
            private String firstinvestamount;
            private String count;
            private String totalsuccamount;
            /**
             * nextinvestday and weekday are stored as given; the class does not compute the next
             * date from the weekday or periodremark.
             */
            private String nextinvestday;
            private String weekday;
            private String periodremark;
            private String channelid;
            private String depositacct;

            public String getContinueinvestamount() {
                return continueinvestamount;
            }

            public void setContinueinvestamount(String continueinvestamount) {
                this.continueinvestamount = continueinvestamount;
            }

            public String getBuyplanno() {
                return buyplanno;
            }

            public void setBuyplanno(String buyplanno) {
                this.buyplanno = buyplanno;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTransactionaccountid() {
                return transactionaccountid;
            }

            public void setTransactionaccountid(String transactionaccountid) {
                this.transactionaccountid = transactionaccountid;
            }

            public String getFirstinvestamount() {
                return firstinvestamount;
            }

            public void setFirstinvestamount(String firstinvestamount) {
                this.firstinvestamount = firstinvestamount;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getTotalsuccamount() {
                return totalsuccamount;
            }

            public void setTotalsuccamount(String totalsuccamount) {
                this.totalsuccamount = totalsuccamount;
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

            public String getPeriodremark() {
                return periodremark;
            }

            public void setPeriodremark(String periodremark) {
                this.periodremark = periodremark;
            }

            public String getChannelid() {
                return channelid;
            }

            public void setChannelid(String channelid) {
                this.channelid = channelid;
            }

            public String getDepositacct() {
                return depositacct;
            }

            public void setDepositacct(String depositacct) {
                this.depositacct = depositacct;
            }

            public String getBranchcode() {
                return branchcode;
            }

            public void setBranchcode(String branchcode) {
                this.branchcode = branchcode;
            }

            /**
             * branchcode is declared after its accessors; Java allows fields anywhere in the class
             * body, so this position changes nothing.
             */
            private String branchcode;
        }

        /**
         * Serializable, so a DataBean graph that holds these entries can be serialized.
         */
        public static class Details2Bean implements Serializable {

            private String confirmedamount;
            private String operdate;
            /**
             * Details2Bean shares confirmedamount, operdate, nav and confirmedvol with
             * Admindetails, adds moneyasset and lacks the other fields of that class.
             */
            private String moneyasset;
            private String nav;
            private String confirmedvol;

            public String getConfirmedamount() {
                return confirmedamount;
            }

            public void setConfirmedamount(String confirmedamount) {
                this.confirmedamount = confirmedamount;
            }

            public String getOperdate() {
                return operdate;
            }

            public void setOperdate(String operdate) {
                this.operdate = operdate;
            }

            public String getMoneyasset() {
                return moneyasset;
            }

            public void setMoneyasset(String moneyasset) {
                this.moneyasset = moneyasset;
            }

            public String getNav() {
                return nav;
            }

            public void setNav(String nav) {
                this.nav = nav;
            }

            public String getConfirmedvol() {
                return confirmedvol;
            }

            public void setConfirmedvol(String confirmedvol) {
                this.confirmedvol = confirmedvol;
            }
        }
    }
}
