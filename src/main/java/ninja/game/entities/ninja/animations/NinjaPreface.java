/*
 * Supplies one static pose as the only frame and keeps every inherited setting. It adds no
 * physics, visual or event hooks, and the pose's init fills 15 angles.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.NinjaAnimationNode;

public class NinjaPreface extends NinjaAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] {
                    .341f, 1.457f, -.460f, -3.346f,
                    -.678f, -4.650f, -.746f, -.614f, -1.358f, -4.201f,
                    -.611f, -3.989f, -.341f, -.029f, .461f
            };
        }
    };

    public NinjaPreface() {
        super();

        setFrames(new Pose[] {frame1});
    }

}
