package ninja.game.fileio;

import ninja.game.map.MapData;

/**
 * Counterpart of MapLoader: subclasses decide where and how the map named mapName is written.
 */
public abstract class MapSaver 
{	
	/**
	 * Saves a map with the given name.
	 * 
	 * @param mapName name of the map
	 */
	abstract public void saveMap(String mapName, MapData mapData);
	
}
