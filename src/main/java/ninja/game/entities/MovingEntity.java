package ninja.game.entities;

import ninja.game.entities.interfaces.Drawable;
import ninja.game.state.World;

/** Base class for simulated (non-static) physics objects. */
public abstract class MovingEntity extends Entity implements Drawable {
    /** The velocity components of the {@link MovingEntity}. */
    public float mVelX, mVelY;

    /** Simulates a single sub step. */
    protected abstract boolean subStep(long curGameTime, float deltaGameTime);
    protected void physicsFrame(long curGameTime, float deltaGameTime) {}

    /**
     * Float.MAX_VALUE turns sub-stepping off. Override it to limit how far one sub step may move.
     */
    protected float getMaxSubStepDistance() {
        return Float.MAX_VALUE;
    }

    public MovingEntity(World state, float scale) {
        super(state, scale);
    }

    /** Set the current {@link MovingEntity}'s velocity.
     * @param velX The xVelocity.
     * @param velY The yVelocity. */
    public void setSpeed(float velX, float velY) {
        mVelX = velX;
        mVelY = velY;
    }

    public float getAbsSpeed() {
        return (float)Math.sqrt(mVelX * mVelX + mVelY * mVelY);
    }

    /** Do simulation steps, split into sub steps if a maximum sub step distance is set.
     * @param curGameTime The current game time.
     * @param deltaTime Time since the last call.
     * @return True if still alive. */
    @Override
    public final boolean step(long curGameTime, float deltaTime)  {
        float maxMoveDist = getMaxSubStepDistance();
        if(maxMoveDist < Float.MAX_VALUE) {
            // physicsFrame runs once per step, and only when sub-stepping is on.
            physicsFrame(curGameTime, deltaTime);
            boolean result = true;
            float restTime = deltaTime;
            do {
                // Speed is read again on every pass because subStep may change the velocity.
                float speed = getAbsSpeed();
                float deltaDist = speed * restTime;

                // Time needed to cover maxMoveDist at the current speed. Example: speed 10,
                // restTime 1, max 2 gives 0.2, which is five sub steps if the speed stays
                // constant.
                float subDeltaTime = maxMoveDist / deltaDist * restTime;

                // At zero speed the division above is not finite, so the whole remaining time is
                // used.
                if(restTime < subDeltaTime || deltaDist == 0f) {
                    subDeltaTime = restTime;
                }

                restTime -= subDeltaTime;

                // A failed sub step does not stop the loop. The remaining time is still simulated
                // and false is returned at the end.
                if(!subStep(curGameTime, subDeltaTime)) {
                    result = false;
                }

                curGameTime += subDeltaTime;
            } while(restTime > 0f);

            return result;
        } else {
            return subStep(curGameTime, deltaTime);
        }
    }
}
