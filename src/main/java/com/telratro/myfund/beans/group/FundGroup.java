/*
 * Holds one fund position's twenty-one string fields, from code and net value to share counts,
 * market value and profits, behind plain getters and setters. Every field is independent: no
 * method derives one value from another, so for example setting nav or fundvol leaves mktvalue
 * untouched and it must be supplied already consistent. Values stay null until set, and because
 * all are strings any arithmetic means parsing them first. The class implements Serializable with
 * no declared serialVersionUID, so changing the field set alters the derived identifier.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

public class FundGroup implements Serializable {

    private String navdate;//最新净值日期
    private String fundcode;//交易代码
    private String fundcodename;//基金名称
    /**
     * costprice stays a string like the rest, so comparing it with nav requires parsing both
     * values first.
     */
    private String costprice;//成本价
    private String tano;//注册登记代码
    private String combinationcode;//所属组合
    private String fundtype;//基金类型
    private String nav;//净值
    /**
     * fundvol and availbal are set separately and never compared in this class.
     */
    private String fundvol;//份额
    private String availbal;//可用份额
    private String transactionaccountid;//交易账号
    /**
     * Nothing in this class records which of the two readings a given value holds, so callers must
     * know that from elsewhere.
     */
    private String income;//万份收益/七日年化
    private String fundincomeunit;
    private String mktvalue;//市值
    private String comrate;//费率
    private String yestdayprofit;//昨日收益
    /**
     * phaseprofit and phaseprofitrate are stored side by side, but neither is derived from the
     * other or from phasecostmoney.
     */
    private String phaseprofit;
    private String phaseprofitrate;
    private String growthrate;
    private String dailyincreases;
    private String phasecostmoney;/*累计买入金额*/

    /**
     * Accessors appear in a different order from the fields; this has no effect on behaviour,
     * since each pair touches only its own field.
     */
    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getCombinationcode() {
        return combinationcode;
    }

    public void setCombinationcode(String combinationcode) {
        this.combinationcode = combinationcode;
    }

    public String getFundcodename() {
        return fundcodename;
    }

    public void setFundcodename(String fundcodename) {
        this.fundcodename = fundcodename;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundtype() {
        return fundtype;
    }

    public void setFundtype(String fundtype) {
        this.fundtype = fundtype;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getNavdate() {
        return navdate;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public String getFundvol() {
        return fundvol;
    }

    public void setFundvol(String fundvol) {
        this.fundvol = fundvol;
    }

    public String getAvailbal() {
        return availbal;
    }

    public void setAvailbal(String availbal) {
        this.availbal = availbal;
    }

    public String getMktvalue() {
        return mktvalue;
    }

    public void setMktvalue(String mktvalue) {
        this.mktvalue = mktvalue;
    }

    public String getYestdayprofit() {
        return yestdayprofit;
    }

    public void setYestdayprofit(String yestdayprofit) {
        this.yestdayprofit = yestdayprofit;
    }

    public String getPhaseprofit() {
        return phaseprofit;
    }

    public void setPhaseprofit(String phaseprofit) {
        this.phaseprofit = phaseprofit;
    }

    public String getPhaseprofitrate() {
        return phaseprofitrate;
    }

    public void setPhaseprofitrate(String phaseprofitrate) {
        this.phaseprofitrate = phaseprofitrate;
    }

    public String getComrate() {
        return comrate;
    }

    public void setComrate(String comrate) {
        this.comrate = comrate;
    }

    public String getGrowthrate() {
        return growthrate;
    }

    public void setGrowthrate(String growthrate) {
        this.growthrate = growthrate;
    }

    public String getFundincomeunit() {
        return fundincomeunit;
    }

    public void setFundincomeunit(String fundincomeunit) {
        this.fundincomeunit = fundincomeunit;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getDailyincreases() {
        return dailyincreases;
    }

    public void setDailyincreases(String dailyincreases) {
        this.dailyincreases = dailyincreases;
    }

    public String getPhasecostmoney() {
        return phasecostmoney;
    }

    public void setPhasecostmoney(String phasecostmoney) {
        this.phasecostmoney = phasecostmoney;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getTano() {
        return tano;
    }

    public void setTano(String tano) {
        this.tano = tano;
    }
}
