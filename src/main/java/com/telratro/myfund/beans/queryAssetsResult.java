/*
 * Serializable result of an asset query that keeps only transactionaccountid, a String that stays
 * null until it is set.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 资产查询结果
 */
public class queryAssetsResult implements Serializable {
    private String transactionaccountid;

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }
}
