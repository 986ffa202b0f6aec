/*
 * Holds one fund entry for keyword search results: code, name, type and four flag fields, each
 * kept as a string with plain getters and setters and no checks. Fields start with capitals while
 * accessors use bean case, so a mapper working by field names sees FundCode and one working by
 * getters sees fundCode.
 */
package com.telratro.myfund.beans.hotsearch;

/**
 *
 基金关键字实体类
 */

public class FundKeywordMate {
    /*
基金代码
*/
    private String FundCode;
    /*
    基金名
     */
    private String FundName;
    /*
    基金类型
     */
    private String FundType;
    /*
    是否为定投
     */
    private String IsDX;
    /**
     * IsFlag is stored and returned unchanged, and nothing here gives it a meaning; like the other
     * flags it is a string, so callers compare its text rather than a boolean.
     */
    private String IsFlag;
    //  是否可以购买
    private String IfOptional;
    //货币基金
    private String IsHuoBi;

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

    public String getFundType() {
        return FundType;
    }

    public void setFundType(String fundType) {
        FundType = fundType;
    }

    public String getIfOptional() {
        return IfOptional;
    }

    public void setIfOptional(String ifOptional) {
        IfOptional = ifOptional;
    }

    public String getIsDX() {
        return IsDX;
    }

    public void setIsDX(String isDX) {
        IsDX = isDX;
    }

    public String getIsFlag() {
        return IsFlag;
    }

    public void setIsFlag(String isFlag) {
        IsFlag = isFlag;
    }

    public String getIsHuoBi() {
        return IsHuoBi;
    }

    public void setIsHuoBi(String isHuoBi) {
        IsHuoBi = isHuoBi;
    }
}
