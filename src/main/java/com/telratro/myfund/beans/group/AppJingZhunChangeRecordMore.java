/*
 * Carries one fund's code, name and two proportion values as strings, with independent accessors
 * that neither validate nor convert.
 */
package com.telratro.myfund.beans.group;

public class AppJingZhunChangeRecordMore {
    private String FundCode;
    private String FundName;
    /**
     * The two proportions are stored separately and never compared or reconciled here, so any
     * difference between them must be computed by callers after parsing both strings.
     */
    private String FundProportionLast;
    private String FundProportionLater;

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

    public String getFundProportionLast() {
        return FundProportionLast;
    }

    public void setFundProportionLast(String fundProportionLast) {
        FundProportionLast = fundProportionLast;
    }

    public String getFundProportionLater() {
        return FundProportionLater;
    }

    public void setFundProportionLater(String fundProportionLater) {
        FundProportionLater = fundProportionLater;
    }
}
