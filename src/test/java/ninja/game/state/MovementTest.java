/*
 * Checks the two stages of movement on level 2-4. A press alone moves a preview player, and its
 * tail, to the target x 9.5 while the ninja stays put. The release makes the ninja run until
 * mControlledMoving turns false, and he ends where the preview ended, on the same floor.
 */
package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import graphics.tail.Tail;

import ninja.game.entities.ninja.PreviewPlayer;

import org.junit.Test;

/** Pressing the left button at a point of the level previews the ninja's way; releasing it sends him there. */
public class MovementTest {

    @Test
    public void ninjaRunsToThePointedTargetWhereThePreviewEnds() {
        Play p = new Play().start();
        float startX = p.ninja.mPosX, targetX = 9.5f, floorY = p.ninja.mPosY;
        int x = p.px(targetX), y = p.py(floorY + 0.5f);

        p.h.mGame.touchDown(x, y, 0, 0);
        p.h.frames(2);
        PreviewPlayer preview = get(p.game, "previewPlayer");
        Tail tail = get(p.game, "previewTail");
        float[] tailX = get(tail, "mX");
        assertEquals("the preview walks to the target", targetX, preview.mPosX, 0.05f);
        assertEquals("the preview path ends there", targetX, tailX[(int) get(tail, "mFront")], 0.5f);
        assertEquals("pressing alone does not move the ninja", startX, p.ninja.mPosX, 0.01f);

        p.h.mGame.touchUp(x, y, 0, 0);
        assertTrue("the ninja runs", p.until(() -> p.ninja.mPosX > startX + 1, 30));
        assertTrue("and stops at the target", p.until(() -> !p.ninja.mControlledMoving, 60));
        // The end point is compared with where the preview stood, not with targetX, so the preview
        // and the real run must agree within 0.05.
        assertEquals(preview.mPosX, p.ninja.mPosX, 0.05f);
        assertEquals(floorY, p.ninja.mPosY, 0.01f);
    }
}
