/*
 * Reads gender and age from a resident ID number by character position. Both age methods share
 * birth, which returns year, month and day, or null. Malformed input gives "N" for gender or 0 for
 * age rather than an exception.
 */
package com.telratro.myfund.myfund.home.privatefund;

import java.util.Calendar;

/**
 * 从身份证号读性别与年龄（18 位：第 7-14 位出生日期，第 17 位奇男偶女；15 位：第 7-12 位 yyMMdd，末位奇男偶女）。
 */
public class IdCard {

    /**
     * 性别："1" 男，"2" 女，号码不合规时 "N"
     */
    public static String getGenderByIdCard(String idCard) {
        try {
            String id = idCard.trim();
            // The gender digit is at index 16 for 18 characters and index 14 for 15. Any other
            // length picks 'x', which fails the digit check and gives "N". A null input throws on
            // trim and is caught the same way.
            char c = id.length() == 18 ? id.charAt(16) : id.length() == 15 ? id.charAt(14) : 'x';
            if (!Character.isDigit(c)) {
                return "N";
            }
            return (c - '0') % 2 == 1 ? "1" : "2";
        } catch (Exception e) {
            return "N";
        }
    }

    /**
     * 年龄：当前年份减出生年份
     */
    public static int getAgeByIdCard(String idCard) {
        int[] b = birth(idCard);
        return b == null ? 0 : Calendar.getInstance().get(Calendar.YEAR) - b[0];
    }

    /**
     * 周岁：未过今年生日的减一
     */
    public static int getAgeByIdCard2(String idCard) {
        int[] b = birth(idCard);
        if (b == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b[0];
        int month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        // Subtracts one while this year's birthday is still ahead: birth month 6 with current
        // month 3 turns a year difference of 30 into 29.
        if (month < b[1] || (month == b[1] && day < b[2])) {
            age--;
        }
        return age;
    }

    /** 出生年月日，解析不了时为 null */
    private static int[] birth(String idCard) {
        try {
            String id = idCard.trim();
            String d;
            if (id.length() == 18) {
                d = id.substring(6, 14);
            } else if (id.length() == 15) {
                // Fifteen-character numbers carry only a two-digit year, so "19" is put in front
                // to form the four-digit year.
                d = "19" + id.substring(6, 12);
            } else {
                return null;
            }
            return new int[]{Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8))};
        } catch (Exception e) {
            return null;
        }
    }
}
