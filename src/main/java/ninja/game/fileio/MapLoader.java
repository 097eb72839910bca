package ninja.game.fileio;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Set;

import javax.vecmath.Point2f;

import model.Debug;
import model.TransformationFactory;

import ninja.game.map.FieldType;
import ninja.game.map.MapData;

/**
 * Base for map loaders. It keeps the field types loaded so far by name and reads the binary map
 * layout shared by all maps, while subclasses decide where a named map comes from.
 */
public abstract class MapLoader 
{	

	/** path extensions definition */
	protected static final String FIELD_EXT = ".fld";
	protected static final String MAP_EXT = ".map";
		
	
	/** header definitions */
	public static final int HEADER_EOF = -1;
	/**
	 * Each record in a map stream starts with one of these ints, and the reader switches on it.
	 * The values are part of the file layout, so changing one makes existing maps read as other
	 * records. HEADER_START and HEADER_ENEMY share 0, so a 0 header is read as an enemy spawn
	 * point.
	 */
	public static final int HEADER_START = 0;
	public static final int HEADER_ENEMY = 0;
	public static final int HEADER_LOAD_FIELDTYPE = 1;
	public static final int HEADER_LOAD_FIELD = 2;
	public static final int HEADER_LOAD_TEXTURE = 3;
	public static final int HEADER_MAPHINT = 4;
	public static final int HEADER_AUX = 5;
	public static final int HEADER_SWORD = 6;
	public static final int HEADER_ENTITY_STUB = 7;
	public static final int HEADER_PATH_POINT = 8;
	public static final int HEADER_SAW_PATH = 9;
	public static final int HEADER_PLATFORM_PATH = 10;
	public static final int HEADER_HOURGLASS= 11;
	public static final int HEADER_SPIKE = 12;
	public static final int HEADER_COIN = 13;
	public static final int HEADER_CHECKPOINT = 14;
	
	
	/** map containing all loaded field types */
	protected HashMap<String, FieldType> mFieldTypes = new HashMap<String, FieldType>(); 
	protected boolean mElementsLoaded = false;
	
	
	
	
	/**
	 * Loads a map and returnes the respective map data
	 * 
	 * @param mapName name of the map
	 * @return MapData object
	 */
	protected abstract MapData loadMap(String mapName);
	
	/** @return anzahl der goals in der map */
	public abstract int getLevelGoals(int chapter, int number);

	public abstract int getLevelSpeedRunTime(int chapter, int number);

	public abstract int getLevelFinishTime(int chapter, int number);

	

	/**
	 * Loads the map elements.
	 * 
	 * @param transFactory
	 */
	public void loadMapElements(TransformationFactory transFactory)
	{
		// stub
		mElementsLoaded = true;
	}
	
	/** @return die set-collection mit namen aller gerade geladenen fieldtypen */
	public Set<String> getLoadedFields()
	{
		return mFieldTypes.keySet();
	}
	
	
	/**
	 * Loads a map specified by the given chapter- and level number.
	 */
	public MapData loadMap(int chapter, int level)
	{
		// Chapter and level are zero-based here, but map names are one-based: chapter 0, level 2
		// loads "1-3".
		return loadMap((chapter+1) + "-" + (level+1));
	}
	
	
	/**
	 * Returns the field type with the given name.
	 * 
	 * @param name
	 * @return FieldType
	 */
	public FieldType getFieldType(String name)
	{
		// For an unknown name this prints the loaded names and still returns null.
		if (!mFieldTypes.containsKey(name))
		{
			System.err.println("ARL: FieldType: " + name + " not found/put to\n\n it only contains:");
			for (FieldType f: mFieldTypes.values())
				System.out.println(" - Name: " + f.getName());
		}
		return mFieldTypes.get(name);
	}
	
	
	/**
	 * Gibt einen default, (steinartigen) boden-fieldType zurück (= FieldType.getDefaultType() )
	 */
	public FieldType getDefaultWall()
	{
		FieldType toReturn = mFieldTypes.get(FieldType.getDefaultType());
		if (toReturn == null)
		{
			System.err.println("ARL: getDefWall type was null");
		}
			
		return toReturn;
	}
	
	
	/**
	 * Loads the data of a map from the stream in into the MapData structure.
	 * 
	 * @param in  input stream
	 * @param mapData  structure that will contain the map data
	 * 
	 * @throws IOException 
	 */
	protected void loadMapData(ObjectInputStream in, MapData mapData) throws IOException
	{
		// Fixed prefix, all ints, in this order: width, height, start x, start y, then two map
		// params. After it come tagged records until HEADER_EOF.
		mapData.setWidth(	in.readInt()	);
		mapData.setHeight(	in.readInt()	);
		
		// location from which player will start
		mapData.setStart(new Point2f(in.readInt(), in.readInt()));
		
		mapData.setParams(in.readInt(), in.readInt());
		
		if (Debug.loadMapInfos)System.out.println("mapsize: " + mapData.getWidth() + " x " + mapData.getHeight());
		if (Debug.loadMapInfos)System.out.println("Start: " + mapData.getStartX() + " " + mapData.getStartY()+"; MapParams-1: "+mapData.getMapParams1()+" -2: "+mapData.getMapParams2());
		
		
		int header = 0;
		int len = 0;
		char[] chars = null;
		
		int var,x,y,z,p;
		// Reads one header per pass. A stream that ends before HEADER_EOF makes readInt throw
		// EOFException.
		while ((header = in.readInt()) != HEADER_EOF) 
		{
			switch (header) 	// what element are we loading?
			{
				case HEADER_EOF:
					continue;
					
										
				
				case HEADER_LOAD_FIELDTYPE:
					
					// A name is an int length followed by that many chars, the same layout as
					// writeString and readStr.
					len = in.readInt();
					chars = new char[len];
					for (int i = 0; i < len; i++) 
						chars[i] = in.readChar();
					mapData.setNextFieldType(String.copyValueOf(chars));
					
					if (Debug.loadMapInfos)System.out.println("H_FieldType: " + String.copyValueOf(chars));
					break;
					
					
					
				case HEADER_LOAD_FIELD:
					// A field record is five ints, in the order variation, x, y, z, params.
					var = in.readInt();	// variation
					x = in.readInt();
					y = in.readInt();
					z = in.readInt();
					p = in.readInt();	// params
					mapData.addField(var, x, y, z, p);
					
					if (Debug.loadMapInfos) System.out.println("H_LoadField: xyz,p: " + x + " "+y+" "+z + ", "+p + ", var: "+var); 
					break;
					
					
				case HEADER_LOAD_TEXTURE:
					len = in.readInt();
					chars = new char[len];
					for (int i = 0; i < len; i++) 
						chars[i] = in.readChar();
					mapData.setNextTexture(String.copyValueOf(chars));
					
					if (Debug.loadMapInfos)System.out.println("H_Texture: " + String.copyValueOf(chars));
					break;
			
				
				// Every other header is handed to SaveableFactory, which reads the rest of the
				// record.
				default:
					SaveableFactory.loadSavable(header, in, mapData);
					break;
			}
		}
	}


	/** schreibt einen string in den stream */
	public static void writeString(ObjectOutputStream out, String str) throws IOException
	{
		// write chars as string
		out.writeInt(str.length());
		
		// Each char is written as two bytes after an int count, so "abc" takes 4 + 6 = 10 bytes.
		// readStr reads the same layout back.
		for (int i = 0; i < str.length(); i++)
			out.writeChar(str.charAt(i));
	}

	
	/** liest einen string aus dem stream */
	public static String readStr(ObjectInputStream in) throws IOException
	{
		// read chars as string
		int len = in.readInt();
		// A length of 0 gives an empty string. A negative length throws
		// NegativeArraySizeException.
		char[] chars = new char[len];
		
		for (int i = 0; i < len; i++)
			chars[i] = in.readChar();
		
		return String.copyValueOf(chars);
	}
}
