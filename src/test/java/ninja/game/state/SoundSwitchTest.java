/*
 * Toggles App.soundManager's private mSoundOn and mMusicOn flags with key code 244 and a typed
 * 'm', checking after each that only the intended flag changed. After both are pressed again, it
 * checks that both flags are back at their starting values, so the test leaves them as it found
 * them.
 */
package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;

import app.App;

import gdx.GameHarness;

import org.junit.Test;

/** F1 switches the sound and 'm' the music. */
public class SoundSwitchTest {

    private static boolean soundOn() {
        return get(App.soundManager, "mSoundOn");
    }

    @Test
    public void f1SwitchesSoundAndMSwitchesMusic() {
        GameHarness h = new GameHarness();
        boolean sound = soundOn(), music = get(App.soundManager, "mMusicOn");
        h.key(244);
        assertEquals(!sound, soundOn());
        assertEquals(music, get(App.soundManager, "mMusicOn"));
        h.type("m");
        assertEquals(!music, get(App.soundManager, "mMusicOn"));
        assertEquals(!sound, soundOn());
        h.key(244);
        h.type("m");
        h.frames(2);
        assertEquals(sound, soundOn());
        assertEquals(music, get(App.soundManager, "mMusicOn"));
    }
}
