/*
 * Holds a member's privilege details: the membership type name, the begin and end dates, and three
 * cost amounts. All of them are strings, set and read through accessors with no conversion.
 */
package com.telratro.myfund.beans;

/**
 * 会员特权
 */
public class MemberInformationResult {

    /**
     * The begin and end dates are plain text. Nothing here parses them or checks that the begin
     * date comes before the end date.
     */
    private String dctVipBeginDate;
    private String dctVipTypeName;//会员类型名称
    /**
     * The three cost fields are independent strings, and no sum or difference among them is
     * computed here. Any relation between the saved, returnable and already-returned amounts is
     * left to the caller.
     */
    private String saveApplyCost;
    private String canReturnApplyCost;
    private String alreadyReturnApplyCost;
    private String dctVipEndDate;

    public String getCanReturnApplyCost() {
        return canReturnApplyCost;
    }

    public void setCanReturnApplyCost(String canReturnApplyCost) {
        this.canReturnApplyCost = canReturnApplyCost;
    }

    public String getSaveApplyCost() {
        return saveApplyCost;
    }

    public void setSaveApplyCost(String saveApplyCost) {
        this.saveApplyCost = saveApplyCost;
    }

    public String getDctVipBeginDate() {
        return dctVipBeginDate;
    }

    public void setDctVipBeginDate(String dctVipBeginDate) {
        this.dctVipBeginDate = dctVipBeginDate;
    }

    public String getDctVipEndDate() {
        return dctVipEndDate;
    }

    public void setDctVipEndDate(String dctVipEndDate) {
        this.dctVipEndDate = dctVipEndDate;
    }

    public String getDctVipTypeName() {
        return dctVipTypeName;
    }

    public void setDctVipTypeName(String dctVipTypeName) {
        this.dctVipTypeName = dctVipTypeName;
    }

    public String getAlreadyReturnApplyCost() {
        return alreadyReturnApplyCost;
    }

    public void setAlreadyReturnApplyCost(String alreadyReturnApplyCost) {
        this.alreadyReturnApplyCost = alreadyReturnApplyCost;
    }
}
