/*
 * Registers the five sword enemy animation nodes in one animation system, with STAND as the
 * starting node.
 */
package ninja.game.entities.enemies.swordenemy;

import ninja.game.entities.enemies.swordenemy.animations.SwordEnemyDie;
import ninja.game.entities.enemies.swordenemy.animations.SwordEnemyFighting;
import ninja.game.entities.enemies.swordenemy.animations.SwordEnemyRun;
import ninja.game.entities.enemies.swordenemy.animations.SwordEnemyStand;
import ninja.game.entities.enemies.swordenemy.animations.SwordEnemySurprise;
import ninja.game.entities.skeleton.animation.AnimationSystem;

public class SwordEnemyAnimationSystem extends AnimationSystem<SwordEnemy> {
	
	/**
	 * The nodes are static, so every system instance and the callbacks in SwordEnemyAnimationNode
	 * refer to the same objects. SwordEnemy's constructor also starts its player on STAND
	 * directly.
	 */
	public static SwordEnemyAnimationNode STAND = 
			new SwordEnemyStand();
	
	public static SwordEnemyAnimationNode FIGHTING = 
			new SwordEnemyFighting();

	public static SwordEnemyAnimationNode RUN = 
			new SwordEnemyRun();
	
	public static SwordEnemyAnimationNode DIE = 
			new SwordEnemyDie();
	
	public static SwordEnemyAnimationNode SURPRISE =
			new SwordEnemySurprise();
	
	public SwordEnemyAnimationSystem() {
		super(STAND);
		mAnimationNodes.add(STAND);
		mAnimationNodes.add(FIGHTING);
		mAnimationNodes.add(RUN);
		mAnimationNodes.add(DIE);
		mAnimationNodes.add(SURPRISE);
	}

	
}
