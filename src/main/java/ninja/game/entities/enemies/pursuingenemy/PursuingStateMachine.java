/*
 * Holds the per-enemy memory shared by the pursuing states: whether the surprise hop has already
 * played, the last point where the target was seen, and the direction in which the target was
 * lost.
 */
package ninja.game.entities.enemies.pursuingenemy;

import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.statesystem.StateMachine;

public class PursuingStateMachine extends StateMachine<AttackingEnemy, PursuingStateMachine, PursuingEnemyState> {

	public boolean mFirstSeen = true;
	public float mLastSeenX, mLastSeenY;
	public int mLostDirection;
	public float mWaitingTime;
	public boolean mPatroller;
	
	public PursuingStateMachine(AttackingEnemy performer, PursuingEnemyState state) {
		super(performer, state);
	}
	
}
