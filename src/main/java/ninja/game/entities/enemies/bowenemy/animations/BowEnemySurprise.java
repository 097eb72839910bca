/*
 * Defines the bow enemy's surprise animation as two static angle poses, registered as frames 0 and
 * 1 in that order.
 */
package ninja.game.entities.enemies.bowenemy.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.enemies.bowenemy.BowEnemyAnimationNode;

public class BowEnemySurprise extends BowEnemyAnimationNode {

    public static AnglePose frame1 = new AnglePose() { public void init() {
        mAngles = new float[] { -0.003f, 1.376f, 0.024f, -3.149f, -0.532f, 0.620f, -0.828f, 0.140f, -1.206f, 0.209f, 0.288f, 1.205f, 0.914f, };
    }};
    public static AnglePose frame2 = new AnglePose() { public void init() {	
        mAngles = new float[] { -0.003f, 1.376f, -0.135f, -3.149f, 0.080f, 0.584f, -0.588f, -0.138f, -0.489f, 0.259f, 0.957f, 1.298f, 1.358f, };
	}};

	/**
	 * Leaves mAutoAnimate at its inherited value, unlike the run and death nodes, which set it
	 * explicitly.
	 */
	public BowEnemySurprise() {
		setFrames(new Pose [] {frame1, frame2});
	}
}
