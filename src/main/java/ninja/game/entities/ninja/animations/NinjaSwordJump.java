/*
 * Keeps the ninja in a single sword pose with an auto rotation of -0.28 while it flies. Start sets
 * the height and rotation anchor, clears the sword trail and swaps the body texture. Each physics
 * step stops the node once the ninja touches the floor or a wall and its velocity is exactly zero.
 * A landing hands over to AVOIDLAND instead. A swing sound repeats every 22 ticks. Cleanup is
 * split between visuals (rotation, anchor, texture) and physics (collision rect).
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.model.StandardSounds;

/**
 * Animation node for flying with the sword. Will be stopped when the player hits the ground.
 * 
 */
public class NinjaSwordJump extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { -0.065f, 1.369f, -0.474f, -4.701f, -4.263f, -4.148f, -0.153f, -0.221f, 0.412f,
                    -0.548f, 1.298f, -4.489f, -4.004f, -3.934f, -4.639f };
        }

    };

    public NinjaSwordJump() {
        super();
        setFrames(new Pose[] { frame1 });
        mAutoRotation = -0.280f;
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.setHeight(1.0f);
        // The anchor's y of 1.0 equals the height just set, so the spin turns about the top of the
        // shortened body.
        animationPlayer.mBody.setRotationAnchor(0.0f, 1.0f);
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        // Empties the trail at the start so no points from before this jump stay in it.
        animationPlayer.mBody.swordTail.clear();
        animationPlayer.mBody.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(1);
    }

    @Override
    public void stepPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja player = animationPlayer.mBody;
        // is player on floor or on a wall?
        if (player.onFloor || player.onWall != 0) {
            // If the player is no longer moving stop this node.
            if (player.mVelX == 0 && player.mVelY == 0) {
                // Both velocity components must be exactly zero; any leftover speed keeps the node
                // running while it touches a surface.
                animationPlayer.stopNode();
            }
        }
    }

    @Override
    public void stepVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        // Fires at lifetimes 1, 23, 45 and so on: one swing just after the start, then one every
        // 22 ticks.
        if (animationPlayer.mCurrentLifeTime % 22 == 1) {
            animationPlayer.playSound(StandardSounds.SWORD_SWING);
        }
    }

    @Override
    public void cleanUpVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        // Zeroes the rotation that mAutoRotation built up during flight.
        animationPlayer.mBody.mSkeleton.mRotation = 0.0f;
        animationPlayer.mBody.resetRotationAnchor();
        animationPlayer.mBody.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(0);
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.restoreCollisionRect();
    }

    @Override
    public void onLand(EventAnimationPlayer<Ninja> animationPlayer) {
        // A landing switches nodes directly instead of waiting for the zero-velocity stop in
        // stepPhysics.
        animationPlayer.setAnimationNode(NinjaAnimationSystem.AVOIDLAND);
    }
}
