package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

/** Ctrl held slows the world down and drains the bullet time; after release it recharges after a delay. */
public class BulletTimeTest {

    @Test
    public void ctrlSlowsTheWorldWhileHeldDrainingAndRechargingAfterRelease() {
        Play p = new Play().start();
        assertFalse(p.game.isBulletTime());

        p.h.mGame.keyDown(Keys.CONTROL_LEFT);
        assertTrue(p.game.isBulletTime());
        // Both clocks are sampled together. The ratio below is 0.25 when game time runs a quarter
        // as fast as System.nanoTime.
        long gameTime = p.game.getCurGameTime(), realTime = System.nanoTime();
        p.h.frames(30);
        float slowed = (p.game.getCurGameTime() - gameTime) / (float) (System.nanoTime() - realTime);
        assertEquals("the world runs at a quarter speed", 0.25f, slowed, 0.08f);
        float drained = progress(p);
        assertTrue("held, it drains", drained > 0.02f);

        p.h.mGame.keyUp(Keys.CONTROL_LEFT);
        assertFalse(p.game.isBulletTime());
        p.h.frames(20);
        // The tolerance is zero, so the progress must not change at all during these 20 frames.
        assertEquals("no recharge within the first second", drained, progress(p), 0f);
        // A lower progress means recharged. It must happen within 60 more frames.
        assertTrue("then it recharges", p.until(() -> progress(p) < drained, 60));
    }

    /** The used part of the bullet time, 0 full to 1 empty. */
    private static float progress(Play p) {
        // The field is read by reflection, so renaming it in Game breaks this helper.
        return get(p.game, "bulletTimeProgress");
    }
}
