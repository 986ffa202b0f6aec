/*
 * Keeps one question's code and text together with three string lists. Each setter stores the
 * caller's list reference itself, so later changes to that list show through the getters, and
 * changes made to a list returned by a getter show in the bean.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 风险测评题目（题号、题目、选项、分值）
 */
public class NewRiskSearchResult implements Serializable {
    private String questioncode;
    private String questionname;
    /**
     * Nothing here keeps result, listresult and listpoint the same length, so code reading them at
     * a shared index must check each size first.
     */
    private List<String> result;
    private List<String> listresult;
    private List<String> listpoint;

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

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public List<String> getListresult() {
        return listresult;
    }

    public void setListresult(List<String> listresult) {
        this.listresult = listresult;
    }

    public List<String> getListpoint() {
        return listpoint;
    }

    public void setListpoint(List<String> listpoint) {
        this.listpoint = listpoint;
    }
}
