/*
 * Enemy spawn point with a grid position, an enemy type and two walk flags. It is written under
 * HEADER_ENEMY. When loaded, the point adds itself to the map data.
 */
package ninja.game.map;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ninja.game.fileio.MapLoader;
import ninja.game.fileio.Saveable;

public class EnemySpawnPoint implements Saveable 
{
	public int x, y;
	public int type;
	/**
	 * Stored as ints, and compared together by hasEqualParams.
	 */
	public int left, walk;	// flag

	public EnemySpawnPoint(int x, int y, int type) 
	{
		this.x = x;
		this.y = y;
		this.type = type;
	}
	
	public EnemySpawnPoint() 
	{
		// -3 marks a point not yet placed. loadFromStream overwrites it.
		this.x = -3;
		this.y = -3;
		this.type = 0;
	}
	
	
	/** sets the walk-parameters:
	 * 
	 * left, walk; 
	 * */
	public void setParams(int left, int walk)
	{
		this.left = left;
		this.walk = walk;
	}
	
	
	/** returnes true if the given enemtSpawnParams are equal to the ones set in this point */
	public boolean hasEqualParams(int left, int walk)
	{
		if (this.walk != walk)
			return false;
		
		if (this.left != left)
			return false;
		
		return true;
	}
	

	@Override
	public void saveToStream(ObjectOutputStream out) throws IOException 
	{
		out.writeInt(MapLoader.HEADER_ENEMY);
		
		out.writeInt(x);
		out.writeInt(y);
		out.writeInt(type);
		// walk is written before left, and loadFromStream reads them in the same order. Changing
		// only one side would swap the two flags.
		out.writeInt(walk);
		out.writeInt(left);
	}

	@Override
	public void loadFromStream(ObjectInputStream in, MapData mapData) throws IOException 
	{
		this.x = in.readInt();
		this.y = in.readInt();
		this.type = in.readInt();
		
		this.walk = in.readInt();
		this.left = in.readInt();
		
		mapData.addEnemySpawnPoint(this);
	}
}
