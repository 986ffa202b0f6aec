/*
 * Pairs an application serial number with a boolean confirmation flag. confirmApply defaults to
 * false until it is set, and its getter uses the get prefix rather than is.
 */
package com.telratro.myfund.beans;

public class MessageEvent{

    String appsheetserialno;
    boolean confirmApply;

    public boolean getConfirmApply() {
        return confirmApply;
    }

    public void setConfirmApply(boolean confirmApply) {
        this.confirmApply = confirmApply;
    }

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
    }
}
