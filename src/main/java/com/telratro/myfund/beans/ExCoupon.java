/*
 * Holds one exchangeable coupon offer as seven String fields, Serializable for Intent or Bundle
 * use. integral, price, monetary and applicationamount are all text, so any comparison or sum
 * needs parsing first; unset fields read null.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 积分商城可兑换的卡券
 */
public class ExCoupon implements Serializable {
    /**
     * Named id here but ID in CardCoupon; the two beans share no type, so code moving values
     * between them has to map the names by hand.
     */
    private String id;
    private String sname;
    private String integral;
    private String price;
    private String monetary;
    private String applicationamount;
    private String fundType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMonetary() {
        return monetary;
    }

    public void setMonetary(String monetary) {
        this.monetary = monetary;
    }

    public String getApplicationamount() {
        return applicationamount;
    }

    public void setApplicationamount(String applicationamount) {
        this.applicationamount = applicationamount;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }
}
