/*
 * Holds one record of mixed text, numeric and list values as a plain mutable bean, plus a nested
 * bean type for the entries of its list. Text fields start null, the two double fields start at
 * 0.0 and the int field at 0, so an unset number cannot be told apart from a real zero. Getters
 * return exactly what the matching setters stored; nothing is validated or derived.
 */
package com.telratro.myfund.beans.newhair;

import java.util.List;

public class NewHair2 {

    private String IsHome;
    private String comment3;
    private String comment2;
    private String comment1;
    private String Fundtype;
    private String dateEnd;
    private String risklevel;
    private String FundCode;
    private String dateStart;
    /**
     * Kept as a primitive double, so an absent value reads as 0.0 rather than null, unlike
     * dateStart, dateEnd and risklevel, which stay as text.
     */
    private double ratevalue;
    private String FundName;
    /**
     * Stored as an int while IsHome is stored as text, so the two Is-prefixed fields need
     * different checks by callers; when unset it reads 0.
     */
    private int isSale;
    private String comment;
    private String first_per_min;
    private double feerate;
    /**
     * Starts null, not empty, so callers must check for null before iterating.
     */
    private List<ListManagerListBean> listManagerList;

    public String getIsHome() {
        return IsHome;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment writes the field
     * without needing this; the other setters written this way work the same.
     */
    public void setIsHome(String isHome) {
        IsHome = isHome;
    }

    public String getComment3() {
        return comment3;
    }

    public void setComment3(String comment3) {
        this.comment3 = comment3;
    }

    public String getComment2() {
        return comment2;
    }

    public void setComment2(String comment2) {
        this.comment2 = comment2;
    }

    public String getComment1() {
        return comment1;
    }

    public void setComment1(String comment1) {
        this.comment1 = comment1;
    }

    public String getFundtype() {
        return Fundtype;
    }

    public void setFundtype(String fundtype) {
        Fundtype = fundtype;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getRisklevel() {
        return risklevel;
    }

    public void setRisklevel(String risklevel) {
        this.risklevel = risklevel;
    }

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String fundCode) {
        FundCode = fundCode;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public double getRatevalue() {
        return ratevalue;
    }

    public void setRatevalue(double ratevalue) {
        this.ratevalue = ratevalue;
    }

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String fundName) {
        FundName = fundName;
    }

    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFirst_per_min() {
        return first_per_min;
    }

    public void setFirst_per_min(String first_per_min) {
        this.first_per_min = first_per_min;
    }

    public double getFeerate() {
        return feerate;
    }

    public void setFeerate(double feerate) {
        this.feerate = feerate;
    }

    public List<ListManagerListBean> getListManagerList() {
        return listManagerList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getListManagerList, and the getter hands out that same list.
     */
    public void setListManagerList(List<ListManagerListBean> listManagerList) {
        this.listManagerList = listManagerList;
    }

    /**
     * Static nested type, so instances need no enclosing NewHair2; each holds two text values for
     * one entry of listManagerList, and managerProfit stays text rather than a number.
     */
    public static class ListManagerListBean {

        private String manager;
        private String managerProfit;

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getManagerProfit() {
            return managerProfit;
        }

        public void setManagerProfit(String managerProfit) {
            this.managerProfit = managerProfit;
        }
    }
}
