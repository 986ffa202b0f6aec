/*
 * Checks the Validator patterns for mobile numbers, identity card numbers, email addresses and
 * Chinese names.
 */
package com.telratro.myfund.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void mobileIsElevenDigitsStartingOneThreeToNine() {
        assertTrue(Validator.isMobile("13800138000"));
        // The second digit 2 falls outside the range 3 to 9.
        assertFalse(Validator.isMobile("12800138000"));
        // Ten digits is one short of eleven.
        assertFalse(Validator.isMobile("1380013800"));
        // Null gives false instead of throwing.
        assertFalse(Validator.isMobile(null));
    }

    @Test
    public void idCardIsFifteenDigitsOrSeventeenPlusDigitOrX() {
        assertTrue(Validator.isIDCard("11010519491231002X"));
        // The fifteen-digit form is accepted alongside the eighteen-digit form.
        assertTrue(Validator.isIDCard("110105491231002"));
        // Sixteen digits match neither length, and a final Y is not an allowed check character.
        assertFalse(Validator.isIDCard("1101051949123100"));
        assertFalse(Validator.isIDCard("11010519491231002Y"));
    }

    @Test
    public void emailNeedsNameAtDomainDotSuffix() {
        assertTrue(Validator.isEmail("li.ming@fund.com.cn"));
        // A domain with no dot suffix fails, and so does an address with an empty name.
        assertFalse(Validator.isEmail("li.ming@fund"));
        assertFalse(Validator.isEmail("@fund.com"));
    }

    @Test
    public void chineseNameAllowsTheMiddleDot() {
        // The middle dot used in transliterated names is allowed between Chinese characters;
        // mixing in Latin letters fails.
        assertTrue(Validator.isChinese("阿依古丽·买买提"));
        assertFalse(Validator.isChinese("李ming"));
    }
}
