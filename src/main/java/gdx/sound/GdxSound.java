package gdx.sound;

import com.badlogic.gdx.audio.Sound;

import sound.AbstractSound;

/** A sound played through libGDX. It keeps at most one loop running. */
public class GdxSound extends AbstractSound {

    private final Sound mSound;
    /** The libGDX id of the running loop, or -1. */
    private long mLoopId = -1;

    public GdxSound(Sound sound) {
        mSound = sound;
    }

    @Override
    public void play() {
        mSound.play(mVolume);
    }

    @Override
    public void playLoop() {
        if (mLoopId < 0)
            mLoopId = mSound.loop(mVolume);
    }

    @Override
    public void stopLoop() {
        if (mLoopId >= 0) {
            mSound.stop(mLoopId);
            mLoopId = -1;
        }
    }
}
