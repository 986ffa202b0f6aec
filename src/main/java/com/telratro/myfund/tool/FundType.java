/*
 * Maps fund codes and message-category text to display names and push-type codes. Both methods are
 * stateless lookups, and null input gives an empty string rather than an exception.
 */
package com.telratro.myfund.tool;

/**
 * 基金业务代码、消息类型的中文名
 */
public class FundType {

    /**
     * 业务代码转名称；TA确认代码（如122）按后两位处理
     */
    public static String getBusiness(String code) {
        // Null becomes "", but unknown codes fall through to the default branch and come back
        // unchanged.
        if (code == null) {
            return "";
        }
        String c = code.trim();
        // A three-character code keeps only its last two characters: " 124" trims to "124", then
        // "24", which gives 赎回. Codes of any other length are matched as they are.
        if (c.length() == 3) {
            c = c.substring(1);
        }
        switch (c) {
            case "20":
                return "认购";
            case "22":
                return "申购";
            case "24":
                return "赎回";
            case "26":
                return "转托管";
            case "27":
                return "转托管转入";
            case "28":
                return "转托管转出";
            case "29":
                return "修改分红方式";
            case "30":
                return "认购结果";
            case "36":
                return "基金转换";
            case "37":
                return "基金转换转入";
            case "38":
                return "基金转换转出";
            case "39":
                return "定投";
            case "42":
                return "强制赎回";
            case "43":
                return "分红";
            case "44":
                return "强行调增";
            case "45":
                return "强行调减";
            case "49":
                return "募集失败";
            case "50":
                return "基金清盘";
            case "63":
                return "定期定额赎回";
            case "98":
                return "快速过户";
            // Returns the caller's original code, not the trimmed or shortened c, so " 199" comes
            // back as " 199".
            default:
                return code;
        }
    }

    /**
     * 消息分类名称转推送类型代码
     */
    public static String getPushType(String type) {
        if (type == null) {
            return "";
        }
        // The checks run in this order and the first match wins. Text containing both 交易 and 公告
        // gives "1", and text matching none gives "".
        if (type.contains("交易")) {
            return "1";
        } else if (type.contains("提醒")) {
            return "2";
        } else if (type.contains("资讯")) {
            return "3";
        } else if (type.contains("公告")) {
            return "4";
        }
        return "";
    }
}
