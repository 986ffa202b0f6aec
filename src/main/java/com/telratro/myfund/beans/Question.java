/*
 * Keeps one fund question and its answer, with author, date and answered flag, as strings. The
 * getTime and setTime accessors read and write the AddDate field, so the property name seen
 * through the accessors differs from the stored field name.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 基金问答（gson 按字段名取值，字段名即接口的键名）
 */
public class Question implements Serializable {
    private String fundCode;
    private String fundName;
    private String Question;
    private String Answer;
    /**
     * Because gson fills fields by name, renaming AddDate or any of the other capitalised fields
     * stops them being filled from the existing keys. The accessor names can change without that
     * effect.
     */
    private String AddDate;
    private String IsAnswered;
    private String UserName;

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String Question) {
        this.Question = Question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getTime() {
        return AddDate;
    }

    public void setTime(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getIsAnswered() {
        return IsAnswered;
    }

    public void setIsAnswered(String IsAnswered) {
        this.IsAnswered = IsAnswered;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
