/*
 * Keeps one question with fund code and name, answer, time, answered flag and user name. Each is a
 * plain string whose camel-case field name matches its getter and setter.
 */
package com.telratro.myfund.beans.diagnos;

import java.io.Serializable;

/**
 * 诊断问答
 */
public class Question implements Serializable {
    private String fundCode;
    private String fundName;
    private String question;
    private String answer;
    /**
     * Here getTime and setTime use a field named time, whereas com.telratro.myfund.beans.Question
     * stores the same value in AddDate. The two classes share accessor names but not field names,
     * so a mapper that works by field name fills them from different keys.
     */
    private String time;
    private String isAnswered;
    private String userName;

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
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(String isAnswered) {
        this.isAnswered = isAnswered;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
