/*
 * Holds the ninja idle with four poses arranged as two pairs. startPhysics limits the player to
 * frames 0 and 1 when the ninja has a sword, and to frames 2 and 3 otherwise, so the armed and
 * unarmed sways differ. The long frame duration of 30 makes the sway slow. Height is set to 1.9 on
 * start, and the collision rect is restored on cleanup.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

/**
 * Idle animation node.
 * 
 */
public class NinjaStand extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {

        @Override
        public void init() {
            mAngles = new float[] { 0.016f, 1.150f, -0.600f, -3.469f, 0.403f, 1.182f, -0.892f, 0.273f, -1.663f,
                    0.578f, -0.467f, -4.489f, -4.691f, -4.680f, 1.204f };
        }

    };

    public static AnglePose frame2 = new AnglePose() {

        @Override
        public void init() {
            mAngles = new float[] { 0.008f, 1.091f, -0.570f, -3.446f, 0.486f, 1.365f, -1.042f, 0.195f, -1.675f,
                    0.520f, -0.442f, -4.464f, -4.688f, -4.680f, 1.225f };
        }

    };

    public static AnglePose frame3 = new AnglePose() {

        @Override
        public void init() {
            mAngles = new float[] { 0.016f, 1.150f, -0.573f, -3.469f, 0.392f, 1.195f, -0.920f, 0.224f, -1.731f,
                    0.618f, -0.751f, -4.217f, -4.682f, -4.690f, 1.175f };
        }

    };

    public static AnglePose frame4 = new AnglePose() {

        @Override
        public void init() {
            mAngles = new float[] { 0.008f, 1.091f, -0.572f, -3.446f, 0.486f, 1.344f, -1.039f, 0.201f, -1.557f,
                    0.638f, -0.697f, -4.368f, -4.687f, -4.688f, 1.229f };
        }

    };

    public NinjaStand() {
        super();
        setFrames(new Pose[] { frame1, frame2, frame3, frame4 });
        // mAutoAnimate is not set here, so it keeps whatever value NinjaAnimationNode gives it.
        mFrameDuration = 30;
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        if (animationPlayer.mBody.hasSword()) {
            // These indices point into the constructor's array: 0 and 1 are frame1 and frame2, and
            // 2 and 3 are frame3 and frame4.
            animationPlayer.setFrames(0, 1);
        } else {
            animationPlayer.setFrames(2, 3);
        }
        // 1.9 is the tallest height among these nodes, above the run's 1.7.
        animationPlayer.mBody.setHeight(1.9f);
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.restoreCollisionRect();
    }
}
