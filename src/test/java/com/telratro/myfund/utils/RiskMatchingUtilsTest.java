package com.telratro.myfund.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RiskMatchingUtilsTest {

    @Test
    public void confirmWordsNameProductAndInvestorLevels() {
        String conservative = RiskMatchingUtils.getConfirmWords(1, 3);
        assertTrue(conservative.contains("产品风险等级为中风险"));
        assertTrue(conservative.contains("您当前的风险等级为保守型"));

        String growth = RiskMatchingUtils.getConfirmWords(4, 5);
        assertTrue(growth.contains("产品风险等级为高风险"));
        assertTrue(growth.contains("您当前的风险等级为成长型"));
        assertTrue(growth.contains("最高风险等级为中高"));
    }

    @Test
    public void riskCodesMapToNamesAndUnknownFallsBackToLowest() {
        assertEquals("进取型", RiskMatchingUtils.getRiskLivelStr("05"));
        assertEquals("中低", RiskMatchingUtils.getProductRiskLivelStr("02"));
        assertEquals("保守型", RiskMatchingUtils.getRiskLivelStr("99"));
    }
}
