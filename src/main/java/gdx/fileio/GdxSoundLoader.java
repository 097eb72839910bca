package gdx.fileio;

import com.badlogic.gdx.Gdx;

import gdx.sound.GdxSound;

import sound.AbstractSound;
import sound.AbstractSoundLoader;

public class GdxSoundLoader extends AbstractSoundLoader
{
    private static final String SOUND_PATH = "sounds/";

    @Override
    protected AbstractSound loadSound(String file)
    {
        // Names come without folder or extension; "x" loads "sounds/x.wav".
        return new GdxSound(Gdx.audio.newSound(Gdx.files.internal(SOUND_PATH + file + ".wav")));
    }
}
