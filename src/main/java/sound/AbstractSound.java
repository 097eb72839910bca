package sound;

/** A loaded sound that can be played once or looped; the platform supplies the playing. */
public abstract class AbstractSound {

    protected float mVolume = 1;

    /** Sets the volume to play at, 1 = full. */
    public void init(float volume) {
        mVolume = volume;
    }

    /** Plays the sound once. */
    public abstract void play();

    /** Starts looping the sound; does nothing while it loops already. */
    public abstract void playLoop();

    /** Stops the loop; does nothing when the sound does not loop. */
    public abstract void stopLoop();
}
