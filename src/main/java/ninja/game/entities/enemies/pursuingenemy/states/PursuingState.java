/*
 * Main chase state: while the target is clearly visible the enemy keeps within the attack range,
 * advances its attack and switches to the killed-target state when the attack completes or the
 * target dies. While the target is faint or unseen, the enemy walks toward the last seen point and
 * gives up to the lost-target state once it is blocked or has reached that point.
 */
package ninja.game.entities.enemies.pursuingenemy.states;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyState;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;

import util.Util;

public class PursuingState extends PursuingEnemyState {
	
	@Override
	public void start(PursuingStateMachine stateMachine) {
		AttackingEnemy enemy = stateMachine.mBody;
		enemy.getAnimationPlayer().stopNode();
		// Resets attack progress to its start value so each pursuit begins with the attack at the
		// same point.
		enemy.setAttackProgress(enemy.getAttackStartProgress());
	}
	
	@Override
	public void step(PursuingStateMachine stateMachine, float time) {
		AttackingEnemy enemy = stateMachine.mBody;
		if (enemy.mTarget == null) {
			enemy.mTarget = enemy.findTarget();
		}
		if (enemy.mTarget != null && !enemy.mTarget.isAlive()) {
			stateMachine.setState(mStateSystem.mKilledTarget);
			return;
		}
		
		float seesTarget = enemy.mTarget == null ? 0 : enemy.canSee(enemy.mTarget, false);
		// Above a visibility of 0.5 the enemy engages; with the default range of 1 to 10, a target
		// 12 units away gives moveDir 1 and one 0.5 units away gives -1.
		if (seesTarget > 0.5f) {
			float distance = enemy.getDistance(enemy.mTarget);
			int moveDir = 0;
			if (distance > mStateSystem.mMaxAttackDistance) {
				moveDir = 1;
			}
			if (distance < mStateSystem.mMinAttackDistance) {
				moveDir = -1;
			}
			// Within range but with no line of sight from the attack peak joint to the target, the
			// enemy closes in.
			if (moveDir == 0) {
				if (enemy.canSee(enemy.mSkeleton.getJointWorldX(enemy.mAttackPeakJoint),
						enemy.mSkeleton.getJointWorldY(enemy.mAttackPeakJoint),
						enemy.mTarget, false) <= 0) {
					moveDir = 1;
				}
			}
			
			float dx = enemy.mTarget.mPosX - enemy.mPosX;
			if (Math.abs(dx) < 0.1f) {
				enemy.stopMovement();
			} else {
				// The sign turns 1 into a step toward the target and -1 into a step away from it.
				moveDir *= Util.sign(enemy.mTarget.mPosX - enemy.mPosX);
				enemy.move(moveDir, 2);
			}
			
			// No return follows, so the last seen point is still updated on the step that changes
			// state.
			if (enemy.attackProgressing(time)) {
				stateMachine.setState(mStateSystem.mKilledTarget);
			}
			stateMachine.mLastSeenX = enemy.mTarget.mPosX;
			stateMachine.mLastSeenY = enemy.mTarget.getWorldMidY();
		} else {
			// A faint sighting, above 0 but at most 0.5, keeps the target and refreshes the last
			// seen point; no sighting drops the target.
			if (seesTarget <= 0) {
				enemy.mTarget = null;
			} else {
				stateMachine.mLastSeenX = enemy.mTarget.mPosX;
				stateMachine.mLastSeenY = enemy.mTarget.getWorldMidY();
			}
			if (seesTarget <= 0 && (enemy.mIsBlocked ||
					Math.abs(stateMachine.mLastSeenX - enemy.mPosX) < 0.1f)) {
				stateMachine.setState(mStateSystem.mLostTarget);
				return;
			}
			attackMinProgress(enemy, time);
			enemy.move(stateMachine.mLastSeenX > enemy.mPosX ? 1 : -1, 2);
		}
		enemy.lookAt(stateMachine.mLastSeenX, stateMachine.mLastSeenY,
				mStateSystem.mAimDelay);
	}
}
