package app.detect;

/**
 * General math-related utility methods.
 *
 */
public final class MathUtils {

    /**
     * Rounds to the nearest integer, halves away from zero.
     */
    public static int round(float d) {
        // Adding 0.5 away from zero and then truncating rounds halves outward: 2.5 gives 3, -2.5
        // gives -3, -0.4 gives 0.
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }

    /**
     * Calculate distance between two points.
     */
    public static float distance(float aX, float aY, float bX, float bY) {
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    /**
     * Calculate distance between two points.
     */
    public static float distance(int aX, int aY, int bX, int bY) {
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    /**
     * Sum an array of integers.
     */
    public static int sum(int[] values) {
        int sum = 0;
        for (int value : values) {
            // Overflow wraps around without error, and an empty array gives 0.
            sum += value;
        }
        return sum;
    }
}
