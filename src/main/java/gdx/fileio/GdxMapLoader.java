/*
 * Reads the game's level data from libGDX internal files. loadMapElements builds the field-type
 * table once, feeding each field file line by line to FieldType.set and loading a texture whenever
 * a line asks for one. loadMap fills a MapData from a serialised .map file. The three getLevel
 * methods read single header values from a level file at fixed byte offsets and return defaults
 * when the read fails. Chapter and level numbers are zero-based as arguments but one-based in file
 * names.
 */
package gdx.fileio;

import app.App;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

import model.Debug;
import model.TransformationFactory;

import ninja.game.fileio.MapLoader;
import ninja.game.map.FieldResponse;
import ninja.game.map.FieldType;
import ninja.game.map.MapData;

/**
 * Loads field types and maps from the libGDX internal files.
 * 
 */
public class GdxMapLoader extends MapLoader
{
	private static final String MAP_PATH = "maps/";
    private static final String MAP_EXT = ".map";
    private static final String FIELD_PATH = "fields/";

    @Override
	public void loadMapElements(final TransformationFactory factory)
	{
        // Returns at once when mElementsLoaded is set, so repeated calls don't reread the field
        // files.
        if (mElementsLoaded) return;

        super.loadMapElements(factory);

        // Load FieldType
        mFieldTypes.put("EMPTY", FieldType.getEmptyFieldType());

        FileHandle[] files = null;

        // Only the directory listing differs by platform. On desktop it lists ./bin/fields/, yet
        // each file is still opened below under FIELD_PATH.
        if(Gdx.app.getType() == Application.ApplicationType.Android)
        {
            files = Gdx.files.internal(FIELD_PATH).list();
        }
        else
        {
            files = Gdx.files.internal("./bin/" + FIELD_PATH).list();
        }


		// list() gives an empty array for a missing or empty folder, so this branch also covers a
		// wrong path.
		if(files.length == 0)
		{
			System.out.println("no fieldtypes found");
		}
		else
		{
			if(Debug.loadMapInfos)
				System.out.println("Load FieldType");
			
			for(FileHandle file : files)
			{
				// Files without the field extension are skipped.
				if(file.name().endsWith(FIELD_EXT))
				{
					FieldType newField = new FieldType();
					
					if(Debug.loadMapInfos)
						System.out.println("   " + file.name());
					
					try (InputStream fstream2 = Gdx.files.internal(FIELD_PATH + file.name()).read())
					{
                        DataInputStream in;
                        BufferedReader br;

                        in = new DataInputStream(fstream2);
                        br = new BufferedReader(new InputStreamReader(in));
                        String strLine;

                        // Read File Line By Line
                        while ((strLine = br.readLine()) != null)
                        {
                            // Each line may update the field. Only some lines return a response; a
                            // null response is ignored.
                            FieldResponse response = newField.set(strLine, factory);

                            // Type 0 carries a picture path.
                            if (response != null && response.getType() == FieldResponse.TYPE_LOAD_TEXTURE) {
                                String picPath = response.getPath();

                                if (Debug.loadMapInfos)
                                    System.out.println("   Loaded Pic " + picPath);

                                newField.setTexture(App.gfxLoader.getImage(picPath));
                                // The field's name is set from its file name only when a texture
                                // line is met.
                                newField.setName(file.name());
                            }
                        }
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// The field is added even if reading failed part-way, keyed by whatever
					// getName returns at that point.
					mFieldTypes.put(newField.getName(), newField);
				}
			}
		}
	}

	@Override
	public MapData loadMap(String mapName)
	{
		MapData loadedMap = new MapData();
        FileHandle file = Gdx.files.internal(MAP_PATH + mapName + MAP_EXT);
		try (ObjectInputStream in = new ObjectInputStream(file.read()))
		{
            // On an I/O error the trace is printed and the MapData is returned as far as it was
            // filled, never null.
            loadMapData(in, loadedMap);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return loadedMap;
	}

	@Override
	public int getLevelGoals(int ch, int lvl) {
		// Returned when the file cannot be read.
		int toReturn = 0;

		// Arguments are zero-based and file names one-based: ch = 0, lvl = 2 opens maps/1-3.map.
		FileHandle f = Gdx.files.internal(MAP_PATH + (ch + 1) + "-" + (lvl+1) + MAP_EXT);

		try (ObjectInputStream in = new ObjectInputStream(f.read())) {
			// Offsets count from after the stream header, which the ObjectInputStream constructor
			// has already read. The goal count is the int in bytes 16 to 19.
			in.skipBytes(16);
			
			toReturn = in.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return toReturn;
	}
	
	@Override
	public int getLevelSpeedRunTime(int ch, int lvl) {
		// Default of 60 when the file can't be read. Otherwise the value is the short right after
		// the goal int, at byte 20.
		int toReturn = 60;

		FileHandle f = Gdx.files.internal(MAP_PATH + (ch + 1) + "-" + (lvl+1) + MAP_EXT);

		try (ObjectInputStream in = new ObjectInputStream(f.read())) {
			in.skipBytes(20);

			toReturn = in.readShort();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return toReturn;
	}
	
	@Override
	public int getLevelFinishTime(int ch, int lvl) {
		// Default of 30. Otherwise the value is the short at byte 22, after the speed-run short.
		int toReturn = 30;

		FileHandle f = Gdx.files.internal(MAP_PATH + (ch + 1) + "-" + (lvl+1) + MAP_EXT);

		try (ObjectInputStream in = new ObjectInputStream(f.read())) {
			in.skipBytes(22);

			toReturn = in.readShort();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return toReturn;
	}
}
