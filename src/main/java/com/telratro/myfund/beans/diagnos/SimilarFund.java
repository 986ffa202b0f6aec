/*
 * Describes one similar-fund entry: the other fund's code and name plus SimilarCount, Similarity
 * and SimilarName. Count and similarity are strings, so numeric sorting needs parsing first; a
 * plain string sort puts "10" before "9". The fields have package access and start null.
 */
package com.telratro.myfund.beans.diagnos;

public class SimilarFund {
    String SimFundCode;
    String SimFundName;
    String SimilarCount;
    String Similarity;
    String SimilarName;

    public String getSimFundCode() {
        return SimFundCode;
    }

    public void setSimFundCode(String simFundCode) {
        SimFundCode = simFundCode;
    }

    public String getSimFundName() {
        return SimFundName;
    }

    public void setSimFundName(String simFundName) {
        SimFundName = simFundName;
    }

    public String getSimilarCount() {
        return SimilarCount;
    }

    public void setSimilarCount(String similarCount) {
        SimilarCount = similarCount;
    }

    public String getSimilarity() {
        return Similarity;
    }

    public void setSimilarity(String similarity) {
        Similarity = similarity;
    }

    public String getSimilarName() {
        return SimilarName;
    }

    public void setSimilarName(String similarName) {
        SimilarName = similarName;
    }
}
