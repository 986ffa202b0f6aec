/*
 * Holds four strings: control, a begin and an end time value, and remarks. The getters and setters
 * store values exactly as given, and the one-argument constructor sets only control, leaving the
 * rest null. The time values are kept as text and are neither parsed nor checked here.
 */
package com.telratro.myfund;

/**
 * 首页视频配置bean
 */
public class HomeVideoConfigBean {
    private String control;
    private String timecontrolBegin;
    private String timecontrolEnd;
    private String remarks;

    public HomeVideoConfigBean() {
    }

    public HomeVideoConfigBean(String control) {
        this.control = control;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public String getTimecontrolBegin() {
        return timecontrolBegin;
    }

    public void setTimecontrolBegin(String timecontrolBegin) {
        this.timecontrolBegin = timecontrolBegin;
    }

    public String getTimecontrolEnd() {
        return timecontrolEnd;
    }

    public void setTimecontrolEnd(String timecontrolEnd) {
        this.timecontrolEnd = timecontrolEnd;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
