/*
 * Holds one fund manager's scoring record as plain strings. It has a name, raw values for yield
 * and experience time, and, for each scored dimension, a score paired with an average score. Every
 * field is read and written only through its getter and setter, with no parsing, validation or
 * defaults. Any field left unset therefore reads back as null, and numeric text must be converted
 * by the caller.
 */
package com.telratro.myfund.beans;

/**
 * 基金经理打分标准Bean
 */
public class Manager {
    /**
     * The fields have no access modifier, so classes in the same package can read and write them
     * directly without going through the setters.
     */
    String managerName;   //基金经理姓名
    String MaxRetraceScore;  // 最大回撤控制能力得分
    String MaxRetraceAvgScore;  // 最大回撤控制能力平均分
    /**
     * Yield holds a raw value alongside YieldScore and YieldAvgScore. Nothing here derives the
     * score from it, so the three must be set separately and may not agree with each other.
     */
    String Yield;
    String YieldScore;      // 业绩增长得分
    String YieldAvgScore;    // 业绩增长平均分
    /**
     * As with Yield, ExperienceTime is stored apart from its score and average, and setting one
     * leaves the others unchanged.
     */
    String ExperienceTime;
    String ExperienceTimeScore;  // 管理经验得分
    String ExperienceTimeAvgScore;  //  管理经验平均分
    String StockAbilityScore;  //  选股能力得分
    String StockAbilityAvgScore;  //  选股能力平均分
    String TimeAbilityScore; //  选时能力得分
    String TimeAbilityAvgScore; //  选时能力平均分


    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getMaxRetraceScore() {
        return MaxRetraceScore;
    }

    /**
     * The setters for capitalised fields assign without this. because the parameter name starts in
     * lower case and does not shadow the field.
     */
    public void setMaxRetraceScore(String maxRetraceScore) {
        MaxRetraceScore = maxRetraceScore;
    }

    public String getMaxRetraceAvgScore() {
        return MaxRetraceAvgScore;
    }

    public void setMaxRetraceAvgScore(String maxRetraceAvgScore) {
        MaxRetraceAvgScore = maxRetraceAvgScore;
    }

    public String getYield() {
        return Yield;
    }

    public void setYield(String yield) {
        Yield = yield;
    }

    public String getYieldScore() {
        return YieldScore;
    }

    public void setYieldScore(String yieldScore) {
        YieldScore = yieldScore;
    }

    public String getYieldAvgScore() {
        return YieldAvgScore;
    }

    public void setYieldAvgScore(String yieldAvgScore) {
        YieldAvgScore = yieldAvgScore;
    }

    public String getExperienceTime() {
        return ExperienceTime;
    }

    public void setExperienceTime(String experienceTime) {
        ExperienceTime = experienceTime;
    }

    public String getExperienceTimeScore() {
        return ExperienceTimeScore;
    }

    public void setExperienceTimeScore(String experienceTimeScore) {
        ExperienceTimeScore = experienceTimeScore;
    }

    public String getExperienceTimeAvgScore() {
        return ExperienceTimeAvgScore;
    }

    public void setExperienceTimeAvgScore(String experienceTimeAvgScore) {
        ExperienceTimeAvgScore = experienceTimeAvgScore;
    }

    public String getStockAbilityScore() {
        return StockAbilityScore;
    }

    public void setStockAbilityScore(String stockAbilityScore) {
        StockAbilityScore = stockAbilityScore;
    }

    public String getStockAbilityAvgScore() {
        return StockAbilityAvgScore;
    }

    public void setStockAbilityAvgScore(String stockAbilityAvgScore) {
        StockAbilityAvgScore = stockAbilityAvgScore;
    }

    public String getTimeAbilityScore() {
        return TimeAbilityScore;
    }

    public void setTimeAbilityScore(String timeAbilityScore) {
        TimeAbilityScore = timeAbilityScore;
    }

    public String getTimeAbilityAvgScore() {
        return TimeAbilityAvgScore;
    }

    public void setTimeAbilityAvgScore(String timeAbilityAvgScore) {
        TimeAbilityAvgScore = timeAbilityAvgScore;
    }
}
