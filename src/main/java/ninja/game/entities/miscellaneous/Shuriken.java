/*
 * Pooled projectile pulled down by gravity. create takes a recycled instance from a static pool
 * when one is available, otherwise builds one, then resets its position, velocity, spawn time and
 * moving flag. Each subStep moves it, stops it at map obstacles, and ends it when its lifespan
 * runs out or it hits an entity, damaging and bleeding any Body it strikes. recycle puts it back
 * in the pool for the next create.
 */
package ninja.game.entities.miscellaneous;

import java.util.ArrayDeque;

import ninja.game.entities.Body;
import ninja.game.entities.Entity;
import ninja.game.entities.SmallObject;
import ninja.game.model.StandardTextures;
import ninja.game.physics.Physics;
import ninja.game.state.World;

public class Shuriken extends SmallObject {
	public static final int ATTACK_DAMAGE = 50;
	
	public static final float LIFESPAN = 10.0f;
	
	private long birth;
	
	private boolean moving;
	
	/**
	 * Shared by every shuriken; the state argument of create is only used to build a new one when
	 * this queue is empty.
	 */
	private static final ArrayDeque<Shuriken> pool = new ArrayDeque<>();
	
	private Shuriken(World state) {
		super(state, 1.0f);
	}
	
	public static Shuriken create(World state, float posX, float posY, float velX, float velY) {
		Shuriken shuriken = pool.poll();
		if (shuriken == null)
			shuriken = new Shuriken(state);
		shuriken.setPos(posX, posY);
		shuriken.mVelX = velX;
		shuriken.mVelY = velY;
		shuriken.birth = state.getCurGameTime();
		shuriken.moving = true;
		return shuriken;
	}
	
	@Override
	public void recycle() {
		pool.offer(this);
	}
	
	@Override
	public void draw() {
		mGraphics.bindTexture(StandardTextures.CIRCLE);
		mGraphics2D.setColor(1.0f, 1.0f, 0.0f, 0.75f);
		mGraphics2D.drawRectCentered(mPosX, mPosY, 0.1f);
	}

	@Override
	protected boolean subStep(long curGameTime, float deltaGameTime) {
		// Game time is compared in units of 1e-9 of a second, so LIFESPAN 10.0 gives a limit of
		// 1e10; a shuriken stuck in a wall stays alive until then.
		if (curGameTime - birth > LIFESPAN * 1e9f)
			return false;
		
		if (moving) {
			mPosX += mVelX * deltaGameTime;
			mPosY += mVelY * deltaGameTime;
			mVelY -= Physics.GRAVITY * deltaGameTime;
			
			if (world.getMap().isObstacle(mPosX, mPosY)) { // Obstacle is encountered
				moving = false;
			} else { // Check for other entity collision
				Entity e = mPhysics.checkEntityCollision(mPosX, mPosY);
				if (e != null) {
					
					if ((e instanceof Body)) { // Body is encountered
						Blood.spawn(world, 16, mPosX, mPosY, mVelX, mVelY);
						((Body)e).hit(ATTACK_DAMAGE, mVelX, mVelY);
					}
					
					moving = false;
					return false;
				}
			}
		}
		return true;
	}
}
