/*
 * Plays a spinning dodge. The physics step lowers the body height to 1. The visuals step lifts the
 * rotation anchor above the body, swaps the body bone's texture and plays the spin-jump sound.
 * Landing hands over to AVOIDLAND. The two cleanup hooks undo each change: the collision rect, the
 * rotation, the anchor and the texture index.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.model.StandardSounds;

public class NinjaAvoid extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    -.065f, 1.369f, -.585f, 1.279f,
                    1.328f, 1.518f, -0.923f, -.828f, -0.413f, -0.794f,
                    0.787f, 1.175f, -4.461f, -4.367f, -3.876f
            };
        }

    };

    public NinjaAvoid() {
        super();

        setFrames(new Pose[] {frame1});

        // A nonzero auto-rotation makes the skeleton turn while this node plays. cleanUpVisuals
        // zeroes the rotation afterwards.
        mAutoRotation = -0.24f;
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.setHeight(1f);
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja ninja = animationPlayer.mBody;
        // The anchor sits 0.1 above the current height, for example 1.1 once startPhysics has set
        // the height to 1.
        ninja.setRotationAnchor(0, ninja.getHeight() + 0.1f);
        ninja.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(1);

        animationPlayer.playSound(StandardSounds.SPIN_JUMP);
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.restoreCollisionRect();
    }

    @Override
    public void cleanUpVisuals(EventAnimationPlayer<Ninja> ninjaAnimationPlayer) {
        // Rotation is zeroed and the anchor reset together, so the next node starts with no
        // leftover spin.
        ninjaAnimationPlayer.mBody.mSkeleton.mRotation = 0.0f;
        ninjaAnimationPlayer.mBody.resetRotationAnchor();
        ninjaAnimationPlayer.mBody.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(0);
    }

    @Override
    public void onLand(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.setAnimationNode(NinjaAnimationSystem.AVOIDLAND);
    }

}
