/*
 * Holds six string values that the constructor sets together, each readable and replaceable
 * through its own getter and setter. Values are stored exactly as given, with no checks, so any of
 * them may be null or empty.
 */
package com.telratro.myfund;

public class UrlBean {
    private String urlname;
    private String cachetype;
    private String catchtime;
    private String requestmethod;
    private String remarks;
    private String dataformat;

    /**
     * Arguments are taken in the same order the fields are declared, so swapping two string
     * arguments compiles but stores them in the wrong fields.
     */
    public UrlBean(String urlname, String cachetype, String catchtime, String requestmethod, String remarks, String dataformat) {
        this.urlname = urlname;
        this.cachetype = cachetype;
        this.catchtime = catchtime;
        this.requestmethod = requestmethod;
        this.remarks = remarks;
        this.dataformat = dataformat;
    }

    public String getUrlname() {
        return urlname;
    }

    public void setUrlname(String urlname) {
        this.urlname = urlname;
    }

    public String getCachetype() {
        return cachetype;
    }

    public void setCachetype(String cachetype) {
        this.cachetype = cachetype;
    }

    public String getCatchtime() {
        return catchtime;
    }

    public void setCatchtime(String catchtime) {
        this.catchtime = catchtime;
    }

    public String getRequestmethod() {
        return requestmethod;
    }

    public void setRequestmethod(String requestmethod) {
        this.requestmethod = requestmethod;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDataformat() {
        return dataformat;
    }

    public void setDataformat(String dataformat) {
        this.dataformat = dataformat;
    }
}
