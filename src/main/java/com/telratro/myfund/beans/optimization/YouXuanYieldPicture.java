/*
 * Holds one TypeName and four lists of text values, a date list and three yield lists, in a plain
 * mutable bean. Each setter stores the caller's list reference as is.
 */
package com.telratro.myfund.beans.optimization;

import java.util.List;

public class YouXuanYieldPicture {

    private String TypeName;
    /**
     * Nothing here checks that DealdateList and the three yield lists have equal sizes; a reader
     * pairing them by index, e.g. entry 2 of each for the third point, must check sizes and nulls
     * itself.
     */
    private List<String> DealdateList;
    private List<String> HSYieldList;
    private List<String> YouXuanYieldList;
    private List<String> ZZYieldList;

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    public List<String> getDealdateList() {
        return DealdateList;
    }

    public void setDealdateList(List<String> DealdateList) {
        this.DealdateList = DealdateList;
    }

    public List<String> getHSYieldList() {
        return HSYieldList;
    }

    public void setHSYieldList(List<String> HSYieldList) {
        this.HSYieldList = HSYieldList;
    }

    public List<String> getYouXuanYieldList() {
        return YouXuanYieldList;
    }

    public void setYouXuanYieldList(List<String> YouXuanYieldList) {
        this.YouXuanYieldList = YouXuanYieldList;
    }

    public List<String> getZZYieldList() {
        return ZZYieldList;
    }

    public void setZZYieldList(List<String> ZZYieldList) {
        this.ZZYieldList = ZZYieldList;
    }
}
