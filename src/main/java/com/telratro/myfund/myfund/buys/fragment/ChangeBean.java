/*
 * Result of a query for the funds a holding can be converted into: a success flag and a list of
 * DataBean entries. Each entry holds a target fund code, name, risk level and one-year return. The
 * class has getters only, so its values come solely from deserialization, and data stays null if
 * the reply has no list.
 */
package com.telratro.myfund.myfund.buys.fragment;

import java.util.List;

/**
 * 可转换目标基金列表（转换页与转换列表用 Gson 解析）
 */
public class ChangeBean {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 目标基金代码 */
        private String targetfundcode;
        private String fundname;
        /** 风险等级 */
        private String risklevel;
        /** 近一年收益（万分比，显示时除以100） */
        private double oneYearRedound;

        public String getTargetfundcode() {
            return targetfundcode;
        }

        public String getFundname() {
            return fundname;
        }

        public String getRisklevel() {
            return risklevel;
        }

        public double getOneYearRedound() {
            return oneYearRedound;
        }
    }
}
