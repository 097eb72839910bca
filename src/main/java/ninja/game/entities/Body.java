package ninja.game.entities;

import app.App;

import graphics.defaults.Default2DGraphics;
import graphics.skeletons.Skeleton;
import graphics.skeletons.SkeletonCarrier;

import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.entities.statesystem.StateMachine;
import ninja.game.map.Field;
import ninja.game.physics.Physics;
import ninja.game.state.World;

import sound.AbstractSound;

/** A living figure with a skeleton: the base of the ninja and the enemies.
 * The anchor (mPosX, mPosY) is the point between the feet; the skeleton is built in the
 * constructor and drawn there, mirrored by the look direction and scaled by the scale. */
public abstract class Body extends MovingEntity implements SkeletonCarrier {
    public static final float WALK_SPEED = 2.5f;
    public static final float RUN_SPEED = 5f;
    /** Seconds until a dead body that vanishes after death is removed. */
    public static final float VANISH_TIME = 4f;
    /** Horizontal slow down of a lying corpse, per second. */
    public static final float CORPSE_FRICTION = 6f;

    public World mWorld;
    public Skeleton mSkeleton;
    protected StateMachine<?, ?, ?> mStateMachine;

    /** Facing: 1 right, -1 left. */
    public int mLookDirection = 1;
    public int mHitPoints = 1;
    public boolean mDieing;
    /** Currently executing a commanded move. */
    public boolean mControlledMoving;
    public boolean mPlaySounds = true;
    /** False: skip the visual skeleton work. */
    protected boolean mAnimated = true;
    /** Frame duration multiplier of the animations. */
    public float mAnimationSpeed = 1f;
    /** Remove the corpse some time after death. */
    protected boolean mVanishingAfterDeath = true;

    /** Look-at point relative to the anchor, in skeleton units. */
    public float mLookAtX, mLookAtY;
    public boolean mLookingAtPointEnabled;

    /** Signed move mode: direction * mode (1 walk, 2 run), 0 standing. */
    public int mCurrentMoveMode;
    /** The last move was stopped by a wall, a blocker or an abyss. */
    public boolean mIsBlocked;
    /** Field type bits that stop walking. */
    public int mBlockingTypes = Field.PARAM_OBSTACLE;
    /** Move mode the animation currently shows (0 standing). */
    private int mAnimatedMoveMode;

    /** Vertical half span probed for walls, horizontal half span probed for floor and ceiling. */
    protected float mHorizontalCollRange, mVerticalCollRange;

    private float mDieTime;
    private boolean mDieBackward;
    /** 0 flying, 2 lying, 4 against a wall. */
    private int mDieFrameBase;
    private int mDieFrame;

    public Body(World world, float scale) {
        super(world, scale);
        mWorld = world;
        mSkeleton = createSkeleton();
        if (mSkeleton != null) {
            mSkeleton.init(this);
        }
        mStateMachine = createStateMachine();
    }

    /** Creates the skeleton; bodies without a figure (the unfinished enemies) keep null. */
    protected Skeleton createSkeleton() {
        return null;
    }

    /** Creates the AI state machine, started on respawn; null for none. */
    public StateMachine<?, ?, ?> createStateMachine() {
        return null;
    }

    /** Simulates one sub step of the living body.
     * @return True to keep going. */
    public abstract boolean derivedStep(long curGameTime, float deltaGameTime);

    public abstract EventAnimationPlayer<?> getAnimationPlayer();

    /** Called once when the body dies. */
    protected void onDie() {
    }

    /** Bodies stand on the bottom of their field. */
    @Override
    public void placeOnField(int fieldX, int fieldY) {
        mPosX = fieldX + 0.5f;
        mPosY = fieldY;
    }

    @Override
    protected void onRectChanged() {
        // 0.45 of each side keeps the probe points just inside the collision rect.
        mHorizontalCollRange = getHeight() * 0.45f;
        mVerticalCollRange = getWidth() * 0.45f;
    }

    /** Steps the animation once per frame and refreshes the pose. */
    private void frameStep() {
        getAnimationPlayer().step();
        if (mAnimated) {
            reApplyPose();
        }
    }

    @Override
    protected void physicsFrame(long curGameTime, float deltaGameTime) {
        frameStep();
    }

    @Override
    protected boolean subStep(long curGameTime, float deltaGameTime) {
        // With an unlimited sub step distance the animation is also stepped from here.
        if (getMaxSubStepDistance() == Float.MAX_VALUE) {
            frameStep();
        }
        if (mDieing) {
            corpseStep(deltaGameTime);
        } else if (!derivedStep(curGameTime, deltaGameTime)) {
            return false;
        }
        // corpseStep can clear mExists once the corpse vanishes; returning it ends the entity.
        return mExists;
    }

    /** Falls, slides and lies after death and picks the matching die frame. */
    private void corpseStep(float dt) {
        // Each axis is moved and checked on its own, so a wall hit does not stop the fall.
        mVelY -= Physics.GRAVITY * dt;
        mPosX += mVelX * dt;
        if (mVelX > 0 && mPhysics.collidesInt(getWorldRight(), getWorldMidY()) != 0) {
            // Snaps the right edge to the wall's left border.
            setWorldRight((int) getWorldRight());
            mVelX = 0;
            mDieFrameBase = 4;
        } else if (mVelX < 0 && mPhysics.collidesInt(getWorldLeft(), getWorldMidY()) != 0) {
            // The left edge lies inside the wall field, and the first free field starts one column
            // further.
            setWorldLeft((int) getWorldLeft() + 1);
            mVelX = 0;
            mDieFrameBase = 4;
        }
        mPosY += mVelY * dt;
        // Only checked while falling or resting, so a rising corpse passes through.
        if (mVelY <= 0 && mPhysics.collidesInt(getWorldMidX(), getWorldBottom(), 0x81) != 0) {
            // Puts the bottom just under the top of the floor field, so the next step finds the
            // floor again.
            setWorldBottom((int) getWorldBottom() + 1 - 0.0001f);
            mVelY = 0;
            // The fraction is capped at 1 so a long step cannot reverse the slide; dt 0.05 takes
            // off 30%.
            mVelX -= mVelX * Math.min(1, CORPSE_FRICTION * dt);
            // Keeps the wall base (4) when landing after a wall hit.
            if (mDieFrameBase == 0) {
                mDieFrameBase = 2;
            }
        } else if (mVelY > 0 && mPhysics.collidesInt(getWorldMidX(), getWorldTop()) != 0) {
            setWorldTop((int) getWorldTop());
            mVelY = 0;
        }
        // Forward frames are odd: lying forward is 3, lying backward 2.
        int frame = mDieFrameBase + (mDieBackward ? 0 : 1);
        // The frame is forced only when it changes.
        if (frame != mDieFrame && mAnimated) {
            getAnimationPlayer().setFrameForceUpdate(frame);
        }
        mDieFrame = frame;
        mDieTime += dt;
        // The corpse is removed after VANISH_TIME, which is 4 seconds.
        if (mVanishingAfterDeath && mDieTime > VANISH_TIME) {
            mExists = false;
        }
    }

    public boolean isAlive() {
        return !mDieing;
    }

    /** Takes damage; at no hit points left the body dies and flies off with the impulse. */
    public void hit(int damage, float impulseX, float impulseY) {
        // Further hits on a dying body are ignored, so death is never restarted.
        if (mDieing) {
            return;
        }
        mHitPoints -= damage;
        if (mHitPoints > 0) {
            return;
        }
        mDieing = true;
        mControlledMoving = false;
        mVelX = impulseX;
        mVelY = impulseY;
        // Backward when the impulse points against the facing or is zero: looking right, an
        // impulse of -3 falls backward.
        mDieBackward = impulseX * mLookDirection <= 0;
        mDieFrameBase = 0;
        // -1 matches no frame, so the first corpse step always sets one.
        mDieFrame = -1;
        mDieTime = 0;
        if (mStateMachine != null) {
            mStateMachine.stop();
        }
        getAnimationPlayer().die();
        onDie();
    }

    /** Brings the body back to life at its current position. */
    public void respawn() {
        mDieing = false;
        mExists = true;
        clearMovement();
        mVelY = 0;
        mIsBlocked = false;
        restoreCollisionRect();
        // Uses mSkeleton directly, so only bodies with a skeleton can respawn.
        mSkeleton.mRotation = 0;
        resetRotationAnchor();
        setSkeletonOffset(0, 0);
        setContourColor(0, 0, 0);
        if (mStateMachine != null) {
            mStateMachine.start();
        }
    }

    @Override
    public void draw() {
        if (!inScreen(mGraphics2D)) {
            return;
        }
        // Visual vars are refreshed just before drawing, so they match the latest pose.
        mSkeleton.refreshVisualVars();
        mSkeleton.draw();
    }

    /** Draws the state machine's overlays (question mark, surprise). */
    public void postDraw() {
        if (mStateMachine != null) {
            mStateMachine.postDraw(mGraphics2D);
        }
    }

    public void playSound(AbstractSound sound) {
        if (mPlaySounds) {
            App.soundManager.play(sound);
        }
    }

    public void setLookDirection(int direction) {
        mLookDirection = direction;
    }

    /** Faces the horizontal velocity, if any. */
    public void lookBySpeed() {
        if (mVelX != 0) {
            setLookDirection(mVelX > 0 ? 1 : -1);
        }
    }

    /** Re-applies the current pose (after rotation changes), then the looking. */
    public void reApplyPose() {
        mSkeleton.reApplyPose();
        if (!mDieing) {
            updateLooking();
        }
    }

    /** Applies the look-at point to the skeleton, if enabled. */
    public void updateLooking() {
        if (mLookingAtPointEnabled) {
            // Mirrors the look-at point into the skeleton's unmirrored joint space.
            updateLookAt(mLookAtX * mLookDirection);
        }
    }

    /** Bends the figure towards the look-at point.
     * @param relativeX mLookAtX in the skeleton's (unmirrored) joint space. */
    protected void updateLookAt(float relativeX) {
    }

    /** Looks at a world point at once. */
    public void lookAt(float worldX, float worldY) {
        // Stored in skeleton units, so the point scales with the body.
        mLookAtX = (worldX - mPosX) / mScale;
        mLookAtY = (worldY - mPosY) / mScale;
    }

    /** Turns the look towards a world point; called once per step, delay in seconds. */
    public void lookAt(float worldX, float worldY, float delay) {
        // Closes the fraction f of the gap each step; a delay of 0 gives 1/0, capped to 1, so the
        // look jumps at once.
        float f = Math.min(1f, 1f / (World.STEPS_PER_SECOND_GAMETIME * delay));
        mLookAtX += ((worldX - mPosX) / mScale - mLookAtX) * f;
        mLookAtY += ((worldY - mPosY) / mScale - mLookAtY) * f;
    }

    public void setLookAtPointEnabled(boolean enabled) {
        mLookingAtPointEnabled = enabled;
    }

    /** World space view angle (radians) from the eyes: towards the look-at point if enabled (mirrored
     * to the facing side), else straight ahead. */
    public float getViewAngle() {
        if (mLookingAtPointEnabled && (mLookAtX != 0 || mLookAtY != 0)) {
            // Measured from the eyes at 0.75 of the height; the x side follows the facing, not the
            // sign of mLookAtX.
            return (float) Math.atan2(mLookAtY * mScale - getHeight() * 0.75f,
                    Math.abs(mLookAtX) * mScale * mLookDirection);
        }
        return mLookDirection > 0 ? 0 : (float) Math.PI;
    }

    /** The height to aim at on this body. */
    public float getWorldTargetY() {
        return getWorldMidY();
    }

    /** Walks (mode 1) or runs (mode 2) in direction dir, unless a wall, a blocker or an abyss is ahead;
     * dir 0 stops. */
    public void move(int dir, int mode) {
        if (dir == 0) {
            stopMovement();
            return;
        }
        setLookDirection(dir);
        // Example: running left gives -2.
        mCurrentMoveMode = dir * mode;
        // Probes 0.1 beyond the front edge.
        float aheadX = (dir > 0 ? getWorldRight() : getWorldLeft()) + dir * 0.1f;
        // Blocked by an obstacle half a unit above the feet or below the top, or by no ground half
        // a unit below the feet.
        mIsBlocked = mPhysics.collidesInt(aheadX, mPosY + 0.5f, mBlockingTypes) != 0
                || mPhysics.collidesInt(aheadX, getWorldTop() - 0.5f, mBlockingTypes) != 0
                || mPhysics.collidesInt(aheadX, mPosY - 0.5f, 0x81) == 0;
        float speed = mode == 2 ? RUN_SPEED : WALK_SPEED;
        mVelX = mIsBlocked ? 0 : dir * speed;
        int animatedMode = mIsBlocked ? 0 : mode;
        // The animation is told only on a change, so repeated calls don't restart walk or run.
        if (animatedMode != mAnimatedMoveMode) {
            mAnimatedMoveMode = animatedMode;
            if (animatedMode == 0) {
                getAnimationPlayer().stopNode();
            } else if (animatedMode == 1) {
                getAnimationPlayer().walk(speed);
            } else {
                getAnimationPlayer().run(speed);
            }
        }
    }

    /** Moves towards x.
     * @return True when arrived or blocked. */
    public boolean moveTo(float x, int mode) {
        float dx = x - mPosX;
        // Counts as arrived within 0.1; else returns true while blocked, so a stuck body doesn't
        // wait forever.
        if (Math.abs(dx) < 0.1f) {
            return true;
        }
        move(dx > 0 ? 1 : -1, mode);
        return mIsBlocked;
    }

    /** Stops walking and lets the animation stand. */
    public void stopMovement() {
        // Sends stop only when the animation showed movement.
        if (mAnimatedMoveMode != 0) {
            getAnimationPlayer().stopNode();
        }
        clearMovement();
    }

    /** Stops walking without an animation event. */
    public void clearMovement() {
        mVelX = 0;
        mCurrentMoveMode = 0;
        // Resetting this makes the next move send its walk or run again.
        mAnimatedMoveMode = 0;
    }

    public void setRotationAnchor(float x, float y) {
        mSkeleton.setRotationAnchor(x, y);
    }

    public void resetRotationAnchor() {
        mSkeleton.resetRotationAnchor();
    }

    /** Visual offset of the figure in world units. */
    public void setSkeletonOffset(float x, float y) {
        mSkeleton.mSkeletonOffsetX = x;
        mSkeleton.mSkeletonOffsetY = y;
    }

    public void setContourColor(float r, float g, float b) {
        mSkeleton.setContourColor(r, g, b);
    }

    public void applyConstraints(float deltaTime) {
        mSkeleton.applyConstraints(deltaTime);
    }

    public void refreshVisualVars() {
        mSkeleton.refreshVisualVars();
    }

    @Override
    public float getWorldX() {
        return mPosX;
    }

    @Override
    public float getWorldY() {
        return mPosY;
    }

    @Override
    public int getLookDirection() {
        return mLookDirection;
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public Skeleton getSkeleton() {
        return mSkeleton;
    }

    @Override
    public void setSkeleton(Skeleton skeleton) {
        mSkeleton = skeleton;
    }

    @Override
    public Default2DGraphics getGraphics() {
        return mGraphics2D;
    }
}
