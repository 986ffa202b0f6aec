/*
 * Holds a fund code, a fund name and per_min_39 as Strings, Serializable for screen-to-screen
 * passing. Nothing is parsed, so callers convert per_min_39 before comparing an amount against it.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 可定投基金的交易参数（每期定投下限）
 */
public class DTSearchResult implements Serializable {
    private String fundCode;
    private String fundName;
    private String per_min_39;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getPer_min_39() {
        return per_min_39;
    }

    public void setPer_min_39(String per_min_39) {
        this.per_min_39 = per_min_39;
    }
}
