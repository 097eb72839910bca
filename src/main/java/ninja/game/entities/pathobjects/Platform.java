/*
 * Moving platform that follows its path like any PathObject, with path.param choosing its width of
 * 1, 3 or 5 along with its texture and rects. Its position is anchored at the top centre:
 * refreshPos and placeOnField put mPosX in the middle of the cell and mPosY one unit past the
 * cell's y. The drawn area and the collision band then extend from that anchor toward smaller y,
 * by HEIGHT and COLL_HEIGHT.
 */
package ninja.game.entities.pathobjects;

import graphics.translator.TextureCoordinates;

import model.Rect;

import ninja.game.entities.ninja.Ninja;
import ninja.game.map.Path;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.World;

import util.Util;

/*
 * Klasse für die Umsetzung der Plattform-Entität
 */
public class Platform extends PathObject{
	
	public static final float HEIGHT = 1f;
	public static final float COLL_HEIGHT = 0.5f;


	//in Y-Achse enger als sie aussieht
	public static final Rect[] VISUAL_RECTS = {
		new Rect(-0.5f, 0f, 0.5f, -HEIGHT),
		new Rect(-1.5f, 0f, 1.5f, -HEIGHT),
		new Rect(-2.5f, 0f, 2.5f, -HEIGHT),
	};
	public static final Rect[] COLLISION_RECTS = {
		new Rect(-0.5f, 0f, 0.5f, -COLL_HEIGHT),
		new Rect(-1.5f, 0f, 1.5f, -COLL_HEIGHT),
		new Rect(-2.5f, 0f, 2.5f, -COLL_HEIGHT),
	};


	private TextureCoordinates tCoords;
	
	
	//Breite der Plattform
	private float mWidth;

	public static final TextureCoordinates[] TYPE_ICONS = {
		StandardTexCoords.MAP_EDITOR.PLATFORM_1,
		StandardTexCoords.MAP_EDITOR.PLATFORM_3,
		StandardTexCoords.MAP_EDITOR.PLATFORM_5
	};
	
	
	public static final int TYPES = TYPE_ICONS.length;


	public Platform(World world, Path path){
		super(world, path);		
		set(path.startX(), path.startY()); //zu modifizieren
		// path.param indexes the three-entry rect arrays below, so it must be 0, 1 or 2.
		tCoords = StandardTexCoords.ENTITIES.PLATFORM[path.param];
		setRects(COLLISION_RECTS[path.param], VISUAL_RECTS[path.param]);
		// Both rects of a param share their width; for example, param 1 gives 1.5 - (-1.5) = 3.
		mWidth = mRect.getWidth();
	}

	public boolean intersects(Ninja ninja){
		// Only the ninja's position point is tested, against the band between the platform's left
		// and right edges, from mPosY down to mPosY - 0.5.
		return Util.pointInRect(ninja.mPosX, ninja.mPosY, mPosX - mWidth*0.5f, mPosY, mPosX + mWidth*0.5f, mPosY - COLL_HEIGHT);
	}
	
	@Override
	public void placeOnField(int fieldX, int fieldY){
		mPosX = fieldX + 0.5f;
		mPosY	= fieldY + 1;
	}
	
	@Override
	public void draw(){
		// Off-screen platforms return before any texture or program state is changed.
		if(!inScreen(mGraphics2D)) return;
		mGraphics.bindTexture(StandardTextures.ENTITIES);
		mGraphics2D.setDefaultProgram();
		mGraphics2D.setWhite();
		
		mGraphics2D.drawRect(mPosX - mWidth*0.5f, mPosY - HEIGHT, mPosX + mWidth*0.5f, mPosY, tCoords);
	}
	
	@Override
	protected void refreshPos(){
		mPosX = mFieldX + 0.5f; mPosY = mFieldY + 1f;
	}
	
}
