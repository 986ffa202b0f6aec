/*
 * Keeps one question as five flat strings: code, text and three result strings, each stored and
 * returned unchanged. Where NewRiskSearchResult holds result, listresult and listpoint as lists,
 * this class holds result, resultcontent and resultpoint as single strings, and nothing here
 * splits them into separate options.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 风险测评题目原始数据
 */
public class RiskSearchResult implements Serializable {
    private String questioncode;
    private String questionname;
    private String result;
    private String resultcontent;
    private String resultpoint;

    public String getQuestioncode() {
        return questioncode;
    }

    public void setQuestioncode(String questioncode) {
        this.questioncode = questioncode;
    }

    public String getQuestionname() {
        return questionname;
    }

    public void setQuestionname(String questionname) {
        this.questionname = questionname;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultcontent() {
        return resultcontent;
    }

    public void setResultcontent(String resultcontent) {
        this.resultcontent = resultcontent;
    }

    public String getResultpoint() {
        return resultpoint;
    }

    public void setResultpoint(String resultpoint) {
        this.resultpoint = resultpoint;
    }
}
