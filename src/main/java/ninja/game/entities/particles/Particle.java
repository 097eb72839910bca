package ninja.game.entities.particles;

import graphics.translator.TextureCoordinates;

/** A sprite particle of a {@link ParticleRingBuffer}, stepped once per physics step
 * (all speeds are per step). */
public class Particle {
    /** Life span in steps (two seconds at 120 steps per second). */
    private static final float LIFE_STEPS = 240;

    public boolean mExists;
    public float mPosX, mPosY;
    public float mVelX, mVelY;
    public float mScale;
    /** Radians. */
    public float mRotation;
    /** Normalised age: 0 at spawn, the particle vanishes at 1. */
    public float mLifeTime;
    /** Velocity multiplier per step. */
    public float mFriction;
    public TextureCoordinates mTextureCoordinates;
    /** Tint, rgba. */
    public float[] mColor = {1, 1, 1, 1};

    /** Resets the per spawn state. */
    protected void reset() {
        mVelX = 0;
        mVelY = 0;
        mLifeTime = 0;
    }

    /** Places the particle; called on every spawn, so it also resets the per spawn state. */
    public void setPosition(float x, float y) {
        reset();
        mPosX = x;
        mPosY = y;
    }

    /** Integrates one step. */
    public void step() {
        mVelX *= mFriction;
        mVelY *= mFriction;
        mPosX += mVelX;
        mPosY += mVelY;
        mLifeTime += 1 / LIFE_STEPS;
        if (mLifeTime >= 1) {
            mExists = false;
        }
    }
}
