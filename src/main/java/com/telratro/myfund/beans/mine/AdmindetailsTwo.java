/*
 * Holds one regular investment plan record: plan number, status, first investment amount, period
 * remark, channel, deposit account, branch and account id. All eight fields are strings with plain
 * accessors and no checks. The class is Serializable with a computed serialVersionUID, so editing
 * its fields invalidates copies serialized earlier.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;

public class AdmindetailsTwo implements Serializable {
    private String branchcode;

    private String buyplanno;

    private String channelid;

    private String depositacct;

    private String firstinvestamount;

    private String periodremark;

    /**
     * status is free text; the class defines no allowed values and accepts null.
     */
    private String status;

    /**
     * The field ends in 1, so its accessors are getTransactionaccountid1 and
     * setTransactionaccountid1, and any name-based mapping must use that exact spelling rather
     * than transactionaccountid.
     */
    private String transactionaccountid1;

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

    public String getTransactionaccountid1() {
        return transactionaccountid1;
    }

    public void setTransactionaccountid1(String transactionaccountid1) {
        this.transactionaccountid1 = transactionaccountid1;
    }

    public String getFirstinvestamount() {
        return firstinvestamount;
    }

    public void setFirstinvestamount(String firstinvestamount) {
        this.firstinvestamount = firstinvestamount;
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
}
