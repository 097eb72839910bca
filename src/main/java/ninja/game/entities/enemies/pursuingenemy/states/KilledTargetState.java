/*
 * State entered when a pursued target dies or an attack completes: the enemy stops, faces the last
 * seen point, holds its attack at the start value for 1.6 s and then cancels it, while it keeps
 * turning toward any visible target.
 */
package ninja.game.entities.enemies.pursuingenemy.states;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyState;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;

public class KilledTargetState extends PursuingEnemyState {
	
	@Override
	public void start(PursuingStateMachine stateMachine) {
		AttackingEnemy enemy = stateMachine.mBody;
		enemy.stopMovement();
		enemy.lookAt(stateMachine.mLastSeenX, stateMachine.mLastSeenY, 0.5f);
	}
	
	@Override
	public void step(PursuingStateMachine stateMachine, float time) {
		AttackingEnemy enemy = stateMachine.mBody;

		// After 1.6 s progress is set to -1 once; the >= 0 check keeps stopNode from being called
		// on every later step.
		if (stateMachine.mStateTimer > 1.6f) {
			if (enemy.mAttackProgress >= 0) {
				enemy.setAttackProgress(-1);
				enemy.getAnimationPlayer().stopNode();
			}
		} else attackMinProgress(enemy, time);
		
		// A target no longer visible is dropped here; a fresh search happens only on a later step,
		// once mTarget is null.
		if (enemy.mTarget != null && enemy.canSee(enemy.mTarget, false) <= 0) {
			enemy.mTarget = null;
		} else if (enemy.mTarget == null) {
			enemy.mTarget = enemy.findTarget();
		}
		
		if (enemy.mTarget != null) {
			stateMachine.mLastSeenX = enemy.mTarget.mPosX;
			stateMachine.mLastSeenY = enemy.mTarget.getWorldMidY();
			// Aims with 85% of the aim delay, 0.17 with the default 0.2.
			enemy.lookAt(stateMachine.mLastSeenX, stateMachine.mLastSeenY,
					mStateSystem.mAimDelay * 0.85f);
		}
	}
}
