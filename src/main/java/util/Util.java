package util;

import java.util.Random;

/** Small static helpers for numbers and geometry. */
public class Util {

    private static final Random RANDOM = new Random();

    /** Returns a random int in [min, max): the upper bound is excluded. */
    public static int random(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        return getDistance(x2 - x1, y2 - y1);
    }

    /** Length of the vector (dx, dy). */
    public static float getDistance(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /** Angle of the vector (x, y) against the x axis, in radians. */
    public static float getAngle(float x, float y) {
        return (float) Math.atan2(y, x);
    }

    /** Whether (px, py) lies inside the rectangle spanned by two opposite corners, in whatever order they come. */
    public static boolean pointInRect(float px, float py, float x1, float y1, float x2, float y2) {
        return px >= Math.min(x1, x2) && px <= Math.max(x1, x2)
                && py >= Math.min(y1, y2) && py <= Math.max(y1, y2);
    }

    public static float abs(float x) {
        return x < 0 ? -x : x;
    }

    public static double abs(double x) {
        return x < 0 ? -x : x;
    }

    /** Returns -1, 0 or 1. */
    public static int sign(float x) {
        return x > 0 ? 1 : (x < 0 ? -1 : 0);
    }

    /** Whether the point (dx, dy), relative to a circle's centre, lies inside the circle. */
    public static boolean circleCollision(float dx, float dy, float radius) {
        return dx * dx + dy * dy < radius * radius;
    }
}
