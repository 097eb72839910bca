package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import model.Debug;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

import util.Util;

/**
 * Standard class for wall hang animation.
 * 
 */
public class NinjaWall extends NinjaAnimationNode {

    /** Default ninja wall pose. */
    public static AnglePose wall = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { 0.197f, 1.400f, -0.922f, -3.817f, 0.823f, 0.194f, -1.479f, -0.813f, -2.547f,
                    -0.260f, -1.541f, 1.003f, 0.044f, 0.069f, 0.024f };
        }
    };

    /** For debugging: Shaking Ninja pose 1. */
    public static AnglePose wallShake1 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { 0.197f, 1.400f, -0.742f, -3.620f, 0.630f, 0.004f, -1.488f, -0.686f, -2.647f,
                    -4.693f, -1.943f, -4.190f, 0.008f, -0.137f, 0.006f };
        }
    };

    /** For debugging: Shaking Ninja pose 2. */
    public static AnglePose wallShake2 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { 0.191f, 1.388f, -0.706f, -3.632f, 0.561f, 0.082f, -1.342f, -0.921f, -2.711f,
                    0.618f, -1.942f, 0.784f, 0.055f, -0.042f, -0.007f };
        }
    };

    public NinjaWall() {
        super();
        // Using all three poses.
        setFrames(new Pose[] { wall, wallShake1, wallShake2 });
    }

    @Override
    public void stepVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja player = animationPlayer.mBody;
        // Move Ninja down.
        player.setSkeletonOffset(0.0f, 0.12f - player.onWallTime * player.onWallTime * 0.6f);
        // Shaking is only active with the debug flag, and only after lifetime 50.
        if (Debug.wallShake && animationPlayer.mCurrentLifeTime >= 50) {
            // Debug.wallShake: Shaking Ninja pose.
            // Every 10 ticks...
            if (animationPlayer.mCurrentLifeTime % 10 == 0) {
                // ... switch between the two shaking poses.
                if (player.mSkeleton.mCurrentPose == wallShake1) {
                    wallShake2.applyPose(player.mSkeleton);
                } else {
                    wallShake1.applyPose(player.mSkeleton);
                }
            }
            // Compute the contour intensity from the lifetime of this node.
            float cl = Util.abs((float) Math.sin(animationPlayer.mCurrentLifeTime * 0.00001f
                    * animationPlayer.mCurrentLifeTime * animationPlayer.mCurrentLifeTime));
            // Set the shaking to the player.
            player.setContourColor(cl * 0.9f, cl * 0.8f, cl * 0.5f);
        }
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        // Reset everything the animation changed.
        animationPlayer.mBody.setSkeletonOffset(0.0f, 0.0f);
        // A black contour is restored even when shaking never ran, which does no harm.
        animationPlayer.mBody.setContourColor(0.0f, 0.0f, 0.0f);
    }

    @Override
    public void onJump(EventAnimationPlayer<Ninja> animationPlayer) {
        // Switch from the wall animation to the jump animation.
        animationPlayer.setAnimationNode(NinjaAnimationSystem.JUMP);
    }

    @Override
    public void onFall(EventAnimationPlayer<Ninja> animationPlayer) {
        // Switch from the wall animation to the wall falling animation.
        animationPlayer.setAnimationNode(NinjaAnimationSystem.WALLFALL);
    }

}
