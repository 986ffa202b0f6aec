/*
 * Holds five text values for one listed fund as a plain mutable bean whose getters return what the
 * setters stored.
 */
package com.telratro.myfund.beans.optimization;

public class EachMonthHotSell {

    private String FundCode;
    /**
     * Score and ThisYearRedound are text, not numbers, so sorting or comparing them needs parsing
     * by the caller; as plain strings "9.5" sorts after "10.0".
     */
    private String Score;
    private String ThisYearRedound;
    private String Title;
    private String Topic;

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String FundCode) {
        this.FundCode = FundCode;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String Score) {
        this.Score = Score;
    }

    public String getThisYearRedound() {
        return ThisYearRedound;
    }

    public void setThisYearRedound(String ThisYearRedound) {
        this.ThisYearRedound = ThisYearRedound;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String Topic) {
        this.Topic = Topic;
    }
}
