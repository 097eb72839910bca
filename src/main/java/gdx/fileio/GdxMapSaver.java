/*
 * Writes a MapData through an ObjectOutputStream to the local file maps/<name>.map, and map.save
 * decides the byte layout. Errors are printed, not thrown. It writes to local files, while
 * GdxMapLoader reads internal ones.
 */
package gdx.fileio;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import ninja.game.fileio.MapSaver;
import ninja.game.map.MapData;

public class GdxMapSaver extends MapSaver
{
	private static final String MAP_PATH = "maps/";
    private static final String MAP_EXT = ".map";

    @Override
    public void saveMap(String mapName, MapData map)
	{
		// write(false) replaces any existing file rather than appending; try-with-resources closes
		// both streams even when save throws.
		try (OutputStream os = Gdx.files.local(MAP_PATH + File.separatorChar + mapName + MAP_EXT).write(false);
			ObjectOutputStream output = new ObjectOutputStream(os))
		{
			map.save(output);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
