/*
 * Drives GdxNinja's resize, pause and resume in the orders a window may call them, and counts
 * glCreateProgram to see when the graphics are started again. The number of programs the
 * translator holds before recording is what one restart creates, so restarts show up as multiples
 * of it.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;
import gdx.GdxNinja;
import gdx.graphics.GdxGraphicsTranslatorTest.RecordingGL;

import graphics.translator.GraphicsTranslator;

import java.util.List;

import ninja.game.state.Game;
import ninja.game.state.ProgramState;

import org.junit.Test;

/** The window's calls: resizes only resize; after a pause the graphics start again exactly once. */
public class SurfaceInterfaceTest {

    @Test
    public void resizesKeepTheStatesAndAPauseRestartsTheGraphicsOnce() {
        GameHarness h = new GameHarness();
        GraphicsTranslator t = h.mStateManager.mGraphics;
        // The programs one start of the graphics creates; restarts are counted in multiples of
        // this.
        int programs = ((List<?>) GameHarness.get(t, "mPrograms")).size();
        RecordingGL gl = RecordingGL.install();
        try {
            ProgramState game = h.state();
            h.mGame.resize(800, 600);
            // A plain resize creates no program and keeps the same state object.
            assertEquals(0, gl.count("glCreateProgram"));
            assertSame(game, h.state());
            assertEquals(800f / 600, t.mScreenRatio, 1e-6);
            // glViewport takes (x, y, width, height), so index 3 is the new height.
            assertEquals(600, gl.last("glViewport")[3]);

            // minimised: the size 0 is ignored and does not restart; restoring does
            h.mGame.pause();
            h.mGame.resize(0, 0);
            assertEquals(0, gl.count("glCreateProgram"));
            // A size of 0 by 0 leaves the ratio as it was; 0f / 0 would give NaN.
            assertEquals(800f / 600, t.mScreenRatio, 1e-6);
            h.mGame.resume();
            // The resume after the pause restarts the graphics once.
            assertEquals(programs, gl.count("glCreateProgram"));
            h.mGame.resize(1000, 500);
            // A later resize does not restart them a second time.
            assertEquals(programs, gl.count("glCreateProgram"));

            // a resize after the pause restarts; the resume that follows does not again
            h.mGame.pause();
            h.mGame.resize(800, 600);
            h.mGame.resume();
            // Across this pause, resize and resume the graphics restart only once more, to two
            // restarts in all.
            assertEquals(2 * programs, gl.count("glCreateProgram"));
        } finally {
            gl.restore();
        }
    }

    @Test
    public void aPauseBeforeTheFirstSizeChangeLeavesTheStartToIt() {
        // The harness only sets up the headless backend here; its game is replaced by a fresh one
        // that has not had its first resize.
        GameHarness h = new GameHarness();
        h.mGame = new GdxNinja();
        h.mGame.create();
        h.mGame.pause();
        h.mGame.resume();
        h.mGame.resize(800, 600);
        // The new game owns a new state manager, so it is read again, and 30 frames are run as
        // restart does to get past the logo.
        h.mStateManager = GameHarness.get(h.mGame, "mStateManager");
        h.frames(30);
        assertTrue(h.state() instanceof Game);
    }
}
