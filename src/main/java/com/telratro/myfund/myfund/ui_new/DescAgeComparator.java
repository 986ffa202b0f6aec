/*
 * Orders EditBean rows by one return column, chosen with setType, in the direction chosen with
 * setType2. value picks the column string, strips any percent sign and parses it; type 0 and any
 * value outside 1..6 read the daily column. Rows whose value cannot be parsed go after all others,
 * whatever the direction.
 */
package com.telratro.myfund.myfund.ui_new;

import com.telratro.myfund.beans.EditBean;

import java.util.Comparator;

/**
 * 自选基金排序：type 选列（0 日涨幅 … 6 今年以来，与 FundSelectActivity 的 array 同序），
 * type2 为方向（1 降序，0 升序）。取不到数值的行排在最后。
 */
public class DescAgeComparator implements Comparator<EditBean> {

    private int type;
    private int type2;

    public void setType(int type) {
        this.type = type;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    @Override
    public int compare(EditBean a, EditBean b) {
        double x = value(a), y = value(b);
        if (Double.isNaN(x) || Double.isNaN(y)) {
            // Example: descending, with x = NaN and y = 2.5, returns 1, so a sorts after b. Two
            // unparsable rows tie.
            return Double.isNaN(x) ? (Double.isNaN(y) ? 0 : 1) : -1;
        }
        // Only type2 == 1 reverses the order; any other value sorts ascending.
        return type2 == 1 ? Double.compare(y, x) : Double.compare(x, y);
    }

    private double value(EditBean bean) {
        String s;
        switch (type) {
            case 1: s = bean.getOneWeekRedound(); break;
            case 2: s = bean.getOneMonthRedound(); break;
            case 3: s = bean.getThreeMonthRedound(); break;
            case 4: s = bean.getSixMonthRedound(); break;
            case 5: s = bean.getOneyearRedound(); break;
            case 6: s = bean.getThisYearRedound(); break;
            default: s = bean.getDayBenefit(); break;
        }
        try {
            // A null column throws here and is caught as NaN. "3.21%" parses to 3.21.
            return Double.parseDouble(s.replace("%", "").trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }
}
