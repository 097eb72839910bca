package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The helpers' rules as their callers use them, and the profiler behind the debug overlay. */
public class UtilTest {

    /** StandardTexCoords indexes an array with random(0, length): the upper bound never comes, the lower one does. */
    @Test
    public void randomStaysBelowItsUpperBound() {
        boolean[] seen = new boolean[2];
        // With 500 draws, missing either value has a chance of about 0.5^500.
        for (int i = 0; i < 500; i++) {
            int r = Util.random(3, 5);
            assertTrue("got " + r, r == 3 || r == 4);
            // r - 3 maps 3 and 4 to slots 0 and 1.
            seen[r - 3] = true;
        }
        assertTrue(seen[0] && seen[1]);
    }

    @Test
    public void geometryAsTheCallersUseIt() {
        // Platform passes the top before the bottom
        assertTrue(Util.pointInRect(0.5f, -0.2f, 0, 0, 1, -0.5f));
        // y 0.1 lies above the top edge at 0, so it is outside.
        assertFalse(Util.pointInRect(0.5f, 0.1f, 0, 0, 1, -0.5f));
        // particles turn along their velocity: the angle from the x axis, counter-clockwise, over all quadrants
        assertEquals(Math.PI / 2, Util.getAngle(0, 2), 1e-6);
        // (1, -1) gives -π/4, not 7π/4, so angles below the x axis come out negative.
        assertEquals(-Math.PI / 4, Util.getAngle(1, -1), 1e-6);
    }

    /** Sections nest (World.derivedDraw inside World.draw) and last in seconds, as the fps read-outs take them. */
    @Test
    public void tickerNestsSectionsInSeconds() {
        Ticker.tickProfile("T1 outer");
        spin(3);
        Ticker.tickProfile("T1 inner");
        // tockProfile closes the innermost open section first.
        double inner = Ticker.tockProfile();
        double outer = Ticker.tockProfile();
        assertTrue(inner > 0 && inner < outer);
        // outer spans at least the 3 ms spin, which is 0.003 s.
        assertTrue(outer >= 0.003 && outer < 1);
        String report = Arrays.toString(Ticker.reportArray());
        assertTrue(report, report.contains("T1 outer : ") && report.contains("T1 inner : "));
    }

    private static void spin(int millis) {
        long end = System.nanoTime() + millis * 1000000L;
        while (System.nanoTime() < end) {
            // Busy-waits, so the elapsed time does not depend on how long a sleep actually takes.
            Thread.onSpinWait();
        }
    }
}
