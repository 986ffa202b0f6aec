/*
 * Holds one province read from the JSON list: a name plus its cities, each city carrying a list of
 * area names. No lists are created here, so getCityList and getArea return null until they are
 * set.
 */
package com.telratro.myfund.beans.AccountOpen;

import java.util.List;

/**
 * assets/province.json 中的一个省份：省名、城市列表，每个城市带地区列表。
 */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors are named cityList while the field is city, so binding by field name sees
     * "city" and binding by bean property sees "cityList".
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    // 选择器显示的文字：省名
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
