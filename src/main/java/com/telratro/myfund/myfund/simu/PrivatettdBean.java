/*
 * Holds one private fund order entirely as strings, so amounts, dates and states stay in the
 * server's text form and any conversion happens outside this class. Each field starts null and
 * changes only through its setter.
 */
package com.telratro.myfund.myfund.simu;

/**
 * 私募订单（确认中/结果列表，fastjson 按字段名解析）
 */
public class PrivatettdBean {

    /** 订单号 */
    private String orderNo;
    /** 产品名称 */
    private String productName;
    /** 基金代码 */
    private String fundcode;
    /** 金额（末两位为小数位前缀，显示时去掉） */
    private String amount;
    /** 预约/下单时间 */
    private String bookDate;
    /** 订单状态 */
    private String state;
    /** 渠道 */
    private String channelid;
    /** 资金账号 */
    private String moneyaccount;
    /** TA 代码 */
    private String tano;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    /**
     * Returns the raw string; the display trimming described in the field note is not applied
     * here.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returned unparsed; this class assumes no date format.
     */
    public String getBookDate() {
        return bookDate;
    }

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    /**
     * No state values are defined here; the raw code is returned as received.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getMoneyaccount() {
        return moneyaccount;
    }

    public void setMoneyaccount(String moneyaccount) {
        this.moneyaccount = moneyaccount;
    }

    public String getTano() {
        return tano;
    }

    public void setTano(String tano) {
        this.tano = tano;
    }
}
