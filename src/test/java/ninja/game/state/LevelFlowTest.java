/*
 * Plays level 2-4 through Play and checks the two ways a level ends. Reaching the finish brings
 * the win menu, files the best time and the unlock in the "storage" preferences, and leads on to
 * the next level. Dying brings the death menu, whose restart resets the level. The feat helper
 * reads the level stats' private mFeats array by reflection through GameHarness.
 */
package ninja.game.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import ninja.game.entities.miscellaneous.Coin;
import ninja.game.fileio.LevelStats;
import ninja.game.model.PrefKeys;
import ninja.game.view.menus.ingamemenu.DeathMenu;
import ninja.game.view.menus.ingamemenu.StartLevelMenu;
import ninja.game.view.menus.ingamemenu.WinMenu;

import org.junit.Test;

import gdx.GameHarness;

/** Finishing a level (win menu, stats filed, next level) and dying (death menu, restart). */
public class LevelFlowTest {

    @Test
    public void finishingShowsTheWinMenuFilesTheStatsAndGoesOnToTheNextLevel() {
        Play p = new Play().start();
        float floorY = p.ninja.mPosY;
        // The first stop at x 16.5 lets the camera follow the ninja, so that the later click at
        // 30.5 lies inside the window; clickAt throws when a point falls outside it.
        p.clickAt(16.5f, floorY + 0.5f);
        p.until(() -> p.px(30.5f) < 1200, 60);    // the camera follows the ninja until the finish shows
        p.clickAt(30.5f, floorY + 0.5f);    // past the sword enemy (the ninja took the sword on his way)
        // The test waits until the win menu is both shown and clickable, because clicks made
        // before that are not taken by the menu.
        assertTrue(p.until(() -> p.menu() instanceof WinMenu && p.menuClickable(), 90));
        assertTrue(p.ninja.isAlive());
        Preferences prefs = Gdx.app.getPreferences("storage");
        // Chapter and level are zero-based in the keys: (1, 3) is this level 2-4 and (1, 4) is the
        // next one.
        assertTrue("best time filed", prefs.getFloat(PrefKeys.getLevelTimeKey(1, 3)) > 0);
        assertTrue("level 2-5 unlocked", prefs.getBoolean(PrefKeys.getLevelUnlockedKey(1, 4)));

        p.clickScreen(0, 0);    // skips the score count
        p.h.frames(2);
        p.clickScreen(0.4f, -0.75f);    // next level
        p.h.frames(5);
        // The game itself has moved on: chapter 1, level 4, with the ninja at the new map's start.
        assertEquals(1, p.game.getChapter());
        assertEquals(4, p.game.getLevel());
        assertTrue(p.menu() instanceof StartLevelMenu);
        assertEquals(p.game.getMap().getStart().x, p.ninja.mPosX, 0.01f);
    }

    @Test
    public void dyingShowsTheDeathMenuWhoseRestartStartsTheLevelAfresh() {
        Play p = new Play().start();
        Coin coin = p.entity(Coin.class);
        p.clickAt(coin.mPosX, p.ninja.mPosY + 0.5f);
        assertTrue(p.until(() -> !coin.mExists, 30));
        p.clickAt(1.5f, p.ninja.mPosY + 0.5f);    // the spike
        assertTrue(p.until(() -> !p.ninja.isAlive(), 30));
        assertTrue(p.menu() instanceof DeathMenu);
        // The FEAT_NO_DEATH slot reads 0 right after the death and 1 after the restart, so the
        // restart resets it.
        assertEquals("the death counts", 0, feat(p, LevelStats.FEAT_NO_DEATH));

        p.clickScreen(0, 0);    // skips the menu's delay
        p.clickScreen(0, -0.75f);    // restart
        assertTrue(p.ninja.isAlive());
        assertEquals(p.game.getMap().getStart().x, p.ninja.mPosX, 0.01f);
        assertTrue("the coin is back", p.entity(Coin.class).mExists);
        assertFalse(p.ninja.hasSword());
        assertEquals(1, feat(p, LevelStats.FEAT_NO_DEATH));
        assertTrue(p.menu() instanceof StartLevelMenu);
    }

    private static int feat(Play p, int feat) {
        int[] feats = GameHarness.get(p.game.getLevelStats(), "mFeats");
        return feats[feat];
    }
}
