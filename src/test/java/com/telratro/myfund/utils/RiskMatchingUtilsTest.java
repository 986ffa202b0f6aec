/*
 * Checks RiskMatchingUtils' confirmation wording and its mappings between risk codes, level
 * numbers and level names for products and investors.
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RiskMatchingUtilsTest {

    @Test
    public void confirmWordsNameProductAndInvestorLevels() {
        // The first argument picks the investor level and the second the product level: 1 and 3
        // give 保守型 and 中风险.
        String conservative = RiskMatchingUtils.getConfirmWords(1, 3);
        assertTrue(conservative.contains("产品风险等级为中风险"));
        assertTrue(conservative.contains("您当前的风险等级为保守型"));

        String growth = RiskMatchingUtils.getConfirmWords(4, 5);
        assertTrue(growth.contains("产品风险等级为高风险"));
        assertTrue(growth.contains("您当前的风险等级为成长型"));
        // The text also names the highest product level the investor may take, which is 中高 for
        // investor level 4.
        assertTrue(growth.contains("最高风险等级为中高"));
    }

    @Test
    public void riskCodesMapToNamesAndUnknownFallsBackToLowest() {
        // Codes are two-digit strings; an unknown code such as 99 falls back to the lowest
        // investor type.
        assertEquals("进取型", RiskMatchingUtils.getRiskLivelStr("05"));
        assertEquals("中低", RiskMatchingUtils.getProductRiskLivelStr("02"));
        assertEquals("保守型", RiskMatchingUtils.getRiskLivelStr("99"));
    }

    @Test
    public void productRiskWordsGiveLevelNumbersAndBack() {
        assertEquals("1", RiskMatchingUtils.riskLevel3("低风险"));
        assertEquals("2", RiskMatchingUtils.riskLevel3("中低风险"));
        assertEquals("3", RiskMatchingUtils.riskLevel3("中风险"));
        assertEquals("4", RiskMatchingUtils.riskLevel3("中高风险"));
        assertEquals("5", RiskMatchingUtils.riskLevel3("高风险"));
        // riskLevel reverses riskLevel3, so a name survives the round trip.
        assertEquals("中高风险", RiskMatchingUtils.riskLevel(RiskMatchingUtils.riskLevel3("中高风险")));
    }
}
