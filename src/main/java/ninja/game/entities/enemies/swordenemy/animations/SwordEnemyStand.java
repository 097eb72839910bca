/*
 * Defines the sword enemy's standing animation node. It holds one static angle pose, which the
 * constructor installs as its only frame through setFrame.
 */
package ninja.game.entities.enemies.swordenemy.animations;

import graphics.skeletons.pose.AnglePose;

import ninja.game.entities.enemies.swordenemy.SwordEnemyAnimationNode;

public class SwordEnemyStand extends SwordEnemyAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
	@Override
	public void init() {
	    mAngles = new float[] { //
	    0.000f, 1.450f, -0.024f, -3.141f, -0.084f, 0.118f, -0.107f, 0.021f, //
		    -0.070f, -0.007f, 0.013f, 0.002f, 1.236f };
	}
    };

    public SwordEnemyStand() {
	setFrame(frame1);
    }
}
