/*
 * A two-frame animation, frame1 then frame2, with every other setting inherited. Each static
 * pose's init fills 15 angles.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.NinjaAnimationNode;

public class NinjaGrab extends NinjaAnimationNode{

    public static AnglePose frame1 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    -.148f, 1.595f, .182f, -2.958f,
                    .561f, -3.760f, .111f, .227f, -1.465f, -3.975f,
                    -.530f, -3.892f, 1.185f, -3.314f, .820f
            };
        }
    };

    public static AnglePose frame2 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .019f, 1.441f, .336f, -2.822f,
                    -0.500f, .228f, -0.510f, -0.484f, -1.429f, -3.570f,
                    -0.385f, -3.568f, .546f, .406f, .931f
            };
        }
    };

    public NinjaGrab() {
        super();

        // Order matters: frame1 is index 0 and frame2 is index 1. Auto-animation is not switched
        // off here, unlike in the death and jump nodes.
        setFrames(new Pose[] {frame1, frame2});
    }

}
