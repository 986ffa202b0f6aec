/*
 * Bundles six independent String values, noticeBook1 to noticeBook6, in a mutable JavaBean. Each
 * getter returns exactly what its matching setter stored, or null before any set.
 */
package com.telratro.myfund.beans;

public class Times {

    private String noticeBook1;

    public String getNoticeBook1() {
        return noticeBook1;
    }

    public void setNoticeBook1(String noticeBook1) {
        this.noticeBook1 = noticeBook1;
    }

    public String getNoticeBook2() {
        return noticeBook2;
    }

    public void setNoticeBook2(String noticeBook2) {
        this.noticeBook2 = noticeBook2;
    }

    public String getNoticeBook3() {
        return noticeBook3;
    }

    public void setNoticeBook3(String noticeBook3) {
        this.noticeBook3 = noticeBook3;
    }

    public String getNoticeBook4() {
        return noticeBook4;
    }

    public void setNoticeBook4(String noticeBook4) {
        this.noticeBook4 = noticeBook4;
    }

    public String getNoticeBook5() {
        return noticeBook5;
    }

    public void setNoticeBook5(String noticeBook5) {
        this.noticeBook5 = noticeBook5;
    }

    public String getNoticeBook6() {
        return noticeBook6;
    }

    public void setNoticeBook6(String noticeBook6) {
        this.noticeBook6 = noticeBook6;
    }

    /**
     * These fields are declared after the accessors that use them. Java allows this because a
     * field declaration is visible throughout its class, and with no initializers their position
     * does not change behavior.
     */
    private String noticeBook2;
    private String noticeBook3;
    private String noticeBook4;
    private String noticeBook5;
    private String noticeBook6;

}
