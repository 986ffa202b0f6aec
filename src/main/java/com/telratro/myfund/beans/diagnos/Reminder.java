/*
 * Holds one text entry with a title, subtitle, summary, source and add date, all strings kept
 * exactly as set. The fields have package access, so code in the same package can bypass the
 * setters, and each field starts null.
 */
package com.telratro.myfund.beans.diagnos;

public class Reminder {
    String Title;
    String SubTitle;
    String Summary;
    String Source;
    String AddDate;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}
