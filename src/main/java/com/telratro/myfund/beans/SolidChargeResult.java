/*
 * Mutable JavaBean of eight String fields for one result record, with plain getters and setters
 * and no logic between them; unset fields stay null.
 */
package com.telratro.myfund.beans;

public class SolidChargeResult {
    private String DEstimateEnd;
    private String Dtransaction;
    private String Floatprofit;
    private String Fnetmoney;
    private String SName;
    private String Smodel;
    private String Startdate;

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }

    private String Term;

    public String getDEstimateEnd() {
        return DEstimateEnd;
    }

    /**
     * The bean property here stays DEstimateEnd, not dEstimateEnd, because Introspector leaves a
     * name unchanged when its first two letters are both uppercase. getSName likewise maps to
     * SName.
     */
    public void setDEstimateEnd(String DEstimateEnd) {
        this.DEstimateEnd = DEstimateEnd;
    }

    public String getDtransaction() {
        return Dtransaction;
    }

    public void setDtransaction(String dtransaction) {
        Dtransaction = dtransaction;
    }

    public String getFloatprofit() {
        return Floatprofit;
    }

    public void setFloatprofit(String floatprofit) {
        Floatprofit = floatprofit;
    }

    public String getFnetmoney() {
        return Fnetmoney;
    }

    public void setFnetmoney(String fnetmoney) {
        Fnetmoney = fnetmoney;
    }

    public String getSName() {
        return SName;
    }

    public void setSName(String SName) {
        this.SName = SName;
    }

    public String getSmodel() {
        return Smodel;
    }

    public void setSmodel(String smodel) {
        Smodel = smodel;
    }

    /**
     * Startdate is a plain String, so its format is whatever the caller stores; nothing here
     * parses or compares dates.
     */
    public String getStartdate() {
        return Startdate;
    }

    public void setStartdate(String startdate) {
        Startdate = startdate;
    }

}
