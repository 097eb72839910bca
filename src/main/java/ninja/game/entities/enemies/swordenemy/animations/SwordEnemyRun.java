/*
 * Defines the sword enemy's running animation from two static angle poses, which the constructor
 * passes to setFrames. Each visual start turns automatic animation on with a frame duration of 15.
 * Physics cleanup is overridden with an empty body.
 */
package ninja.game.entities.enemies.swordenemy.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.enemies.swordenemy.SwordEnemy;
import ninja.game.entities.enemies.swordenemy.SwordEnemyAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class SwordEnemyRun extends SwordEnemyAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
	@Override
	protected void init() {
	    mAngles = new float[] { //
	    0.000f, 1.425f, -0.006f, -3.141f, -0.544f, 0.414f, -0.576f, 0.397f, //
		    -0.889f, 0.782f, 0.462f, -4.514f, -4.646f };
	}
    };

    public static AnglePose frame2 = new AnglePose() {
	@Override
	protected void init() {
	    mAngles = new float[] { //
	    0.000f, 1.471f, -0.006f, -3.117f, 0.211f, 0.045f, -0.240f, -0.156f, //
		    -0.308f, -0.211f, 0.428f, 0.123f, -4.443f };
	}
    };

    public SwordEnemyRun() {
	setFrames(new Pose[] { frame1, frame2 });
    }

    @Override
    public void startVisuals(EventAnimationPlayer<SwordEnemy> animationPlayer) {
	// Set on every start rather than once in the constructor, so each run begins with the same two
	// values.
	mAutoAnimate = true;
	mFrameDuration = 15;
    }

    /**
     * Left empty, so this node does nothing during physics cleanup in place of the inherited
     * behaviour.
     */
    @Override
    public void cleanUpPhysics(EventAnimationPlayer<SwordEnemy> animationPlayer) {

    }
}
