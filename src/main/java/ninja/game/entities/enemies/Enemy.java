package ninja.game.entities.enemies;

import java.util.Random;

import ninja.game.entities.Body;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.physics.CollisionRect;
import ninja.game.state.Game;
import ninja.game.state.World;

/** Abstract base class for all enemies. */
public abstract class Enemy extends Body {
    public static final int OPPONENT_SWORD = 0;
    public static final int OPPONENT_BOW = 1;
    public static final int OPPONENT_STRAW = 2;
    public static final int OPPONENT_KARATE = 3;

    public static final float DEFAULT_WIDTH = 1f;
    public static final float DEFAULT_HEIGHT = 2f;

    public static final float DEFAULT_SCALE = 1.2f;

    /** Shared random number generator for enemies. */
    protected static Random random;

    /** Start position. */
    public float mStartX, mStartY;

    public int mInitialLookDirection;

    /** Current target to attack. */
    public Body mTarget;

    /** Current attack progress, -1 initially. */
    public float mAttackProgress;

    /** Does this enemy have a patrolling routine? */
    public boolean mPatroller;

    /** Return the working instance of the animation controller,
     * typed to the actual enemy type. */
    @Override
    public abstract EventAnimationPlayer<? extends Enemy> getAnimationPlayer();

    public Enemy(final World world, float scale) {
        super(world, scale);

        setOriginalDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);

        // Each new enemy replaces the shared static generator, so all enemies use the one made by
        // the newest enemy.
        random = new Random();
        mInitialLookDirection = 1;
        mCurrentMoveMode = 0;
        mTarget = null;

        // -1 means no attack has started; attackProgressing clamps it to 0 before adding.
        mAttackProgress = -1f;
        setLookAtPointEnabled(false);
    }

    /** Set the position and the properties of an enemy.
     * @param fieldX The tile position of the enemy.
     * @param fieldY The tile position of the enemy.
     * @param lookDirection The start look direction. */
    public void setInitialPosition(int fieldX, int fieldY, int lookDirection) {
        set(fieldX, fieldY);
        // Read after set(), so the start position is whatever set() derived from the tile
        // coordinates.
        mStartX = mPosX;
        mStartY = mPosY;
        mInitialLookDirection = lookDirection;
        mLookDirection = lookDirection;
    }

    @Override
    public boolean derivedStep(long curGameTime, final float deltaGameTime) {
        // Position is integrated before the state machine steps, so the state machine sees the
        // updated position.
        mPosX += mVelX * deltaGameTime;
        mPosY += mVelY * deltaGameTime;

        if(mStateMachine != null) {
            mStateMachine.step(deltaGameTime);
        }

        // Always true; removal has to come from elsewhere.
        return true;
    }

    protected abstract boolean attack(Body unit);

    @Override
    protected void onDie() {
        // A kill is reported only when the world is a Game.
        if(world instanceof Game) {
            ((Game)world).enemyKilled(mPosX, mPosY);
        }
    }

    protected float distance(final CollisionRect aabb) {
        float deltaX = aabb.getWorldMidX() - getWorldMidX();
        float deltaY = aabb.getWorldMidY() - getWorldMidY();

        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /** Difference of two angles, normalized to (-PI, PI]. */
    protected float diffAngles(float srcAngle, float dstAngle) {
        // Example: a raw difference of 3π/2 becomes -π/2.
        float result = dstAngle - srcAngle;
        while(result <= -World.PI) result += 2 * World.PI;
        while(result > World.PI) result -= 2 * World.PI;

        return result;
    }

    public void setAttackProgress(float value) {
        mAttackProgress = value;
    }
}
