package ninja.game.fileio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ninja.game.map.MapData;

/**
 * A map record. saveToStream writes its header first. loadFromStream runs after the header was
 * already read and must read the fields in the same order they were written.
 */
public interface Saveable 
{
	/**
	 * Saves this object's data to a map file.
	 * 
	 * @throws IOException 
	 */
	void saveToStream(ObjectOutputStream out) throws IOException;

	/**
	 * Loads this object's data from a map file stream.
	 * 
	 * @throws IOException 
	 */
	void loadFromStream(ObjectInputStream in, MapData mapData) throws IOException;
}
