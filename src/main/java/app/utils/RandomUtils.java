package app.utils;

import java.util.Random;

/** Random figures for the pages. */
public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A whole number from min to max, both included. */
    public static int randomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A number from min up to max. */
    public static float randomFloat(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    /** A multiplier from 1 up to 2. */
    public static float getRandomFactor() {
        return 1 + RANDOM.nextFloat();
    }
}
