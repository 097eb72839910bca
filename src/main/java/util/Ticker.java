package util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A simple profiler of named, nested sections: tickProfile opens a section, tockProfile closes the innermost one.
 */
public class Ticker {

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
     * @return its duration in seconds.
     */
    public static double tockProfile() {
        int last = mNames.size() - 1;
        double seconds = (System.nanoTime() - mStarts.remove(last)) / 1e9;
        mDurations.put(mNames.remove(last), seconds);
        return seconds;
    }

    /** One line per section seen so far, with its last duration and the matching rate. */
    public static String[] reportArray() {
        String[] lines = new String[mDurations.size()];
        int i = 0;
        for (Map.Entry<String, Double> e : mDurations.entrySet()) {
            lines[i++] = String.format("%s : %.4fs %dHz", e.getKey(), e.getValue(), Math.round(1 / e.getValue()));
        }
        return lines;
    }
}
