/*
 * Whole-string regex checks for form input. Each method returns false for null instead of
 * throwing.
 */
package com.telratro.myfund.tool;

import java.util.regex.Pattern;

/**
 * 格式校验：手机号、邮箱、中文姓名、身份证号
 */
public class Validator {

    /**
     * 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    public static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    /**
     * The class covers the common CJK ideograph range plus two middle-dot forms, so names written
     * with a separator dot also match.
     */
    public static final String REGEX_CHINESE = "^[\\u4e00-\\u9fa5·•]+$";
    /**
     * Checks shape only: either 15 digits, or 17 digits followed by a digit or X/x. No checksum is
     * computed.
     */
    public static final String REGEX_ID_CARD = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email);
    }

    public static boolean isChinese(String chinese) {
        return chinese != null && Pattern.matches(REGEX_CHINESE, chinese);
    }

    public static boolean isIDCard(String idCard) {
        return idCard != null && Pattern.matches(REGEX_ID_CARD, idCard);
    }
}
