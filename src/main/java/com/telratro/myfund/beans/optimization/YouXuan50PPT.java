/*
 * Pairs a Link and a Title as two text values in a plain mutable bean; both start null until set.
 */
package com.telratro.myfund.beans.optimization;

public class YouXuan50PPT {

    private String Link;
    private String Title;

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
