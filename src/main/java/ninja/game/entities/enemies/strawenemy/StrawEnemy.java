/*
 * Placeholder attacking enemy. The constructor, the animation player lookup and the state system
 * lookup each print a not-implemented message to standard error, and both lookups return null.
 * attack always reports no hit, and the attack peak joint is null.
 */
package ninja.game.entities.enemies.strawenemy;

import graphics.skeletons.elements.Joint;

import ninja.game.entities.Body;
import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.Enemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyStateSystem;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.state.World;

public class StrawEnemy extends AttackingEnemy {
	
	public StrawEnemy(World world) {
		super(world, DEFAULT_SCALE);
		System.err.println("class: StrawEnemy, not implemented");
	}
	
	@Override
	protected boolean attack(Body target) {
		return false;
	}
	
	@Override
	public EventAnimationPlayer<? extends Enemy> getAnimationPlayer() {
		System.err.println("class: StrawEnemy, not implemented");
		return null;
	}
	
	@Override
	protected PursuingEnemyStateSystem getStateSystem() {
		System.err.println("class: StrawEnemy, not implemented");
		return null;
	}
	
	@Override
	protected Joint getAttackPeakJoint() {
		return null;
	}
}
