package util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple profiler of named, nested sections: tickProfile opens a section, tockProfile closes the innermost one.
 * Durations are smoothed over recent calls.
 */
public class Ticker {

    private static final double SMOOTHING = 0.1;

    private static final ArrayList<String> mNames = new ArrayList<String>();
    private static final ArrayList<Long> mStarts = new ArrayList<Long>();
    private static final Map<String, Double> mDurations = new LinkedHashMap<String, Double>();

    /** Opens the section {@code name}. */
    public static void tickProfile(String name) {
        mNames.add(name);
        mStarts.add(System.nanoTime());
    }

    /**
     * Closes the innermost open section.
     * @return its smoothed duration in seconds, never 0.
     */
    public static double tockProfile() {
        int last = mNames.size() - 1;
        String name = mNames.remove(last);
        double seconds = Math.max(System.nanoTime() - mStarts.remove(last), 1) / 1e9;
        Double old = mDurations.get(name);
        if (old != null)
            seconds = old + (seconds - old) * SMOOTHING;
        mDurations.put(name, seconds);
        return seconds;
    }

    /** One line per section seen so far, with its duration and the matching rate. */
    public static String[] reportArray() {
        String[] lines = new String[mDurations.size()];
        int i = 0;
        for (Map.Entry<String, Double> e : mDurations.entrySet()) {
            lines[i++] = String.format("%s : %.4fs %dHz", e.getKey(), e.getValue(), Math.round(1 / e.getValue()));
        }
        return lines;
    }
}
