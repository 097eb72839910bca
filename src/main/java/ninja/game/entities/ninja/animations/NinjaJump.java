/*
 * Starts and tracks a jump. The physics step faces the ninja along its speed, marks it as launched
 * and sets the collision height. The visuals step picks one of three poses from the ratio of
 * horizontal to vertical speed and plays the spin-jump sound. Each visual step switches to FALL
 * once a launched jump falls steeply. Cleanup sets the mark to -1.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;
import ninja.game.model.StandardSounds;

import util.Util;

public class NinjaJump extends NinjaAnimationNode {

    public static final float JUMP_COLL_HEIGHT = 1.7f;

    public static AnglePose jumpHigh = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .169f, 1.400f, -.241f, -3.146f,
                    -4.627f, -.320f, -.442f, -.335f, -1.317f, -4.057f,
                    -.746f, -3.403f, .107f, .073f, .510f
            };
        }
    };

    public static AnglePose jumpFlat = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .341f, 1.350f, -.449f, -3.499f,
                    1.390f, -.700f, -.685f, -.714f, -1.715f, -4.408f,
                    -.832f, -3.811f, -.290f, -.306f, .240f
            };
        }
    };

    public static AnglePose jumpVeryFlat = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .657f, .900f,  -.819f, -3.575f,
                    .864f, -1.198f, -1.195f, -1.288f, -1.980f, 1.449f,
                    -1.405f, -4.454f, -.629f, -.701f, -.262f
            };
        }
    };

    public NinjaJump() {
        super();

        setFrames(new Pose[] {
                jumpHigh,
                jumpFlat,
                jumpVeryFlat
        });

        // Auto-animation is off, so the pose comes from the single choice made in startVisuals
        // rather than from cycling frames.
        mAutoAnimate = false;
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.lookBySpeed();

        animationPlayer.mStateMarkInt = 1;  //just launched, have not fallen yet

        animationPlayer.mBody.setHeight(JUMP_COLL_HEIGHT);
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        Ninja ninja = animationPlayer.mBody;

        // This is float division. A velY of 0 gives an infinite factor, which picks the very flat
        // pose. If velX is also 0 the result is NaN, which fails every comparison and ends on
        // jumpHigh.
        float factor = ninja.mVelX / ninja.mVelY;

        // This is the steep-fall test. With a velX of 2, the ninja counts as already falling when
        // velY is below -5.
        if (ninja.mVelY < -Util.abs(ninja.mVelX) - 3) {
            animationPlayer.mStateMarkInt = 0; //already falling steeply
        } else {
            animationPlayer.mStateMarkInt = 1; //launched
        }

        if (factor < 0) {
            factor = -factor;
        }

        // velX 4 and velY 5 give 0.8, which picks jumpFlat. velX -8 and velY 4 give 2 after the
        // sign flip, which picks jumpVeryFlat. A factor of 0.4 or less picks jumpHigh.
        if (factor > 1.6f) {
            jumpVeryFlat.applyPose(animationPlayer.mSkeleton);
        } else if (factor > 0.4f) {
            jumpFlat.applyPose(animationPlayer.mSkeleton);
        } else {
            jumpHigh.applyPose(animationPlayer.mSkeleton);
        }

        animationPlayer.playSound(StandardSounds.SPIN_JUMP);
    }

    @Override
    public void stepVisuals(EventAnimationPlayer<Ninja> p) {
        Ninja n = p.mBody;

        //Check if the jump is no longer rising:
        if (p.mStateMarkInt == 1 && n.mVelY < -Util.abs(n.mVelX) - 3) {
            // A mark of 0, set when the jump began already falling steeply, keeps this from
            // firing, so such a jump stays on the pose it started with.
            p.setAnimationNode(NinjaAnimationSystem.FALL);
        }
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mStateMarkInt = -1;
        animationPlayer.mBody.restoreCollisionRect();
    }

}
