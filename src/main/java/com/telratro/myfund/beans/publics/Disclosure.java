/*
 * Serializable entry for a disclosure notice: a title, its htmltime as text, and htmlURL for the
 * page to open. No field is validated, so an empty or null htmlURL passes through unchanged to
 * whoever opens it.
 */
package com.telratro.myfund.beans.publics;

import java.io.Serializable;

/**
 * 信息披露公告
 */
public class Disclosure implements Serializable {
    private String title;
    private String htmltime;
    private String htmlURL;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmltime() {
        return htmltime;
    }

    public void setHtmltime(String htmltime) {
        this.htmltime = htmltime;
    }

    public String getHtmlURL() {
        return htmlURL;
    }

    public void setHtmlURL(String htmlURL) {
        this.htmlURL = htmlURL;
    }
}
