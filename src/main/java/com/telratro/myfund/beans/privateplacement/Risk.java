/*
 * Holds one string, ReturnResult, which the getter returns unchanged and which stays null until
 * set.
 */
package com.telratro.myfund.beans.privateplacement;

public class Risk {

    private String ReturnResult;

    public String getReturnResult() {
        return ReturnResult;
    }

    public void setReturnResult(String ReturnResult) {
        this.ReturnResult = ReturnResult;
    }
}
