/*
 * Holds one date and three yield values, all as text, in a plain mutable bean with no validation.
 */
package com.telratro.myfund.beans.optimization;

public class DealDate {
    /**
     * Fields have package-private access rather than private, so classes in the same package can
     * read and write them directly without the accessors.
     */
    String dealDate;
    String HSYield;
    String YouXuanYield;
    String ZZYield;

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getHSYield() {
        return HSYield;
    }

    public void setHSYield(String HSYield) {
        this.HSYield = HSYield;
    }

    public String getYouXuanYield() {
        return YouXuanYield;
    }

    public void setYouXuanYield(String youXuanYield) {
        YouXuanYield = youXuanYield;
    }

    public String getZZYield() {
        return ZZYield;
    }

    public void setZZYield(String ZZYield) {
        this.ZZYield = ZZYield;
    }
}
