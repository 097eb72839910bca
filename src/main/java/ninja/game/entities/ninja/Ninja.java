/*
 * Simulates the player's ninja body. Each step, derivedStep moves it by its own velocity plus that
 * of any platform it rides, settles floor, ceiling, wall and ledge contacts against the map, and
 * applies gravity while airborne. It then runs the map and entity collision callbacks, which
 * handle checkpoints, the finish, killing fields, sword attacks and pickups. setTarget turns a
 * target point into a walk, roll, dodge, wall release, ledge climb or ballistic jump computed by
 * Trajectory, chosen by the current contact state. The flags onFloor, onWall, onLedge, onWalk,
 * onRoll and awaitLand are shared by these methods, and each transition is also reported to the
 * animation player. checkpoint and reset store a respawn point that respawn restores.
 */
package ninja.game.entities.ninja;

import graphics.skeletons.Skeleton;
import graphics.tail.Tail;

import model.Debug;

import ninja.game.entities.Body;
import ninja.game.entities.Entity;
import ninja.game.entities.enemies.Enemy;
import ninja.game.entities.miscellaneous.Blood;
import ninja.game.entities.miscellaneous.Coin;
import ninja.game.entities.miscellaneous.HourGlass;
import ninja.game.entities.miscellaneous.Sword;
import ninja.game.entities.ninja.animations.NinjaSwordJump;
import ninja.game.entities.pathobjects.PathObject;
import ninja.game.entities.pathobjects.Platform;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.map.Field;
import ninja.game.map.Map;
import ninja.game.model.StandardSounds;
import ninja.game.model.StandardTextures;
import ninja.game.physics.EntityCollisionListener;
import ninja.game.physics.MapCollisionListener;
import ninja.game.physics.Physics;
import ninja.game.physics.Trajectory;
import ninja.game.state.Game;
import ninja.game.state.World;

import util.Util;

public class Ninja extends Body implements MapCollisionListener,
		EntityCollisionListener {
	public static final int HIT_POINTS = 1;
	public static final float LEDGE_Y_GRAB = 0.01f;
	public static final float MAX_JUMP_HEIGHT = 8.5f;
	/**
	 * Launch speed whose vertical flight under Physics.GRAVITY peaks at MAX_JUMP_HEIGHT, from v =
	 * sqrt(2 g h).
	 */
	public static final float MAX_SPEED = (float) Math.sqrt(MAX_JUMP_HEIGHT * 2f
			* Physics.GRAVITY); // 42.5
	public static final float RUN_SPEED = MAX_SPEED * 0.7f;
	public static final float ROLL_SPEED = 6.5f;
	public static final float MAX_DODGE_SPEED = MAX_SPEED / 1.4f;
	/**
	 * Flat-ground range v²/g of a 45 degree launch at MAX_SPEED.
	 */
	public static final float MAX_JUMP_DISTANCE = MAX_SPEED * MAX_SPEED
			/ Physics.GRAVITY;
	public static final float FLOOR_COLL_TOLERANCE = 0.0f;
	public static final float CEILING_COLL_TOLERANCE = 0f;
	/**
	 * Depth of the second probe in the collision tests: bits that also collide this far back
	 * inside the body are masked out, so only a fresh edge contact counts.
	 */
	public static final float COLLISION_DEPTH = 0.5f;
	public static final float MAX_ATTACK_DISTANCE = 10f;
	public static final float MAX_SHURIKEN_SPEED = (float) Math.sqrt(MAX_ATTACK_DISTANCE
			* 2f * Physics.GRAVITY);
	public static final float MAX_WALL_TIME = 1.0f;
	public static final float DEFAULT_WIDTH = 1;
	public static final float DEFAULT_HEIGHT = 1.95f;

	/**
	 * Cleared at the start of every step and set to the ridden platform's velocity;
	 * getRealSpeedX/Y add it to the ninja's own velocity.
	 */
	public float platformSpeedX, platformSpeedY;

	protected World mWorld;
	protected Game mGame;
	public boolean reachable;

	protected float respawnX, respawnY;

	public boolean mMovementInterrupted;

	private boolean mIgnoreCheckpoints;

	private boolean mCanCollect;
	private boolean mUseTails;

	public EventAnimationPlayer<Ninja> animationPlayer;

	public boolean onFloor;
	public Platform onPlatform;
	public boolean onSolidFloor;

	public boolean onWalk;
	public boolean onRoll;
	public float onWalkRollX, onWalkRollY;
	public int onWall; // 0: not, -1: left, 1: right
	/**
	 * Game time when the wall contact began; the difference to the current time divided by 1e9
	 * gives onWallTime.
	 */
	public long onWallStart;
	/**
	 * Same sign convention as onWall: 0 none, -1 ledge on the left, 1 on the right.
	 */
	public int onLedge;
	public boolean alreadyDodged;
	public float onLedgeY;
	public boolean inSlit;
	/**
	 * Set by the ledge climb jump; while set, setTarget ignores input and checkWall does nothing.
	 * stopVel, and so land, clears it.
	 */
	public boolean awaitLand;

	public float onWallTime;
	protected boolean onCheckPoint;
	protected boolean checkPointTouched;
	protected int lastCheckpointX, lastCheckpointY;

	protected boolean hasSword;

	public NinjaSkeleton mNinjaSkeleton;

	public boolean mFinished;
	public boolean mCanAttack;

	public Tail tail;
	public Tail swordTail;

	protected Trajectory trajectory;

	/**
	 * With handleEventFields false, checkpoints are ignored. mGame stays null for a World that is
	 * not a Game, which skips the game notifications guarded by null checks. Tails exist only with
	 * useTails, and every tail access below is gated by mUseTails.
	 */
	public Ninja(World world, float scale, boolean useTails,
			boolean handleEventFields, boolean canCollect, boolean canAttack) {
		super(world, scale);
		mIgnoreCheckpoints = !handleEventFields;
		mCanCollect = canCollect;
		mUseTails = useTails;
		mCanAttack = canAttack;
		mVanishingAfterDeath = false;
		mWorld = world;
		if (world instanceof Game) {
			mGame = (Game) world;
		} else {
			mGame = null;
		}
		setOriginalDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		mSkeleton.mRotAnchorY = getHeight() / 2.0f;
		inSlit = false;
		if (mUseTails) {
			tail = new Tail(world.getGraphics(), 54, 0.3f, 0.3f, 0.4f, 0.5f,
					true);
			tail.setWidth(0.65f);
			tail.setScaleFallOff(1f);
			tail.createNodeEveryNthStep(1);
			tail.mMinDist = -1f;
			swordTail = new Tail(world.getGraphics(), 25, 0.7f, 0.7f, 1.0f,
					0.6f, false);
			swordTail.setScaleFallOff(1.0f);
			swordTail.createNodeEveryNthStep(1);
			swordTail.setTexYRepeat(1.0f);
			swordTail.mMinDist = -1f;
		} else {
			tail = null;
			swordTail = null;
		}
		mPlaySounds = true;
		mAnimated = true;
		mControlledMoving = false;
		trajectory = new Trajectory(Physics.GRAVITY);
		onCheckPoint = false;
		onPlatform = null;
		onSolidFloor = false;
		animationPlayer = new EventAnimationPlayer<Ninja>(this,
				NinjaAnimationSystem.STAND);
	}

	public void setUnanimated() {
		mAnimated = false;
		this.animationPlayer.mOnlyPhysics = true;
	}

	/**
	 * The cast holds because createSkeleton supplies a NinjaSkeleton; the sword bone's visibility
	 * follows the flag.
	 */
	public void setSword(boolean hasSword) {
		this.hasSword = hasSword;
		((NinjaSkeleton) mSkeleton).mSwordBone.mVisible = hasSword;
	}

	public boolean hasSword() {
		return hasSword;
	}

	@Override
	protected Skeleton createSkeleton() {
		mNinjaSkeleton = new NinjaSkeleton();
		return mNinjaSkeleton;
	}

	/**
	 * Flags the current step as interrupted; derivedStep clears the flag at its start.
	 */
	public void interruptTail() {
		if (mUseTails) {
			tail.incCountPos();
		}
		mMovementInterrupted = true;
	}

	public void stopVel() {
		mVelX = 0;
		mVelY = 0;
		awaitLand = false;
		mControlledMoving = false;
		interruptTail();
	}
	
	/**
	 * Besides stopping, re-arms the single air dodge and clears wall and ledge contact.
	 */
	public void land() {
		stopVel();
		alreadyDodged = false;
		onFloor = true;
		onWall = 0;
		onLedge = 0;
		animationPlayer.land();
	}

	public void setLookDirection(int direction) {
		mLookDirection = direction;
	}

	public float getRealSpeedX() {
		return mVelX + platformSpeedX;
	}

	public float getRealSpeedY() {
		return mVelY + platformSpeedY;
	}

	/**
	 * x is the offset of the tested edge from mPosX (mRect.mLeft or mRect.mRight) and dir is -1 or
	 * 1. Returns true when the edge is blocked or a ledge was grabbed.
	 */
	public boolean checkWall(float x, int dir, long curGameTime) {
		if (awaitLand) {
			return false;
		}
		boolean inDirection = (mVelX * dir >= 0);
		boolean grab;
		if (onFloor) {
			grab = false;
		} else {
			// Ledge grab: a point 0.2 beyond the edge just above head height is free, but the
			// point 0.9 below the head is solid. The ninja then hangs with its top at the integer
			// row (int) grabTop.
			float top = mPosY + mOrigRect.mTop;
			float grabX = mPosX + x + dir * 0.2f;
			float grabTop = top + LEDGE_Y_GRAB;
			grab = inDirection && !mPhysics.collides(grabX, grabTop) // no
																		// ledge
					&& mPhysics.collides(grabX, top - 0.9f); // but not too long
			if (grab) {
				onLedge = dir;
				mControlledMoving = false;
				mVelX = 0;
				mVelY = 0;
				alreadyDodged = false;
				animationPlayer.grab(dir);
				onLedgeY = (int) grabTop;
				setWorldTop(onLedgeY);
				mPosX = (int) grabX - x;
				if (dir < 0) {
					mPosX++;
				}
			}
		}
		// Wall contact counts only bits found at the edge but not COLLISION_DEPTH back toward the
		// body's inside.
		int coll = collidesXInt(mPosX + x - 0.0001f * dir, mHorizontalCollRange);
		int shiftColl = collidesXInt(mPosX + x - 0.0001f * dir - dir
				* COLLISION_DEPTH, mHorizontalCollRange);
		coll &= ~(shiftColl);
		if (coll > 0) {
			if (!onFloor && !grab && inDirection) {
				int wallColl = collidesXInt(mPosX + x - 0.0001f * dir, 0.9f);
				if (wallColl >= 7) {
					onWall = dir;
					onWallStart = curGameTime;
					animationPlayer.wall(dir);
					alreadyDodged = false;
					mVelY = 0;
					onRoll = false;
					onWalk = false;
					mControlledMoving = false;
				}
			}
			// The wall ended a walk or roll on the floor, so the running animation node is
			// stopped.
			if (onFloor && inDirection && (onRoll || onWalk)) { // wall by
																// recognized by
																// FirstField of
																// Floor
				animationPlayer.stopNode();
			}

			if (inDirection) {
				mVelX = 0;
				mVelY *= 0.5f; // decelarate
			}
			interruptTail();
			// Snaps the edge onto the cell boundary. Left edge, mPosX 3.2, x -0.5: (int) 2.7 = 2,
			// mPosX 2.5, plus 1 gives 3.5, so the left edge lies at 3.0, the wall cell's right
			// face.
			mPosX = (int) (mPosX + x) - x;
			if (dir < 0) {
				mPosX++;
			}
			return true;
		} else {
			return grab;
		}
	}

	@Override
	public boolean derivedStep(long curGameTime, float deltaGameTime) {
		if (!isAlive()) {
			return true;
		}
		mMovementInterrupted = false;
		platformSpeedX = 0;
		platformSpeedY = 0;
		float top = getWorldTop();
		float bottom = getWorldBottom();
		float height = getHeight();
		boolean lostPlatform = false;
		// Leaving a platform without controlled movement marks lostPlatform, which later stops the
		// animation node if the ninja is airborne.
		if (onPlatform != null && !onPlatform.intersects(this)) {
			if (mControlledMoving) {
				// keep speed
			} else {
				lostPlatform = true;
			}
			onPlatform = null;
		}
		// try to get on a platform
		for (PathObject pathObject : mPhysics.pathObjects) {
			// Platforms are not picked while hanging on a ledge, nor when the ninja rises more
			// than 0.01 faster than the platform. A current platform is only replaced by one
			// rising faster that is higher, or at equal height moves faster horizontally.
			if (pathObject instanceof Platform && onLedge == 0) {
				Platform platform = (Platform) pathObject;
				if (platform.mVelY - mVelY < -0.01f) {
					continue;
				}
				if (onPlatform == null) {
					if (platform.intersects(this)) {
						onPlatform = platform;
					}
				} else if (platform.mVelY - onPlatform.mVelY > 0
						&& (onPlatform.mPosY < platform.mPosY || onPlatform.mPosY == platform.mPosY
								&& Util.abs(onPlatform.mVelX) < Util.abs(platform.mVelX)) 
						&& platform.intersects(this)) {
					onPlatform = platform;
				}
			}
		}
		if (onPlatform != null) {
			// Only when not jumping: the feet snap 0.001 under the platform top. A sinking
			// platform also carries the ninja down, and its horizontal speed always carries it
			// sideways.
			if (mVelY <= 0.001f) { // not jumping
				mPosY = onPlatform.mPosY - 0.001f;
				if (!onFloor) {
					land();
				}
				platformSpeedX = onPlatform.mVelX;
				platformSpeedY = onPlatform.mVelY;
				if (onPlatform.mVelY < 0) {
					mPosY += platformSpeedY * deltaGameTime;
					if (mVelY < 0) {
						mVelY = 0;
					}
				}
				mPosX += platformSpeedX * deltaGameTime;
			} else {
				onPlatform = null;
			}
		}
		onSolidFloor = false;
		mPosX += mVelX * deltaGameTime;
		mPosY += mVelY * deltaGameTime;
		if (onLedge == 0) {
			top = getWorldTop();
			bottom = getWorldBottom();
			if (onPlatform != null) { // automatically on the ground so no fall
										// animation
				onFloor = true;
			}
			// Same masking as in checkWall: a floor hit only counts when the cell COLLISION_DEPTH
			// higher is clear.
			int collBottom = collidesYInt(mPosY, mVerticalCollRange)
					& ~collidesYInt(mPosY + COLLISION_DEPTH, mVerticalCollRange);
			if (collBottom > 0) {
				if (mVelY <= 0) {
					if (!onFloor) {
						land();
					}
					onSolidFloor = true;
				}
				// Bottom 4.7 becomes 4.9999, just under the top of cell 4, so the floor cell is
				// touched again next step and onSolidFloor stays set.
				setWorldBottom((int) bottom + 1 - 0.0001f);
			} else if (getRealSpeedY() <= 0) {
				// test below
				Field field = mWorld.getMap().getField((int) mPosX,
						(int) mPosY);
				if (field != null && (field.getType() & Field.PARAM_PLATFORM) != 0) {
					if (!onFloor) {
						land();
					}
					onSolidFloor = true;
					setWorldBottom((int) bottom + 1 - 0.0001f);
				}
			}
			int collTop = collidesYInt(mPosY + mRect.mTop,
					mVerticalCollRange)
					& ~collidesYInt(mPosY + mRect.mTop - COLLISION_DEPTH,
							mVerticalCollRange);
			if (collTop > 0) {
				// Ceiling hit: the head snaps to the cell boundary and upward speed reverses at
				// 40%, so 10 becomes -4.
				setWorldTop((int) (mPosY + mRect.mTop));
				if (mVelY > 0) {
					mVelY = -mVelY * 0.4f;
					interruptTail();
				}
			}
			// The right edge is tested only if the left one neither blocked nor grabbed.
			if (!checkWall(mRect.mLeft, -1, curGameTime)) {
				checkWall(mRect.mRight, 1, curGameTime);
			}
			if (onFloor) {
				// inSlit marks a blocked cell 1.01 above the feet, which makes the ninja duck
				// further down.
				inSlit = collidesYInt(mPosY + 1.01f, mVerticalCollRange) > 0;
			}
		}
		// The floor is lost when this step found neither a platform nor a solid floor.
		boolean lostFloorCollision = (onFloor && onPlatform == null && !onSolidFloor);
		if (lostFloorCollision) {
			onFloor = false;
		}
		// Walking or rolling off an edge turns the remaining distance to the target into a jump at
		// MAX_SPEED. Otherwise the move ends once the target is reached or passed, within 0.0001.
		if (onWalk || onRoll) {
			if (lostFloorCollision) {
				// go to jump mode
				reachable = trajectory.calculateJump(onWalkRollX - mPosX,
						onWalkRollY - mPosY, MAX_SPEED);
				mVelX = trajectory.velX;
				mVelY = trajectory.velY;
				if (onWalk) {
					animationPlayer.jump();
				}
				onWalk = false;
				onRoll = false;
				interruptTail();
			} else if (mVelX < 0 && mPosX - onWalkRollX < 0.0001f
					|| mVelX > 0 && onWalkRollX - mPosX < 0.0001f) {
				onWalk = false;
				onRoll = false;
				mPosX = onWalkRollX;
				mVelX = 0;
				animationPlayer.stopNode();
			}
		} else if (onWall != 0) {
			// After MAX_WALL_TIME on a wall the ninja loses its grip and falls.
			onWallTime = (curGameTime - onWallStart) / 1e9f;
			if (onWallTime > MAX_WALL_TIME) {
				playSound(StandardSounds.CRUMBLING);
				onWall = 0;
				animationPlayer.fall();
			}
		} else if (onLedge != 0) {
			// A horizontal speed while hanging means a climb jump, so gravity is applied here, as
			// the contact branch above was skipped. Reaching onLedgeY releases the ledge.
			if (mVelX != 0) { // climbable pass
				mVelY -= Physics.GRAVITY * deltaGameTime;
				if (mPosY >= onLedgeY) {
					onLedge = 0;
				}
			} else if (mVelY != 0) {
				mPosY += mVelY * deltaGameTime;
				mVelY -= Physics.GRAVITY * deltaGameTime;
				// Vertical motion while hanging stops once the top is back under the ledge, and
				// mPosY is reset from onLedgeY and the height.
				if (top < onLedgeY) {
					mPosY = onLedgeY - getHeight();
					stopVel();
				}
			}
		} else if (!onFloor) {
			mVelY -= Physics.GRAVITY * deltaGameTime;
		}
		// Cleared before the map callbacks, which may set it. onCheckPoint makes entry
		// edge-triggered, so each checkpoint is reported once per entry and its field one row
		// below is marked visited.
		checkPointTouched = false;
		mPhysics.checkMapCollisions(this, this);
		if (isAlive() && onLedge == 0) {
			if (checkPointTouched) {
				if (!onCheckPoint) {
					onCheckPoint = true;
					if (!mIgnoreCheckpoints) {
						if (mGame != null) {
							mGame.enteredCheckpoint(this);
						}
						Map map = mWorld.getMap();
						checkpoint(lastCheckpointX, lastCheckpointY);
						Field field = map.getField(lastCheckpointX,
								lastCheckpointY - 1);
						field.checkPointVisited(true);
					}
				}
			} else {
				onCheckPoint = false;
			}
		}
		mPhysics.checkEntityCollisions(this, this);
		// Ducking also cancels controlled movement.
		if (inSlit && height > 1.0f) {
			animationPlayer.duck();
			mControlledMoving = false;
		}
		if (!onFloor && lostPlatform) {
			animationPlayer.stopNode();
		}
		if (mUseTails) {
			// Extra refreshFront calls are made when the ninja stands still, and one more when it
			// is also on the floor.
			tail.refreshFront(getWorldMidX(), getWorldMidY());
			if (mVelX == 0 && mVelY == 0) {
				tail.refreshFront(getWorldMidX(), getWorldMidY());
				if (onFloor) {
					tail.refreshFront(getWorldMidX(), getWorldMidY());
				}
			}
			// During a sword jump the pose is reapplied first, so the sword tail spans the current
			// sword peak and left hand joints.
			if (isAttacking()) {
				reApplyPose();
				swordTail.refreshFrontAbsolute(mNinjaSkeleton
						.getJointWorldX(mNinjaSkeleton.mSwordPeakJoint),
						mNinjaSkeleton
								.getJointWorldY(mNinjaSkeleton.mSwordPeakJoint),
						mNinjaSkeleton
								.getJointWorldX(mNinjaSkeleton.mLeftHandJoint),
						mNinjaSkeleton
								.getJointWorldY(mNinjaSkeleton.mLeftHandJoint));
			} else {
				swordTail.refreshFront();
			}
		}
		return true;
	}

	@Override
	public boolean mapCollision(int x, int y, Field field) {
		int type = field.getType();
		if (field.isKilling()) {
			hit(mHitPoints, 0, 0);

		} else if ((type & Field.PARAM_IS_SAVEPOINT) == Field.PARAM_IS_SAVEPOINT
				&& field.isAssigned()) {
			checkPointTouched = true;
			lastCheckpointX = field.getCheckpointX();
			lastCheckpointY = field.getCheckpointY();
		} else if ((type & Field.PARAM_IS_ENDPOINT) == Field.PARAM_IS_ENDPOINT) {
			if (mGame != null) {
				mGame.enteredFinish(this);
			}
			mControlledMoving = false;
			mFinished = true;
		}
		return true; // always infinite collisions
	}

	public boolean isMoving() {
		if (mVelX == 0 && mVelY == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean entityCollision(Entity e) {
		if (hasSword && isMoving() && e instanceof Enemy && !((Enemy)e).mDieing && mCanAttack) {
			if (e instanceof Enemy) {
				Enemy enemy = (Enemy)e;
				playSound(StandardSounds.NECK_SNAP);
				Blood.spawn(mWorld, 128, enemy.getWorldMidX(), enemy.getWorldMidY(), mVelX, mVelY);
				animationPlayer.attack();
				enemy.hit(enemy.mHitPoints, mVelX, mVelY);	
			}
		}
		if (mCanCollect) {
			if (e instanceof Sword) {
				e.mExists = false;
				setSword(true);
				playSound(StandardSounds.GET_SWORD);
			} else if (e instanceof HourGlass) {
				e.mExists = false;
				mGame.addBulletTime();
				playSound(StandardSounds.BULLET_TIME_START);
			} else if (e instanceof Coin) {
				Coin coin = (Coin) e;
				coin.mExists = false;
				mGame.collectedCoin(coin);
				playSound(StandardSounds.BULLET_TIME_START);
			}
		}

		return true; // always infinite collisions
	}

	/**
	 * Deltas are measured from the original body middle. On the floor a target more than 1 below,
	 * or any target while inSlit, means roll, a target between 1 below and level means run, and a
	 * higher one means jump. In the air only a dodge is possible.
	 */
	public void setTarget(float x, float y) {
		if (awaitLand) {
			return;
		}
		if (onLedge > 0 && (mVelX != 0 || mVelY != 0)) {
			return;
		}
		float left = getWorldLeft();
		float right = getWorldRight();
		float height = getHeight();
		float deltaX = x - getWorldOrigMidX();
		float deltaY = y - getWorldOrigMidY();
		if (onFloor || onWall != 0 || onLedge != 0) {
			if (onFloor) {
				if (deltaY < -1 || inSlit) { // roll
					// A nearly vertical target, with |deltaX| under 0.2, gives a dodge down.
					// Beyond 1.2 it sprints at MAX_DODGE_SPEED, and otherwise the speed is deltaX
					// times ROLL_SPEED, so deltaX 0.8 gives 5.2, clamped to MAX_DODGE_SPEED.
					if (Util.abs(deltaX) < 0.2f) { // dodge down
						mVelX = 0;
						animationPlayer.dodgeDown(Util.sign(deltaX));
					} else { // roll
						mControlledMoving = true;
						onRoll = true;
						onWalkRollX = mPosX + deltaX;
						onWalkRollY = mPosY + deltaY;
						if (Util.abs(deltaX) > 1.2f) { // sprint
							mVelX = Util.sign(deltaX) * MAX_DODGE_SPEED;
						} else {
							mVelX = deltaX * ROLL_SPEED;
							if (mVelX > MAX_DODGE_SPEED) {
								mVelX = MAX_DODGE_SPEED;
							}
							if (mVelX < -MAX_DODGE_SPEED) {
								mVelX = -MAX_DODGE_SPEED;
							}
						}
						// An already running roll or run node only updates the look direction, so
						// the animation is not restarted.
						if (animationPlayer.mCurrentNode == NinjaAnimationSystem.ROLL) {
							lookBySpeed(); // continue
						} else {
							interruptTail();
							animationPlayer.roll();
						}
					}
					return;
				} else if (deltaY < 0) { // walking
					mControlledMoving = true;
					onWalk = true;
					onWalkRollX = mPosX + deltaX;
					onWalkRollY = mPosY + deltaY;
					mVelX = deltaX < 0 ? -RUN_SPEED : RUN_SPEED;

					if (animationPlayer.mCurrentNode == NinjaAnimationSystem.RUN) {
						lookBySpeed(); // continue
					} else {
						animationPlayer.run(1.f);
						interruptTail();
					}
					return;
				} else { // above
					mControlledMoving = true;
					// no walk movements, because deltaY is not below 0
					if (deltaX < 0
							&& mPhysics.isColumnBlocked(left - 0.5f,
									mPosY + 0.1f, mPosY + mRect.mTop)) {
						float wallX = (float) Math.floor(getWorldLeft() - 0.5f)
								+ 1.0f;
						setWorldLeft(Math.max(wallX + 0.5f, getWorldLeft()));
						deltaX = wallX - 0.5f - left;
					} else if (deltaX > 0
							&& mPhysics.isColumnBlocked(right + 0.5f,
									mPosY + 0.1f, mPosY + mRect.mTop)) {
						float wallX = (float) Math
								.floor(getWorldRight() + 0.5f);
						setWorldRight(Math.min(wallX - 0.5f, getWorldRight()));
						deltaX = wallX + 0.5f - right;
					}
				}
			} else {
				// A target on the wall's own side releases the wall. A target away from it falls
				// through to the normal jump below.
				if (onWall < 0 && deltaX < 0 || onWall > 0 && deltaX > 0) {
					mControlledMoving = true;
					onWall = 0;
					animationPlayer.fall();
					return;
				} else if (onLedge < 0 && deltaX < 0 || onLedge > 0
						&& deltaX > 0) {
					// Toward the ledge and level or above, the ninja climbs with a jump of one
					// unit sideways and one body height up, rolling if the row above is blocked. A
					// target lower than that drops it just below the ledge.
					if (deltaY >= 0) {
						mControlledMoving = true;
						reachable = trajectory.calculateJump(onLedge, height,
								MAX_SPEED);
						mVelX = trajectory.velX;
						mVelY = trajectory.velY;
						awaitLand = true;
						if (mPhysics.isRowBlocked(left + mLookDirection, right
								+ mLookDirection,
								getWorldOrigTop() + 1.1f + 0.0001f)) {
							animationPlayer.roll();
						} else {
							animationPlayer.jump();
						}
					} else {
						onLedge = 0;
						setWorldTop(onLedgeY - LEDGE_Y_GRAB - 0.001f);
						animationPlayer.fall();
					}
					return;
				}
			}
		} else {
			// in the air: dodge once
			if (!alreadyDodged || Debug.godMode) {
				// Keeps 15% of the current velocity and adds MAX_DODGE_SPEED along the unit vector
				// to the target.
				if (Debug.allowDoubleJump) {
					float deltaLength = (float) Math.sqrt(deltaX * deltaX
							+ deltaY * deltaY);
					mVelX *= 0.15f;
					mVelY *= 0.15f;
					interruptTail();
					mVelX += deltaX * MAX_DODGE_SPEED / deltaLength;
					mVelY += deltaY * MAX_DODGE_SPEED / deltaLength;
					mControlledMoving = true;
				}
				animationPlayer.avoid();
				alreadyDodged = true;
			}
			return;
		}
		// Reached from the floor when aiming level or higher, from a wall when aiming away, or
		// from a ledge when aiming away. It clears every contact flag.
		mControlledMoving = true;
		reachable = trajectory.calculateJump(deltaX, deltaY, MAX_SPEED);
		mVelX = trajectory.velX;
		mVelY = trajectory.velY;
		animationPlayer.jump();
		onFloor = false;
		onWall = 0;
		onLedge = 0;
		onWalk = false;
		onRoll = false;
	}

	protected void derivedResetByPreface(Ninja prefaceNinja) {

	}

	public final void reset(float x, float y, boolean hasSword) {
		setSword(hasSword);
		checkpoint(x, y);
		respawn();
	}

	/**
	 * Copies another ninja's position and sword, then lets subclasses copy more through
	 * derivedResetByPreface.
	 */
	public final void resetByPreface(Ninja prefaceNinja) {
		reset(prefaceNinja.mPosX, prefaceNinja.mPosY, prefaceNinja.hasSword);
		derivedResetByPreface(prefaceNinja);
	}

	public void checkpoint(float x, float y) {
		respawnX = x;
		respawnY = y;
	}

	@Override
	public void respawn() {
		super.respawn();
		reachable = true;
		animationPlayer.start();
		mPosX = respawnX;
		mPosY = respawnY;
		awaitLand = true;
		mHitPoints = HIT_POINTS;
		onFloor = false;
		onWalk = false;
		onRoll = false;
		onWall = 0;
		onLedge = 0;
		alreadyDodged = false;
		onCheckPoint = false;
		if (mUseTails) {
			tail.clear();
			swordTail.clear();
		}
		mFinished = false;
		mMovementInterrupted = false;
		stopVel();
	}

	public boolean isAttacking() {
		return animationPlayer.mCurrentNode instanceof NinjaSwordJump;
	}

	@Override
	public void draw() {
		if (!inScreen(mGraphics2D)) {
			return;
		}

		float left = getWorldLeft();
		float top = getWorldTop();
		float right = getWorldRight();
		float bottom = getWorldBottom();

		if (mUseTails && mGame != null && mGame.isBulletTime()) {
			mGraphics.bindTexture(StandardTextures.TAIL_SQRT);
			tail.drawWholeTail();
		}

		if (mUseTails && !mDieing) {
			mGraphics.bindTexture(StandardTextures.TAIL_SQRT);
			swordTail.drawWholeTail();
		}

		super.draw();

		// draw wall timer
		if (!Debug.wallShake) {
			if (onWall != 0) {
				// a is the used share of wall time. At a = 0.5 the bar is olive, (0.5, 0.5, 0),
				// and half the body height; it turns from green to red as it shrinks.
				float a = onWallTime / MAX_WALL_TIME;
				float sX = onWall < 0 ? left - 1 : right + 0.5f;
				mGraphics2D.setColor(a, 1 - a, 0);
				mGraphics.bindTexture(null);
				mGraphics2D.drawRect(sX, bottom, sX + 0.5f, bottom + (top - bottom) * (1 - a));
			}
		}
	}

	public void startAnimationPlayer() {
		animationPlayer.start();
	}

	@Override
	public void setSpeed(float velX, float velY) {
		mVelX = velX;
		mVelY = velY;
	}

	@Override
	public void onDie() {
	}

	@Override
	public EventAnimationPlayer<?> getAnimationPlayer() {
		return animationPlayer;
	}
	
	/**
	 * Half the body diagonal; a 1 by 1.95 body gives about 1.096.
	 */
	public float getRange() {
		return (float)Math.sqrt(getWidth() * getWidth() + getHeight() * getHeight()) * 0.5f;
	}
	
	/**
	 * Passes the offset to the body middle with the target radius grown by getRange.
	 */
	public boolean inRange(float posX, float posY, float radius) {
		return Util.circleCollision(posX - getWorldMidX(), posY - getWorldMidY(), radius + getRange());
	}
	
	@Override
	protected float getMaxSubStepDistance() {
		// 0.45 stays below COLLISION_DEPTH, so one sub-step moves less than the depth of the
		// masking probe.
		return 0.45f;
	}
}
