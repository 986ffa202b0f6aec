/*
 * Holds one holding that can be redeemed: trade confirmation date and the day after, fund name and
 * code, held shares, available shares and deposit account. The class only stores these strings. It
 * neither computes tradeDateNextDay from tradeDate nor checks available shares against held
 * shares, so callers must fill both sides consistently.
 */
package com.telratro.myfund.beans.mine;

/**
 * 功能：查询可赎回的
 */

public class Expires {
    /*
    申请确认日期
     */
    private String tradeDate;
    /*
    查询基金名称
     */
    private String fundName;
    /*
      查询持有份额
       */
    private String shareNUM;
    /*
    查询份额可用份额
     */
    private String shareNumTotal;
    /*
    基金编号
     */
    private String fundCode;
    /*
   市场代码
    */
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


    /**
     * shareNumTotal is separate from shareNUM, and the accessors keep that exact casing,
     * getShareNUM versus getShareNumTotal.
     */
    public String getShareNumTotal() {
        return shareNumTotal;
    }

    public void setShareNumTotal(String shareNumTotal) {
        this.shareNumTotal = shareNumTotal;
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

    /**
     * tradeDateNextDay is set independently of tradeDate, so changing one leaves the other as it
     * was.
     */
    public String getTradeDateNextDay() {
        return tradeDateNextDay;
    }

    public void setTradeDateNextDay(String tradeDateNextDay) {
        this.tradeDateNextDay = tradeDateNextDay;
    }
}
