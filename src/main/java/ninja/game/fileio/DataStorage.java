/*
 * Abstract store that saves and reads float, int and boolean values by string key; subclasses
 * supply the storage.
 */
package ninja.game.fileio;

public abstract class DataStorage
{ 
	public abstract void putFloat(String key, float value);
	public abstract void putInt(String key, int value);
	public abstract void putBoolean(String key, boolean value);
	
	public abstract float getFloat(String key);
	public abstract int getInt(String key);	
	public abstract boolean getBoolean(String key);	
}
