/*
 * Crouches with one pose. Entry sets the collision dimensions to 1.4 and 0.95 and switches the
 * body bone to texture index 1. cleanUpPhysics restores both the collision rect and the texture
 * index.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaDuck extends NinjaAnimationNode{

    public static AnglePose frame1 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .474f, .623f, -1.194f, -3.928f,
                    1.534f, -.824f, .095f, -2.033f, -2.084f, .351f,
                    -.854f, .829f, -4.705f, -.048f, 1.053f };
        }
    };

    public NinjaDuck() {
        super();

        // Only setFrames is called, so looping and frame duration keep their inherited values,
        // unlike the non-looping dodge nodes.
        setFrames(new Pose[] {frame1});
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.setDimension(1.4f, 0.95f);
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(1);
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja ninja = animationPlayer.mBody;
        // The texture is restored here rather than in a visuals cleanup, which keeps both undo
        // steps in one hook.
        ninja.restoreCollisionRect();
        ninja.mNinjaSkeleton.mBodyBone.setTextureCoordinatesIndex(0);
    }

}
