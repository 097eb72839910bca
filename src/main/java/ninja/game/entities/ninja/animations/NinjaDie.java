/*
 * Defines the death animation. Six static poses, for flying, lying and hitting a wall, each
 * backward and forward, are registered as frames with auto-animation off. The physics step resizes
 * the collision box and sets the rotation anchor's y to 0.5. The visuals step switches the head
 * bone to texture index 1. Each cleanup hook restores its own side.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class NinjaDie extends NinjaAnimationNode {
    /**
     * Each pose is a static instance shared by every NinjaDie, and its init fills 15 angles. Their
     * order in setFrames, not their declaration order, fixes the frame indices.
     */
    public static AnglePose layBackward = new AnglePose() {
        @Override
        public void init() {
            mAngles = new float[] {
                    -.699f, .34f, 1.406f, -1.338f,
                    1.495f, -4.488f, 1.485f, .815f, 1.503f, 1.319f,
                    -4.706f, 1.374f, -3.795f, 1.566f, -4.685f
            };
        }
    };

    public static AnglePose layForward = new AnglePose() {
        @Override
        public void init() {
            mAngles = new float[] {
                    .515f, .214f, -1.486f, 1.302f,
                    -1.181f, -1.508f, -1.94f, -1.581f, -1.156f, 1.514f,
                    -.382f, 1.531f, -.225f, -1.146f, -4.708f
            };
        }
    };

    public static AnglePose flyBackward = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    -.579f, 1.061f, .729f, -3.516f,
                    1.101f, -4.702f, .978f, 1.431f, 0.940f, -4.528f,
                    1.299f, -4.521f, 1.452f, -4.322f, -4.237f
            };
        }
    };

    public static AnglePose flyForward = new AnglePose() {
        @Override
        public void init() {
            mAngles = new float[] {
                    .220f, 1.219f, -.068f, -2.907f,
                    -.726f, -.183f, -1.709f, -1.28f, -2.065f, -4.345f,
                    -1.58f, -3.861f, -1.185f, -.808f, -.499f
            };
        }
    };

    public static AnglePose wallBackward = new AnglePose() {
        @Override
        public void init() {
            mAngles = new float[] {
                    -0.601f, 1.41f, -.105f, -2.904f,
                    -.005f, .211f, -0.096f, -0.744f, -1.91f, -2.694f,
                    -1.291f, -2.419f, .788f, 1.131f, -.51f
            };
        }
    };

    public static AnglePose wallForward = new AnglePose() {
        @Override
        public void init() {
            mAngles = new float[] {
                    .758f, 1.435f, .053f, -3.598f,
                    .235f, -.101f, -0.406f, -0.122f, 1.474f, -3.355f,
                    1.478f, -3.354f, 1.011f, .392f, -4.095f
            };
        }
    };

    public NinjaDie() {
        super();

        // The frame indices are: 0 flyBackward, 1 flyForward, 2 layBackward, 3 layForward, 4
        // wallBackward, 5 wallForward.
        setFrames(new Pose[] {
                flyBackward,
                flyForward,
                layBackward,
                layForward,
                wallBackward,
                wallForward
        });

        // Auto-animation is switched off, so nothing in this class advances through the six
        // frames.
        mAutoAnimate = false;
    }

    @Override
    public void startPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        // Death uses its own collision dimensions, 1.7 and 1.5. cleanUpPhysics brings back the
        // normal rect.
        animationPlayer.mBody.setDimension(1.7f, 1.5f);
        animationPlayer.mBody.mSkeleton.mRotAnchorY = 0.5f;
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.restoreCollisionRect();
    }

    @Override
    public void startVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        // The head bone stays on texture index 1 while this node runs, and cleanUpVisuals sets it
        // back to 0.
        animationPlayer.mBody.mNinjaSkeleton.mHeadBone.setTextureCoordinatesIndex(1);
    }

    @Override
    public void cleanUpVisuals(EventAnimationPlayer<Ninja> animationPlayer) {
        animationPlayer.mBody.mNinjaSkeleton.mHeadBone.setTextureCoordinatesIndex(0);
    }
}
