/*
 * Holds one holding that can be switched to another fund: name, code, purchase confirmation date
 * and its next day, held shares and deposit account. Unlike Expires it has no available-share
 * field. As in Expires, tradeDateNextDay is stored as given rather than derived from tradeDate.
 */
package com.telratro.myfund.beans.mine;

/**
 * 功能：查询可转换基金
 */

public class FundExpires {
    //    基金名
private String fundName;
    /*
   基金编号
    */
    private String fundCode;
    //    申购确认日期
    private String tradeDate;
    //    申购确认持有份额
    private String shareNUM;
    //    市场代号
    private String depositacct;
    /*
    申请确认
    第二天日期
     */
    private String tradeDateNextDay;
    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    /**
     * shareNUM is a string, so any share arithmetic needs parsing by the caller.
     */
    public String getShareNUM() {
        return shareNUM;
    }

    public void setShareNUM(String shareNUM) {
        this.shareNUM = shareNUM;
    }

    public String getDepositacct() {
        return depositacct;
    }

    public void setDepositacct(String depositacct) {
        this.depositacct = depositacct;
    }

    public String getTradeDateNextDay() {
        return tradeDateNextDay;
    }

    public void setTradeDateNextDay(String tradeDateNextDay) {
        this.tradeDateNextDay = tradeDateNextDay;
    }

}
