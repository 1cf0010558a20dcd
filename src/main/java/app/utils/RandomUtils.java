package app.utils;

import java.util.Random;

/** Random numbers for the pages' figures. */
public class RandomUtils {
    private static final Random random = new Random();

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
