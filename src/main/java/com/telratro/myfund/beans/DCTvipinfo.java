/*
 * Holds one investment plan's name, status code and date range as mutable fields read and written
 * through plain accessors, with no checks between them.
 */
package com.telratro.myfund.beans;

//定投信息表
public class DCTvipinfo {
    private String sname;   //定投计划名称
    /**
     * Being an int, the status reads 0 until setS is called.
     */
    private int s;    //定投计划状态
    private String dbegin; //定投开始日期
    private String dend; //定投结束日期

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getDend() {
        return dend;
    }

    public void setDend(String dend) {
        this.dend = dend;
    }

    public String getDbegin() {
        return dbegin;
    }

    public void setDbegin(String dbegin) {
        this.dbegin = dbegin;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }
}
