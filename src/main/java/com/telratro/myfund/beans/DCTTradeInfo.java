/*
 * Holds one row of a regular-investment trade record as plain mutable fields with a getter and
 * setter per field; nothing is computed or checked here, so any String, including null, is stored
 * and returned unchanged.
 */
package com.telratro.myfund.beans;

//定投交易情况表
public class DCTTradeInfo {
    private String sname;   //定投计划名称
    private String fundcode; //基金代码
    private String fundname; //基金名称
    private String tradedate; //交易日期
    /**
     * Amounts are kept as text, so callers must parse them before doing arithmetic; no numeric
     * format is enforced.
     */
    private String confirmmon; //确认金额
    private String zhfee; //账户扣费

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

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

    public String getTradedate() {
        return tradedate;
    }

    public void setTradedate(String tradedate) {
        this.tradedate = tradedate;
    }

    public String getConfirmmon() {
        return confirmmon;
    }

    public void setConfirmmon(String confirmmon) {
        this.confirmmon = confirmmon;
    }

    public String getZhfee() {
        return zhfee;
    }

    public void setZhfee(String zhfee) {
        this.zhfee = zhfee;
    }
}
