package app.util;

import java.util.Random;

public class Validator {
    private static final Random random = new Random();

    /**
     * A positive value turns the feature on.
     */
    public static boolean isValid(int value) {
        return value > 0;
    }

    /**
     * Passes with a chance of score percent: 100 always, 0 never.
     */
    public static boolean check(int score) {
        return random.nextInt(100) < score;
    }
}
