package app.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FixedMathTest{

    @Test
    public void sineAndCosineFollowEachQuadrantAndWrap(){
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
}
