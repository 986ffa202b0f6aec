/*
 * Holds one response made of a success flag, a message and a list of recommended funds, with each
 * fund's details kept in the nested FundlistBean. Values go in and out through plain getters and
 * setters with no parsing, checks or derived values. No method looks at Result before fundlist is
 * read, so a caller that needs a successful response must test isResult itself.
 */
package com.telratro.myfund.beans;

import java.util.List;

/**
 * 瑞选100推荐基金
 */

public class RuiXuan100Bean {

    /**
     * Primitive boolean, so it reads false until setResult is called and it can never hold null.
     */
    private boolean Result;
    private String Msg;
    /**
     * Null until setFundlist is called. The setter keeps the caller's list reference with no copy
     * made here, so later changes to that list show through getFundlist.
     */
    private List<FundlistBean> fundlist;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public List<FundlistBean> getFundlist() {
        return fundlist;
    }

    public void setFundlist(List<FundlistBean> fundlist) {
        this.fundlist = fundlist;
    }

    /**
     * One fund entry. Every field is a String, dates, codes and the income figure included, so any
     * date or number work needs parsing by the caller, and a value never set stays null.
     */
    public static class FundlistBean {
        /**
         * Company_code : ETF001
         * Manager_code : 00001
         * Establish_date : 20161013
         * Fund_code : 110003
         * Accumulated_income : 1.0220
         * Celue : 量化投资
         * Counter_total : 3款
         * Is_sell : Y
         */

        private String Company_code;
        private String Company_name;
        private String Manager_code;
        private String Manager_name;
        private String Establish_date;
        private String Fund_code;
        private String Fund_name;
        /**
         * Accumulated_income is text. Parsing it with Double.parseDouble throws
         * NullPointerException on null and NumberFormatException on empty or malformed text, and
         * nothing here guards against either.
         */
        private String Accumulated_income;
        private String Celue;
        private String Counter_total;
        /**
         * Is_sell is a text flag rather than a boolean, so tests on it must be string comparisons,
         * and String.equals is case-sensitive.
         */
        private String Is_sell;

        public String getCompany_code() {
            return Company_code;
        }

        public void setCompany_code(String company_code) {
            Company_code = company_code;
        }

        public String getCompany_name() {
            return Company_name;
        }

        public void setCompany_name(String company_name) {
            Company_name = company_name;
        }

        public String getManager_code() {
            return Manager_code;
        }

        public void setManager_code(String manager_code) {
            Manager_code = manager_code;
        }

        public String getManager_name() {
            return Manager_name;
        }

        public void setManager_name(String manager_name) {
            Manager_name = manager_name;
        }

        public String getEstablish_date() {
            return Establish_date;
        }

        public void setEstablish_date(String establish_date) {
            Establish_date = establish_date;
        }

        public String getFund_code() {
            return Fund_code;
        }

        public void setFund_code(String fund_code) {
            Fund_code = fund_code;
        }

        public String getFund_name() {
            return Fund_name;
        }

        public void setFund_name(String fund_name) {
            Fund_name = fund_name;
        }

        public String getAccumulated_income() {
            return Accumulated_income;
        }

        public void setAccumulated_income(String accumulated_income) {
            Accumulated_income = accumulated_income;
        }

        public String getCelue() {
            return Celue;
        }

        public void setCelue(String celue) {
            Celue = celue;
        }

        public String getCounter_total() {
            return Counter_total;
        }

        public void setCounter_total(String counter_total) {
            Counter_total = counter_total;
        }

        public String getIs_sell() {
            return Is_sell;
        }

        public void setIs_sell(String is_sell) {
            Is_sell = is_sell;
        }
    }
}
