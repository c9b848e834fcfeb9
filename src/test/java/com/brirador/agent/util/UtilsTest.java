/*
 * Tests Utils.getConstellation on the first and last days of several signs and on out-of-range
 * months, and tests Utils.getRound's half-up rounding to a fixed number of decimals.
 */
package com.brirador.agent.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The profile's constellation and the rounding of Utils. */
public class UtilsTest {

    @Test
    public void theConstellationChangesOnItsFirstDay() {
        // Each pair is the last day of one sign and the first day of the next. For example, 1/19
        // is still 摩羯座 and 1/20 is 水瓶座, and 12/22 wraps back to 摩羯座.
        assertEquals("摩羯座", Utils.getConstellation(1, 19));
        assertEquals("水瓶座", Utils.getConstellation(1, 20));
        assertEquals("双鱼座", Utils.getConstellation(3, 20));
        assertEquals("白羊座", Utils.getConstellation(3, 21));
        assertEquals("双子座", Utils.getConstellation(6, 18));
        assertEquals("处女座", Utils.getConstellation(8, 25));
        assertEquals("天秤座", Utils.getConstellation(10, 23));
        assertEquals("天蝎座", Utils.getConstellation(10, 24));
        assertEquals("射手座", Utils.getConstellation(12, 21));
        assertEquals("摩羯座", Utils.getConstellation(12, 22));
        assertEquals("", Utils.getConstellation(0, 5));  // no month (an unreadable date)
        assertEquals("", Utils.getConstellation(13, 1));
    }

    @Test
    public void roundingIsHalfUpToTheScale() {
        // 2.5 becomes 3 (half-up, not half-even). At scale 2, 1.5 prints as "1.50", so the scale
        // fixes the digits shown.
        assertEquals("3", Utils.getRound(2.5, 0));
        assertEquals("2", Utils.getRound(2.49, 0));
        assertEquals("3.14", Utils.getRound(3.14159, 2));
        assertEquals("1.50", Utils.getRound(1.5, 2));
    }
}
