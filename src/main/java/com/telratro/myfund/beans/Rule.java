/*
 * Groups several lists of rate rows, each typed list holding one of the nested row beans, and
 * moves them in and out unchanged through plain accessors. GlfList is an untyped Object and RgList
 * has an unknown element type, so code reading those two must check types before casting. The
 * other lists hold the nested beans directly.
 */
package com.telratro.myfund.beans;

import java.util.List;

public class Rule {

    /**
     * Declared as Object, so any assigned value is kept with no element typing, and a reader must
     * test it with instanceof before casting.
     */
    private Object GlfList;
    private List<GlfNewListBean> GlfNewList;
    /**
     * Wildcard element type: items can only be read as Object, and nothing but null can be added
     * through this reference.
     */
    private List<?> RgList;
    private List<SgListBean> SgList;
    private List<ShListBean> ShList;

    public Object getGlfList() {
        return GlfList;
    }

    public void setGlfList(Object glfList) {
        GlfList = glfList;
    }

    public List<GlfNewListBean> getGlfNewList() {
        return GlfNewList;
    }

    public void setGlfNewList(List<GlfNewListBean> glfNewList) {
        GlfNewList = glfNewList;
    }

    public List<?> getRgList() {
        return RgList;
    }

    public void setRgList(List<?> rgList) {
        RgList = rgList;
    }

    public List<SgListBean> getSgList() {
        return SgList;
    }

    public void setSgList(List<SgListBean> sgList) {
        SgList = sgList;
    }

    public List<ShListBean> getShList() {
        return ShList;
    }

    public void setShList(List<ShListBean> shList) {
        ShList = shList;
    }

    /**
     * ShListBean and SgListBean declare the same three fields with the same types but are distinct
     * classes. One cannot be passed where the other is expected, and a field change in one is not
     * mirrored in the other.
     */
    public static class ShListBean {

        private String Chgrf1;
        private String Chgrf2;
        /**
         * Symbol is Object rather than String, so its runtime type is whatever was assigned.
         */
        private Object Symbol;

        public String getChgrf1() {
            return Chgrf1;
        }

        public void setChgrf1(String chgrf1) {
            Chgrf1 = chgrf1;
        }

        public String getChgrf2() {
            return Chgrf2;
        }

        public void setChgrf2(String chgrf2) {
            Chgrf2 = chgrf2;
        }

        public Object getSymbol() {
            return Symbol;
        }

        public void setSymbol(Object symbol) {
            Symbol = symbol;
        }
    }

    public static class SgListBean {
        /**
         * Chgrf1 : 20%
         * Chgrf2 :
         * Symbol :
         */

        private String Chgrf1;
        private String Chgrf2;
        private Object Symbol;

        public String getChgrf1() {
            return Chgrf1;
        }

        public void setChgrf1(String chgrf1) {
            Chgrf1 = chgrf1;
        }

        public String getChgrf2() {
            return Chgrf2;
        }

        public void setChgrf2(String chgrf2) {
            Chgrf2 = chgrf2;
        }

        public Object getSymbol() {
            return Symbol;
        }

        public void setSymbol(Object symbol) {
            Symbol = symbol;
        }
    }

    public static class GlfNewListBean {
        /**
         * ManageRate : 1.5% *10亿元
         * ServiceRate :
         * TrustRate : 0.25%*10亿元
         */

        private String ManageRate;
        /**
         * ServiceRate is Object while the other two rates are String, so code that formats all
         * three alike needs a check or conversion for this one.
         */
        private Object ServiceRate;
        private String TrustRate;

        public String getManageRate() {
            return ManageRate;
        }

        public void setManageRate(String manageRate) {
            ManageRate = manageRate;
        }

        public Object getServiceRate() {
            return ServiceRate;
        }

        public void setServiceRate(Object serviceRate) {
            ServiceRate = serviceRate;
        }

        public String getTrustRate() {
            return TrustRate;
        }

        public void setTrustRate(String trustRate) {
            TrustRate = trustRate;
        }
    }
}
