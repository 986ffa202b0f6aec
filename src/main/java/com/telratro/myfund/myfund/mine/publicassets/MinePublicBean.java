/*
 * Plain holder for a fund-holdings response: an envelope with a code, a success flag, a message
 * and a list of DataBean records, one per holding. Every member is a private field with a getter
 * and a setter that only read or assign it; no method validates, copies or derives values. Each
 * DataBean carries account identifiers, share volumes, net values, market value, profit figures
 * and account strings for one fund, so callers read the list from getData and then the fields of
 * each record.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import java.util.List;

public class MinePublicBean {

    /**
     * Kept as a String, not a number; no code here compares or parses it.
     */
    private String code;
    /**
     * A primitive boolean, so it reads false until setSuccess is called.
     */
    private boolean success;
    private String message;
    /**
     * Null until setData is called; nothing here creates an empty list.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the primitive field, so an unset flag and an explicit false look the same to
     * callers.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean and in
     * any other holder of the same reference.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One holding record, nested static so it can be created without an outer MinePublicBean;
     * volumes, prices and profits are doubles, while a few figures are held as Strings.
     */
    public static class DataBean {
        //户号
        private int custno;
        //基金账号
        private String transactionaccountid;
        /**
         * Held as a String, so leading zeros in a code are kept as given.
         */
        private String fundcode;
        private String combinationcode;
        //基金份额
        private double fundvol;
        /**
         * Typed as Object, like fee1 and fee2, so callers must check the runtime type before using
         * the value.
         */
        private Object fundvolchg;
        /**
         * A double with no link to fundvol or availbal here; nothing in this class keeps the three
         * volumes consistent.
         */
        private double fundfrozenvol;
        //可用份额
        private double availbal;
        //基金净值
        private double nav;
        private double lastnav;
        /**
         * A plain String; this class applies no date format or parsing to it.
         */
        private String navdate;
        //总市值
        private double mktvalue;
        //昨日收益
        private double yestdayprofit;
        //成本
        private double costprice;
        //持有收益
        private double phaseprofit;
        //累计获利
        private double sumprofit;
        /**
         * An int code whose values are not interpreted anywhere in this class.
         */
        private int fundtype;
        //收益
        private double fundincomeunit;
        private String fundcodename;
        /**
         * An int code; the class defines no constants for its values.
         */
        private int dividendmethod;
        //买入本金
        private double phasecostmoney;
        private Object fee1;
        private Object fee2;
        //累计收益
        private double sumprofitincome;
        //增长率
        private double growthrate;
        //银行账户
        private String depositaccount;
        /**
         * Unlike growthrate, which is a double, this and income are Strings, so callers must parse
         * them before doing arithmetic.
         */
        private String dailyincreases;
        private String income;
        /**
         * An int flag with no constants defined here; it reads 0 until set.
         */
        private int ischg;
        private String channelid;
        //资金账户
        private String moneyaccount;
        private String tano;
        /**
         * A String status with no check against a fixed set of values.
         */
        private String fundstatus;

        /**
         * Returns 0 when the value was never set, because the field is a primitive int.
         */
        public int getCustno() {
            return custno;
        }

        public void setCustno(int custno) {
            this.custno = custno;
        }

        public String getTransactionaccountid() {
            return transactionaccountid;
        }

        public void setTransactionaccountid(String transactionaccountid) {
            this.transactionaccountid = transactionaccountid;
        }

        public String getFundcode() {
            return fundcode;
        }

        public void setFundcode(String fundcode) {
            this.fundcode = fundcode;
        }

        public String getCombinationcode() {
            return combinationcode;
        }

        public void setCombinationcode(String combinationcode) {
            this.combinationcode = combinationcode;
        }

        public double getFundvol() {
            return fundvol;
        }

        public void setFundvol(double fundvol) {
            this.fundvol = fundvol;
        }

        public Object getFundvolchg() {
            return fundvolchg;
        }

        public void setFundvolchg(Object fundvolchg) {
            this.fundvolchg = fundvolchg;
        }

        public double getFundfrozenvol() {
            return fundfrozenvol;
        }

        public void setFundfrozenvol(double fundfrozenvol) {
            this.fundfrozenvol = fundfrozenvol;
        }

        public double getAvailbal() {
            return availbal;
        }

        public void setAvailbal(double availbal) {
            this.availbal = availbal;
        }

        public double getNav() {
            return nav;
        }

        public void setNav(double nav) {
            this.nav = nav;
        }

        public double getLastnav() {
            return lastnav;
        }

        public void setLastnav(double lastnav) {
            this.lastnav = lastnav;
        }

        public String getNavdate() {
            return navdate;
        }

        public void setNavdate(String navdate) {
            this.navdate = navdate;
        }

        public double getMktvalue() {
            return mktvalue;
        }

        public void setMktvalue(double mktvalue) {
            this.mktvalue = mktvalue;
        }

        public double getYestdayprofit() {
            return yestdayprofit;
        }

        public void setYestdayprofit(double yestdayprofit) {
            this.yestdayprofit = yestdayprofit;
        }

        public double getCostprice() {
            return costprice;
        }

        public void setCostprice(double costprice) {
            this.costprice = costprice;
        }

        public double getPhaseprofit() {
            return phaseprofit;
        }

        public void setPhaseprofit(double phaseprofit) {
            this.phaseprofit = phaseprofit;
        }

        public double getSumprofit() {
            return sumprofit;
        }

        public void setSumprofit(double sumprofit) {
            this.sumprofit = sumprofit;
        }

        public int getFundtype() {
            return fundtype;
        }

        public void setFundtype(int fundtype) {
            this.fundtype = fundtype;
        }

        public double getFundincomeunit() {
            return fundincomeunit;
        }

        public void setFundincomeunit(int fundincomeunit) {
            this.fundincomeunit = fundincomeunit;
        }

        public String getFundcodename() {
            return fundcodename;
        }

        public void setFundcodename(String fundcodename) {
            this.fundcodename = fundcodename;
        }

        public int getDividendmethod() {
            return dividendmethod;
        }

        public void setDividendmethod(int dividendmethod) {
            this.dividendmethod = dividendmethod;
        }

        public double getPhasecostmoney() {
            return phasecostmoney;
        }

        public void setPhasecostmoney(double phasecostmoney) {
            this.phasecostmoney = phasecostmoney;
        }

        public Object getFee1() {
            return fee1;
        }

        public void setFee1(Object fee1) {
            this.fee1 = fee1;
        }

        public Object getFee2() {
            return fee2;
        }

        public void setFee2(Object fee2) {
            this.fee2 = fee2;
        }

        public double getSumprofitincome() {
            return sumprofitincome;
        }

        public void setSumprofitincome(double sumprofitincome) {
            this.sumprofitincome = sumprofitincome;
        }

        public double getGrowthrate() {
            return growthrate;
        }

        public void setGrowthrate(int growthrate) {
            this.growthrate = growthrate;
        }

        public String getDepositaccount() {
            return depositaccount;
        }

        public void setDepositaccount(String depositaccount) {
            this.depositaccount = depositaccount;
        }

        public String getDailyincreases() {
            return dailyincreases;
        }

        public void setDailyincreases(String dailyincreases) {
            this.dailyincreases = dailyincreases;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public int getIschg() {
            return ischg;
        }

        public void setIschg(int ischg) {
            this.ischg = ischg;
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

        public String getFundstatus() {
            return fundstatus;
        }

        public void setFundstatus(String fundstatus) {
            this.fundstatus = fundstatus;
        }
    }
}
