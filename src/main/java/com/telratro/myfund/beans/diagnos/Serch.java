/*
 * Holds one search hit with two separate pairs of code and name fields: Short_name with Fund_code,
 * and FundName with FundCode. The pairs are independent, so setting one pair leaves the other
 * null. IfOptional is a string, not a boolean, and is returned unchanged.
 */
package com.telratro.myfund.beans.diagnos;

/**
 * 搜索类
 */
public class Serch {

    private String Short_name;
    private String Fund_code;
    private String FundCode;
    private String FundName;
    private String IfOptional;


    public String getShort_name() {
        return Short_name;
    }

    public void setShort_name(String Short_name) {
        this.Short_name = Short_name;
    }

    public String getFund_code() {
        return Fund_code;
    }

    public void setFund_code(String Fund_code) {
        this.Fund_code = Fund_code;
    }

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String FundCode) {
        this.FundCode = FundCode;
    }

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String FundName) {
        this.FundName = FundName;
    }

    public String getIfOptional() {
        return IfOptional;
    }

    public void setIfOptional(String IfOptional) {
        this.IfOptional = IfOptional;
    }
}
