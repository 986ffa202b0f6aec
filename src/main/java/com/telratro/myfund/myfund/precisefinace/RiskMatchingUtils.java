package com.telratro.myfund.myfund.precisefinace;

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

    /**
     * The three arrays are parallel: index i in riskLevel ("01"-"05") names testRiskList[i] and
     * productTestList[i], so reordering one breaks both lookups.
     */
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
        // Levels are 1-based; values outside 1-5 throw ArrayIndexOutOfBoundsException. Level 1
        // keeps the shorter text naming only low risk.
        if (testResults!=1){
            msg = "经核实，您申请购买的产品风险等级为"+productTestList[priductLevel-1]+"风险，您当前的风险等级为"+testRiskList[testResults-1]+"，适合您投资的产品最高风险等级为"+productTestList[testResults-1]+"。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该产品的风险并自愿承担后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。";
        }
        return msg;
    }

    /**
     * 根据标志返回风险的具体内容
     */
    public static String getRiskLivelStr(String riskLivelStr){
        int index = 0;
        // An unmatched code leaves index 0, so it returns "保守型"; a null argument throws
        // NullPointerException.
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
        int index = 0;
        // An unmatched code leaves index 0, returning "低".
        for(int i =0;i< testRiskList.length;i++){
            if (riskLivelStr.equals(riskLevel[i])){
                index = i;
            }
        }
        return productTestList[index];
    }
}
