/*
 * Stores six independent text values for one record as a plain mutable bean; each getter returns
 * whatever its setter last stored, with no validation, parsing or derived state.
 */
package com.telratro.myfund.beans.newhair;

public class NewHair {

    /**
     * Every field starts as null and stays null until its setter runs, so a caller must treat any
     * getter result as possibly null; RaisePeriod is raw text and is never parsed.
     */
    private String ArticleLink;
    private String ArticleTitle;
    private String FundCode;
    private String RaisePeriod;
    private String Reason;
    private String Title;

    public String getArticleLink() {
        return ArticleLink;
    }

    public void setArticleLink(String ArticleLink) {
        this.ArticleLink = ArticleLink;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String FundCode) {
        this.FundCode = FundCode;
    }

    public String getRaisePeriod() {
        return RaisePeriod;
    }

    public void setRaisePeriod(String RaisePeriod) {
        this.RaisePeriod = RaisePeriod;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
