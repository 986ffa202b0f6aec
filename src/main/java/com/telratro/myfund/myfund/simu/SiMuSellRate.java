/*
 * Holds one redemption fee rule as five strings, each with a getter and setter and no parsing or
 * checks. Any numeric comparison against the bounds or the rate is left to callers. Implementing
 * Serializable lets a whole object be put into an Intent or Bundle.
 */
package com.telratro.myfund.myfund.simu;

import java.io.Serializable;

public class SiMuSellRate implements Serializable{
    private String feepolicy;//收费策略
    private String fundcode;//基金代码
    private String uphold;//范围上限
    private String downhold;//范围下限
    private String feerate;//赎回费率

    public String getFeepolicy() {
        return feepolicy;
    }

    public void setFeepolicy(String feepolicy) {
        this.feepolicy = feepolicy;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getUphold() {
        return uphold;
    }

    public void setUphold(String uphold) {
        this.uphold = uphold;
    }

    public String getDownhold() {
        return downhold;
    }

    public void setDownhold(String downhold) {
        this.downhold = downhold;
    }

    public String getFeerate() {
        return feerate;
    }

    public void setFeerate(String feerate) {
        this.feerate = feerate;
    }
}
