/*
 * Holds a count and a list of per-fund entries, each a FundListBean of four strings. The outer
 * class and its nested class only store and return what was set, with no parsing or checks. Count
 * stays text and nothing ties it to the list's size.
 */
package com.telratro.myfund.beans.privateplacement;

import java.util.List;

public class ManagerFund {

    private String Count;
    /**
     * The getter returns this list reference and the setter stores the one it is given, so changes
     * made through either side show up in the other; it is null until set.
     */
    private List<FundListBean> FundList;

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public List<FundListBean> getFundList() {
        return FundList;
    }

    public void setFundList(List<FundListBean> FundList) {
        this.FundList = FundList;
    }

    /**
     * Static nested, so entries can be built without an outer ManagerFund; each keeps its yields
     * as text with no numeric form.
     */
    public static class FundListBean {

        private String Annual_yield_of_since_establish_date;
        private String Fund_code;
        private String Short_name;
        private String Yield_of_since_establish_date;

        public String getAnnual_yield_of_since_establish_date() {
            return Annual_yield_of_since_establish_date;
        }

        public void setAnnual_yield_of_since_establish_date(String Annual_yield_of_since_establish_date) {
            this.Annual_yield_of_since_establish_date = Annual_yield_of_since_establish_date;
        }

        public String getFund_code() {
            return Fund_code;
        }

        public void setFund_code(String Fund_code) {
            this.Fund_code = Fund_code;
        }

        public String getShort_name() {
            return Short_name;
        }

        public void setShort_name(String Short_name) {
            this.Short_name = Short_name;
        }

        public String getYield_of_since_establish_date() {
            return Yield_of_since_establish_date;
        }

        public void setYield_of_since_establish_date(String Yield_of_since_establish_date) {
            this.Yield_of_since_establish_date = Yield_of_since_establish_date;
        }
    }
}
