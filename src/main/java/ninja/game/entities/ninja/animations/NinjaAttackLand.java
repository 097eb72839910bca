/*
 * Shows one non-looping landing pose after an attack and clears the skeleton's rotation and anchor
 * on entry. It lets the inherited stop run only once the pose has lasted mFrameDuration or the
 * ninja is off the floor.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaAttackLand extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .226f, 1.045f, -0.707f, -3.6f,
                    .177f,  1.358f, -1.097f, .256f, -2.143f, 1.111f,
                    -2.032f, -4.429f, -4.639f, -4.652f, -1.913f
            };
        }

    };

    public NinjaAttackLand() {
        super();

        setFrames(new Pose[] {frame1});

        mFrameDuration = 34;

        mLoop = false;
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.mSkeleton.mRotation = 0.0f;
        animationPlayer.mBody.mSkeleton.resetRotationAnchor();
    }

    @Override
    public void onStop(EventAnimationPlayer<Ninja> animationPlayer) {
        // At lifetime 20 on the floor, the stop is ignored and the pose holds. At lifetime 34, or
        // at any lifetime in the air, the stop is passed on.
        if (animationPlayer.mCurrentLifeTime >= mFrameDuration || !animationPlayer.mBody.onFloor) {
            super.onStop(animationPlayer);
        }
    }
}
