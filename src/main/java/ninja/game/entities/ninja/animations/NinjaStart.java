/*
 * Plays an opening pose with an enlarged, sliding head. startVisuals widens the head bone by
 * HEADSCALE. Each visual step moves both head shift values by an offset that grows with the node's
 * lifetime, then refreshes the skeleton. Physics cleanup restores the unscaled shifts and the
 * default head width.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.ninja.NinjaSkeleton;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaStart extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {

        @Override
        public void init() {
            mAngles = new float[] { 0.051f, 0.784f, -0.350f, -3.485f, -4.298f, -4.047f, -0.370f, -0.113f, -0.545f,
                    -0.350f, 0.698f, 1.120f, -4.611f, -4.617f, -4.073f };
        }

    };

    /**
     * Multiplies the base head shifts of 0.05 and -0.06 that cleanup restores.
     */
    public static final float HEADSHIFTSCALE = 3.2f;
    public static final float HEADSCALE = 1.4f;

    public NinjaStart() {
        super();
        setFrames(new Pose[] { frame1 });
    }

    @Override
    protected void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.mNinjaSkeleton.mHeadBone.setWidth(NinjaSkeleton.HEADWIDTH * HEADSCALE);
    }

    @Override
    protected void stepVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja player = animationPlayer.mBody;
        // The offset starts at -0.4 at lifetime 0 and rises 0.0035 per tick, reaching the 0.19 cap
        // at about lifetime 169 (-0.4 + 169 * 0.0035 = 0.1915). At lifetime 0, mShiftY1 is 0.16 -
        // 0.4 = -0.24.
        float shift = Math.min(0.19f, -0.4f + animationPlayer.mCurrentLifeTime * 0.0035f);
        player.mNinjaSkeleton.mHeadBone.mShiftY1 = 0.05f * HEADSHIFTSCALE + shift;
        player.mNinjaSkeleton.mHeadBone.mShiftY2 = -0.06f * HEADSHIFTSCALE + shift;
        // Refreshes after writing the head bone fields so the skeleton's visual values pick up the
        // new shifts.
        player.mSkeleton.refreshVisualVars();
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja player = animationPlayer.mBody;
        player.mNinjaSkeleton.mHeadBone.mShiftY1 = 0.05f;
        player.mNinjaSkeleton.mHeadBone.mShiftY2 = -0.06f;
        player.mNinjaSkeleton.mHeadBone.setWidth(NinjaSkeleton.HEADWIDTH);
    }
}
