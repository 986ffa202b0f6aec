/*
 * Carries one order as six strings: mobile, risk level, issue count, description, solve text and
 * add date, all stored and returned unchanged.
 */
package com.telratro.myfund.beans.diagnos;

import java.io.Serializable;

/**
 * 组合诊断订单
 */
public class CombinedDiagnosis implements Serializable {
    private String mobile;
    private String riskLevel;
    /**
     * The issue count is text, not an int, so it can be null or non-numeric, and Integer.parseInt
     * throws NumberFormatException on values such as "" or "3 items".
     */
    private String issueCount;
    private String description;
    private String solve;
    private String addDate;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getIssueCount() {
        return issueCount;
    }

    public void setIssueCount(String issueCount) {
        this.issueCount = issueCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSolve() {
        return solve;
    }

    public void setSolve(String solve) {
        this.solve = solve;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
