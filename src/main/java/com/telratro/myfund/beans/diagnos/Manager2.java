/*
 * Holds a manager's id, name and fund type together with three org.json JSONArray series. The
 * arrays are stored and returned as the same objects, so changes made through a getter's result
 * affect this instance. The fields have package access and start null.
 */
package com.telratro.myfund.beans.diagnos;

import org.json.JSONArray;

public class Manager2 {

    String managerId;
    String managerName;
    String fundType;
    /**
     * Nothing here checks that dealdateList, yiledList and duibiaoYieldList have the same length,
     * so code that reads them by a shared index must check this itself.
     */
    JSONArray dealdateList;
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
