/*
 * Holds one ranked fund manager entry as company name, code and name strings with plain accessors.
 * Its fields match ManagerSearch, but the two are separate types and neither can be assigned to
 * the other.
 */
package com.telratro.myfund.beans.hotsearch;

/**
 * 功能：基金经理实体类
 */

public class ManagerRank {
    private  String OrgName;
    private  String Code;
    private  String Name;
    public String getOrgName() {
        return OrgName;
    }
    public void setOrgName(String orgName) {
        OrgName = orgName;
    }
    public String getCode() {
        return Code;
    }
    public void setCode(String code) {
        Code = code;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
}
