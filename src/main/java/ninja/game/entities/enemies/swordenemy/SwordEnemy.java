/*
 * Sword-wielding pursuing enemy. Its tuning lives in one shared state system, and it starts in the
 * watching state. While attacking or stabbing it bends its torso, arms and sword toward the
 * look-at point, and the head follows whenever that point is set. attack tests the blade against
 * the target, then applies damage, a push along the blade and blood, and sets a stab counter that
 * derivedStep counts down once per step.
 */
package ninja.game.entities.enemies.swordenemy;

import graphics.skeletons.Skeleton;
import graphics.skeletons.elements.Joint;

import ninja.game.entities.Body;
import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyStateSystem;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;
import ninja.game.entities.miscellaneous.Blood;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.entities.statesystem.StateMachine;
import ninja.game.state.World;

public class SwordEnemy extends AttackingEnemy {

	public final float MAX_SPEED = 5;
	
	public static final int HIT_POINTS = 120;
	public static final int ATTACK_DAMAGE = 50;
	public static final float IMPULSE_FACTOR = 16;
	
	/**
	 * A single instance is shared by all sword enemies. The anonymous subclass's init fills in the
	 * distances, delays and periods and returns itself, so it can be chained on construction.
	 */
	public static PursuingEnemyStateSystem DEFAULT_STATE_SYSTEM = new PursuingEnemyStateSystem() {
		
		public PursuingEnemyStateSystem init() {
			mMinAttackDistance = 0.2f;
			mMaxAttackDistance = 1.0f;
			mMaxTargetDistance = 20.0f;
			mAimDelay = 0.03f;
			mAttackRate = 0.5f;
			mAlertPeriod = 5f;
			mWaitPeriod = 1.5f;
			return this;
		}
	}.init();
	
	public SwordEnemySkeleton mSwordEnemySkeleton;
	
	public EventAnimationPlayer<SwordEnemy> mAnimationPlayer;
	/**
	 * Steps left in the stab pose. It is set to 90 on a hit and decremented in derivedStep, so the
	 * arm stays straightened for 90 steps.
	 */
	public int mStabbing;
	
	public SwordEnemy(World world) {
		super(world, DEFAULT_SCALE);		
		
		mStartX = mPosX;
		mStartY = mPosY;
		setAttackProgress(-1);
		mAnimationPlayer = new EventAnimationPlayer<SwordEnemy>(
				this, 
				SwordEnemyAnimationSystem.STAND);
		mAnimationPlayer.start();	
		mStabbing = 0;		
		mHitPoints = HIT_POINTS;
	}
	
	@Override
	public StateMachine<?,?,?> createStateMachine() {
		return new PursuingStateMachine(this, DEFAULT_STATE_SYSTEM.mWatching);
	}
	
	@Override
	protected PursuingEnemyStateSystem getStateSystem() {
		return DEFAULT_STATE_SYSTEM;
	}

	@Override
	protected void updateLookAt(float relativeX) {
		SwordEnemySkeleton skel = mSwordEnemySkeleton;
		float relativeY = mLookAtY;
		
		// The upper body bends only while an attack is in progress (progress 0 or more) or a stab
		// is still counting down, and only when there is a look-at offset.
		if ((mAttackProgress >= 0 || mStabbing > 0) && (mLookAtX != 0 || mLookAtY != 0)) {

			// The torso aims 0.3 below the target, so it leans lower than the arms.
			float tY = relativeY - 0.3f;
			skel.mBreastJoint.setNormalDirection(
					relativeX, tY, 
					skel.mHipJoint, skel.mHipJoint.mParentDistance,
					true, 0.0f, 4f);
			
			skel.mLeftShoulderJoint.applyConstraintPos();
			skel.mRightShoulderJoint.applyConstraintPos();
			
			// A stab straightens the left arm fully, using 1 instead of 0.6 and 0 instead of 1.2
			// for the second IK value.
			float straight = (mStabbing > 0) ? 1 : 0.6f;
			skel.mLeftHandJoint.setNormalDirectionIK(
					relativeX, relativeY, mSkeleton, 
					straight, 
					(mStabbing > 0) ? 0.0f : 1.2f);
			
			skel.mSwordPeakJoint.setNormalDirection(relativeX, relativeY);
			
			skel.mRightHandJoint.setNormalDirectionIK(
					relativeX, relativeY, mSkeleton, 
					0.9f, 
					0.1f);
		}
		if (mLookAtX != 0 || mLookAtY != 0) {
			skel.mHeadJoint.setNormalDirection(
					relativeX, relativeY, 
					true, 0.0f, 1.0f);
		}
	}
	
	@Override
	public Skeleton createSkeleton() {
		mSwordEnemySkeleton = new SwordEnemySkeleton();
		return mSwordEnemySkeleton;
	}
	
	@Override
	public boolean derivedStep(long curGameTime, float deltaGameTime) {
		boolean result = super.derivedStep(curGameTime, deltaGameTime);
		if (mStabbing > 0) --mStabbing;
		
		return result;
	}
	
	@Override
	protected boolean attack(Body target) {
		boolean swordCollision = false;

		Joint swordPeakJoint = mSwordEnemySkeleton.mSwordPeakJoint; 
		Joint leftHandJoint = mSwordEnemySkeleton.mLeftHandJoint;
		float peakX = mSwordEnemySkeleton.getJointWorldX(swordPeakJoint);
		float peakY = mSwordEnemySkeleton.getJointWorldY(swordPeakJoint);
		float handX = mSwordEnemySkeleton.getJointWorldX(leftHandJoint);
		float handY = mSwordEnemySkeleton.getJointWorldY(leftHandJoint);
		
		// test the sword tip first, then the middle of the blade
		swordCollision = target.inRect(peakX, peakY);
		// The midpoint lies between the sword tip and the left hand; for example, tip (2,1) and
		// hand (1,0) give (1.5,0.5).
		if (!swordCollision) 
			swordCollision = target.inRect((peakX + handX) * 0.5f, (peakY + handY) * 0.5f);
		
		if (swordCollision) {	
			// The impulse points against the sword bone's direction, has its x mirrored by
			// mLookDirection, and is scaled by 16.
			target.hit(ATTACK_DAMAGE, 
					- mSwordEnemySkeleton.mSwordBone.mNormDirX * IMPULSE_FACTOR * mLookDirection, 
					- mSwordEnemySkeleton.mSwordBone.mNormDirY * IMPULSE_FACTOR);
			mStabbing = 90;
			Blood.spawn(
					world, 
					16, 
					target.getWorldMidX(), 
					target.getWorldMidY(), 
					target.mVelX, 
					target.mVelY);
		}
		return swordCollision;
	}

	@Override
	public EventAnimationPlayer<SwordEnemy> getAnimationPlayer() {
		return mAnimationPlayer;
	}
	
	@Override
	protected Joint getAttackPeakJoint() {
		return mSwordEnemySkeleton.mSwordPeakJoint; 
	}
	
}
