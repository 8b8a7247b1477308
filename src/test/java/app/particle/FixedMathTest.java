/*
 * Checks the fixed-point helpers: sine and cosine across quadrants, multiply and divide,
 * repeatable seeded random numbers, and angle lookup through the arc tables, including their range
 * ends and the zero-leg error.
 */
package app.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FixedMathTest{

    @Test
    public void sineAndCosineFollowEachQuadrantAndWrap(){
        // A full unit comes out as 255 and a half as 127; later quadrants mirror these with sign
        // flips, and 390 wraps back to the value for 30.
        assertEquals(127, FixedMath.sinDegrees(30));
        assertEquals(255, FixedMath.sinDegrees(90));
        assertEquals(220, FixedMath.sinDegrees(120));
        assertEquals(-127, FixedMath.sinDegrees(210));
        assertEquals(-255, FixedMath.sinDegrees(270));
        assertEquals(-220, FixedMath.sinDegrees(300));
        assertEquals(127, FixedMath.sinDegrees(390));
        assertEquals(0, FixedMath.sinDegrees(-30));
        assertEquals(255, FixedMath.cosDegrees(0));
        assertEquals(-255, FixedMath.cosDegrees(180));
        assertEquals(127, FixedMath.cosDegrees(300));
    }

    @Test
    public void multiplyAndDivideKeepFixedPoint(){
        // These agree with eight fraction bits: 2.0 times 1.5 gives 3.0, and -1 times 1 rounds
        // down to -1 rather than toward zero.
        assertEquals(768, FixedMath.multiply(512, 384));
        assertEquals(-1, FixedMath.multiply(-1, 1));
        assertEquals(384, FixedMath.divide(768, 512));
    }

    @Test(expected = ArithmeticException.class)
    public void divideByZeroThrows(){
        FixedMath.divide(256, 0);
    }

    @Test
    public void randomIntStaysInBoundAndRepeatsAfterSetSeed(){
        // The same seed must replay the same sequence, and each result for a bound of 7 stays in 0
        // to 6.
        FixedMath.setSeed(42);
        int[] first = new int[200];
        for(int i = 0; i < first.length; i++){
            first[i] = FixedMath.randomInt(7);
            assertTrue(first[i] >= 0 && first[i] < 7);
        }
        FixedMath.setSeed(42);
        for(int i = 0; i < first.length; i++){
            assertEquals(first[i], FixedMath.randomInt(7));
        }
    }

    @Test
    public void angleOfReadsBothArcTablesAndPicksTheQuadrant(){
        // Equal legs give 44, and each further quadrant adds 90 in turn (134, 224, 314).
        assertEquals(44, FixedMath.angleOf(256, 256, 12132));
        assertEquals(26, FixedMath.angleOf(256, 128, 12132));
        assertEquals(63, FixedMath.angleOf(128, 256, 12132));
        assertEquals(134, FixedMath.angleOf(256, -256, 12132));
        assertEquals(224, FixedMath.angleOf(-256, -256, 12132));
        assertEquals(314, FixedMath.angleOf(-256, 256, 12132));
        // Each pair pins neighbouring indices where the table values jump, and a negative index
        // reads 0.
        assertEquals(14291, FixedMath.arcLookup(382));
        assertEquals(14359, FixedMath.arcLookup(383));
        assertEquals(22663, FixedMath.arcLookup(13132));
        assertEquals(23040, FixedMath.arcLookup(13133));
        assertEquals(0, FixedMath.arcLookup(-1));
    }

    @Test(expected = ArithmeticException.class)
    public void angleOfZeroLegThrows(){
        FixedMath.angleOf(0, 256, 12132);
    }
}
