package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import gdx.GameHarness;

import model.Debug;

import ninja.game.view.menus.mainmenu.LevelMenu;

import org.junit.Test;

/** The main menu, reached from the pause menu, chooses chapter and level and starts it; locked levels stay. */
public class MainMenuTest {

    /** A click at the screen point (x, y) of the menus (x in -ratio..ratio, y in -1..1, up). */
    private static void clickScreen(GameHarness h, float x, float y) {
        // The x range -ratio..ratio maps to pixels 0..1328, and y = 1 maps to the top pixel row.
        // For example, (0, 0) gives (664, 384).
        h.click(Math.round((x / (1328f / 768f) + 1) * 1328 / 2), Math.round((1 - y) * 768 / 2));
    }

    /** A click on level button i (0..8) of the level menu shown. */
    private static void clickLevel(GameHarness h, int i) {
        // There are three columns 0.35 apart from x = -1.05 and rows 0.4 apart downward from y =
        // 0.4. For example, i = 4 gives (-0.7, 0).
        clickScreen(h, -1.05f + 0.35f * (i % 3), 0.4f - 0.4f * (i / 3));
        // Five frames let the menu take in the click before the next check.
        h.frames(5);
    }

    private static LevelMenu levelMenu(GameHarness h) {
        return get(h.state(), "mCurrent");
    }

    @Test
    public void choosesChapterAndLevelAndKeepsLockedLevelsLocked() {
        GameHarness h = new GameHarness();
        // the player has reached 1-1, 1-2 and 2-4
        Preferences prefs = Gdx.app.getPreferences("storage");
        // The keys are zero-based chapter-level, so k_unlocked1-3 is level 2-4.
        prefs.putBoolean("k_unlocked0-0", true);
        prefs.putBoolean("k_unlocked0-1", true);
        prefs.putBoolean("k_unlocked1-3", true);
        prefs.flush();
        // Restarting makes the game read the preferences just written.
        h.restart();
        // The Debug flags are static. They are saved here and put back in the finally block.
        boolean unlockAll = Debug.unlockAllLevels, useMainMenu = Debug.useMainMenu;
        Debug.unlockAllLevels = false;
        Debug.useMainMenu = true;
        try {
            h.key(131);
            h.frames(15);
            clickScreen(h, -0.4f, -0.75f); // the pause menu's main-menu button
            h.frames(45);
            assertTrue(h.state() instanceof MainMenu);
            assertEquals(1, levelMenu(h).getChapter());
            // The menu opens on the level being played, zero-based 1 and 3, which is 2-4.
            assertEquals(3, levelMenu(h).getLevel());

            clickLevel(h, 4); // 2-5 is locked
            // A click on a locked level leaves the chosen level as it was.
            assertEquals(3, levelMenu(h).getLevel());

            h.key(19); // up to chapter 2, left to chapter 1, down to its levels
            h.frames(25);
            h.key(21);
            h.frames(25);
            h.key(20);
            h.frames(30);
            assertEquals(0, levelMenu(h).getChapter());
            clickLevel(h, 2); // 1-3 is locked
            assertEquals(0, levelMenu(h).getLevel());
            clickLevel(h, 1);
            assertEquals(1, levelMenu(h).getLevel());
            clickLevel(h, 1); // a second click on the chosen level plays it
            h.frames(30);
            assertTrue(h.state() instanceof Game);
            Game game = (Game) h.state();
            assertEquals(0, game.getChapter());
            assertEquals(1, game.getLevel());
        } finally {
            Debug.unlockAllLevels = unlockAll;
            Debug.useMainMenu = useMainMenu;
        }
    }
}
