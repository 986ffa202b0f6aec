/*
 * Carries the purchase limits for direct sales and for a bank card bound for online trading, plus
 * that card's channel details, as plain strings. Each setter stores its argument unchanged and
 * each getter returns it, with no parsing, checks or defaults, so a field stays null until it is
 * set.
 */
package com.telratro.myfund.beans.AccountOpen;

/**
 * Limit amounts are kept as text, so a value such as "50000" is never checked to be a number here;
 * a caller that compares or sums limits must parse them and decide what null or empty means.
 */
public class Quota {
    //直销-单日限额
    private String DirectSingleDayLimit;
    /*
			直销-单笔限额
		 */
    private String DirectSingleDealLimit ;
    /*
			是否直销

		 */
    private String Direct;
    /*
			网上交易绑卡ID

		 */
    private String BankCardListID;
    /*
			网上交易绑卡通道号

		 */
    private String Channelid ;
    /*
			网上交易绑卡通道名称

		 */
    private String Channelname;
    /*
			网上交易绑卡银行卡号

		 */
    private String OnlineBankCard;
    /*
			单日限额

		 */
    private String SingleDayLimit;
    /*
			单笔限额

		 */
    private String SingleDealLimit;
    /*
			单笔限额（字符串）

		 */
    private String SingleLimitStr;

    public String getDirectSingleDayLimit() {
        return DirectSingleDayLimit;
    }

    public void setDirectSingleDayLimit(String directSingleDayLimit) {
        // The parameter starts lowercase and the field uppercase, so this bare assignment reaches
        // the field; a parameter renamed to match the field would shadow it, and the field would
        // never change.
        DirectSingleDayLimit = directSingleDayLimit;
    }

    public String getDirectSingleDealLimit() {
        return DirectSingleDealLimit;
    }

    public void setDirectSingleDealLimit(String directSingleDealLimit) {
        DirectSingleDealLimit = directSingleDealLimit;
    }

    public String getDirect() {
        return Direct;
    }

    public void setDirect(String direct) {
        Direct = direct;
    }

    public String getBankCardListID() {
        return BankCardListID;
    }

    public void setBankCardListID(String bankCardListID) {
        BankCardListID = bankCardListID;
    }

    public String getChannelid() {
        return Channelid;
    }

    public void setChannelid(String channelid) {
        Channelid = channelid;
    }

    public String getChannelname() {
        return Channelname;
    }

    public void setChannelname(String channelname) {
        Channelname = channelname;
    }

    public String getOnlineBankCard() {
        return OnlineBankCard;
    }

    public void setOnlineBankCard(String onlineBankCard) {
        OnlineBankCard = onlineBankCard;
    }

    public String getSingleDayLimit() {
        return SingleDayLimit;
    }

    public void setSingleDayLimit(String singleDayLimit) {
        SingleDayLimit = singleDayLimit;
    }

    public String getSingleDealLimit() {
        return SingleDealLimit;
    }

    public void setSingleDealLimit(String singleDealLimit) {
        SingleDealLimit = singleDealLimit;
    }

    public String getSingleLimitStr() {
        return SingleLimitStr;
    }

    public void setSingleLimitStr(String singleLimitStr) {
        SingleLimitStr = singleLimitStr;
    }
}
