package ninja.game.entities.enemies;

import graphics.skeletons.elements.Joint;

import model.Debug;

import ninja.game.entities.Body;
import ninja.game.entities.enemies.pursuingenemy.PursuingEnemyStateSystem;
import ninja.game.entities.ninja.Ninja;
import ninja.game.model.StandardTextures;
import ninja.game.physics.CollisionRect;
import ninja.game.state.World;

import util.Util;

/** An enemy that attacks the player once it is in reach.
 * Has a view cone. */
public abstract class AttackingEnemy extends Enemy {

    protected abstract PursuingEnemyStateSystem getStateSystem();
    protected abstract Joint getAttackPeakJoint();

    public PursuingEnemyStateSystem mStateSystem;
    public Joint mAttackPeakJoint;


    /**
     * The abstract getters run inside this constructor, before subclass field initialisers, so
     * overrides must not rely on subclass fields.
     */
    public AttackingEnemy(World world, float scale) {
        super(world, scale);
        mStateSystem = getStateSystem();
        mAttackPeakJoint = getAttackPeakJoint();
    }

    /** Line-of-Sight raycast to see if the target is visible.
     * Obviously ignores the target width.
     * @param positionX X position of the watching enemy.
     * @param positionY Y position of the watching enemy.
     * @param target The {@link CollisionRect} to watch.
     * @param viewCone Is the target in front of the enemy and close by?
     * @return Visibility value in [0, 1]. */
    public float canSee(float positionX, float positionY, CollisionRect target, boolean viewCone) {
        float deltaX = target.getWorldMidX() - positionX;
        // Rejects targets on the side opposite mLookDirection. A target at exactly the same x
        // passes.
        if(viewCone && Util.sign(mLookDirection * deltaX) < 0) {
            return 0f;
        }

        float deltaY = target.getWorldMidY() - positionY;
        float deltaLength = (float)Math.sqrt(deltaX * deltaX + deltaY * deltaY);

        // The negated comparison also returns 0 for a NaN distance.
        if(!(deltaLength <= mStateSystem.mMaxTargetDistance))
            return 0f;

        // Within 3 units the angle check is skipped, so close targets are seen at any angle in
        // front.
        if(viewCone && deltaLength > 3.0) {
            float viewAngle = getViewAngle();

            float targetAngle = (float)Math.atan2(deltaY, deltaX);
            float deltaAngle = diffAngles(viewAngle, targetAngle);

            // Off by 72 degrees or more.
            if(!(Math.abs(deltaAngle) < World.PI * 0.4f))
                return 0f;
        }
        // Coordinates are truncated to int before the raycast.
        return mPhysics.canSee((int)positionX, (int)positionY, target);
    }

    /** Does a line-of-sight raycast at the current position of the enemy.
     * @param target The target.
     * @param viewCone Is the target in front of the enemy? Close?
     * @return Visibility value in [0, 1]. */
    public float canSee(CollisionRect target, boolean viewCone) {
        // The eye point lies 40% of the width ahead in the look direction and 75% of the height
        // above mPosY.
        return canSee(getWorldMidX() + mLookDirection * getWidth() * 0.4f, mPosY + getHeight() * 0.75f, target, viewCone);
    }

    /** Increases the attack progress.
     * @param deltaGameTime Time since the last frame.
     * @return Was a target hit? */
    public boolean attackProgressing(float deltaGameTime) {
        // Max, because -1 is possible at mAttackProgress.
        setAttackProgress(Math.min(Math.max(mAttackProgress, 0) + deltaGameTime / mStateSystem.mAttackRate, 1f));

        // Progress grows by deltaGameTime / mAttackRate and is clamped to 1. Example: rate 0.5 and
        // delta 0.1 add 0.2. attack() runs on every call while a target is set, not only at the
        // peak.
        boolean result;

        if(mTarget != null) {
            result = attack(mTarget);
        } else {
            result = false;
        }

        // On the call that reaches 1, attack() still sees progress 1; only then does the next
        // cycle restart at 0.
        if(mAttackProgress >= 1.0)
            setAttackProgress(0f);

        return result;
    }

    /** Find a visible target.
     * @return The target or null if none is found. */
    public Body findTarget() {
        // Only the player is ever considered as a target.
        Ninja player = mPhysics.getPlayer();
        if(canSee(player, true) > 0f) {
            return player;
        }

        return null;
    }

    @Override
    public void draw() {
        // Draws debug circles only when both flags are set; their sizes are diameters, twice each
        // distance.
        if(Debug.enemies && Debug.godMode) {
            mGraphics.bindTexture(StandardTextures.CIRCLE);
            mGraphics2D.setColor(1f, 1f, 0f, 0.1f);
            mGraphics2D.drawRectCentered(getWorldMidX(), getWorldMidY(),
                    2f * mStateSystem.mMaxTargetDistance);

            mGraphics2D.setColor(1f, 0f, 0f, 0.1f);
            mGraphics2D.drawRectCentered(getWorldMidX(), getWorldMidY(),
                    2f * mStateSystem.mMaxAttackDistance);

            mGraphics2D.setColor(0f, 1f, 0f, 0.1f);
            mGraphics2D.drawRectCentered(getWorldMidX(), getWorldMidY(),
                    2f * mStateSystem.mMinAttackDistance);
        }

        super.draw();
    }

    public float getAttackStartProgress() {
        return 0f;
    }
}
