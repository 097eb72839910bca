/*
 * Plays level 2-4 through the Play helper: start leaves the start screen, entity finds the level's
 * single item of a class, clickAt sends the ninja toward a world point, and until steps frames
 * until a condition holds or a frame limit runs out, then returns whether it held. Private fields
 * are read by reflection through get. Some tests place the ninja or step an entity directly to
 * skip the walk.
 */
package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import graphics.defaults.Default2DGraphics;

import ninja.game.entities.miscellaneous.CheckPoint;
import ninja.game.entities.miscellaneous.Coin;
import ninja.game.entities.miscellaneous.HourGlass;
import ninja.game.entities.miscellaneous.Sword;
import ninja.game.entities.pathobjects.DiskSaw;
import ninja.game.entities.pathobjects.Platform;
import ninja.game.map.Path;
import ninja.game.model.Score;
import ninja.game.view.menus.ingamemenu.DeathMenu;

import org.junit.Test;

/** The items and obstacles of level 2-4 (sword, hourglass, coin, checkpoint, spike, saw, platform). */
public class ItemsTest {

    @Test
    public void runningOverSwordHourglassAndCoinCollectsThem() {
        Play p = new Play().start();
        Sword sword = p.entity(Sword.class);
        HourGlass hourglass = p.entity(HourGlass.class);
        Coin coin = p.entity(Coin.class);
        // Twenty frames of bullet time drain it first, so the hourglass refill can be seen.
        p.h.mGame.keyDown(Keys.CONTROL_LEFT);
        p.h.frames(20);
        p.h.mGame.keyUp(Keys.CONTROL_LEFT);
        assertTrue((float) get(p.game, "bulletTimeProgress") > 0);

        // Aims one unit past the coin at body height; the run on to the coin also passes the
        // hourglass and the sword.
        p.clickAt(coin.mPosX + 1, p.ninja.mPosY + 0.5f);
        assertTrue(p.until(() -> !hourglass.mExists, 30));
        // Exactly 0 means a full refill, not just a partial one.
        assertEquals("the hourglass fills the bullet time", 0f, get(p.game, "bulletTimeProgress"), 0f);
        assertTrue(p.until(() -> !coin.mExists, 30));
        assertTrue(p.game.getLevelStats().getSubScore(Score.COINS) > 0);
        assertFalse(sword.mExists);
        assertTrue(p.ninja.hasSword());
    }

    @Test
    public void theSwordIconIsDrawnWithTheDefaultProgramLikeCoinAndHourglass() {
        // Not started: the level only needs to be built for drawing.
        Play p = new Play();
        Default2DGraphics g = p.game.getGraphics();
        p.entity(Sword.class).draw();
        assertSame(g.getDefaultProgram(), get(g.mTranslator, "mCurrentProgram"));
    }

    @Test
    public void spikeKillsAndTheCheckpointBecomesTheRespawnPoint() {
        Play p = new Play().start();
        CheckPoint checkpoint = p.entity(CheckPoint.class);
        float floorY = p.ninja.mPosY;
        p.clickAt(checkpoint.mPosX, floorY + 0.5f);
        // Waits until the ninja stops moving under control, so he has reached the checkpoint.
        p.until(() -> !p.ninja.mControlledMoving, 60);
        p.clickAt(p.ninja.mPosX - 7, floorY + 0.5f);
        p.until(() -> !p.ninja.mControlledMoving, 60);
        // Reaching x = 1.5 means running back past the checkpoint onto the spike.
        p.clickAt(1.5f, floorY + 0.5f);    // the spike
        assertTrue("the spike kills", p.until(() -> !p.ninja.isAlive(), 30));
        assertTrue(p.menu() instanceof DeathMenu);

        p.clickScreen(0, 0);    // skips the menu's delay
        p.clickScreen(0.4f, -0.75f);    // respawn
        assertTrue(p.ninja.isAlive());
        // Within one unit, since respawn places him near the flag rather than exactly on it.
        assertEquals("at the checkpoint", checkpoint.mPosX, p.ninja.mPosX, 1f);
    }

    @Test
    public void reachingTheCheckpointRaisesItsFlag() {
        Play p = new Play().start();
        CheckPoint checkpoint = p.entity(CheckPoint.class);
        p.clickAt(checkpoint.mPosX, p.ninja.mPosY + 0.5f);
        // mVisited is private and read by reflection.
        assertTrue(p.until(() -> get(checkpoint, "mVisited"), 60));
        Default2DGraphics g = p.game.getGraphics();
        g.startBatchRecording(6);
        checkpoint.draw();
        // Three vertices a triangle; the pole's 6 plus 16 triangles for the flag give 54.
        assertEquals("the pole and the flag's 8 segments", 6 + 3 * 16, g.finishBatchRecording().getVertexCount());
    }

    @Test
    public void sawRunsAlongItsPathAndKills() {
        Play p = new Play().start();
        DiskSaw saw = p.entity(DiskSaw.class);
        assertTrue("to the path's end", p.until(() -> saw.mPosX > 18.4f, 150));
        assertTrue("and back", p.until(() -> saw.mPosX < 18f, 30));
        // The path is level, so the height stays exactly 12.5.
        assertEquals(12.5f, saw.mPosY, 0f);

        p.ninja.mPosX = saw.mPosX;
        // One unit below the saw's middle; he must die within five frames.
        p.ninja.mPosY = saw.mPosY - 1;
        assertTrue(p.until(() -> !p.ninja.isAlive(), 5));
    }

    @Test
    public void sawKillsANinjaItsBladeTouchesAwayFromItsMiddle() {
        Play p = new Play().start();
        DiskSaw saw = p.entity(DiskSaw.class);
        p.ninja.mPosX = saw.mPosX + 0.85f; // his box overlaps the blade's lower right
        p.ninja.mPosY = saw.mPosY - 0.1f;
        // One step of the saw alone, with no game frame, must find the overlap and kill.
        saw.step(0, 1 / 120f);
        assertFalse(p.ninja.isAlive());
    }

    @Test
    public void platformRisesAlongItsPathCarryingTheNinja() {
        Play p = new Play().start();
        Platform platform = p.entity(Platform.class);
        float startY = platform.mPosY;
        p.ninja.mPosX = platform.mPosX;
        // Just below the platform's top, so it carries him from the first frame.
        p.ninja.mPosY = platform.mPosY - 0.01f;
        assertTrue(p.until(() -> platform.mPosY > startY + 1, 90));
        // The path is vertical, so x stays at 5.5 while the ninja follows in both axes.
        assertEquals(5.5f, platform.mPosX, 0f);
        assertEquals(platform.mPosY, p.ninja.mPosY, 0.1f);
        assertEquals(platform.mPosX, p.ninja.mPosX, 0f);
    }

    @Test
    public void platformsOfEachTypeCarryTheNinjaOnTheirWholeWidthAndCollideBelowTheirTop() {
        Play p = new Play();
        Path path = p.entity(Platform.class).mPath;
        for (int type = 0; type < Platform.TYPES; type++) {
            path.param = type; // one, three and five units wide
            Platform platform = new Platform(p.game, path);
            // The collision box hangs COLL_HEIGHT below mPosY.
            assertEquals(platform.mPosY - Platform.COLL_HEIGHT, platform.getWorldBottom(), 0f);
            // type + 0.4 from the middle sits just inside each platform's right end: 0.4 of
            // half-width 0.5, 1.4 of 1.5 and 2.4 of 2.5.
            p.ninja.mPosX = platform.mPosX + type + 0.4f;
            p.ninja.mPosY = platform.mPosY - 0.01f;
            assertTrue("type " + type, platform.intersects(p.ninja));
        }
    }
}
