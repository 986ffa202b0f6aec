/*
 * Checks that BigDouble's arithmetic on doubles gives exact decimal results, compared with a zero
 * delta.
 */
package com.telratro.myfund.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BigDoubleTest {

    @Test
    public void addSubMulHaveNoBinaryError() {
        // In plain double arithmetic, 0.1 + 0.2 gives 0.30000000000000004; the zero delta demands
        // exactly 0.3.
        assertEquals(0.3, BigDouble.addDouble(0.1, 0.2), 0);
        assertEquals(0.1, BigDouble.subDouble(1.0, 0.9), 0);
        assertEquals(3.3, BigDouble.mul(1.1, 3), 0);
    }

    @Test
    public void divRoundsHalfUpToScale() {
        // 1 / 8 = 0.125 rounds half up to 0.13, and 2 / 3 = 0.666... rounds to 0.67.
        assertEquals(0.13, BigDouble.div(1, 8, 2), 0);
        assertEquals(0.67, BigDouble.div(2, 3, 2), 0);
    }
}
