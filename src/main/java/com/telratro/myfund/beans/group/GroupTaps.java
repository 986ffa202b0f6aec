/*
 * Pairs a combination code with a string flag; both start null and are set and read independently,
 * with no check on the flag's value.
 */
package com.telratro.myfund.beans.group;

public class GroupTaps {
    private String combinationcode;
    private String flag;

    public String getCombinationcode() {
        return combinationcode;
    }

    public void setCombinationcode(String combinationcode) {
        this.combinationcode = combinationcode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
