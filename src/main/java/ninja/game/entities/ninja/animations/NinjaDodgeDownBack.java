/*
 * A low, non-looping one-pose dodge held for an mFrameDuration of 70. Entry sets the height to
 * 0.95 and the body bone to texture index 1, and cleanUpPhysics restores both.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaDodgeDownBack extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    -.682f, .659f, 1.296f, -1.581f,
                    1.51f, .971f, 0.577f, -1.048f, -1.153f, 1.548f,
                    -.231f, -4.407f, -4.682f, 1.08f, -4.611f
            };
        }
    };

    public NinjaDodgeDownBack() {
        super();

        setFrames(new Pose[] {frame1});

        // This overrides the inherited frame duration for the single frame.
        mFrameDuration = 70;

        mLoop = false;
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.setHeight(0.95f);
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(1);
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja ninja = animationPlayer.mBody;
        // The texture index is reset here together with the collision rect, so this one hook
        // undoes both changes made on entry.
        ninja.restoreCollisionRect();
        ninja.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(0);
    }
}
