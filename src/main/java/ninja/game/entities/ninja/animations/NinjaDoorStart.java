/*
 * Provides one static pose as the only frame and otherwise keeps every inherited default. It adds
 * no physics or visual hooks and leaves looping and frame duration untouched. The pose's init
 * fills it with 15 angles.
 */
package ninja.game.entities.ninja.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.ninja.NinjaAnimationNode;

public class NinjaDoorStart extends NinjaAnimationNode{

    public static AnglePose frame1 = new AnglePose() {
        @Override
        public void init() {
            mAngles = new float[] {
                    .044f, 1.034f, -.600f, -3.429f,
                    .473f, 1.474f, -1.121f, .132f, -1.608f, .612f,
                    -.529f, -4.504f, 1.562f, -4.680f, 1.142f
            };
        }
    };

    public NinjaDoorStart() {
        super();

        setFrames(new Pose[] {frame1});
    }

}
