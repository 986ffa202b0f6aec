/*
 * Carries one monthly report's nine string fields, from combination id and type to title and
 * YieldPicture, through plain accessors. It implements Serializable without a declared
 * serialVersionUID, so the runtime derives the stream identifier from the class structure, and
 * adding, removing or retyping a field breaks reading older serialized copies.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

public class AppJingZhunMonthReport implements Serializable {

    private String CombineID;
    private String CombineName;
    private String CombineType;
    private String FutureMarket;
    private String HistoryMarket;
    private String ReportDate;
    private String ReportMonthName;
    private String Title;
    private String YieldPicture;

    public String getCombineID() {
        return CombineID;
    }

    public void setCombineID(String CombineID) {
        // The parameter has the same name as the field, so the this. prefix is what makes the
        // value land in the field; without it the statement would assign the parameter to itself
        // and leave CombineID null, and the same holds for every setter in this class.
        this.CombineID = CombineID;
    }

    public String getCombineName() {
        return CombineName;
    }

    public void setCombineName(String CombineName) {
        this.CombineName = CombineName;
    }

    public String getCombineType() {
        return CombineType;
    }

    public void setCombineType(String CombineType) {
        this.CombineType = CombineType;
    }

    public String getFutureMarket() {
        return FutureMarket;
    }

    public void setFutureMarket(String FutureMarket) {
        this.FutureMarket = FutureMarket;
    }

    public String getHistoryMarket() {
        return HistoryMarket;
    }

    public void setHistoryMarket(String HistoryMarket) {
        this.HistoryMarket = HistoryMarket;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String ReportDate) {
        this.ReportDate = ReportDate;
    }

    public String getReportMonthName() {
        return ReportMonthName;
    }

    public void setReportMonthName(String ReportMonthName) {
        this.ReportMonthName = ReportMonthName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getYieldPicture() {
        return YieldPicture;
    }

    public void setYieldPicture(String YieldPicture) {
        this.YieldPicture = YieldPicture;
    }
}
