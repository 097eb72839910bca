/*
 * Checks CollisionRect geometry directly and through the running game. The box helper sets the
 * original size first and then places the rect by its anchor at the bottom middle: x spans x - w/2
 * to x + w/2, and y spans y to y + h. Overlap is strict, so touching edges do not collide. Height
 * changes keep the feet or the top as chosen, and restoring brings back the original size.
 */
package ninja.game.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import graphics.defaults.Default2DGraphics;

import ninja.game.entities.Entity;
import ninja.game.entities.enemies.bowenemy.BowEnemy;
import ninja.game.state.Game;

import org.junit.Test;

public class CollisionRectTest {

    private static CollisionRect box(float x, float y, float w, float h) {
        CollisionRect r = new CollisionRect(1);
        r.setOriginalDimension(w, h);
        r.setPos(x, y);
        return r;
    }

    @Test
    public void rectsSitOnTheirAnchorAndCollideOnlyWhereTheyOverlap() {
        CollisionRect a = box(3.25f, 1, 1, 1.95f); // x 2.75..3.75, y 1..2.95
        // Bounds rounded outward to whole units: 2.75 becomes 2, 3.75 becomes 4 and 2.95 becomes
        // 3.
        assertEquals(2, a.getStartX());
        assertEquals(4, a.getEndX());
        assertEquals(3, a.getEndY());
        // The other box spans 3.7 to 4.7 by 2.9 to 3.9 and overlaps a by 0.05 each way.
        assertTrue(a.intersects(box(4.2f, 2.9f, 1, 1)));
        for (float[] side : new float[][] {{4.25f, 1}, {2.25f, 1}, {3.25f, 2.95f}, {3.25f, 0}}) {
            assertFalse("edges touch", a.intersects(box(side[0], side[1], 1, 1)));
        }
        // The lower-left corner is inside, but the right edge at 3.75 is not.
        assertTrue(a.inRect(2.75f, 1));
        assertFalse(a.inRect(3.75f, 2));

        a.setHeight(0.95f); // ducking: the feet stay, the original rect too
        assertEquals(1.95f, a.getWorldTop(), 1e-6f);
        // The original middle stays at 1 + 1.95 / 2, however low the rect now is.
        assertEquals(1.975f, a.getWorldOrigMidY(), 1e-6f);
        a.setWorldTop(5); // hanging from a ledge
        // 5 minus the current height 0.95.
        assertEquals(4.05f, a.getWorldBottom(), 1e-6f);
        a.setDimension(1.7f, 1.5f); // lying dead
        a.restoreCollisionRect();
        assertEquals(1.95f, a.getHeight(), 1e-6f);
        assertEquals(1, a.getWidth(), 1e-6f);
    }

    @Test
    public void onlyWhatOverlapsTheVisibleGameAreaIsInScreen() {
        Game game = (Game) new GameHarness().state();
        Default2DGraphics g = game.getGraphics();
        Entity bowman = null;
        for (Entity e : ((Physics) GameHarness.get(game, "mPhysics")).entities) {
            bowman = e instanceof BowEnemy ? e : bowman;
        }
        assertTrue(game.mPlayer.inScreen(g));
        assertFalse(bowman.inScreen(g)); // 2-4's bowman starts out of sight
        // The left edge just past the screen's right is out of view; 0.05 inside it is in view.
        bowman.setWorldLeft(g.screenRightToGameX() + 0.05f);
        assertFalse(bowman.inScreen(g));
        bowman.setWorldLeft(g.screenRightToGameX() - 0.05f);
        assertTrue(bowman.inScreen(g));
        // The top just below the screen's bottom is out of view again.
        bowman.setWorldTop(g.screenBottomToGameY() - 0.05f);
        assertFalse(bowman.inScreen(g));
    }

    @Test
    public void aBoxSweptDownOntoTheFloorStopsWhereItTouchesIt() {
        Game game = (Game) new GameHarness().state();
        CollisionRect box = new CollisionRect(1); // x 3..4, y 5..6; 2-4's floor top at y = 1
        box.setPos(3, 5);
        // The bottom at 5 meets the floor top at 1 after 4 of the 4.5 units swept, so the fraction
        // is about 0.889.
        assertEquals(4 / 4.5f, game.getPhysics().minSweepAABB(1, box, 0, -4.5f), 1e-5f);
    }
}
