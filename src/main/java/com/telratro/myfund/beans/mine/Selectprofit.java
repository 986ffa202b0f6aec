/*
 * Holds one fund's profit figures for a customer: income per unit, daily increase and the previous
 * day's profit as doubles, plus a data string, fund code, fund name and customer number. The
 * constructor only calls super, so the doubles start at 0.0 and the strings at null.
 */
package com.telratro.myfund.beans.mine;

//昨日收益实体类
public class Selectprofit {

  /**
   * The three figures are primitive doubles, so an unset value reads as 0.0 and cannot be told
   * apart from a real zero.
   */
  private double fundincomeunit;
  private String data;
  private String fundcode;
  private String fundcodename;
  private String custno;
  private double dailyincreases;
  private double yestdayprofit;

  public Selectprofit() {
    super();
  }

  public double getDailyincreases() {
    return dailyincreases;
  }

  public void setDailyincreases(double dailyincreases) {
    this.dailyincreases = dailyincreases;
  }

  public String getCustno() {
    return custno;
  }

  public void setCustno(String custno) {
    this.custno = custno;
  }

  public double getFundincomeunit() {
    return fundincomeunit;
  }

  public void setFundincomeunit(double fundincomeunit) {
    this.fundincomeunit = fundincomeunit;
  }

  public double getYestdayprofit() {
    return yestdayprofit;
  }

  public void setYestdayprofit(double yestdayprofit) {
    this.yestdayprofit = yestdayprofit;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getFundcode() {
    return fundcode;
  }

  public void setFundcode(String fundcode) {
    this.fundcode = fundcode;
  }

  public String getFundcodename() {
    return fundcodename;
  }

  public void setFundcodename(String fundcodename) {
    this.fundcodename = fundcodename;
  }
}
