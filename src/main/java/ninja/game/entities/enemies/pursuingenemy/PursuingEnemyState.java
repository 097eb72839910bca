/*
 * Base class for the states of a pursuing enemy; each state keeps the state system that created
 * it, through which it reaches sibling states and tuning values. Two helpers serve the concrete
 * states: checkSeeing, which searches for a target and switches state when one is found, and
 * attackMinProgress, which holds the enemy's attack progress at its start value.
 */
package ninja.game.entities.enemies.pursuingenemy;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.statesystem.EntityState;

public abstract class PursuingEnemyState extends EntityState<AttackingEnemy, PursuingStateMachine, PursuingEnemyState> {

	public PursuingEnemyStateSystem mStateSystem;
	
	/** Initialize the state with a state system and return it. */
	public PursuingEnemyState init(PursuingEnemyStateSystem system) {
		mStateSystem = system;
		return this;
	}
	
	/**
	 * Overwrites mTarget with the search result even when that is null, so a held target is
	 * dropped if findTarget finds none.
	 */
	public boolean checkSeeing(PursuingStateMachine stateMachine, PursuingEnemyState nextState) {
		AttackingEnemy enemy = stateMachine.mBody;
		enemy.mTarget = enemy.findTarget();
		if (enemy.mTarget != null) {
			stateMachine.setState(nextState);
			return true;
		}
		return false;
	}
	
	public boolean checkSeeing(PursuingStateMachine stateMachine) {
		return checkSeeing(stateMachine, mStateSystem.mSurprised);
	}
	
	/**
	 * Moves attack progress up to the start value without passing it: below start it advances by
	 * time, then anything above start is clamped back, e.g. start 0.3 and progress 0.2 advancing
	 * to 0.45 ends at 0.3.
	 */
	public void attackMinProgress(AttackingEnemy enemy, float time) {
		float start = enemy.getAttackStartProgress();
		if (enemy.mAttackProgress < start) {
			enemy.attackProgressing(time);
		}
		if (enemy.mAttackProgress > start) {
			enemy.setAttackProgress(start);
		}
	}
}
