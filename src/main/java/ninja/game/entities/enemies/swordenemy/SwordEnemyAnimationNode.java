/*
 * Maps enemy movement events to the sword enemy's shared animation nodes. Running and walking both
 * select RUN, dying selects DIE and surprise selects SURPRISE. Stopping picks FIGHTING or STAND
 * depending on whether an attack is in progress.
 */
package ninja.game.entities.enemies.swordenemy;

import ninja.game.entities.enemies.EnemyAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class SwordEnemyAnimationNode extends EnemyAnimationNode<SwordEnemy> {
	
	public SwordEnemyAnimationNode() {
		super();
	}

	@Override
	public void onRun(
			EventAnimationPlayer<SwordEnemy> animationPlayer, 
			float vel) {
		animationPlayer.setAnimationNode(SwordEnemyAnimationSystem.RUN);
	}
	
	@Override
	public void onStop(EventAnimationPlayer<SwordEnemy> animationPlayer) {
		// An attack progress of -1, as set when no attack runs, falls back to STAND; any value of
		// 0 or above keeps the fighting pose.
		if (animationPlayer.mBody.mAttackProgress >= 0) 
			animationPlayer.setAnimationNode(SwordEnemyAnimationSystem.FIGHTING);
		else animationPlayer.setAnimationNode(SwordEnemyAnimationSystem.STAND);
	}
	
	@Override
	public void onDie(EventAnimationPlayer<SwordEnemy> animationPlayer) {
		animationPlayer.setAnimationNode(SwordEnemyAnimationSystem.DIE);
	}
	
	@Override
	public void onWalk(EventAnimationPlayer<SwordEnemy> animationPlayer,
			float vel) {
		animationPlayer.setAnimationNode(SwordEnemyAnimationSystem.RUN);
	}
	
	@Override
	public void onSurprise(EventAnimationPlayer<SwordEnemy> animationPlayer) {
		animationPlayer.setAnimationNode(SwordEnemyAnimationSystem.SURPRISE);
	}
}
