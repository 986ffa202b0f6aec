/*
 * Holds one placement result record as Serializable string fields covering fund identity, company
 * and parties, dates, amount, status and yields, each read and written through a plain getter and
 * setter. All values are strings that stay null until set, so dates, Money and yields need parsing
 * before any comparison or arithmetic.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 顺位结果封装
 */

public class PlacementResult implements Serializable{
    private String Administrator;
    private String CloseDate;

    private String CompName;
    /**
     * Dates, DealDate, OpenDate and CloseDate are four separate strings; nothing here orders them
     * or checks them against each other.
     */
    private String Dates;
    private String DealDate;

    private String FundCode;
    private String FundName;
    private String Money;

    private String Name;
    /**
     * OneYearYield and WholeYield are independent strings, and neither is computed from the other.
     */
    private String OneYearYield;
    private String OpenDate;

    private String Pan;
    private String PersonID;
    private String Status;

    /**
     * Strategy_Desc keeps its underscore in getStrategy_Desc and setStrategy_Desc, so code that
     * looks the property up by name must use that exact spelling.
     */
    private String Strategy_Desc;
    private String StructStyle;
    private String Trustee;

    private String Types;
    private String UnitEquity;
    private String WholeYield;

    public String getAdministrator() {
        return Administrator;
    }

    /**
     * The uppercase field names let these setters assign without this; a parameter spelled exactly
     * like its field would shadow it and turn the assignment into a no-op.
     */
    public void setAdministrator(String administrator) {
        Administrator = administrator;
    }

    public String getCloseDate() {
        return CloseDate;
    }

    public void setCloseDate(String closeDate) {
        CloseDate = closeDate;
    }

    public String getCompName() {
        return CompName;
    }

    public void setCompName(String compName) {
        CompName = compName;
    }

    public String getDates() {
        return Dates;
    }

    public void setDates(String dates) {
        Dates = dates;
    }

    public String getDealDate() {
        return DealDate;
    }

    public void setDealDate(String dealDate) {
        DealDate = dealDate;
    }

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String fundCode) {
        FundCode = fundCode;
    }

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String fundName) {
        FundName = fundName;
    }

    /**
     * Returns Money as the stored string, not a number; a caller summing amounts must parse it and
     * cope with null.
     */
    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOneYearYield() {
        return OneYearYield;
    }

    public void setOneYearYield(String oneYearYield) {
        OneYearYield = oneYearYield;
    }

    public String getOpenDate() {
        return OpenDate;
    }

    public void setOpenDate(String openDate) {
        OpenDate = openDate;
    }

    public String getPan() {
        return Pan;
    }

    public void setPan(String pan) {
        Pan = pan;
    }

    public String getPersonID() {
        return PersonID;
    }

    public void setPersonID(String personID) {
        PersonID = personID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStrategy_Desc() {
        return Strategy_Desc;
    }

    public void setStrategy_Desc(String strategy_Desc) {
        Strategy_Desc = strategy_Desc;
    }

    public String getStructStyle() {
        return StructStyle;
    }

    public void setStructStyle(String structStyle) {
        StructStyle = structStyle;
    }

    public String getTrustee() {
        return Trustee;
    }

    public void setTrustee(String trustee) {
        Trustee = trustee;
    }

    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }

    public String getUnitEquity() {
        return UnitEquity;
    }

    public void setUnitEquity(String unitEquity) {
        UnitEquity = unitEquity;
    }

    public String getWholeYield() {
        return WholeYield;
    }

    public void setWholeYield(String wholeYield) {
        WholeYield = wholeYield;
    }
}
