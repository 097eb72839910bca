/*
 * Base class for the groups of texture rectangles. It holds the translator that subclasses build
 * from, and it cuts a row of equal cells into an array of coordinates, stepping right by one cell
 * width per entry.
 */
package ninja.game.model;

import graphics.translator.GraphicsTranslator;
import graphics.translator.TextureCoordinates;

public abstract class TextureCoordinateSet{
	
	public GraphicsTranslator mGraphics;
	
	public TextureCoordinateSet(GraphicsTranslator graphics){
		mGraphics = graphics;
	}
	
	public TextureCoordinates[] createTexCoordSequence(float startX, float startY, float width, float height, int num){
		// A num of 0 yields an empty array; a negative num throws NegativeArraySizeException.
		TextureCoordinates[] result = new TextureCoordinates[num];
		for (int i = 0; i < num; i++) 
			result[i] = mGraphics.createTexCoords().
						init(startX+i*width, startY, (startX+i*width)+width, startY+height);
		return result;
	}
	
	public TextureCoordinates[] createTexCoordSequence(float startX, float startY, float size, int num){
		return createTexCoordSequence(startX, startY, size, size, num);
	}
	
}
