/*
 * Holds one fund search hit, made of a name, a code, a type value and a flag, all strings set and
 * read through plain accessors.
 */
package com.telratro.myfund.beans;

/**
 * 基金搜索结果数据：名称 代号 类型(虚拟字段) 是否已收藏
 */

public class SearchResult {

    private String FundName;
    private String FundCode;
    private String fundType;
    /**
     * IsFlag is text, so callers compare strings, and it stays null until setIsFlag is called.
     */
    private String IsFlag;


    public String getIsFlag() {
        return IsFlag;
    }

    public void setIsFlag(String isFlag) {
        IsFlag = isFlag;
    }

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String fundName) {
        FundName = fundName;
    }

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String fundCode) {
        FundCode = fundCode;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }
}
