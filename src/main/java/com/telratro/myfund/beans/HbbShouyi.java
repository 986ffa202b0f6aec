/*
 * Pairs a date string with an amount string for one row. Both are stored and returned unchanged,
 * and each stays null until its setter runs.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 恒宝宝收益明细一行（日期、金额）
 */
public class HbbShouyi implements Serializable {
    private String transactiondate;
    private String amount;

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
