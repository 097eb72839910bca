package graphics.tail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import gdx.GameHarness;

import graphics.buffers.DrawBatch;
import graphics.defaults.Default2DGraphics;

import org.junit.BeforeClass;
import org.junit.Test;

/** Tails as the ninja and its sword use them, read back from the strip they draw. */
public class TailTest {

    private static Default2DGraphics sGraphics;

    @BeforeClass
    public static void startGame() {
        sGraphics = new GameHarness().state().getGraphics();
    }

    private static Tail tail(int size) {
        Tail tail = new Tail(sGraphics, size, 1, 1, 1, 1, false);
        tail.mMinDist = -1;
        return tail;
    }

    /** The drawn strip's vertices (x, y, alpha), oldest node first, two a node. */
    private static float[][] strip(Tail tail) {
        sGraphics.startBatchRecording(64);
        tail.drawWholeTail();
        DrawBatch b = sGraphics.finishBatchRecording();
        // A strip of n vertices becomes n - 2 triangles, so triangles + 2 vertices are recovered.
        int triangles = b.getVertexCount() / 3;
        float[][] v = new float[triangles == 0 ? 0 : triangles + 2][];
        for (int k = 0; k < v.length; k++) { // triangle i is made of the vertices i, i + 1, i + 2
            // Triangle 0 gives vertices 0, 1 and 2; each later triangle adds only its third
            // vertex, e.g. k = 3 is vertex 5.
            int i = k < 3 ? k : 3 * (k - 2) + 2;
            // Alpha is the fourth colour float.
            v[k] = new float[] {b.mPositions.get(2 * i), b.mPositions.get(2 * i + 1), b.mColors.get(4 * i + 3)};
        }
        return v;
    }

    private static float[] centresX(Tail tail) {
        float[][] v = strip(tail);
        // Each node has two edge vertices, and its centre is their mean.
        float[] x = new float[v.length / 2];
        for (int k = 0; k < v.length; k++) {
            x[k / 2] += v[k][0] / 2;
        }
        return x;
    }

    @Test
    public void nodesStayInOrderAcrossTheMotionAndFadeTowardTheOldest() {
        Tail tail = tail(10);
        tail.setWidth(0.5f);
        tail.refreshFront(0, 0);
        assertEquals("one node draws nothing", 0, strip(tail).length);
        tail.refreshFront(1, 0);
        tail.refreshFront(2, 0);
        tail.refreshFront(2, 3);
        float[][] v = strip(tail);
        // The last refresh moved up rather than along x, so the fourth node is at x 2.
        assertArrayEquals(new float[] {0, 1, 2, 2}, centresX(tail), 1e-5f);
        for (int k = 0; k < 8; k++) {
            // Node n of 4 has alpha n / 3: 0 at the oldest and 1 at the newest.
            assertEquals(k / 2 / 3f, v[k][2], 1e-5f);
        }
        // the newest edge lies across the last move (up), half-width 0.5 each side
        assertEquals(1, Math.abs(v[7][0] - v[6][0]), 1e-5f);
        assertEquals(v[7][1], v[6][1], 1e-5f);
    }

    @Test
    public void aNodeIsAddedEveryNthStepAndTheOldestDropWhenFull() {
        Tail every3 = tail(10), full = tail(4);
        every3.createNodeEveryNthStep(3);
        for (int x = 0; x <= 7; x++) {
            every3.refreshFront(x, 0); // the front node follows between the commits
            full.refreshFront(x, x);
        }
        // Nodes are committed on the 3rd and 6th refresh (x 2 and 5), and the front node is at 7.
        assertArrayEquals(new float[] {2, 5, 7}, centresX(every3), 1e-5f);
        // Only the newest 4 of the 8 nodes are kept.
        assertArrayEquals(new float[] {4, 5, 6, 7}, centresX(full), 1e-5f);
        full.clear();
        full.refreshFront(9, 9);
        // After clear, a single node again draws nothing.
        assertEquals(0, strip(full).length);
    }
}
