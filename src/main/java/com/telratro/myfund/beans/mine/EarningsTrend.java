/*
 * Holds one point of a user's earnings trend: a total, the customer number, the net value date,
 * the fund code and an account id. All fields are strings, so sorting by navdate or summing total
 * needs parsing by the caller. Unlike the purchase records beside it, the class is not
 * Serializable.
 */
package com.telratro.myfund.beans.mine;

public class EarningsTrend {
    /*
    收益
     */
    private String total;
    /*
   用户编号
    */
    private String custno;
    /*
       日期
        */
    private String navdate;
    /*
    基金编号
     */
    private String fundcode;
    /*/
    流水号
     */private String transactionaccountid;

    public String getNavdate() {
        return navdate;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }
}
