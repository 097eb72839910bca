package ninja.game.entities.pathobjects;

import graphics.translator.TextureCoordinates;

import model.Rect;

import ninja.game.entities.miscellaneous.Blood;
import ninja.game.entities.ninja.Ninja;
import ninja.game.map.Path;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.World;

import util.Util;

public class DiskSaw extends PathObject{

	public static final float  DEFAULT_RADIUS = 1f;
	public static final float IMPULSE_FACTOR = 25f;

	//Schaden den ninja nimmt wenn das Sägeblatt ihn trifft
	private static final int ATTACK_DAMAGE = 1;
	
	//Spezifische TextureCoordinates für größe des Sägeblatts
	private TextureCoordinates tCoords;
	
	private int size;

	private static final Rect SMALL_RECT = new Rect(DEFAULT_RADIUS);
	private static final Rect BIG_RECT = new Rect(DEFAULT_RADIUS*2);

	public static final TextureCoordinates[] TYPE_ICONS = {StandardTexCoords.MAP_EDITOR.SAW_S, StandardTexCoords.MAP_EDITOR.SAW_L};
	public static final int TYPES = TYPE_ICONS.length;
    
	public DiskSaw(World world, Path path){
		super(world, path);

		// param selects the size in TYPE_ICONS order: 0 small, 1 large.
		if(path.param == 0){
			tCoords = StandardTexCoords.ENTITIES.DISKSAW_SMALL;
			set(path.startX(), path.startY()); //zu modifizieren
			setRects(SMALL_RECT);
		}
		if(path.param == 1){
			set(path.startX(), path.startY()); //zu modifizieren
			tCoords = StandardTexCoords.ENTITIES.DISKSAW_BIG;
			setRects(BIG_RECT);
		}
		// Taken from the collision rect chosen above, so setRects must run first.
		size = (int) mRect.getWidth();
	}
	


	/*
	 * Nach abgearbeiteter Bewegung (Bewegung anwenden) wird die Kollision gegen Ninja getestet
	 * Wird Ninja getroffen, nimmt er Schaden und wird weggestoßen
	 */
	@Override
	public void postMovement(long curGameTime, float deltaGameTime){
		// Spins 10 radians per unit of game time.
		mRot -= deltaGameTime*10f;

		//positiontest mit ninja anhand des mittelpunkts
		Ninja ninja = mPhysics.getPlayer();
		// A ninja who is already dying is not hit again.
		if(ninja.mDieing) return;
		// Cheap distance check against 45% of the width before the exact intersects test.
		float radius = size*0.45f;
		float deltaX = ninja.getWorldMidX()-mPosX;
		float deltaY = ninja.getWorldMidY()-mPosY;
		float dist = Util.getDistance(deltaX, deltaY);
		if(dist < radius + ninja.getRange() && intersects(ninja)){
			float normX, normY;
			// Avoids dividing by zero. Then only the saw's own velocity pushes the ninja.
			if(dist == 0f){
				normX = 0f;
				normY = 0f;
			} else{
				//Auf Einheitslänge normieren
				normX = deltaX / dist;
				normY = deltaY / dist;
			}
			Blood.spawn(world, 5, mPosX, mPosY, 0f, 30f);
			// Knockback is half the saw velocity plus 25 along the direction from saw centre to
			// ninja.
			mPhysics.getPlayer().hit(ATTACK_DAMAGE, mVelX*0.5f + normX*IMPULSE_FACTOR, mVelY*0.5f + normY*IMPULSE_FACTOR);
		}
	}
	private float mRot;
	
	@Override
	protected void refreshPos(){
		// Field coordinates are tile corners; +0.5 puts the saw in the tile centre.
		mPosX = mFieldX+0.5f; mPosY = mFieldY+0.5f;
		
	}
	
	@Override
	public void draw(){
		mGraphics.bindTexture(StandardTextures.ENTITIES);
		mGraphics2D.setDefaultProgram();
		mGraphics2D.setColor(1f, 1f, 1f, 1f);
		mGraphics2D.drawRectCentered(mPosX, mPosY, 8f, mRot, tCoords);
	}
}

/*
 * Klasse implementiert Sägeblatt entitäten.
 */
