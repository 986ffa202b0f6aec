package com.telratro.myfund.beans;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Holds two key styles, FundCode/FundName and Fund_code/Short_name, because different responses
 * fill different pairs, so one pair is usually null.
 */
public class Serch {


    /**
     * FundCode : 164700
     * FundName : 安信平衡混合
     */


    private String FundCode;
    private String FundName;
    /**
     * Optional-list flag kept as server text, not a boolean.
     */
    private String IfOptional;
    /**
     * Separate from FundCode; readers must pick the field that the response they parse actually
     * fills.
     */
    private String Fund_code;
    private String Short_name;

    public String getShort_name() {
        return Short_name;
    }

    public void setShort_name(String short_name) {
        Short_name = short_name;
    }

    public String getFund_code() {
        return Fund_code;
    }

    public void setFund_code(String fund_code) {
        Fund_code = fund_code;
    }

    public String getFundCode() {
        return FundCode;
    }

    @JSONField(name = "FundCode")
    public void setFundCode(String fundCode) {
        FundCode = fundCode;
    }

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String fundName) {
        FundName = fundName;
    }

    public String getIfOptional() {
        return IfOptional;
    }

    public void setIfOptional(String ifOptional) {
        IfOptional = ifOptional;
    }
}
