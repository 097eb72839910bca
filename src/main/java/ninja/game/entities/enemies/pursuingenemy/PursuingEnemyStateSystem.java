package ninja.game.entities.enemies.pursuingenemy;

import ninja.game.entities.Body;
import ninja.game.entities.enemies.pursuingenemy.states.KilledTargetState;
import ninja.game.entities.enemies.pursuingenemy.states.LookAroundState;
import ninja.game.entities.enemies.pursuingenemy.states.LostTargetState;
import ninja.game.entities.enemies.pursuingenemy.states.PursuingState;
import ninja.game.entities.enemies.pursuingenemy.states.SurprisedState;
import ninja.game.entities.enemies.pursuingenemy.states.WalkBackState;
import ninja.game.entities.enemies.pursuingenemy.states.WatchState;

/** A base state system for enemies, that have to pursue their targets. */
public abstract class PursuingEnemyStateSystem {

	/**
	 * PursuingState advances when farther than max and backs off when closer than min.
	 */
	public float mMinAttackDistance = 1f;
	public float mMaxAttackDistance = 10f;
	
	/** The maximum distance to recognise a target. */
	public float mMaxTargetDistance = 15f;

	/** The time until the enemy is no more surprised after having recognized a target. */
	public float mSurprisedTime = 0.6f;
	
	/** Delay used when aiming at the target. */
	public float mAimDelay = 0.2f;

	public float mAttackRate = 0.5f;

	public float mAlertPeriod = 5f;
	
	public float mWaitPeriod = 1.5f;

	/** Enemy run speed */
	public float mRunSpeed = Body.RUN_SPEED;
	
	/** Enemy walk speed, half of the run speed */
	public float mWalkSpeed = mRunSpeed / 2f;
	
	/**
	 * Each state is created once per system and receives this system. Per-enemy data such as last
	 * seen position lives on PursuingStateMachine.
	 */
	public PursuingEnemyState mWatching = new WatchState().init(this);
	public PursuingEnemyState mSurprised = new SurprisedState().init(this);
	public PursuingEnemyState mPursuing = new PursuingState().init(this);
	public PursuingEnemyState mLookingAround = new LookAroundState().init(this);
	public PursuingEnemyState mLostTarget = new LostTargetState().init(this);
	public PursuingEnemyState mWalkBack = new WalkBackState().init(this);
	public PursuingEnemyState mKilledTarget = new KilledTargetState().init(this);
}
