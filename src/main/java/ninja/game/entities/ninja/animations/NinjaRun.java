/*
 * Plays the ninja's run by cycling four poses automatically with a frame duration of 5. Starting
 * physics faces the body in the direction of its speed and sets a height of 1.7. Cleanup restores
 * the collision rect, pairing with that height change.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

/**
 * Animation node for running.
 * 
 */
public class NinjaRun extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { 0.268f, 0.943f, -0.791f, -3.753f, 1.453f, -1.290f, -0.753f, -1.312f,
                    -2.171f, 1.224f, -0.713f, -3.895f, 0.891f, 0.884f, 1.279f };
        }

    };

    public static AnglePose frame2 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { 0.253f, 0.960f, -0.864f, -3.773f, 0.236f, 1.226f, -1.645f, -1.097f, -1.959f,
                    1.187f, -0.691f, -4.080f, 0.236f, -0.701f, 1.331f };
        }

    };

    public static AnglePose frame3 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { 0.258f, 0.928f, -0.876f, -3.686f, -0.894f, 1.475f, -1.167f, -0.868f, -1.863f,
                    1.253f, -0.713f, -4.010f, -0.563f, 1.095f, 1.323f };
        }

    };

    public static AnglePose frame4 = new AnglePose() {

        @Override
        protected void init() {
            mAngles = new float[] { 0.254f, 0.915f, -1.051f, -3.800f, 0.703f, -0.131f, -1.202f, -1.920f, -1.814f,
                    1.145f, -0.782f, -4.002f, -0.809f, 0.041f, 1.268f };
        }

    };

    public NinjaRun() {
        super();
        // The frames are cycled in this array order, frame1 to frame4.
        setFrames(new Pose[] { frame1, frame2, frame3, frame4 });
        // Unlike the roll and the idle pose, this node turns auto-animation on explicitly, so the
        // four poses advance without help from the node's hooks.
        mAutoAnimate = true;
        // This is a short duration compared with the idle's 30, so run frames change much faster.
        mFrameDuration = 5;
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        // Faces the ninja by its current speed, so a run started while moving left shows it facing
        // left.
        animationPlayer.mBody.lookBySpeed();
        animationPlayer.mBody.setHeight(1.7f);
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        // Undoes the collision size that followed from setHeight(1.7f) at start.
        animationPlayer.mBody.restoreCollisionRect();
    }
}
