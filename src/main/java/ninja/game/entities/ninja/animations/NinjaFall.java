/*
 * Shows a falling pose. Three static poses are defined, but only fallHigh is registered as a
 * frame. On entry the collision height becomes 1.7, the same value as NinjaJump.JUMP_COLL_HEIGHT,
 * and cleanup restores the default rect.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaFall extends NinjaAnimationNode {

    /**
     * Each pose is static, so every NinjaFall, and any other class that applies it, shares one
     * object. Its init fills 15 angles.
     */
    public static AnglePose fallHigh = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    -.105f, 1.450f, .211f, -3.292f,
                    .568f, .928f, .096f, -.706f, -.881f, .689f,
                    -.064f, 1.073f, 1.167f, 1.285f, 1.063f
            };
        }
    };

    public static AnglePose fallFlat = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    -.155f, 1.525f, .560f, -3.366f,
                    .643f, 1.238f, .409f, -.146f, -.434f, 1.032f,
                    .050f, 1.364f, .902f, 1.346f, 1.234f
            };
        }
    };

    public static AnglePose fallVeryFlat = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .657f, 1.029f, -.592f, -3.880f,
                    1.021f, -1.016f, -1.061f, -1.440f, -1.944f, .914f,
                    -1.217f, -4.413f, -.080f, -.798f, -.128f
            };
        }
    };

    public NinjaFall() {
        super();

        // There is a single frame, so the shown pose does not change over time whatever the
        // looping setting is.
        setFrames(new Pose[] {fallHigh});
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.setHeight(1.7f);
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.restoreCollisionRect();
    }
}
