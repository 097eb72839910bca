/*
 * Covers the pause menu and the settings menu on level 2-4. The first test compares a disk saw's
 * position and the level clock before and after 20 paused frames, then resumes through the menu.
 * The second test goes from the pause menu's back button through the main menu to the settings,
 * flips three switches, and restarts the harness to read them back from Settings.
 * Debug.useMainMenu is set for the second test and restored in finally, so other tests see its
 * earlier value.
 */
package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import model.Debug;

import ninja.game.entities.pathobjects.DiskSaw;
import ninja.game.fileio.Settings;
import ninja.game.physics.Physics;
import ninja.game.view.menus.ingamemenu.PauseMenu;
import ninja.game.view.menus.mainmenu.SettingsMenu;

import org.junit.Test;

/** Esc pauses the game in the pause menu; the settings' sound, gore and particle switches are kept. */
public class PauseAndSettingsTest {

    @Test
    public void escPausesTheGameUntilResumed() {
        Play p = new Play().start();
        DiskSaw saw = p.entity(DiskSaw.class);
        p.h.key(Keys.ESCAPE);
        assertTrue(p.until(() -> p.menu() instanceof PauseMenu && p.menuClickable(), 30));
        // Both values are read only once the menu is clickable, so frames spent opening it don't
        // count.
        float sawX = saw.mPosX, time = p.game.getLevelStats().getCurTime();
        p.h.frames(20);
        assertEquals("the world stands", sawX, saw.mPosX, 0f);
        assertEquals("the clock too", time, p.game.getLevelStats().getCurTime(), 0f);

        p.clickScreen(0.4f, -0.75f);    // resume
        p.h.frames(20);
        // With a delta of 0.1, this passes only if the saw moved more than 0.1 during the 20
        // resumed frames.
        assertNotEquals(sawX, saw.mPosX, 0.1f);
        assertTrue(p.game.getLevelStats().getCurTime() > time);
        p.h.key(Keys.ESCAPE);
        assertTrue("Esc pauses again", p.until(() -> p.menuClickable(), 30));
    }

    @Test
    public void settingsSwitchesAreKeptInThePreferences() {
        boolean mainMenu = Debug.useMainMenu;
        try {
            Play p = new Play().start();
            Debug.useMainMenu = true;    // the pause menu's back button leads to the main menu, not out
            Settings settings = p.h.mStateManager.getSettings();
            boolean sound = settings.getSoundEnabled();
            p.h.key(Keys.ESCAPE);
            p.until(p::menuClickable, 30);
            p.clickScreen(-0.4f, -0.75f);    // back
            assertTrue(p.until(() -> p.h.state() instanceof MainMenu, 60));
            MainMenu menu = (MainMenu) p.h.state();
            p.h.key(Keys.ESCAPE);    // from the level to the chapter
            p.h.key(Keys.ESCAPE);    // to the start menu
            p.h.key(Keys.DPAD_RIGHT);    // to the settings
            p.h.frames(2);
            // The main menu slides between pages, so mMoving must turn false before the settings
            // page is checked and clicked.
            assertTrue(p.until(() -> !(boolean) get(menu, "mMoving"), 90));
            assertTrue(get(menu, "mCurrent") instanceof SettingsMenu);

            p.clickScreen(0.7f, 0.2f);    // sound on or off
            p.clickScreen(0.7f, -0.15f);    // gore at half
            p.clickScreen(0.425f, -0.5f);    // particles at a quarter
            assertEquals(!sound, settings.getSoundEnabled());

            p.h.restart();
            settings = p.h.mStateManager.getSettings();
            assertEquals(!sound, settings.getSoundEnabled());
            assertEquals(0.5f, settings.getGoreLevel(), 0.01f);
            assertEquals(0.25f, settings.getParticleLevel(), 0.01f);
            // Particles at a quarter are expected to set Physics.MAX_PARTICLES to about 300,
            // within 10.
            assertEquals(300, Physics.MAX_PARTICLES, 10);
        } finally {
            Debug.useMainMenu = mainMenu;
        }
    }
}
