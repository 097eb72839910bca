/*
 * Idle guard behaviour for a pursuing enemy while no target is seen. A patroller walks in its look
 * direction until it is blocked, waits out mWaitPeriod, then turns around. Entering the state
 * makes enemy-blocker fields count as obstacles, and leaving it resets blocking to plain
 * obstacles, so the extra blocking applies only while watching.
 */
package ninja.game.entities.enemies.pursuingenemy.states;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyState;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;
import ninja.game.map.Field;

public class WatchState extends PursuingEnemyState {

	@Override
	public void start(PursuingStateMachine stateMachine) {
		stateMachine.mBody.getAnimationPlayer().stopNode();
		stateMachine.mFirstSeen = true;
		stateMachine.mBody.mBlockingTypes = Field.PARAM_OBSTACLE | Field.PARAM_IS_ENEMY_BLOCKER; 
	}
	
	@Override
	public void stop(PursuingStateMachine stateMachine) {
		stateMachine.mBody.mBlockingTypes = Field.PARAM_OBSTACLE;
	}
	

	@Override
	public void step(PursuingStateMachine stateMachine, float deltaTime) {
		
		if (super.checkSeeing(stateMachine)) return;
		
		AttackingEnemy enemy = stateMachine.mBody;

		if (enemy.mPatroller) {
			// The timer doubles as the mode: a positive value means waiting. The turn happens on
			// the step where the timer crosses zero, so the following step resumes walking.
			if (stateMachine.mWaitingTime > 0) {
				stateMachine.mWaitingTime -= deltaTime;
				if (stateMachine.mWaitingTime <= 0) {
					enemy.mLookDirection *= -1;
				}
			}else {
				enemy.move(enemy.mLookDirection, 1);
				if (enemy.mIsBlocked) {
					stateMachine.mWaitingTime = mStateSystem.mWaitPeriod;
				}
			}
		}
	}
}
