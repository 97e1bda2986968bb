package com.telvalix.xzmfiletranfer.Util;

import java.util.Random;

/**
 * Random numbers.
 */
public class RandomUtil {
    private static final Random mRandom = new Random();

    /**
     * A random int in [min, max].
     */
    public static int getRandomNum(int min, int max) {
        return min + mRandom.nextInt(max - min + 1);
    }
}
