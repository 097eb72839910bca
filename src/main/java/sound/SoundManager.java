package sound;

import java.util.HashSet;

/**
 * Plays sounds unless sound is switched off. Muting also stops the loops started here. The music switch is only
 * kept as a flag: the game has no music.
 */
public abstract class SoundManager {

    private boolean mSoundOn = true;
    private boolean mMusicOn = true;
    private final HashSet<AbstractSound> mLoops = new HashSet<AbstractSound>();

    /** Plays the sound once if sound is on. */
    public void play(AbstractSound sound) {
        if (mSoundOn && sound != null)
            sound.play();
    }

    /** Starts looping the sound if sound is on; a sound that loops already keeps its one loop. */
    public void playLoop(AbstractSound sound) {
        if (mSoundOn) {
            sound.playLoop();
            mLoops.add(sound);
        }
    }

    /** Stops the sound's loop, whether sound is on or not. */
    public void stopLoop(AbstractSound sound) {
        sound.stopLoop();
        mLoops.remove(sound);
    }

    public void toggleSound() {
        enableSound(!mSoundOn);
    }

    public void enableSound(boolean on) {
        mSoundOn = on;
        if (!on) {
            for (AbstractSound sound : mLoops)
                sound.stopLoop();
            mLoops.clear();
        }
    }

    public void toggleMusic() {
        enableMusic(!mMusicOn);
    }

    public void enableMusic(boolean on) {
        mMusicOn = on;
    }
}
