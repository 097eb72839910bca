/*
 * Pairs a path with a type code. 0 means a texture to load and 1 means a sound.
 */
package ninja.game.map;

public class FieldResponse 
{
	public static final int TYPE_LOAD_TEXTURE = 0;
	public static final int TYPE_LOAD_SOUND = 1;
	
	private String path;
	private int type;
	
	public FieldResponse(String texPath, int typeOfResponse)
	{
		this.path = texPath;
		this.type = typeOfResponse;
	}
	
	public int getType()
	{
		return type;
	}
	
	public String getPath()
	{
		return path;
	}
}
