/*
 * Drives a bow-wielding enemy that reuses the pursuing state machine and aims and draws its bow
 * through the skeleton pose. mAttackProgress (-1 when idle) sets the draw phase: from 0 the left
 * hand reaches for the quiver, from START_TENSION it pulls the string back, above 0.8 the contour
 * flashes, and at 1 attack releases an arrow. updateLookAt turns that progress and the look target
 * into joint positions each update, and updateLooking shows or hides the arrow bone to match. The
 * arrow is launched with a velocity from Trajectory, which uses the same scaled gravity as the
 * arrow.
 */
package ninja.game.entities.enemies.bowenemy;

import app.App;

import graphics.skeletons.Skeleton;
import graphics.skeletons.elements.Joint;
import graphics.skeletons.elements.JointNormalConstraint;

import ninja.game.entities.Body;
import ninja.game.entities.enemies.AttackingEnemy;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyStateSystem;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;
import ninja.game.entities.miscellaneous.Arrow;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.entities.statesystem.StateMachine;
import ninja.game.model.StandardSounds;
import ninja.game.physics.Physics;
import ninja.game.physics.Trajectory;
import ninja.game.state.World;

import util.Util;

public class BowEnemy extends AttackingEnemy {
	/**
	 * Shared tuning for every bow enemy: walking is half the run speed, and the maximum target
	 * distance is 15 + 5 = 20, so a target beyond attack range is still tracked.
	 */
	public static PursuingEnemyStateSystem DEFAULT_STATE_SYSTEM =
			new PursuingEnemyStateSystem(){
		public PursuingEnemyStateSystem init() {
			mWalkSpeed = mRunSpeed / 2f;
			mSurprisedTime = 0.4f;
			mMinAttackDistance = 2;
			mMaxAttackDistance = 15;
			mMaxTargetDistance = mMaxAttackDistance + 5;
			mAimDelay = 0.04f;
			mAttackRate = 1.05f;
			mAlertPeriod = 5f;
			mWaitPeriod = 1.5f;
			return this;
		}
	}.init();
	
	public static final int HIT_POINTS = 80;
	public static final float START_TENSION = 0.2f;
	public static final float END_TENSION = 0.9f;
	
	public boolean mFlashTension;
	
	public static float MAX_ARROW_SPEED;
	
	public BowEnemySkeleton mBowEnemySkeleton;
	protected EventAnimationPlayer<BowEnemy> animationPlayer;
	protected Trajectory trajectory;
	private boolean mForceUpdate;
	
	public BowEnemy(World world) {
		super(world, DEFAULT_SCALE); 
		// With launch speed v = sqrt(2·d·g) and g the arrow's scaled gravity, ideal projectile
		// motion reaches v²/g = 2d on flat ground, twice the 15-unit maximum attack distance,
		// leaving room for steeper or uphill shots.
		MAX_ARROW_SPEED = (float) Math.sqrt(2f * mStateSystem.mMaxAttackDistance * Physics.GRAVITY * Arrow.SPEED_FACTOR);
		mStartX = mPosX;
		mStartY = mPosY;
		// A negative progress means no attack is under way, which the >= 0 checks in updateLookAt
		// rely on.
		setAttackProgress(-1);
		mFlashTension = true;
		
		animationPlayer = new EventAnimationPlayer<BowEnemy>(this, BowEnemyAnimationSystem.STAND);
		animationPlayer.start();
		
		mHitPoints = HIT_POINTS;
		trajectory = new Trajectory(Physics.GRAVITY * Arrow.SPEED_FACTOR);
		
		animationPlayer = new EventAnimationPlayer<BowEnemy>(this, BowEnemyAnimationSystem.STAND);
		animationPlayer.start();
	}
	
	@Override
	public StateMachine<?,?,?> createStateMachine(){
		return new PursuingStateMachine(this, DEFAULT_STATE_SYSTEM.mWatching);
	}
	
	@Override
	protected Skeleton createSkeleton() {
		mBowEnemySkeleton = new BowEnemySkeleton();
		return mBowEnemySkeleton;
	}
	
	@Override
	public void updateLooking(){
		// Hidden only between 0 and START_TENSION, while the left hand is at the quiver fetching
		// the arrow.
		mBowEnemySkeleton.mArrowBone.mVisible = mAttackProgress < 0 || mAttackProgress >= START_TENSION;
		super.updateLooking();
	}
	
	@Override
	protected void updateLookAt(float relativeX){
		BowEnemySkeleton skel = (BowEnemySkeleton)mSkeleton;
		
		final float relativeY = mLookAtY;
		// The torso and arms follow the target only during an attack; otherwise only the head
		// turns, further down.
		if (mForceUpdate || mAttackProgress >= 0){
			if (mLookAtX != 0 || relativeY != 0){
				// The breast aims 0.3 below the target, and its last limit is 1.5 when the lowered
				// target is above the hip joint and 0.3 otherwise.
				final float tY = relativeY - 0.3f; 
				skel.mBreastJoint.setNormalDirection(relativeX, tY, skel.mHipJoint,
						skel.mHipJoint.mParentDistance, true, 0, tY > skel.mHipJoint.mPosY ? 1.5f : 0.3f);
				// The shoulders and quiver are re-placed after the breast turns so the arms and
				// quiver follow the new torso direction.
				skel.mLeftShoulderJoint.applyConstraintPos();
				skel.mRightShoulderJoint.applyConstraintPos();
				skel.mQuiverJoint.applyConstraintPos();
				
				skel.mRightElbowJoint.setNormalDirection(relativeX, relativeY);
				skel.mRightHandJoint.setNormalDirection(relativeX, relativeY);
				
				((JointNormalConstraint)skel.mUpperBowJoint).applyConstraintPos();
				((JointNormalConstraint)skel.mLowerBowJoint).applyConstraintPos();
				
				final float shoulderX = skel.mLeftShoulderJoint.mPosX;
				final float shoulderY = skel.mLeftShoulderJoint.mPosY;
				
				float bowMidX = (skel.mUpperBowJoint.mPosX + skel.mLowerBowJoint.mPosX) * 0.5f;
				float bowMidY = (skel.mUpperBowJoint.mPosY + skel.mLowerBowJoint.mPosY) * 0.5f;
				
				final float armLength = (skel.mLeftHandJoint.mAngleParent.mParentDistance + skel.mLeftHandJoint.mParentDistance) * 0.95f;
				// Before START_TENSION the left hand reaches 0.2 behind the body toward the
				// quiver.
				if (mAttackProgress < START_TENSION){
					skel.mLeftHandJoint.setPosIK(
							skel.mQuiverJoint.mPosX - skel.mBodyBone.mNormDirX * 0.2f,
							skel.mQuiverJoint.mPosY - skel.mBodyBone.mNormDirY * 0.2f
							);
				}else{
					// The pull grows at half the rate of progress and stops at 0.35: progress 0.5
					// gives 0.15, and 0.9 or more gives 0.35.
					float f = ( mAttackProgress - START_TENSION) * 0.5f;
					if (f > 0.35f)
						f = 0.35f;
					
					bowMidX -= skel.mRightLowerArmBone.mNormDirX * f;
					bowMidY -= skel.mRightLowerArmBone.mNormDirY * f;
					final float dist = Util.getDistance(shoulderX, shoulderY, bowMidX, bowMidY);
					
					// The hand target is kept within 95% of the arm's reach from the left shoulder
					// so the IK solve always has a solution.
					if (dist >= armLength){
						bowMidX = shoulderX + (bowMidX - shoulderX) / dist * armLength;
						bowMidY = shoulderY + (bowMidY - shoulderY) / dist * armLength;
					}
					skel.mLeftHandJoint.setPosIK(bowMidX, bowMidY);
					// The arrow tip sits 0.8 ahead of the drawing hand along the bow arm, the same
					// length the skeleton gives the arrow at build time.
					skel.mArrowJoint.setPos(
							bowMidX + skel.mRightLowerArmBone.mNormDirX * 0.8f,
							bowMidY + skel.mRightLowerArmBone.mNormDirY * 0.8f
							);
				}
				// The string rests straight at the bow's midpoint until drawing starts, then
				// follows the left hand.
				if (mAttackProgress < START_TENSION)
					skel.mBowStringJoint.setPos(bowMidX, bowMidY);
				else
					skel.mBowStringJoint.setPos(skel.mLeftHandJoint);
				
				if (mAttackProgress > 0.8f && mFlashTension){
					// Brightness swings between 0 and 1; one cycle spans 2/17.4 ≈ 0.115 of
					// progress, about 1.7 flashes between 0.8 and 1.
					final float cl = (float)Math.sin(mAttackProgress * (float)Math.PI * 17.4f) * 0.5f + 0.5f;
					setContourColor(cl, cl, cl);
				}else
					setContourColor(0, 0, 0);
			}
		}else
			setContourColor(0, 0, 0);
		
		// The head turns whenever there is a look direction, with a limit of 1 when the target is
		// above the breast and 0.25 otherwise.
		if (mLookAtX != 0 || relativeY != 0)
			skel.mHeadJoint.setNormalDirection(relativeX, relativeY, true, 0, relativeY > skel.mBreastJoint.mPosY ? 1f : 0.25f);
	}
	
	@Override
	protected void onDie(){
		super.onDie();
		// Stops a nocked arrow from staying drawn on the corpse.
		mBowEnemySkeleton.mArrowBone.mVisible = false;
	}
	
	@Override
	protected boolean attack(Body target){
		if (mAttackProgress >= 1f){
			// The pose is rebuilt first so the right hand's world position, the arrow's start
			// point, matches the current aim.
			reApplyPose();
			updateLooking();
			final float srcX = mBowEnemySkeleton.getJointWorldX(mBowEnemySkeleton.mRightHandJoint);
			final float srcY = mBowEnemySkeleton.getJointWorldY(mBowEnemySkeleton.mRightHandJoint);
			final float dX = target.getWorldMidX() - srcX;
			// Aims at the target's horizontal middle and its target height.
			final float dY = target.getWorldTargetY() - srcY;
			
			// Solves for a launch velocity to hit the offset, capped by MAX_ARROW_SPEED.
			trajectory.calculateShot(dX, dY, MAX_ARROW_SPEED);
			App.soundManager.play(StandardSounds.BOW_FIRE);
			mPhysics.addProjectile(Arrow.create(world, srcX, srcY, trajectory.velX, trajectory.velY));
		}
		// Returns false in every case, whether or not an arrow was fired.
		return false;
	}
	
	@Override
	public EventAnimationPlayer<BowEnemy> getAnimationPlayer() {
		return animationPlayer;
	}

	@Override
	protected PursuingEnemyStateSystem getStateSystem() {
		return DEFAULT_STATE_SYSTEM;
	}

	@Override
	public float getAttackStartProgress() {
		return START_TENSION;
	}

	@Override
	protected Joint getAttackPeakJoint() {
		return mBowEnemySkeleton.mArrowJoint;
	}
}
