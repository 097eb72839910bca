package sound;

import java.util.HashMap;

/** Loads sounds by name through the platform and keeps each one after its first load. */
public abstract class AbstractSoundLoader {

    private final HashMap<String, AbstractSound> mSounds = new HashMap<String, AbstractSound>();

    /** The sound with this name, loaded on first use. */
    public AbstractSound getSound(String name) {
        AbstractSound sound = mSounds.get(name);
        if (sound == null) {
            sound = loadSound(name);
            mSounds.put(name, sound);
        }
        return sound;
    }

    protected abstract AbstractSound loadSound(String name);
}
