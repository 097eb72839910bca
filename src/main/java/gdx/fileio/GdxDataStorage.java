/*
 * Keeps the game's key/value settings in the libGDX Preferences store named "storage". Each put
 * writes one value and flushes at once, so it persists without a separate save step. Each getter
 * reads the same store and, for a key never written, returns the Preferences default of 0, 0f or
 * false.
 */
package gdx.fileio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import ninja.game.fileio.DataStorage;

public class GdxDataStorage extends DataStorage
{
    private static final String FILE = "storage"; 

    @Override
    public void putFloat(String key, float value)
    {
        Preferences prefs = Gdx.app.getPreferences(FILE);
        prefs.putFloat(key, value);
        prefs.flush();
    }

    @Override
    public void putInt(String key, int value)
    {
        Preferences prefs = Gdx.app.getPreferences(FILE);
        prefs.putInteger(key, value);
        prefs.flush();
    }

    @Override
    public void putBoolean(String key, boolean value)
    {
        Preferences prefs = Gdx.app.getPreferences(FILE);
        prefs.putBoolean(key, value);
        prefs.flush();
    }

    @Override
    public float getFloat(String key)
    {
        return Gdx.app.getPreferences(FILE).getFloat(key);
    }

    @Override
    public int getInt(String key)
    {
        return Gdx.app.getPreferences(FILE).getInteger(key);
    }

    @Override
    public boolean getBoolean(String key)
    {
        return Gdx.app.getPreferences(FILE).getBoolean(key);
    }
}
