package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import model.Debug;

import org.junit.Test;

/** The debug keys 'd' (FPS overlay and god mode), 'c' (collision drawing) and 'j' (double jump). */
public class DebugKeysTest {

    /** How much a second touch, up and to the right while the ninja is in the air after a jump, changes his x speed. */
    private static float speedAfterTouchInTheAir(GameHarness h, Game game) {
        // Sixty frames let the ninja land and settle before the jump.
        h.frames(60);
        h.mGame.touchDown(700, 150, 0, 0);
        h.mGame.touchUp(700, 150, 0, 0);
        // Eight frames into the jump the ninja is in the air.
        h.frames(8);
        float before = get(game.mPlayer, "mVelX");
        h.mGame.touchDown(1000, 250, 0, 0);
        h.mGame.touchUp(1000, 250, 0, 0);
        // The speed is read right after the touch, without a frame in between, so only the touch's
        // own effect is measured.
        float after = get(game.mPlayer, "mVelX");
        return after - before;
    }

    @Test
    public void debugKeysSwitchOverlayGodModeCollisionsAndDoubleJump() {
        // The Debug flags are static. They are saved here and put back in the finally block, so
        // other tests see them unchanged.
        boolean fps = Debug.showFPS, god = Debug.godMode, collisions = Debug.drawCollisions;
        boolean doubleJump = Debug.allowDoubleJump;
        try {
            GameHarness h = new GameHarness();
            Game game = (Game) h.state();
            h.click(664, 384); // leave the start screen
            h.type("d");
            assertTrue(Debug.showFPS);
            assertTrue(Debug.godMode);
            h.type("c");
            assertTrue(Debug.drawCollisions);
            h.frames(10); // the FPS overlay and the collision lines draw
            h.type("d");
            h.type("c");
            assertFalse(Debug.showFPS || Debug.godMode || Debug.drawCollisions);

            // Double jump is expected to be on at first, so a second touch in the air changes the
            // x speed.
            assertTrue(Debug.allowDoubleJump);
            assertNotEquals(0, speedAfterTouchInTheAir(h, game), 0.01f);
            // With double jump off, the second touch must leave the x speed as it was.
            h.type("j");
            assertFalse(Debug.allowDoubleJump);
            assertEquals(0, speedAfterTouchInTheAir(h, game), 0.01f);
            // None of the typed keys switched the game away from the Game state.
            assertSame(game, h.state());
        } finally {
            Debug.showFPS = fps;
            Debug.godMode = god;
            Debug.drawCollisions = collisions;
            Debug.allowDoubleJump = doubleJump;
        }
    }
}
