/*
 * Ninja that, when it dies, plays the death sound, spawns 128 blood particles at its centre moving
 * with its velocity, and notifies the game when one is attached.
 */
package ninja.game.entities.ninja;

import ninja.game.entities.miscellaneous.Blood;
import ninja.game.model.StandardSounds;
import ninja.game.state.World;

public class Player extends Ninja {

	public Player(World state, float scale) {
		super(state, scale, true, true, true, true);
	}

	@Override
	public void onDie() {
		playSound(StandardSounds.DEATH);
		Blood.spawn(mWorld, 128, getWorldMidX(), getWorldMidY(), mVelX, mVelY);

		if (mGame != null) mGame.death();
	}
}
