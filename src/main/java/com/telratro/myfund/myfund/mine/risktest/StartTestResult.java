/*
 * Plain holder of six string values, read and written only through paired getters and setters. It
 * performs no parsing or checking, so dates and levels stay in whatever text form a caller stores.
 */
package com.telratro.myfund.myfund.mine.risktest;

public class StartTestResult {

    public String getReturnResult() {
        return ReturnResult;
    }

    public void setReturnResult(String returnResult) {
        ReturnResult = returnResult;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getRiskLevelResult() {
        return RiskLevelResult;
    }

    public void setRiskLevelResult(String riskLevelResult) {
        RiskLevelResult = riskLevelResult;
    }

    public String getRiskType() {
        return RiskType;
    }

    public void setRiskType(String riskType) {
        RiskType = riskType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    /**
     * The fields keep capitalised names and are all strings. Values such as dates and risk levels
     * are stored and returned exactly as given, including null.
     */
    private String ReturnResult;
    private String AddDate;
    private String RiskLevelResult;
    private String RiskType;
    private String Title;
    private String UpdateDate;


}
