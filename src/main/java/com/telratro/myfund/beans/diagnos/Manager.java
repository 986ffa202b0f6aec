/*
 * Bundles a manager's name with groups of yield, max-retrace, experience-time, time-ability and
 * stock-ability values, all stored as strings. Each group keeps an own score next to an average
 * score, and some groups also keep a raw value. The fields have package access, so classes in the
 * same package can read and write them directly as well as through the accessors. The class is
 * Serializable for Java serialization.
 */
package com.telratro.myfund.beans.diagnos;

import java.io.Serializable;

public class Manager implements Serializable {
    /**
     * The yield group has three fields (average score, score and raw yield), while the max-retrace
     * group has only a score and an average with no raw value; all stay unparsed strings.
     */
    String YieldAvgScore;
    String YieldScore;
    String Yield;
    String MaxRetraceAvgScore;
    String MaxRetraceScore;
    String managerName;
    /**
     * ExperienceTime holds the raw value and the two fields after it hold the score and the
     * average score, the same three-part shape as the yield group.
     */
    String ExperienceTime;
    String ExperienceTimeAvgScore;
    String ExperienceTimeScore;

    /**
     * The time-ability and stock-ability groups each hold only a score and an average score, with
     * no raw value field.
     */
    String TimeAbilityAvgScore;
    String TimeAbilityScore;
    String StockAbilityAvgScore;
    String StockAbilityScore;


    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getMaxRetraceScore() {
        return MaxRetraceScore;
    }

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
