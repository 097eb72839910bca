/*
 * Registers the bow enemy's four animation nodes, with STAND as the starting node. The nodes are
 * static and shared, so every instance and BowEnemyAnimationNode refer to the same objects.
 */
package ninja.game.entities.enemies.bowenemy;

import ninja.game.entities.enemies.bowenemy.animations.BowEnemyDie;
import ninja.game.entities.enemies.bowenemy.animations.BowEnemyRun;
import ninja.game.entities.enemies.bowenemy.animations.BowEnemyStand;
import ninja.game.entities.enemies.bowenemy.animations.BowEnemySurprise;
import ninja.game.entities.skeleton.animation.AnimationSystem;

public class BowEnemyAnimationSystem extends AnimationSystem<BowEnemy> {
	public static BowEnemyAnimationNode
		STAND = new BowEnemyStand(),
		RUN = new BowEnemyRun(),
		DIE = new BowEnemyDie(),
		SURPRISE = new BowEnemySurprise();
	
	public BowEnemyAnimationSystem(){
		super(STAND);
		mAnimationNodes.add(STAND);
		mAnimationNodes.add(RUN);
		mAnimationNodes.add(DIE);
		mAnimationNodes.add(SURPRISE);
	}
}
