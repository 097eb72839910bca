/*
 * Generic map entity with a position, a parameter and its own inner header. On disk it is
 * HEADER_ENTITY_STUB, then the inner header, x, y and param. On load the outer header has already
 * been consumed by the caller.
 */
package ninja.game.map;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ninja.game.fileio.MapLoader;
import ninja.game.fileio.Saveable;

public class EntityStub implements Saveable
{
	public int x, y;
	/**
	 * Inner header, saved after HEADER_ENTITY_STUB.
	 */
	public int header;	// a MapLoader header
	public int param;
	
	
	public EntityStub(int header, int x, int y, int param)
	{
		this.x = x;
		this.y = y;
		this.header = header;
		this.param = param;
	}


	@Override
	public void saveToStream(ObjectOutputStream out) throws IOException 
	{
		out.writeInt(MapLoader.HEADER_ENTITY_STUB);
		
		out.writeInt(header);

		out.writeInt(x);
		out.writeInt(y);
		
		out.writeInt(param);
	}


	@Override
	public void loadFromStream(ObjectInputStream in, MapData mapData) throws IOException 
	{
		header = in.readInt();
		x = in.readInt();
		y = in.readInt();
		param = in.readInt();
		
		mapData.addEntityStub(this);
	}}
