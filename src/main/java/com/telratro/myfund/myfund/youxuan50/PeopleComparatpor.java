/*
 * Orders YouXuan items by their one-month return, parsed from strings: type "1" sorts from high to
 * low, and any other type sorts from low to high.
 */
package com.telratro.myfund.myfund.youxuan50;

import com.telratro.myfund.beans.YouXuan;

import java.util.Comparator;

public class PeopleComparatpor implements Comparator<YouXuan> {
    private String type;
    public PeopleComparatpor(String type) {
        super();
        this.type = type;
    }
    /**
     * Returns only -1, 0 or 1, taken from the sign of diff. With type "1", reader1 at 2.5 and
     * reader2 at 3.1, diff is 0.6 and the result is 1, so reader2 comes first. Non-numeric strings
     * throw NumberFormatException.
     */
    public int compare(YouXuan reader1, YouXuan reader2) {
        if (type.equals("1")) {//按近一月收益从高到低排序
            double diff = Double.parseDouble(reader2.getOneMonthRedound()) - Double.parseDouble(reader1.getOneMonthRedound());
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        } else { //按近一月收益从低到高排序
            double diff = Double.parseDouble(reader1.getOneMonthRedound()) - Double.parseDouble(reader2.getOneMonthRedound());
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
