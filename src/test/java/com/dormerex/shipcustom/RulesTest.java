/*
 * Plain JUnit checks, without the Robolectric runner, of the mobile-number and blank-text rules.
 */
package com.dormerex.shipcustom;

import com.dormerex.shipcustom.uitls.UtilPhone;
import com.dormerex.shipcustom.uitls.UtilString;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules the forms check before anything is sent. */
public class RulesTest {

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(UtilPhone.isMobileNO("13800138000"));
        assertTrue(UtilPhone.isMobileNO("19912345678"));
        // A 12 prefix fails, as do 10 or 12 digits, a letter and the empty string.
        assertFalse(UtilPhone.isMobileNO("12800138000"));
        assertFalse(UtilPhone.isMobileNO("1380013800"));
        assertFalse(UtilPhone.isMobileNO("138001380001"));
        assertFalse(UtilPhone.isMobileNO("1380013800a"));
        assertFalse(UtilPhone.isMobileNO(""));
    }

    @Test
    public void blankTextCountsAsEmpty() {
        assertTrue(UtilString.isNull(null));
        assertTrue(UtilString.isNull(""));
        // Whitespace alone counts as empty, but text padded with spaces and the digit 0 do not.
        assertTrue(UtilString.isNull("   "));
        assertFalse(UtilString.isNull(" a "));
        assertTrue(UtilString.isNotNull("0"));
    }
}
