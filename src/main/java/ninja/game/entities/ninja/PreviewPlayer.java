/*
 * Silent, unanimated ninja whose reset copies movement state from a preface ninja, so a preview
 * run starts from that ninja's contact flags, velocities, platform speed and ledge state; dying
 * does nothing.
 */
package ninja.game.entities.ninja;

import ninja.game.state.World;

/**
 * A ninja entity used to preview the player movements.
 */
public class PreviewPlayer extends Ninja {
	
	public PreviewPlayer(World state) {
		super(state, 1.0f, false, false, false, false);
		mPlaySounds = false;
		setUnanimated();
	}
	
	@Override
	public void derivedResetByPreface(Ninja prefaceNinja) {
		onFloor = prefaceNinja.onFloor;
		onWall = prefaceNinja.onWall;
		onWalk = prefaceNinja.onWalk;
		onRoll = prefaceNinja.onRoll;
		onLedge = prefaceNinja.onLedge;
		onPlatform = prefaceNinja.onPlatform;
		
		alreadyDodged = prefaceNinja.alreadyDodged;
		
		mVelX = prefaceNinja.mVelX;
		mVelY = prefaceNinja.mVelY;
		platformSpeedX = prefaceNinja.platformSpeedX;
		platformSpeedY = prefaceNinja.platformSpeedY;
		
		onWallStart = prefaceNinja.onWallStart;
		inSlit = prefaceNinja.inSlit;
		awaitLand = prefaceNinja.awaitLand;
		hasSword = prefaceNinja.hasSword;
		onLedgeY = prefaceNinja.onLedgeY;
	}
	
	@Override
	public void onDie() {}
	
}
