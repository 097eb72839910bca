/*
 * State in which the enemy stands still and turns back and forth looking for a lost target, moving
 * to the surprised state on sight and to walking back after 7 s.
 */
package ninja.game.entities.enemies.pursuingenemy.states;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyState;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;

public class LookAroundState extends PursuingEnemyState {
	
	private static final float START_LOOKING = 1f;
	
	@Override
	public void start(PursuingStateMachine stateMachine) {
		stateMachine.mBody.stopMovement();
		// Replaces the direction set by LostTargetState with the direction the enemy currently
		// faces.
		stateMachine.mLostDirection = stateMachine.mBody.mLookDirection;
	}
	
	@Override
	public void step(PursuingStateMachine stateMachine, float time) {
		if (checkSeeing(stateMachine)) {
			return;
		}
		if (stateMachine.mStateTimer > 7) {
			stateMachine.setState(mStateSystem.mWalkBack);
			return;
		}
		AttackingEnemy enemy = stateMachine.mBody;
		
		// Timeline: before 0.8 s nothing changes, 0.8 to 1 s faces the lost direction, 1 to 6 s
		// alternates, and 6 to 7 s keeps whatever direction was last set.
		if (stateMachine.mStateTimer < 6) {
			if (stateMachine.mStateTimer > START_LOOKING) {
				// alternate the look direction every 600 ms
				int timerMod = (int)((stateMachine.mStateTimer - START_LOOKING) * 1000) / 600 % 2;
				if (timerMod == 0) {
					enemy.setLookDirection(stateMachine.mLostDirection);
				} else {
					enemy.setLookDirection(-stateMachine.mLostDirection);
				}
			} else if (stateMachine.mStateTimer > 0.8f) {
				enemy.setLookDirection(stateMachine.mLostDirection);
			}
		}
	}
}
