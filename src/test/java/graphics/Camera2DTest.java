/*
 * Checks Camera2D's movement without GL. A Default2DGraphics built with null overrides setCamera
 * to store the last x, y and zoom it was given. seen runs update a given number of times and then
 * render, which passes the current view to that override; the copy keeps each result from being
 * overwritten by the next call.
 */
package graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import graphics.defaults.Default2DGraphics;

import org.junit.Test;

/** The camera as World and the editor drive it: targets followed by update, set jumping. */
public class Camera2DTest {

    private final float[] mSeen = new float[3];
    private final Default2DGraphics mGraphics = new Default2DGraphics(null) {
        @Override
        public void setCamera(float x, float y, float zoom) {
            mSeen[0] = x;
            mSeen[1] = y;
            mSeen[2] = zoom;
        }
    };

    private float[] seen(Camera2D camera, int updates) {
        for (int i = 0; i < updates; i++)
            camera.update();
        camera.render(mGraphics);
        // mSeen is reused on every call, so returning it directly would let a later call change an
        // earlier result.
        return mSeen.clone();
    }

    @Test
    public void followsItsTargetAndSetJumps() {
        Camera2D camera = new Camera2D(0, 0, 10);
        camera.setPos(10, -20);
        camera.setZoom(20);
        // setPos and setZoom set only the target: with no update, the view is still the
        // constructor's (0, 0, 10).
        assertArrayEquals(new float[] {0, 0, 10}, seen(camera, 0), 0);
        float[] step = seen(camera, 1);
        // One update moves each value strictly between where it was and its target, neither
        // staying put nor jumping.
        assertTrue(step[0] > 0 && step[0] < 10 && step[1] < 0 && step[1] > -20 && step[2] > 10 && step[2] < 20);
        // After 300 updates the view has reached the target to within 1e-3.
        assertArrayEquals(new float[] {10, -20, 20}, seen(camera, 300), 1e-3f);

        camera.scroll(5, 1); // moves the target, not the view at once
        assertArrayEquals(new float[] {10, -20, 20}, seen(camera, 0), 1e-3f);
        // scroll adds to the target: (10 + 5, -20 + 1) = (15, -19), with the zoom unchanged.
        assertArrayEquals(new float[] {15, -19, 20}, seen(camera, 300), 1e-3f);

        camera.setPos(100, 100);
        camera.set(1, 2, 3); // the old target is forgotten
        assertArrayEquals(new float[] {1, 2, 3}, seen(camera, 0), 0);
        // With target and view equal, updates leave the view where set put it.
        assertArrayEquals(new float[] {1, 2, 3}, seen(camera, 10), 0);
    }
}
