/*
 * Checks FundType's mapping from business codes to names and from message-kind names to push type
 * codes.
 */
package com.telratro.myfund.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FundTypeTest {

    @Test
    public void businessCodeNamesUseTheLastTwoDigitsOfTaCodes() {
        assertEquals("申购", FundType.getBusiness("22"));
        // Three-digit codes are read by their last two digits, so 122 names the same business as
        // 22.
        assertEquals("申购", FundType.getBusiness("122"));
        assertEquals("赎回", FundType.getBusiness("124"));
    }

    @Test
    public void unknownBusinessCodeShowsItselfAndNullShowsNothing() {
        // An unmapped code is shown as itself, and null gives an empty string.
        assertEquals("99", FundType.getBusiness("99"));
        assertEquals("", FundType.getBusiness(null));
    }

    @Test
    public void messageKindNamesGivePushTypes() {
        assertEquals("1", FundType.getPushType("交易"));
        assertEquals("2", FundType.getPushType("提醒消息"));
        assertEquals("4", FundType.getPushType("公告"));
        // A kind with no mapping gives an empty string.
        assertEquals("", FundType.getPushType("活动"));
    }
}
