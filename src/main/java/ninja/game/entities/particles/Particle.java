package ninja.game.entities.particles;

import graphics.translator.TextureCoordinates;

/** A sprite particle of a {@link ParticleRingBuffer}, stepped once per physics step
 * (all speeds are per step). */
public class Particle {
    /** Default life span in steps (two seconds at 120 steps per second). */
    public static final float DEFAULT_LIFE_STEPS = 240;

    public boolean mExists;
    public float mPosX, mPosY;
    public float mVelX, mVelY;
    public float mScale;
    /** Radians. */
    public float mRotation;
    /** Normalised age: 0 at spawn, the particle vanishes at 1. */
    public float mLifeTime;
    /** Age added per step. */
    public float mLifeSpeed;
    /** Velocity multiplier per step. */
    public float mFriction;
    public TextureCoordinates mTextureCoordinates;
    /** Tint, rgba. */
    public float[] mColor;

    public Particle() {
        mExists = false;
        mColor = new float[4];
        reset();
    }

    /** Resets the per spawn state. */
    protected void reset() {
        mVelX = 0;
        mVelY = 0;
        mRotation = 0;
        mLifeTime = 0;
        mLifeSpeed = 1f / DEFAULT_LIFE_STEPS;
        mColor[0] = 1;
        mColor[1] = 1;
        mColor[2] = 1;
        mColor[3] = 1;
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
        mLifeTime += mLifeSpeed;
        if (mLifeTime >= 1) {
            mLifeTime = 1;
            mExists = false;
        }
    }
}
