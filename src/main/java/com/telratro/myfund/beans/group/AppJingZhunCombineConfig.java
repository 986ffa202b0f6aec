/*
 * Holds a fund code, name and FundPro value as strings; it implements Serializable with no
 * declared serialVersionUID, so the JVM derives one from the class shape and any field change
 * alters it.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

public class AppJingZhunCombineConfig implements Serializable {
    private String FundCode;
    private String FundName;
    private String FundPro;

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

    public String getFundPro() {
        return FundPro;
    }

    public void setFundPro(String fundPro) {
        FundPro = fundPro;
    }

}
