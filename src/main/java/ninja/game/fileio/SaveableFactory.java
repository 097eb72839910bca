/*
 * Turns a header id read from a map stream into a fresh placeholder object. The object then reads
 * its own fields from the stream and adds itself to the MapData. An unknown id only prints the id
 * and returns without reading any further bytes.
 */
package ninja.game.fileio;

import java.io.IOException;
import java.io.ObjectInputStream;

import ninja.game.map.AuxObject;
import ninja.game.map.EnemySpawnPoint;
import ninja.game.map.EntityStub;
import ninja.game.map.MapData;
import ninja.game.map.MapHint;
import ninja.game.map.Path;

public class SaveableFactory 
{
	public static void loadSavable(int id, ObjectInputStream in, MapData mapData) throws IOException
	{
		Saveable saveable = null;
		
		switch (id)
		{

			case MapLoader.HEADER_ENTITY_STUB:
				// The zero arguments are placeholders, because loadFromStream overwrites all four
				// fields.
				saveable = new EntityStub(0,0,0,0); break;
			case MapLoader.HEADER_ENEMY:
				saveable = new EnemySpawnPoint(); break;
			case MapLoader.HEADER_AUX:
				// The type starts as null, and loading fills in only the type name.
				saveable = new AuxObject(null, 0, 1, 1); break;
			case MapLoader.HEADER_MAPHINT:
				saveable = new MapHint(); break;
			case MapLoader.HEADER_SAW_PATH:
				saveable = new Path(MapLoader.HEADER_SAW_PATH, 0); break;
			case MapLoader.HEADER_PLATFORM_PATH:
				saveable = new Path(MapLoader.HEADER_PLATFORM_PATH, 0);
				break;
			default:
				System.out.println("SaveableFactory: got ID: "+ id);
				return;
		}
		
		// The stream must sit just past the header here, because each loadFromStream reads its own
		// fields in the order its saveToStream wrote them.
		saveable.loadFromStream(in, mapData);
	}

}
