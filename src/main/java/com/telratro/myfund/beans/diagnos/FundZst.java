/*
 * Pairs a fund code and name with an array of proportion strings. getProportion returns the stored
 * array itself, so writing into it changes this object, and the array stays null until
 * setProportion is called.
 */
package com.telratro.myfund.beans.diagnos;

/**
 * 穿透类
 */

public class FundZst {

    private String FundCode;
    private String FundName;
    private String[] Proportion;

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

    public String[] getProportion() {
        return Proportion;
    }

    public void setProportion(String[] Proportion) {
        this.Proportion = Proportion;
    }
}
