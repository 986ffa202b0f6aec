/*
 * Holds one entry of the list that getSetTheGesturesDes returns, keeping each value as a String.
 */
package com.telratro.myfund.myfund.opt.myfound.vo;

public class GetSetTheGestureDESBean {

    /**
     * Fields keep their capitalized names; a converter that maps JSON keys onto field names needs
     * them to match the response keys exactly.
     */
    private String GesturePass;
    private String PwdGestureSetTime;
    private String PwdGestureStatus;

    public String getGesturePass() {
        return GesturePass;
    }

    public void setGesturePass(String GesturePass) {
        this.GesturePass = GesturePass;
    }

    public String getPwdGestureSetTime() {
        return PwdGestureSetTime;
    }

    public void setPwdGestureSetTime(String PwdGestureSetTime) {
        this.PwdGestureSetTime = PwdGestureSetTime;
    }

    public String getPwdGestureStatus() {
        return PwdGestureStatus;
    }

    public void setPwdGestureStatus(String PwdGestureStatus) {
        this.PwdGestureStatus = PwdGestureStatus;
    }
}
