/*
 * Carries one featured fund item for a hot-selling list: fund type and name, scores, return
 * figures, a title, a summary and a risk level, held as plain fields. It implements Serializable
 * without a serialVersionUID, so the JVM computes one from the class shape, and adding or renaming
 * a field makes previously serialized copies fail to load. Every value except tcq is a string, so
 * scores and returns enter and leave as text and must be parsed before any arithmetic.
 */
package com.telratro.myfund.beans.hotsearch;

import java.io.Serializable;

/**
 * 热销基金精选实体类
 */

public class MDHot implements Serializable{
    /**
     * tcq uses the Double wrapper, so it stays null until set, and unboxing it into a double at
     * that point throws NullPointerException.
     */
    private Double tcq;

    private String tch;

    /**
     * totalScore and score are separate strings; neither is derived from the other here, so each
     * must be set on its own.
     */
    private String totalScore;
    /*
 基金类型
  */
    private String fundType;
    /*
    基金名称
     */
    private String fundName;
    /*
    个人信息预留或者基金照片
     */
    private String holdAdvice;
    /*
     内容分数评平
      */
    private String score;
    /*
    文章标题
     */
    private String title;
    /*
    收益
     */
    private String oneYearRedound;

    /*
    概要
     */
    private String summary;

    /**
     * thisYearRedound, like oneYearRedound, is kept exactly as supplied, so any number format or
     * percentage sign is the caller's concern.
     */
    private String thisYearRedound;

    private String risklevel;

    public Double getTcq() {
        return tcq;
    }

    public void setTcq(Double tcq) {
        this.tcq = tcq;
    }

    public String getTch() {
        return tch;
    }

    public void setTch(String tch) {
        this.tch = tch;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getHoldAdvice() {
        return holdAdvice;
    }

    public void setHoldAdvice(String holdAdvice) {
        this.holdAdvice = holdAdvice;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOneYearRedound() {
        return oneYearRedound;
    }

    public void setOneYearRedound(String oneYearRedound) {
        this.oneYearRedound = oneYearRedound;
    }

    public String getThisYearRedound() {
        return thisYearRedound;
    }

    public void setThisYearRedound(String thisYearRedound) {
        this.thisYearRedound = thisYearRedound;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRisklevel() {
        return risklevel;
    }

    public void setRisklevel(String risklevel) {
        this.risklevel = risklevel;
    }

}
