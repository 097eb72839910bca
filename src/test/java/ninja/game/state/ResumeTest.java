package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import ninja.game.view.menus.ingamemenu.GameMenu;

import org.junit.Test;

/** Minimising and restoring the window goes through ResumeState back to the game, which plays on. */
public class ResumeTest {

    private static long steps(Game game) {
        return get(game, "curGameStep");
    }

    @Test
    public void pauseAndResumeReturnToTheGameWhichPlaysOn() {
        GameHarness h = new GameHarness();
        Game game = (Game) h.state();
        h.click(664, 384); // leave the start screen
        h.frames(20);
        GameMenu menu = get(game, "mGameMenu");

        h.mGame.pause();
        h.mGame.resume();
        // Right after resume the harness shows ResumeState, not the game.
        assertTrue(h.state() instanceof ResumeState);
        // Thirty frames let ResumeState hand control back to the same Game object.
        h.frames(30);
        assertSame(game, h.state());
        assertTrue(menu.opened()); // the pause menu came up with the pause
        long paused = steps(game);
        h.frames(10);
        // The step counter stands still while the pause menu is open.
        assertEquals(paused, steps(game));

        h.key(131); // Esc closes the pause menu
        h.frames(20);
        assertFalse(menu.opened());
        long playing = steps(game);
        h.frames(10);
        // Once the menu closes, the game steps count up again.
        assertTrue(steps(game) > playing);
    }
}
