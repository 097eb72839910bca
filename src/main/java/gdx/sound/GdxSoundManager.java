package gdx.sound;

import sound.SoundManager;

/**
 * The sound manager of the libGDX platform. The sounds play themselves through libGDX (GdxSound), so the switches
 * of SoundManager are all it needs.
 */
public class GdxSoundManager extends SoundManager {
}
