/*
 * Registers a single static pose, whose init fills 15 angles, as its only frame. Looping, duration
 * and all hooks stay as inherited from NinjaAnimationNode.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.NinjaAnimationNode;

public class NinjaPrejump extends NinjaAnimationNode{

    public static AnglePose frame1 = new AnglePose() {
        @Override
        public void init() {
            mAngles = new float[] {
                    .045f, 1.093f, -.689f, -3.439f,
                    -.075f, 1.224f, -1.027f, .343f, -1.452f, .876f,
                    -.671f, -4.266f, 1.569f, 1.542f, .951f
            };
        }
    };

    public NinjaPrejump() {
        super();

        setFrames(new Pose[] {frame1});
    }

}
