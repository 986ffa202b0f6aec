/*
 * Holds one fund's trade parameters as fourteen String fields, Serializable for passing between
 * screens. The min/max pairs (first_per_*_22, con_per_*_22, per_*_24) are stored as text, so a
 * caller checking an amount must parse both bounds. A bound that was never set reads null, and
 * nothing here checks that min is below max.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 可购买基金的交易参数（首次/追加购买上下限、风险等级、份额类别）
 */
public class DealSearchResult implements Serializable {
    private String fundCode;
    private String fundName;
    private String fundType;
    private String tano;
    private String status;
    private String risklevel;
    private String shareclasses;
    /**
     * Kept as text rather than a boolean, so callers compare it as a string.
     */
    private String isfirstbuy;
    private String first_per_min_22;
    private String first_per_max_22;
    private String con_per_min_22;
    private String con_per_max_22;
    private String per_min_24;
    private String per_max_24;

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

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getTano() {
        return tano;
    }

    public void setTano(String tano) {
        this.tano = tano;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRisklevel() {
        return risklevel;
    }

    public void setRisklevel(String risklevel) {
        this.risklevel = risklevel;
    }

    public String getShareclasses() {
        return shareclasses;
    }

    public void setShareclasses(String shareclasses) {
        this.shareclasses = shareclasses;
    }

    public String getIsfirstbuy() {
        return isfirstbuy;
    }

    public void setIsfirstbuy(String isfirstbuy) {
        this.isfirstbuy = isfirstbuy;
    }

    public String getFirst_per_min_22() {
        return first_per_min_22;
    }

    public void setFirst_per_min_22(String first_per_min_22) {
        this.first_per_min_22 = first_per_min_22;
    }

    public String getFirst_per_max_22() {
        return first_per_max_22;
    }

    public void setFirst_per_max_22(String first_per_max_22) {
        this.first_per_max_22 = first_per_max_22;
    }

    public String getCon_per_min_22() {
        return con_per_min_22;
    }

    public void setCon_per_min_22(String con_per_min_22) {
        this.con_per_min_22 = con_per_min_22;
    }

    public String getCon_per_max_22() {
        return con_per_max_22;
    }

    public void setCon_per_max_22(String con_per_max_22) {
        this.con_per_max_22 = con_per_max_22;
    }

    public String getPer_min_24() {
        return per_min_24;
    }

    public void setPer_min_24(String per_min_24) {
        this.per_min_24 = per_min_24;
    }

    public String getPer_max_24() {
        return per_max_24;
    }

    public void setPer_max_24(String per_max_24) {
        this.per_max_24 = per_max_24;
    }
}
