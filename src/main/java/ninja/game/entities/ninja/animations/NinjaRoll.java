/*
 * Drives the ninja's roll with one of two poses, picked in startVisuals by whether the ninja holds
 * a sword. Automatic frame advance is switched off. Each visual step spins the skeleton backward
 * at a rate tied to horizontal speed. Starting physics lowers the height and faces the body by
 * speed, while starting visuals anchors the spin at half the height and swaps the body texture.
 * Landing, or stopping on the floor, hands over to DODGEDOWN, and physics cleanup undoes the
 * rotation, anchor, collision rect and texture.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

import util.Util;

/**
 * Animation node for the roll.
 * 
 */
public class NinjaRoll extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { -0.065f, 0.869f, -0.470f, 1.278f, 1.345f, 1.527f, -1.007f, -0.825f,
                    -1.530f, -1.105f, 0.032f, 0.470f, -4.542f, -4.360f, 1.553f };
        }

    };

    public static AnglePose frame2 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { -0.065f, 0.869f, -0.487f, 1.278f, 1.346f, -4.674f, -0.975f, -0.741f,
                    0.435f, -0.302f, 1.066f, -4.698f, -4.514f, -4.405f, -4.691f };
        }

    };

    public NinjaRoll() {
        super();
        // Both poses are registered so either can be applied by startVisuals, but only one of them
        // is applied per roll.
        setFrames(new Pose[] { frame1, frame2 });
        mAutoAnimate = false;
    }

    @Override
    public void stepVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        // The per-step turn is -0.021 times the absolute speed, clamped to [-0.32, -0.26]: at
        // speed 10 the -0.21 becomes -0.26, and at speed 20 the -0.42 becomes -0.32, so even a
        // still ninja keeps turning by 0.26 each step.
        animationPlayer.mBody.mSkeleton.mRotation += Math.min(-0.26f, Math.max(-0.32f, -0.021f * Util
                .abs(animationPlayer.mBody.mVelX)));
        // Re-applies the pose after the rotation has been added to the skeleton.
        animationPlayer.mBody.reApplyPose();
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.setHeight(0.950f);
        animationPlayer.mBody.lookBySpeed();
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja ninja = animationPlayer.mBody;
        if (ninja.hasSword()) {
            frame1.applyPose(ninja.mSkeleton);
        } else {
            frame2.applyPose(ninja.mSkeleton);
        }
        // Anchors the spin at half of the current body height, so the roll turns about the middle
        // of the body.
        ninja.setRotationAnchor(0.0f, animationPlayer.mBody.getHeight() * 0.5f);
        ninja.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(1);
    }

    @Override
    public void onStop(EventAnimationPlayer<Ninja> animationPlayer) {
        // On the floor the roll hands over to DODGEDOWN; in the air the base class handles the
        // stop.
        if (animationPlayer.mBody.onFloor) {
            animationPlayer.setAnimationNode(NinjaAnimationSystem.DODGEDOWN);
        } else {
            super.onStop(animationPlayer);
        }
    }

    @Override
    public void onLand(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.setAnimationNode(NinjaAnimationSystem.DODGEDOWN);
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja ninja = animationPlayer.mBody;
        // Rotation was accumulated step by step in stepVisuals, so it must be zeroed here or later
        // nodes would start tilted.
        ninja.mSkeleton.mRotation = 0.0f;
        ninja.resetRotationAnchor();
        ninja.restoreCollisionRect();
        ninja.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(0);
    }
}
