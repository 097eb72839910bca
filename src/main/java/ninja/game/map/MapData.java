/*
 * Collects the contents of one map and writes them to an ObjectOutputStream in a fixed order. The
 * contents are size, start point, tiles grouped into MapObjectLists, spawn points, hints,
 * auxiliary objects, entity stubs, and saw and platform paths. Tiles arrive either as Field
 * objects or as raw values placed under the texture and type last set by setNextTexture and
 * setNextFieldType. save writes the header, then each section, then HEADER_EOF.
 */
package ninja.game.map;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

import javax.vecmath.Point2f;

import model.Debug;

import ninja.game.NinjaApp;
import ninja.game.fileio.MapLoader;

public class MapData {

	private int mWidth;

	private int mHeight;

	/**
	 * Keyed by field type name when filled from Field objects, but by texture name when filled
	 * through the raw addField; each list carries the texture name it is saved under.
	 */
	private HashMap<String, MapObjectList> mObjectLists;

	// currently set resource path
	private String mCurrentTexture;

	private String mCurrentFieldType;

	private Point2f mStartPoint; 

	private LinkedList<EnemySpawnPoint> mEnemySpawnPoints;

	/**
	 * Holds the number of goals, read by extractGoals and written by setGoals or setParams.
	 */
	private int mMapParams1;

	// Time parameters
	private int mMapParams2;

	// Hints of the map to show additional information
	private ArrayList<MapHint> mHints;

	// auxiliary objects of the map
	private ArrayList<AuxObject> mAuxObjects;

	// entity stubs of the map
	private LinkedList<EntityStub> mStubPoints;

	// List of all paths of saws 
	private ArrayList<Path> mSawPaths;

	// List of all paths of platforms
	private ArrayList<Path> mPlatformPaths;

	public MapData() {
		mObjectLists = new HashMap<String, MapObjectList>();
		mCurrentTexture = "";
		mEnemySpawnPoints = new LinkedList<EnemySpawnPoint>();
		mHints = new ArrayList<MapHint>();
		mAuxObjects = new ArrayList<AuxObject>();
		mStubPoints = new LinkedList<EntityStub>();
		mSawPaths = new ArrayList<Path>();
		mPlatformPaths = new ArrayList<Path>();
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public void setHeight(int height) {
		mHeight = height;
	}


	/**
	 * Skips a field only when it is empty and has neither auxiliary fields nor params. Otherwise
	 * the field goes into the list for its type name, created on first use with the type's texture
	 * path; the object is stored with z 0.
	 */
	public void addField(Field f, int x, int y, int z) {
		if(f.isEmpty() && f.getAuxiliaryFields().size() == 0 && f.getFieldParams() == 0) 
			return;

		MapObjectList list = mObjectLists.get(f.getFieldType().getName());
		if(list == null) {
			list = new MapObjectList(f.getFieldType().getTexPath());
			mObjectLists.put(f.getFieldType().getName(), list);
		}

		list.addField(new MapObject(f.getFieldType().getName(), f.getVariation(), x, y, 0, f.getFieldParams()));
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public Collection<MapObjectList> getMapObjectLists() {
		return mObjectLists.values();
	}

	public void setNextTexture(String texName) {
		mCurrentTexture = texName;
	}

	/**
	 * Uses the texture and field type set by the latest setNextTexture and setNextFieldType calls,
	 * so those calls must come first; z is stored as 0 here too.
	 */
	public void addField(int variation, int x, int y, int z, int params) {
		MapObjectList list = mObjectLists.get(mCurrentTexture);
		if(list == null) {
			list = new MapObjectList(mCurrentTexture);
			mObjectLists.put(mCurrentTexture, list);
			if(Debug.loadMapInfos)
				System.out.println("MD: put FieldType: " + mCurrentFieldType);
		}

		list.addField(new MapObject(mCurrentFieldType, variation, x, y, 0, params));
	}

	public void setNextFieldType(String fieldName) {
		mCurrentFieldType = fieldName;
		if(Debug.loadMapInfos)
			System.out.println("Set current fieldType: " + fieldName);
	}

	/**
	 * Truncates the float start coordinate; setStart must have been called before this or save,
	 * otherwise the null start point throws.
	 */
	public int getStartX() {
		return (int) mStartPoint.x;
	}

	public int getStartY() {
		return (int)mStartPoint.y;
	}

	public int getMapParams1() {
		return mMapParams1;
	}

	public int getMapParams2() {
		return mMapParams2;
	}

	public void setStart(Point2f startPoint) {
		mStartPoint = startPoint;
	}

	/**
	 * Sections are written back to back, each holding whatever its objects write; HEADER_EOF is
	 * written last to close the content.
	 */
	public void save(ObjectOutputStream output) throws IOException {

		this.saveMapHeader(output);
		this.saveMapObjects(output);
		this.saveEnemySpawnPoints(output);
		this.saveHints(output);
		this.saveAuxObjects(output);
		this.saveEntityStubs(output);
		this.saveSawPaths(output);
		this.savePlatformPaths(output);

		//indicate end of file
		output.flush();
		output.writeInt(MapLoader.HEADER_EOF);
	}


	private void saveEnemySpawnPoints(ObjectOutputStream output) throws IOException {
		for(EnemySpawnPoint sp : mEnemySpawnPoints) {
			sp.saveToStream(output);
		}
	}

	private void saveHints(ObjectOutputStream output) throws IOException {
		for(MapHint hint : mHints) {
			hint.saveToStream(output);
		}
	}

	private void saveAuxObjects(ObjectOutputStream output) throws IOException {
		for(AuxObject aux : mAuxObjects) {
			aux.saveToStream(output);
		}
	}

	private void saveEntityStubs(ObjectOutputStream output) throws IOException {
		for(EntityStub stub : mStubPoints) {
			stub.saveToStream(output);
		}
	}

	private void saveSawPaths(ObjectOutputStream output) throws IOException  {
		for(Path p : this.mSawPaths) {
			p.saveToStream(output);
		}
	}


	private void savePlatformPaths(ObjectOutputStream output) throws IOException  {
		for(Path p : this.mPlatformPaths) {
			p.saveToStream(output);
		}
	}

	/**
	 * The header is six ints: width, height, start x, start y, goals and the packed times.
	 */
	private void saveMapHeader(ObjectOutputStream output) throws IOException {

		// Set meta information about current map
		output.writeInt(this.getWidth());
		output.writeInt(this.getHeight());
		output.writeInt(this.getStartX());
		output.writeInt(this.getStartY());
		output.writeInt(this.getMapParams1());
		output.writeInt(this.getMapParams2());

		if(Debug.loadMapInfos) {
			System.out.println(" Map size: " + this.getWidth() + " x " + this.getHeight());
		}
	}

	private void saveMapObjects(ObjectOutputStream output) throws IOException {

		Collection<MapObjectList> lists = this.getMapObjectLists();
		for(MapObjectList l : lists) {
			// texture entry
			output.writeInt(MapLoader.HEADER_LOAD_TEXTURE);
			String texname = l.getTextureName();
			output.writeInt(texname.length());
			output.writeChars(texname);

			if(Debug.loadMapInfos) {
				System.out.println(" -  set texture: " + texname);
			}

			// counter only feeds the debug object counts.
			int counter = 0;
			String currentFieldType = "";
			for(MapObject o : l.getObjects()) {
				// A field-type entry is written only when the type differs from the previous
				// object's. Consecutive objects of one type share a single entry, and a type that
				// reappears later in the list gets a new entry.
				if(!currentFieldType.equals(o.getFieldType())) {
					currentFieldType = o.getFieldType();
					if(counter != 0 ) {
						if(Debug.loadMapInfos) {
							System.out.println("    (" + counter + " Objects)");
						}
						counter = 0;
					}
					// field type entry
					output.writeInt(MapLoader.HEADER_LOAD_FIELDTYPE);
					output.writeInt(currentFieldType.length());				
					output.writeChars(currentFieldType);
					if(Debug.loadMapInfos) {
						System.out.println("  + set FieldType: " + currentFieldType);
					}
				}                                                          
				// field entry
				output.writeInt(MapLoader.HEADER_LOAD_FIELD);
				output.writeInt(o.getVar());
				output.writeInt(o.getX());
				output.writeInt(o.getY());
				output.writeInt(o.getZ());
				output.writeInt(o.getParams());
				counter++;
			}
			if(counter != 0 ) {
				if(Debug.loadMapInfos) {
					System.out.println("    (" + counter + " Objects)");
				}
				counter = 0;
			}


		}
	}

	public void setEnemySpawnPoints(LinkedList<EnemySpawnPoint> enemySpawnPoints) {
		mEnemySpawnPoints = enemySpawnPoints;
	}

	public void addEnemySpawnPoint(EnemySpawnPoint enemySpawnPoint) {
		mEnemySpawnPoints.add(enemySpawnPoint);
	}

	public LinkedList<EnemySpawnPoint> getEnemySpawnPoints() {
		return mEnemySpawnPoints;
	}

	public ArrayList<MapHint> getMapHints() {
		return mHints;
	}

	public void setParams(int params1, int params2) {
		mMapParams1 = params1;
		mMapParams2 = params2;

	}

	/**
	 * Read number of goals from mapParams
	 */
	public int extractGoals() {
		return mMapParams1;
	}

	public void setGoals(int goals) {
		this.mMapParams1 = goals;
	}

	public void setTimes(int speedRunTime, int finishInTime) {
		// Keeps the low 16 bits of each time, with speedrun in the high half. Speedrun 90 and
		// finish 120 give 90*65536+120 = 5898360; a time of 70000 would wrap to 4464.
		this.mMapParams2 = (speedRunTime & 0x0000ffff) << 16 | (finishInTime & 0x0000ffff);
	}

	/**
	 * Returns the speedrun time as an integer
	 */
	public int getSpeedRunTime() {
		// Shifts the high half down and masks it, so a stored 5898360 gives 90.
		return (mMapParams2 >> 16) & 0x0000ffff;
	}

	/**
	 * Returns the finish in time as an integer
	 */
	public int getFinishInTime() {
		// Takes the low half only, so 5898360 gives 120.
		return mMapParams2 & 0x0000ffff;
	}

	/**
	 * Stores the caller's list itself, so later addMapHint calls also change that list.
	 */
	public void setHints(ArrayList<MapHint> hints) {
		this.mHints = hints;
	}

	public void addMapHint(MapHint mapHint) {
		this.mHints.add(mapHint);
	}

	public void addAuxObject(AuxObject auxObject) {
		this.mAuxObjects.add(auxObject);
	}

	public void setAuxObjects(ArrayList<AuxObject> mAllAux) {
		mAuxObjects = mAllAux;
	}

	/**
	 * On every call, sets each background aux object's type from the map loader's lookup of its
	 * type string, and returns a new list holding those same objects.
	 */
	public ArrayList<AuxObject> getAuxBGObjects() {
		ArrayList<AuxObject> toReturn = new ArrayList<AuxObject>();
		for(AuxObject aux : this.mAuxObjects) {
			if(aux.isBackground()) {
				aux.setType(NinjaApp.mapLoader.getFieldType(aux.getTypeString()));
				toReturn.add(aux);
			}
		}
		return toReturn;
	}

	/**
	 * Foreground counterpart of getAuxBGObjects, using the same type lookup on every call.
	 */
	public ArrayList<AuxObject> getAuxFGObjects() {
		ArrayList<AuxObject> toReturn = new ArrayList<AuxObject>();
		for(AuxObject aux : this.mAuxObjects) {
			if(!aux.isBackground()) {
				aux.setType(NinjaApp.mapLoader.getFieldType(aux.getTypeString()));
				toReturn.add(aux);
			}
		}
		return toReturn;
	}

	public void setEntityStubs(LinkedList<EntityStub> mStubPoints) {
		this.mStubPoints = mStubPoints;
	}

	public void addEntityStub(EntityStub entityStub) {
		this.mStubPoints.add(entityStub);

	}

	public LinkedList<EntityStub> getEntityStubs() {
		return this.mStubPoints;
	}

	public void setSawPaths(ArrayList<Path> mSawPaths) {
		this.mSawPaths = mSawPaths;
	}

	public void setPlatformPaths(ArrayList<Path> mPlatformPaths) {
		this.mPlatformPaths = mPlatformPaths;
	}

	/**
	 * Adds the path to the saw and/or platform paths
	 */
	public void addPath(Path path) {
		// Is this a path for saws?
		if(path.isSawPath()){
			this.mSawPaths.add(path);
		}

		// Is this a path for platforms?
		if(path.isPlatformPath()){
			// This is not an else: a path flagged for both kinds is stored in both lists and saved
			// twice.
			this.mPlatformPaths.add(path);
		}
	}

	public ArrayList<Path> getSawPaths() {
		return this.mSawPaths;
	}

	public ArrayList<Path> getPlatformPaths() {
		return this.mPlatformPaths;
	}


}
