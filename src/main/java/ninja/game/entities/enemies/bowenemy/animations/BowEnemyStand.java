/*
 * Defines the bow enemy's standing animation as a single static angle pose of thirteen values.
 */
package ninja.game.entities.enemies.bowenemy.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.enemies.bowenemy.BowEnemyAnimationNode;

public class BowEnemyStand extends BowEnemyAnimationNode {

    public static AnglePose frame1 = new AnglePose() { public void init() {
        mAngles = new float[] { 0f, 1.425f, -0.106f, -3.143f, -0.206f, 0.348f, -0.318f, 0.029f, 0.215f, -0.036f, 1.435f, 0.993f, 1.074f, };                
    }};
    
	/**
	 * Auto animation and frame duration stay at their inherited settings; with one frame there is
	 * nothing to cycle.
	 */
	public BowEnemyStand() {
		setFrames(new Pose [] {frame1});
	}
}
