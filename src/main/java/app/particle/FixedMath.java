package app.particle;

import java.util.Random;

public class FixedMath{

    /**
     * Values carry 8 fractional bits: 256 stands for 1.0, and x >> shift gives the whole part.
     */
    static final int shift = 8;
    /**
     * One entry per whole degree from 0 to 89, on the same 255 scale that sinDegrees returns.
     */
    static final short sinTable[] = {
        0, 4, 8, 13, 17, 22, 26, 31, 35, 39, 44, 48, 53, 57, 61, 65, 70, 74, 78, 83, 87, 91, 95, 99, 103, 107, 111, 
        115, 119, 123, 127, 131, 135, 138, 142, 146, 149, 153, 156, 160, 163, 167, 170, 173, 177, 180, 183, 186, 
        189, 192, 195, 198, 200, 203, 206, 208, 211, 213, 216, 218, 220, 223, 225, 227, 229, 231, 232, 234, 236, 
        238, 239, 241, 242, 243, 245, 246, 247, 248, 249, 250, 251, 251, 252, 253, 253, 254, 254, 254, 254, 254
    };

    static final short arcTable[] = {
        0, 219, 438, 657, 875, 1093, 1311, 1528, 1744, 1960, 2175, 2389, 2602, 2813, 3024, 3233, 3441, 3647, 
        3852, 4056, 4258, 4458, 4657, 4853, 5048, 5241, 5432, 5622, 5809, 5994, 6178, 6359, 6538, 6715, 6890, 
        7063, 7234, 7402, 7569, 7733, 7895, 8055, 8213, 8369, 8523, 8674, 8824, 8971, 9117, 9260, 9401, 9541, 
        9678, 9813, 9946, 10078, 10207, 10335, 10460, 10584, 10706, 10826, 10945, 11061, 11176, 11290, 11401, 
        11511, 11619, 11726, 11831, 11934, 12036, 12137, 12235, 12333, 12429, 12524, 12617, 12709, 12799, 12888, 
        12976, 13063, 13148, 13232, 13315, 13397, 13477, 13556, 13635, 13712, 13788, 13863, 13937, 14009, 14081, 
        14152, 14222, 14291
    };

    static final short arcTableTail[] = {
        14359, 16175, 17390, 18249, 18883, 19370, 19755, 20065, 20322, 20537, 20719, 20876, 21013, 21133, 
        21238, 21333, 21417, 21493, 21562, 21625, 21682, 21735, 21783, 21828, 21869, 21908, 21943, 21977, 
        22008, 22038, 22065, 22091, 22116, 22139, 22161, 22181, 22201, 22220, 22237, 22254, 22270, 22286, 
        22301, 22315, 22328, 22341, 22353, 22365, 22377, 22388, 22398, 22409, 22418, 22428, 22437, 22446, 
        22454, 22463, 22471, 22478, 22486, 22493, 22500, 22507, 22513, 22520, 22526, 22532, 22538, 22544, 
        22549, 22555, 22560, 22565, 22570, 22575, 22580, 22584, 22589, 22593, 22598, 22602, 22606, 22610, 
        22614, 22618, 22621, 22625, 22628, 22632, 22635, 22639, 22642, 22645, 22648, 22651, 22654, 22657, 
        22660, 22663
    };

    // This object is not meant to be instanced
    private FixedMath(){}

    /**
     * One generator is shared by every caller, so setSeed and reseedFromTime change the sequence
     * for all particle code. randomInt(0) always yields 0 because the product is then 0.
     */
    private static Random random = new Random();


/**
 * Generate a pseudorandom integer in the range [0, bound) for a positive bound.
 *
 * @param bound exclusive upper limit
 * @return the random int
 */
    public static int randomInt(int bound){
        // calculate an unsigned value in the range [0..2^32)
        long u = random.nextInt() & 0xffffffffL;

        // map that to the range [0..bound)
        return (int)((u * bound) >> 32);
    }

/**
 * Set the seed for the next pseudorandom numbers, in order to obtain repeatable data.
 *
 * @param seed seed for the pseudorandom number generator
 */
    public static void setSeed(long seed){
        random.setSeed(seed);
    }

/**
 * Set the current system time as the seed for the next pseudorandom numbers.
 */
    public static void reseedFromTime(){
        random.setSeed(System.currentTimeMillis());
    }

    /**
     * Returns whole degrees, picking the quadrant from the signs of the legs. A zero leg1 or side
     * makes divide throw ArithmeticException.
     */
    public static int angleOf(int leg1, int leg2, int side){

        /*
         * The ratio of the absolute leg lengths, scaled by 12132 / side,
         * is looked up in the arc table. The quadrant is then chosen
         * from the signs of the legs.
         */

         int result = 12132;
         result = divide(result, side);
         result = multiply(result, divide(abs(leg2), abs(leg1)));

         // The looked-up angle is fixed point; >> shift drops the fraction, e.g. 23040 >> 8 = 90
         // degrees.
         int angle = arcLookup(result);

        // Now we have to find the correct quadrant
        if(leg2 < 0 && leg1 >= 0){
            return (angle >> shift) + 90;
        }

        if(leg2 < 0 && leg1 < 0){
            return (angle >> shift) + 180;
        }

        if(leg2 >= 0 && leg1 < 0){
            return (angle >> shift) + 270;
        }

        // Both legs are non-negative: first quadrant
        return angle >> shift;
    }

    /**
     * Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
     */
    public static int abs(int value){
        if(value > 0){
            return value;
        }

        return value*(-1);
    }


/**
 * Returns the arc table entry for the provided fixed-point value.
 * Values up to 382 are read from the first table, larger values
 * from the second one. Values above 13132 return 23040 (90 degrees
 * in fixed point), negative values return 0.
 *
 * @param value fixed-point value
 */
    public static int arcLookup(int value){
        // 23040 is 90 << 8, the largest angle the lookup reports.
        if(value > 13132){
            // Out of boundary, return maximum for the domain available
            return 23040;
        }else if(value < 0){
            return 0;
        }

        // Entries step about 3.82 apart up to 382, then 127.5 apart; 67 / 256 and 2 / 256 scale
        // each range onto its 100 entries, so 256 reads entry 67 (45 degrees) and 13132 entry 99.
        if(value <= 382){
            return arcTable[multiply(value, 67)];
        }else{
            return arcTableTail[multiply(value - 382, 2)];
        }

    }


/**
 * Returns the sine value for a particular angle expressed in degrees.
 * The table starts with 0 and has an entry for each degree
 * value below 90.  It makes use of
 * repeating symmetry to minimize table size.  The values are scaled to 255.
 *
 * Values greater than 360 are wrapped around, values less than 0 are
 * treated as 0.
 *
 * @param degrees angle in degrees in the range 0 to 360.
 */
    public static int sinDegrees(int degrees){
        // Only deal with values between 0 and 360
        if(degrees > 360){
            // Wraps only above 360; exactly 360 is kept and reads index 0 below, giving 0 like 0
            // degrees.
            degrees = degrees%360;
        }else if(degrees < 0){
            degrees = 0;
        }

        // Value is the sine by symmetry, so that we only need to store
        // values for the first 90 degrees.
        if(degrees < 90){
            return sinTable[degrees];
        }else if(degrees == 90){
            return 255;
        }else if(degrees < 180){
            // Mirrors around 90: 120 degrees reads index 60, the same entry as 60 degrees.
            return sinTable[90-(degrees-90)];
        }else if(degrees < 270){
            return 0 - sinTable[degrees-180];
        }else if(degrees == 270){
            return -255;
        }else{
            // 300 degrees reads index 60, negated.
            return 0 - sinTable[90-(degrees-270)];
        }
    }


/**
 * Returns the cosine value for a particular angle expressed in degrees,
 * computed as the sine shifted by 90 degrees. The values are scaled to 255.
 *
 * Values greater than 360 are wrapped around, values less than 0 are
 * treated as 0.
 *
 * @param degrees angle in degrees in the range 0 to 360.
 */
    public static int cosDegrees(int degrees){
        // A shift of 90 degrees on the sine function gives cosine
        degrees += 90;

        // Only deal with values between 0 and 360
        if(degrees > 360){
            // Example: 300 becomes 390 and wraps to 30, so cos 300 equals sin 30. Inputs from -90
            // to -1 land in 0 to 89 and need no clamp; anything below -90 is treated as 0 and
            // returns 0.
            degrees = degrees%360;
        }else if(degrees < 0){
            degrees = 0;
        }

        return FixedMath.sinDegrees(degrees);
    }

    public static int getShift(){
        return shift;
    }

    public static int multiply(int i, int j){
        // Product rescaled by >> shift, e.g. multiply(512, 384) = 768, that is 2.0 * 1.5 = 3.0.
        // The shift rounds toward negative infinity, so multiply(-1, 1) is -1.
        long longI = (long) i*j;

        longI = longI >> shift;

        return (int) longI;
    }

    public static int divide(int i, int j){
        // The numerator is pre-scaled so the quotient stays fixed point: divide(768, 512) = 384,
        // that is 3.0 / 2.0 = 1.5. Division truncates toward zero; j == 0 throws
        // ArithmeticException.
        long longI = (long) i << shift;
        longI = longI/j;

        return (int) longI;
    }
}
