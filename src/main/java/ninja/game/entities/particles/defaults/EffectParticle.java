package ninja.game.entities.particles.defaults;

import java.util.Random;

import ninja.game.entities.particles.Particle;

/** A particle with a vertical acceleration, a changing scale and randomised start values. */
public class EffectParticle extends Particle {
    private static final Random RANDOM = new Random();

    public float mAccelerationY;
    /** Scale change per step; the particle vanishes when its scale reaches 0. */
    public float mScaleSpeed;

    @Override
    protected void reset() {
        super.reset();
        mAccelerationY = 0;
        mScaleSpeed = 0;
    }

    private static float random(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }

    /** Random speed in [min, max] along angle +- spread (radians). */
    public void setSpeedRangeSpread(float minSpeed, float maxSpeed, float angle, float spread) {
        float speed = random(minSpeed, maxSpeed);
        float a = random(angle - spread, angle + spread);
        mVelX = (float) Math.cos(a) * speed;
        mVelY = (float) Math.sin(a) * speed;
    }

    public void setStartScale(float min, float max) {
        mScale = random(min, max);
    }

    /** Moves the position by a random distance in [min, max] along angle +- spread (radians). */
    public void shiftPositionSpread(float minDist, float maxDist, float angle, float spread) {
        float dist = random(minDist, maxDist);
        float a = random(angle - spread, angle + spread);
        mPosX += (float) Math.cos(a) * dist;
        mPosY += (float) Math.sin(a) * dist;
    }

    public void setScaleSpeedRange(float min, float max) {
        mScaleSpeed = random(min, max);
    }

    @Override
    public void step() {
        mVelY += mAccelerationY;
        super.step();
        mScale += mScaleSpeed;
        if (mScale <= 0) {
            mExists = false;
        }
    }
}
