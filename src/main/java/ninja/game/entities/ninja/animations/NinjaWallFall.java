/*
 * Shows one fixed pose while the ninja slides down a wall. It overrides no hooks, so all behaviour
 * besides the pose comes from NinjaAnimationNode.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.NinjaAnimationNode;

/**
 * Animation node for falling on the wall (left or right).
 * 
 */
public class NinjaWallFall extends NinjaAnimationNode {

    public static AnglePose fall = new AnglePose() {
        @Override
        protected void init() {
            mAngles = new float[] { 0.296f, 1.000f, -0.589f, -3.686f, 0.795f, 0.082f, -1.131f, -1.123f, -1.295f,
                    0.147f, -0.741f, 1.486f, 0.463f, -0.189f, 0.705f };
        }
    };

    public NinjaWallFall() {
        super();
        // Only one frame is given, so there is nothing for the player to cycle through.
        setFrames(new Pose[] { fall });
    }
}
