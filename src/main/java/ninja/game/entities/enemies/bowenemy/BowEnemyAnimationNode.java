/*
 * Maps the enemy's movement and state events to the bow enemy's animation nodes. Walking and
 * running share the RUN animation, and stopping returns to STAND.
 */
package ninja.game.entities.enemies.bowenemy;

import ninja.game.entities.enemies.EnemyAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class BowEnemyAnimationNode extends EnemyAnimationNode<BowEnemy> {

	@Override
	public void onStop(EventAnimationPlayer<BowEnemy> animationPlayer) {
		animationPlayer.setAnimationNode(BowEnemyAnimationSystem.STAND);
	}

	@Override
	public void onRun(EventAnimationPlayer<BowEnemy> animationPlayer, float speed) {
		animationPlayer.setAnimationNode(BowEnemyAnimationSystem.RUN);
	}

	@Override
	public void onDie(EventAnimationPlayer<BowEnemy> animationPlayer) {
		animationPlayer.setAnimationNode(BowEnemyAnimationSystem.DIE);
	}

	@Override
	public void onWalk(EventAnimationPlayer<BowEnemy> animationPlayer, float speed) {
		animationPlayer.setAnimationNode(BowEnemyAnimationSystem.RUN);
	}

	@Override
	public void onSurprise(EventAnimationPlayer<BowEnemy> animationPlayer) {
		animationPlayer.setAnimationNode(BowEnemyAnimationSystem.SURPRISE);
	}
}
