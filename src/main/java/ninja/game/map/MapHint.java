/*
 * Holds a text hint tied to a map cell, draws it at that cell, and writes or reads itself as a
 * type id, x, y, character count and the characters. Loading fills the fields from the stream and
 * then registers the hint with the given MapData.
 */
package ninja.game.map;

import graphics.defaults.Default2DGraphics;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ninja.game.fileio.MapLoader;
import ninja.game.fileio.Saveable;
import ninja.game.model.VFX;

public class MapHint implements Saveable{

    private String mMessage;
    public int mX, mY;
    
    public MapHint(int mapX, int mapY, String hint) {
        this.mMessage = hint;
        this.mX = mapX;
        this.mY = mapY;
    }

    /**
     * Defaults to cell (-2, -2) with text "ERROR" until loadFromStream or overwrite replaces them.
     */
    public MapHint() {
        this.mX = -2;
        this.mY = -2;
        this.mMessage = "ERROR";
    }

    public String getMessage(){
    	return mMessage;
    }

    public void draw(Default2DGraphics graphics) {
        // The text position is the cell shifted by -0.5 and by the shared VFX.x and VFX.y offset.
        graphics.drawStringC(mX - 0.5f + VFX.x, mY - 0.5f + VFX.y, 0.75f, mMessage);
    }

    @Override
    public void saveToStream(ObjectOutputStream out) throws IOException {
        // type id of a map hint
        out.writeInt(MapLoader.HEADER_MAPHINT);
        out.writeInt(mX);
        out.writeInt(mY);
        // The length goes before the characters so loading knows how many to read; writeChars
        // writes two bytes per character.
        out.writeInt(mMessage.length());
        out.writeChars(mMessage);
    }

    @Override
    public void loadFromStream(ObjectInputStream in, MapData data) throws IOException {
        mX = in.readInt();
        mY = in.readInt();
        // No type id is read here, so the stream must already be past the one saveToStream writes
        // first.
        char[] chars = new char[in.readInt()];
        
        for(int i = 0; i < chars.length; i++)
            chars[i] = in.readChar();
        
        mMessage = String.copyValueOf(chars);
        
        data.addMapHint(this);
    }

	public void overwrite(String text) {
		this.mMessage = text;
	}

}
