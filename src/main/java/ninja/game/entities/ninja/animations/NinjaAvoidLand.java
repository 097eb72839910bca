/*
 * Holds one non-looping landing pose after an avoid and clears rotation and anchor on entry. Its
 * onStop reaches the inherited stop only after the pose has lasted mFrameDuration (34), or once
 * the ninja is off the floor.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaAvoidLand extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .091f, 0.983f, -0.681f, -3.489f,
                    .431f, 1.512f, -1.187f, 0.219f, -1.858f, .809f,
                    -1.501f, 1.392f, -4.657f, -4.677f, -.612f
            };
        }

    };

    public NinjaAvoidLand() {
        super();

        setFrames(new Pose[] {frame1});

        mFrameDuration = 34;

        mLoop = false;
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.mSkeleton.mRotation = 0.0f;
        animationPlayer.mBody.resetRotationAnchor();
    }

    @Override
    public void onStop(EventAnimationPlayer<Ninja> animationPlayer) {
        // Early stops on the floor are dropped. At lifetime 10 on the floor nothing happens. At
        // lifetime 40, or while airborne, the node stops normally.
        if (animationPlayer.mCurrentLifeTime >= mFrameDuration || !animationPlayer.mBody.onFloor) {
            super.onStop(animationPlayer);
        }
    }
}
