/*
 * Wraps a single fund name string, set and returned unchanged; a name that was never set stays
 * null.
 */
package com.telratro.myfund.beans.diagnos;

import java.io.Serializable;

/**
 * 诊断中的一只基金
 */
public class DiagnosisZhuan implements Serializable {
    private String fundname;

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }
}
