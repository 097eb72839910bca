/*
 * Tests GdxSoundManager against a GdxSound whose libGDX Sound is a dynamic proxy. The proxy
 * records every call it receives as the method name plus its arguments, so each assertion compares
 * the exact calls that reached the Sound.
 */
package sound;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.audio.Sound;

import gdx.sound.GdxSound;
import gdx.sound.GdxSoundManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The sound switches as the game drives them: F1 / settings, bullet time's loop (Game.bulletTime). */
public class SoundManagerTest {

    private final List<String> mCalls = new ArrayList<>();
    private final SoundManager mManager = new GdxSoundManager();
    private final AbstractSound mSound = new GdxSound((Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(),
            new Class<?>[] {Sound.class}, (proxy, m, a) -> {
                // Calls without arguments arrive with a null array and are recorded by name alone.
                mCalls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                // Returning 7 for long results gives loop an id, which reappears as stop[7].
                return m.getReturnType() == long.class ? 7L : null;
            }));

    @Test
    public void soundOffPlaysNothingAndStopsTheLoops() {
        mManager.playLoop(mSound);
        mManager.enableSound(false);
        // Turning sound off stops the running loop by the id that loop returned.
        assertEquals(Arrays.asList("loop[1.0]", "stop[7]"), mCalls);
        mCalls.clear();
        mManager.play(mSound);
        mManager.playLoop(mSound);
        mManager.stopLoop(mSound);
        // While sound is off, none of these calls reaches the Sound.
        assertEquals(0, mCalls.size());
        mManager.toggleSound();
        mManager.play(mSound);
        mManager.play(null);
        // The null sound adds no entry to the recorded calls.
        assertEquals(Arrays.asList("play[1.0]"), mCalls);
    }

    /** bulletTime(true) asks for the loop on every call, bulletTime(false) stops it also when none runs. */
    @Test
    public void aLoopStartsOnceAndStopsOnce() {
        // After init(0.5f) the loop is started at 0.5 instead of the default 1.0 seen above.
        mSound.init(0.5f);
        mManager.playLoop(mSound);
        mManager.playLoop(mSound);
        mManager.stopLoop(mSound);
        mManager.stopLoop(mSound);
        mManager.playLoop(mSound);
        // The second playLoop and the second stopLoop record nothing.
        assertEquals(Arrays.asList("loop[0.5]", "stop[7]", "loop[0.5]"), mCalls);
    }
}
