/*
 * State played on spotting a target: the enemy halts, plays the surprise animation, notifies the
 * game when the world is a Game, hops once on the first sighting and blinks an effect above its
 * head. It switches to pursuing after mSurprisedTime, 0.6 s by default.
 */
package ninja.game.entities.enemies.pursuingenemy.states;

import graphics.defaults.Default2DGraphics;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyState;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.Game;

public class SurprisedState extends PursuingEnemyState {
	
	@Override
	public void start(PursuingStateMachine stateMachine) {
		AttackingEnemy enemy = stateMachine.mBody;
		enemy.clearMovement();
		enemy.mLookingAtPointEnabled = true;
		enemy.getAnimationPlayer().surprise();
		enemy.getAnimationPlayer().setFrame(0);
		if (enemy.mWorld instanceof Game) {
			((Game)enemy.mWorld).seenByEnemy();
		}
	}
	
	@Override
	public void stop(PursuingStateMachine stateMachine) {
		// Resets the vertical offset that the hop in step may have left raised.
		stateMachine.mBody.mSkeleton.mSkeletonOffsetY = 0;
	}
	
	@Override
	public void step(PursuingStateMachine stateMachine, float time) {
		if (stateMachine.mStateTimer > mStateSystem.mSurprisedTime) {
			stateMachine.setState(mStateSystem.mPursuing);
			return;
		}
		
		AttackingEnemy enemy = stateMachine.mBody;
		// short jump on first sight: rises for 0.1 s, falls for 0.1 s
		float top = (float)stateMachine.mStateTimer * 10.0f;
		// Once the hop ends, or on any later surprise in the same machine, the offset is zeroed
		// and frame 1 shown; clearing mFirstSeen keeps later surprises from hopping.
		if (top > 2.0f || !stateMachine.mFirstSeen) {
			top = 2.0f;
			enemy.mSkeleton.mSkeletonOffsetY = 0;
			enemy.getAnimationPlayer().setFrame(1);
			stateMachine.mFirstSeen = false;
		} else {
			if (top > 1.0f) {
				top = 2.0f - top;
			}
			enemy.mSkeleton.mSkeletonOffsetY = top * 1.2f;
		}
		
		float seesTarget = enemy.canSee(enemy.mTarget, false);
		if (seesTarget > 0) {
			stateMachine.mLastSeenX = enemy.mTarget.mPosX;
			stateMachine.mLastSeenY = enemy.mTarget.getWorldMidY();
			// Aims half a unit below the target's middle with a delay of 0.8.
			enemy.lookAt(stateMachine.mLastSeenX, stateMachine.mLastSeenY - 0.5f, 0.8f);
		}
	}
	
	@Override
	public void postDraw(PursuingStateMachine stateMachine, Default2DGraphics graphics) {
		// Blinks with a 180 ms half-period: shown from 0 to 0.18 s, hidden from 0.18 to 0.36 s,
		// and so on.
		if ((int)(stateMachine.mStateTimer * 1000) / 180 % 2 == 0) {
			graphics.setDefaultProgram();
		
			graphics.mTranslator.bindTexture(StandardTextures.ENTITIES);
			AttackingEnemy enemy = stateMachine.mBody;
			// Adding the skeleton offset makes the effect rise and fall with the hop.
			graphics.drawRectCentered(
							enemy.getWorldMidX(),
							enemy.getWorldTop() + 0.5f + enemy.mSkeleton.mSkeletonOffsetY,
							16, StandardTexCoords.ENTITIES.SURPRISE_EFFECT);
		}
	}
}
