/*
 * Converts portfolio codes into display names and into a numeric-string rank. Both methods are
 * static switch lookups on the code string, so a null code throws NullPointerException. They share
 * no state and can be called in any order.
 */
package com.telratro.myfund.utils;

public class Group {
    /**
     * Reuses the parameter as the result. A matched case overwrites it with the display name,
     * while an unmatched code leaves the switch with no default and is returned unchanged, so
     * "XYZ" returns "XYZ".
     */
    public static String getCombinationname(String code){
        switch (code){
            case "ZHZ001":
                code="安心养老 (保守型)";
                break;
            case "ZHZ002":
                code="步步稳盈 (稳健型)";
                break;
            case "ZHZ003":
                code="薪满益足 (平衡型)";
                break;

            case "ZH0034":
                code="节节高升 (成长型)";
                break;
            case "ZHZ000":
                code="盆满钵盈 (进取型)";
                break;
            // Stacked case labels let two codes share one name, so ZH0030 and ZH0032 both return
            // the same text, and the name alone cannot be mapped back to a single code.
            case "ZH0032":
            case "ZH0030":
                code="精准标的-热点主题";
                break;
            case "ZH0033":
            case "ZH0031":
                code="精准标的-优选资产";
                break;
            case "ZH0004":
                code="基金组合-风险等级1";
                break;
            case "ZH0005":
                code="基金组合-风险等级2";
                break;
            case "ZH0006":
                code="基金组合-风险等级3";
                break;
            case "ZH0007":
                code="基金组合-风险等级4";
                break;
            case "ZH0008":
                code="基金组合-风险等级5";
                break;
            case "ZH0009":
                code="基金组合-风险等级6";
                break;
            case "ZH0010":
                code="基金组合-风险等级7";
                break;
            case "ZH0011":
                code="基金组合-风险等级8";
                break;
            case "ZH0012":
                code="基金组合-风险等级9";
                break;
            case "ZH0013":
                code="基金组合-风险等级10";
                break;
            case "ZH0015":
                code="精准理财-C2稳健型";
                break;
            case "ZH0014":
                code="精准理财-C1保守型";
                break;
            case "ZH0017":
                code="精准理财-C4成长型";
                break;
            case "ZH0016":
                code="精准理财-C3平衡型";
                break;
            case "ZH0018":
                code="精准理财-C5进取型";
                break;
            case "ZH0022":
                code="精准目标-养老储蓄";
                break;
            case "ZH0021":
                code="精准目标-子女教育";
                break;
            case "ZH0020":
                code="精准目标-买车购房";
                break;
        }
        return code;
    }
    /**
     * Gives each of ZHZ001, ZHZ002, ZHZ003, ZH0034 and ZHZ000 the same rank as its partner among
     * ZH0014 to ZH0018, using ranks "1" to "5". For example, ZHZ002 and ZH0015 both return "2",
     * ZH0004 alone returns "6", and any other code returns "0".
     */
    public static String getIndex(String code){
        String phone="";
        switch (code){
            case "ZHZ001":
            case "ZH0014":
                phone="1";
                break;
            case "ZHZ002":
            case "ZH0015":
                phone="2";
                break;
            case "ZHZ003":
            case "ZH0016":

                phone="3";
                break;
            case "ZH0034":
            case "ZH0017":
                phone="4";
                break;

            case "ZHZ000":
            case "ZH0018":
                phone="5";
                break;
            case "ZH0004":
                phone="6";
                break;
            default:
                phone="0";
                break;
        }
        return phone;
    }
}
