package com.telratro.myfund.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转人民币大写，如 1001.5 -> 壹仟零壹元伍角
 */
public class NumberToCNUtils {

    private static final String[] CN_UPPER_NUMBER = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] CN_UPPER_MONETRAY_UNIT = {"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟",
            "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟"};
    private static final String CN_FULL = "整";
    private static final String CN_NEGATIVE = "负";
    private static final String CN_ZERO_FULL = "零元" + CN_FULL;

    public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
        StringBuilder sb = new StringBuilder();
        int signum = numberOfMoney.signum();
        if (signum == 0) {
            return CN_ZERO_FULL;
        }
        // 以分为单位的整数
        long number = numberOfMoney.movePointRight(2).setScale(0, RoundingMode.HALF_UP).abs().longValue();
        long scale = number % 100;
        int numIndex = 0;
        boolean getZero = false;
        // 没有角、分时，从元开始
        if (scale <= 0) {
            numIndex = 2;
            number = number / 100;
            getZero = true;
        }
        // With a zero fen but some jiao, the fen digit is skipped: 1001.5 starts at 角 with 10015.
        if (scale > 0 && scale % 10 <= 0) {
            numIndex = 1;
            number = number / 10;
            getZero = true;
        }
        int zeroSize = 0;
        while (number > 0) {
            int numUnit = (int) (number % 10);
            if (numUnit > 0) {
                // When the three digits below this one in the group were zero, 万 or 亿 was not
                // written at the group start, so it is added here: 10000000 gives 壹仟万元整.
                if (numIndex == 9 && zeroSize >= 3) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[6]);
                }
                if (numIndex == 13 && zeroSize >= 3) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[10]);
                }
                sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                sb.insert(0, CN_UPPER_NUMBER[numUnit]);
                getZero = false;
                zeroSize = 0;
            } else {
                ++zeroSize;
                // A run of zeros produces a single 零.
                if (!getZero) {
                    sb.insert(0, CN_UPPER_NUMBER[numUnit]);
                }
                if (numIndex == 2) {
                    if (number > 0) {
                        sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                    }
                } else if ((numIndex - 2) % 4 == 0 && number % 1000 > 0) {
                    sb.insert(0, CN_UPPER_MONETRAY_UNIT[numIndex]);
                }
                getZero = true;
            }
            number = number / 10;
            ++numIndex;
        }
        if (signum == -1) {
            sb.insert(0, CN_NEGATIVE);
        }
        if (scale <= 0) {
            sb.append(CN_FULL);
        }
        return sb.toString();
    }
}
