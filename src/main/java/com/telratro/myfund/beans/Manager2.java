/*
 * Carries one fund manager's return-trend data: the manager's identity and fund type as strings,
 * plus three org.json JSONArray series. The getters return the stored array references themselves,
 * so changes made through a returned array show up in this object.
 */
package com.telratro.myfund.beans;

import org.json.JSONArray;

/**
 * 基金经理 收益走势数据Bean
 */
public class Manager2 {

    String managerId;   // 基金经理ManagerId
    String managerName;   // 基金经理名字
    String fundType;  // 基金类型
    /**
     * The date list and the two yield lists are separate arrays, and nothing here keeps their
     * lengths equal. Code that pairs entries by index must check the sizes itself.
     */
    JSONArray dealdateList;  // 交易日期列表
    JSONArray yiledList;
    JSONArray duibiaoYieldList;


    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public JSONArray getDealdateList() {
        return dealdateList;
    }

    public void setDealdateList(JSONArray dealdateList) {
        this.dealdateList = dealdateList;
    }

    public JSONArray getYiledList() {
        return yiledList;
    }

    public void setYiledList(JSONArray yiledList) {
        this.yiledList = yiledList;
    }

    public JSONArray getDuibiaoYieldList() {
        return duibiaoYieldList;
    }

    public void setDuibiaoYieldList(JSONArray duibiaoYieldList) {
        this.duibiaoYieldList = duibiaoYieldList;
    }
}
