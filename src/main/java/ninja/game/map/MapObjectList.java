package ninja.game.map;

import java.util.PriorityQueue;

public class MapObjectList {
	
    /**
	 * String which describes the path to the texture
	 */
	private String mTextureName;
	/**
	 * Objects of this list, ordered by their field type
	 */
	private PriorityQueue<MapObject> mObjects;
	
	public MapObjectList(String texString){
		this.mTextureName = texString;
		mObjects = new PriorityQueue<MapObject>();
	}
	
	public void addField(MapObject newField){
		mObjects.add(newField);
	}
	
	public String getTextureName(){
		return this.mTextureName;
	}

	/**
	 * Returns the live queue, not a copy. Iterating a PriorityQueue is unordered; only peek and
	 * poll follow field-type order.
	 */
	public PriorityQueue<MapObject> getObjects() {
		return this.mObjects;
	}
	
}
