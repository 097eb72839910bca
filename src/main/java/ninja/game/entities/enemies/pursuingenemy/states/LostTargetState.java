/*
 * State entered when the pursued target disappears: the enemy pauses near where it last saw the
 * target, shows a question mark from 1 s to 2 s, then walks on in the lost direction and moves to
 * looking around after 3 s.
 */
package ninja.game.entities.enemies.pursuingenemy.states;

import graphics.defaults.Default2DGraphics;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyState;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;

import util.Util;

public class LostTargetState extends PursuingEnemyState {

	private final float QUESTION_MARK_TIME = 1f;
	
	@Override
	public void start(PursuingStateMachine stateMachine) {
		AttackingEnemy enemy = stateMachine.mBody;
		// The lost direction is the sign of the current move mode, reversed when the enemy is
		// blocked, so a blocked enemy later walks the other way.
		stateMachine.mLostDirection = Util.sign(enemy.mCurrentMoveMode);
		if (enemy.mIsBlocked) {
			stateMachine.mLostDirection *= -1;
		}
	}

	@Override
	public void step(PursuingStateMachine stateMachine, float time) {
		// A sighting in the first second resumes pursuit directly; once the question mark is up it
		// goes through the surprised state instead.
		if (checkSeeing(stateMachine, stateMachine.mStateTimer > QUESTION_MARK_TIME
				? mStateSystem.mSurprised : mStateSystem.mPursuing)) {
			return;
		}
		
		AttackingEnemy enemy = stateMachine.mBody;
		attackMinProgress(enemy, time);
		
		// Before 0.25 s and more than 1 unit from the last seen point, movement is left as already
		// set; otherwise the enemy stands until 2 s, then walks in the lost direction with mode 1
		// where pursuit uses 2.
		if (stateMachine.mStateTimer > 0.25f ||
				Util.getDistance(enemy.mPosX - stateMachine.mLastSeenX,
						enemy.getWorldMidY() - stateMachine.mLastSeenY) < 1) {
			if (stateMachine.mStateTimer < 2) {
				enemy.stopMovement();
			} else {
				enemy.move(stateMachine.mLostDirection, 1);
			}
		}
		enemy.lookAt(stateMachine.mLastSeenX, stateMachine.mLastSeenY);

		if (stateMachine.mStateTimer > QUESTION_MARK_TIME + 2) {
			stateMachine.setState(mStateSystem.mLookingAround);
		}
	}

	@Override
	public void postDraw(PursuingStateMachine stateMachine, Default2DGraphics graphics) {
		if (stateMachine.mStateTimer > QUESTION_MARK_TIME &&
				stateMachine.mStateTimer < QUESTION_MARK_TIME + 1) {
			graphics.setDefaultProgram();
			
			graphics.mTranslator.bindTexture(StandardTextures.ENTITIES);
			// The mark sits 0.8 units from the enemy's horizontal middle on the side opposite its
			// look direction, 0.25 above its top.
			graphics.drawRectCentered(
					stateMachine.mBody.getWorldMidX() - stateMachine.mBody.mLookDirection * 0.8f,
					stateMachine.mBody.getWorldTop() + 0.25f,
					16, StandardTexCoords.ENTITIES.QUESTION_MARK);
		}
	}
}
