/*
 * Holds one bank-card trade account as five Strings, Serializable for passing between screens.
 * Fields are stored exactly as given with no masking or validation, so depositacct holds whatever
 * text its source supplied.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 交易账号（银行卡）
 */
public class ChangeBankBean implements Serializable {
    private String transactionaccountid;
    private String channelid;
    private String depositacct;
    private String specification;
    private String status;

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
