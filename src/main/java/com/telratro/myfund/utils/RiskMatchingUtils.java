/*
 * Maps customer risk types and product risk levels through five-step tables and builds the
 * confirmation text shown when a product's level exceeds the customer's. The three arrays are
 * parallel: position i holds the customer type, the product level word and the two-digit code for
 * step i+1. The String version of getConfirmWords parses both levels to numbers from 1 to 5 and
 * calls the int version only when the product is higher.
 */
package com.telratro.myfund.utils;

import com.telratro.myfund.App;

/**
 * 根据三组对应数组关系返回最终结果
 */
public class RiskMatchingUtils {

    /**
     * 原类型
     */
    private static String[] testRiskList = {"保守型", "稳健型", "平衡型", "成长型", "进取型"};

    /**
     * 产品类型
     */
    private static String[] productTestList = {"低", "中低", "中", "中高", "高"};

    private static String[] riskLevel = {"01","02","03","04","05"};
    /**
     * 根据测试结果返回提示框的文字
     * @param testResults 风险等级 1-5
     * @param priductLevel 具体的产品风险等级 1-5
     */
    public static String getConfirmWords(int testResults,int priductLevel){
        /**
         * 如果是保守型则直接提示
         */
        String msg = "经核实，您申请购买的产品风险等级为"+productTestList[priductLevel-1]+"风险，您当前的风险等级为保守型，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。";
        // Both arguments index the tables from 1 to 5. Any customer level other than 1 swaps in
        // the longer message, so (3, 4) names 中高 as the product, 平衡型 as the customer and 中 as the
        // highest suitable level.
        if (testResults!=1){
            msg = "经核实，您申请购买的产品风险等级为"+productTestList[priductLevel-1]+"风险，您当前的风险等级为"+testRiskList[testResults-1]+"，适合您投资的产品最高风险等级为"+productTestList[testResults-1]+"。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。";
        }
        return msg;
    }

    /**
     * 根据标志返回风险的具体内容
     */
    public static String getRiskLivelStr(String riskLivelStr){
        // Codes must match exactly, so "1" or "R1" match nothing; an unmatched code leaves index 0
        // and maps to 保守型.
        int index = 0;
        for(int i =0;i< testRiskList.length;i++){
            if (riskLivelStr.equals(riskLevel[i])){
                index = i;
            }
        }
        return testRiskList[index];
    }

    /**
     * 根据标志返回产品风险等级
     */
    public static String getProductRiskLivelStr(String riskLivelStr){
        // Same lookup as above, but an unmatched code falls back to 低.
        int index = 0;
        for(int i =0;i< testRiskList.length;i++){
            if (riskLivelStr.equals(riskLevel[i])){
                index = i;
            }
        }
        return productTestList[index];
    }

    /**
     * 客户风险等级与产品风险等级（如 "01"、"3"、"R4"，取其中的数字）比较：
     * 产品不高于客户时返回"0"，高于时返回确认提示文字，任一等级无法识别时返回null
     */
    public static String getConfirmWords(String customerLevel, String productLevel) {
        int customer = levelNumber(customerLevel);
        int product = levelNumber(productLevel);
        // "02" and "R4" give 2 and 4, a higher product, so the confirmation text is returned; "03"
        // and "3" give "0"; "12" parses to 12 and yields null.
        if (customer < 1 || customer > 5 || product < 1 || product > 5) {
            return null;
        }
        return product <= customer ? "0" : getConfirmWords(customer, product);
    }

    private static int levelNumber(String level) {
        if (level == null) {
            return -1;
        }
        // Every non-digit is removed, so "R4" becomes "4"; input with no digits returns -1, which
        // callers treat as unrecognized.
        String digits = level.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? -1 : Integer.parseInt(digits);
    }

    /**
     * 产品风险等级数字转文字，如 "2" -> "中低风险"
     */
    public static String riskLevel(String level) {
        // Digits are checked from 1 upward, so "15" and "51" both give 低风险; text with no digit
        // from 1 to 5 yields an empty string.
        return level.contains("1") ? "低风险" : level.contains("2") ? "中低风险" :
                level.contains("3") ? "中风险" : level.contains("4") ? "中高风险" :
                        level.contains("5") ? "高风险" : "";
    }

    /**
     * 客户风险等级对应的适合产品风险等级，如 "02" -> "中低风险"
     */
    public static String riskLevel2(String level) {
        return riskLevel(level);
    }

    /**
     * 产品风险等级文字转数字，如 "中低风险" -> "2"
     */
    public static String riskLevel3(String s) {
        // Order matters because 中低 and 中高 both contain 中, so the plain 中 branch excludes 低 and 高,
        // and the single-word branches exclude 中; "中高风险" thus reaches "4".
        if (s.contains("低") && !s.contains("中")) {
            return "1";
        } else if (s.contains("中低")) {
            return "2";
        } else if (s.contains("中") && !s.contains("低") && !s.contains("高")) {
            return "3";
        } else if (s.contains("中高")) {
            return "4";
        } else if (s.contains("高") && !s.contains("中")) {
            return "5";
        }
        return "";
    }

    /**
     * 当前用户的风险类型，如 "稳健型"；未测评时返回空串
     */
    public static String riskleve() {
        // The stored level goes through the same digit stripping, so both "02" and "2" give 稳健型.
        String level = App.getContext().getRisklevel();
        int index = levelNumber(level);
        return index >= 1 && index <= 5 ? testRiskList[index - 1] : "";
    }
}
