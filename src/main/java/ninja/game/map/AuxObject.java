package ninja.game.map;

import graphics.defaults.Default2DGraphics;
import graphics.translator.TextureCoordinates;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ninja.game.fileio.MapLoader;
import ninja.game.fileio.Saveable;

/**
 * A decoration with a free float position, scale and angle, stored as a HEADER_AUX record.
 */
public class AuxObject implements Saveable
{	
	// aux-objects (balken, riesenblume, steine) im hintergrund
	private float x, y, scale, angle;
	private int background; // 0 = nun, 1 = bg AUCH bg-quads können hinter zwischen dem bg-zeugs gezeichnet werden
	private FieldType type;
	private String typeName;
	
	
	/** type kann null sein; der typname wird dann beim laden gesetzt */
	public AuxObject(FieldType type, float angle, float scale, int isBackground)
	{
		this.type = type;
		this.typeName = null;
		
		this.angle = angle;
		this.scale = scale;
		this.background = isBackground;
	}
	
	
	/** zeichnet das AuxObject 
	 * @return int depth */
	public int draw(Default2DGraphics g)
	{
		// Needs type to be set. An object read from a stream has only typeName until setType is
		// called, so drawing it earlier throws NullPointerException.
		TextureCoordinates mapping = type.getTexCoords(0);
		g.drawRectCentered(x, y, scale, angle, mapping);
		
		return 2;
	}

	@Override
	public void saveToStream(ObjectOutputStream out) throws IOException
	{
		// Layout: header, then x, y, scale and angle as floats, background as an int, and the type
		// name as a string. loadFromStream reads the same order, minus the header.
		out.writeInt(MapLoader.HEADER_AUX);
		
		out.writeFloat(x);
		out.writeFloat(y);
		out.writeFloat(scale);
		out.writeFloat(angle);
		
		out.writeInt(background);
		
		// typ wird als name gespeichert
		MapLoader.writeString(out, type.getName());
	}
	
	
	@Override
	public void loadFromStream(ObjectInputStream in, MapData mapData) throws IOException
	{
		this.x = in.readFloat();
		this.y = in.readFloat();
		this.scale = in.readFloat();
		this.angle = in.readFloat();
		
		this.background = in.readInt();
		typeName = MapLoader.readStr(in);
		// Registers itself with the map. type stays as constructed, which is null when built by
		// SaveableFactory.
		mapData.addAuxObject(this);
	}
	
	
	
	
	public void setPos(float fX, float fY)
	{
		this.x = fX;
		this.y = fY;
	}
	
	public boolean isBackground()
	{
		// Only the value 1 counts as background.
		if (background == 1)
			return true;
		
		return false;
	}
	
	
	public void setBackground(int isBG)
	{
		this.background = isBG;
	}
	
	
	/** string des typs - dient uns vorallem im editor */
	public String getTypeString()
	{
		return typeName;
	}
	
	
	public void setType(FieldType fieldtype)
	{
		this.type = fieldtype;
	}
	
	
	
	
	/** distance to parameters */
	public float dist(float toX, float toY)
	{
		return (float) Math.sqrt((toX - x) * (toX - x) + (toY - y) * (toY - y));
	}
	
	
	public void update(float angle, float scale, int isBackground)
	{
		this.angle = angle;
		this.scale = scale;
		this.background = isBackground;
	}
	
	
	public boolean isBehind()
	{
		return type.isBehind();
	}


	
}
