/*
 * Holds four flag values with plain accessors. Only IfOptional is typed String; the other three
 * are Object and may hold any value or null.
 */
package com.telratro.myfund.beans;

public class IfOptional {
    /**
     * IfHuobi : null
     * IfOptional : None
     * IfSale : null
     * IfState : null
     */

    private Object IfHuobi;
    private String IfOptional;
    private Object IfSale;
    private Object IfState;

    public Object getIfHuobi() {
        return IfHuobi;
    }

    /**
     * Each parameter has the same name as its field, so this is required; without it the
     * assignment would set the parameter to itself.
     */
    public void setIfHuobi(Object IfHuobi) {
        this.IfHuobi = IfHuobi;
    }

    public String getIfOptional() {
        return IfOptional;
    }

    public void setIfOptional(String IfOptional) {
        this.IfOptional = IfOptional;
    }

    public Object getIfSale() {
        return IfSale;
    }

    public void setIfSale(Object IfSale) {
        this.IfSale = IfSale;
    }

    public Object getIfState() {
        return IfState;
    }

    public void setIfState(Object IfState) {
        this.IfState = IfState;
    }
}
