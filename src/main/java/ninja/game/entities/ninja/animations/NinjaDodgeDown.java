/*
 * Ducks low with one non-looping pose. The body height drops to 0.95 and the body bone switches to
 * texture index 1, and cleanUpPhysics restores both.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaDodgeDown extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .499f, .623f, -1.194f, -3.928f,
                    1.533f, -.824f, .094f, -2.032f, -2.084f, .35f,
                    -.854f, .828f, -4.705f, -.048f, 1.052f
            };
        }
    };

    public NinjaDodgeDown() {
        super();

        setFrames(new Pose[] {frame1});

        // The node does not loop. No frame duration is set, so the inherited one applies.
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
        // The texture reset sits in cleanUpPhysics, not cleanUpVisuals, so the texture set in
        // startVisuals is undone in the same hook as the collision rect.
        ninja.restoreCollisionRect();
        ninja.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(0);
    }
}
