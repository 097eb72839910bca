/*
 * Fixed hazard placed at a map field. On every step it checks whether it overlaps the player, and
 * while they overlap it spawns one blood particle and deals one damage point with no knockback, so
 * contact damage repeats on each step. draw skips spikes that are off screen and otherwise
 * stretches the spike texture over the spike's extent.
 */
package ninja.game.entities.miscellaneous;

import ninja.game.entities.Entity;
import ninja.game.entities.interfaces.Drawable;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.World;

public class Spike extends Entity implements Drawable {
	private static final int ATTACK_DAMAGE = 1;
	private boolean alive;
	
	public Spike(World world, int fieldX, int fieldY) {
		super(world);
		
		set(fieldX, fieldY);
		alive = true;
	}

	@Override
	/**
	 * Handles collision of the spikes with the player.
	 */
	public boolean step(long curGameTime, float deltaGameTime) {
		if (mPhysics.getPlayer().intersects(this)) {
			Blood.spawn(world, 1, mPosX, mPosY, 0.0f, 0.0f);
			mPhysics.getPlayer().hit(ATTACK_DAMAGE, 0.0f, 0.0f);
		}
		// Returns false only after setAlive(false).
		return alive;
	}
	
	@Override
	public void draw() {
		if (!inScreen(mGraphics2D)) return;
		
		mGraphics2D.setDefaultProgram();
		mGraphics2D.mTranslator.bindTexture(StandardTextures.ENTITIES);
		mGraphics2D.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		mGraphics2D.drawRect(mPosX, mPosY, getEndX(), getEndY(), StandardTexCoords.ENTITIES.SPIKE);
	}
	
	public void setAlive(boolean value) {
		alive = value;
	}
}
