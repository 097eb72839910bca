/*
 * Returns a pursuing enemy to its starting x after it loses sight of its target. Each step first
 * checks whether the target is seen again, and otherwise walks toward mStartX. On arrival it
 * stops, restores the initial look direction, arms the wait timer with mWaitPeriod and switches to
 * the watching state.
 */
package ninja.game.entities.enemies.pursuingenemy.states;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyState;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;

public class WalkBackState extends PursuingEnemyState {

	@Override
	public void start(PursuingStateMachine stateMachine) {
		AttackingEnemy enemy = stateMachine.mBody;
		enemy.mLookingAtPointEnabled = false;
		// An attack progress of -1 marks that no attack is running.
		enemy.setAttackProgress(-1);
	}

	@Override
	public void step(PursuingStateMachine stateMachine, float deltaTime) {
		
		if (checkSeeing(stateMachine)) return;
		
		AttackingEnemy enemy = stateMachine.mBody;
		
		if (enemy.moveTo(enemy.mStartX, 1)) {
			enemy.stopMovement();
			enemy.mLookDirection = enemy.mInitialLookDirection;			
			stateMachine.mWaitingTime = mStateSystem.mWaitPeriod;
			stateMachine.setState(mStateSystem.mWatching);
		}				
	}
}
