/*
 * Holds one fund manager search result: company name, manager code and manager name, each a string
 * passed through plain getters and setters with no validation, so any of them can be null.
 */
package com.telratro.myfund.beans.hotsearch;

/**
 * 功能:stars4 基金经理实体类
 */

public class ManagerSearch {
    /*
    公司名称
     */
    private String OrgName;
    /*
    基金经理编号
     */
    private String Code;
    /*
    基金经理姓名
     */
    private String Name;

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

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }
}
