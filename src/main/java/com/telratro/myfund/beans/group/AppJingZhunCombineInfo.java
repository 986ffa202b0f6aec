/*
 * Holds eight string fields describing one combination, each read and written by its own accessor
 * with no checks or conversion. Under JavaBeans naming the accessors expose properties such as
 * conbineName and since_Establish, while the fields themselves begin with capitals, so field-based
 * and accessor-based tools see different names.
 */
package com.telratro.myfund.beans.group;

public class AppJingZhunCombineInfo {
    private String ConbineIntroduce;
    private String ConbineName;
    private String ConbineSummary;
    private String ConbineType;
    private String Id;
    /**
     * Held as text, so any sum or comparison of purchase amounts needs the caller to parse it
     * first.
     */
    private String PurchaseAmount;
    private String Since_Establish;
    /**
     * Kept apart from Since_Establish; neither setter updates the other field.
     */
    private String Since_Establish_MaxRetrace;

    public String getConbineIntroduce() {
        return ConbineIntroduce;
    }

    public void setConbineIntroduce(String conbineIntroduce) {
        ConbineIntroduce = conbineIntroduce;
    }

    public String getConbineName() {
        return ConbineName;
    }

    public void setConbineName(String conbineName) {
        ConbineName = conbineName;
    }

    public String getConbineSummary() {
        return ConbineSummary;
    }

    public void setConbineSummary(String conbineSummary) {
        ConbineSummary = conbineSummary;
    }

    public String getConbineType() {
        return ConbineType;
    }

    public void setConbineType(String conbineType) {
        ConbineType = conbineType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPurchaseAmount() {
        return PurchaseAmount;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        PurchaseAmount = purchaseAmount;
    }

    public String getSince_Establish() {
        return Since_Establish;
    }

    public void setSince_Establish(String since_Establish) {
        Since_Establish = since_Establish;
    }

    public String getSince_Establish_MaxRetrace() {
        return Since_Establish_MaxRetrace;
    }

    public void setSince_Establish_MaxRetrace(String since_Establish_MaxRetrace) {
        Since_Establish_MaxRetrace = since_Establish_MaxRetrace;
    }
}
