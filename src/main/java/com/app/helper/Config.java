package com.app.helper;

import java.util.Random;

/** App-wide values: the player's level and the prize draw. */
public class Config {
    public static int level = 0;
    /** The largest reward one share can pay. */
    public static int maxShareReward = 10;

    private static final Random random = new Random();

    /** A random whole number from min to max, both ends included. */
    public static int randomInt(int min, int max) {
        // There are max - min + 1 choices, so randomInt(0, 10) gives 11 values. If max is below
        // min, nextInt throws.
        return min + random.nextInt(max - min + 1);
    }
}
