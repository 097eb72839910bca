/*
 * Defines the sword enemy's fighting animation node. It holds one static angle pose, which the
 * constructor installs as its only frame through setFrame.
 */
package ninja.game.entities.enemies.swordenemy.animations;

import graphics.skeletons.pose.AnglePose;

import ninja.game.entities.enemies.swordenemy.SwordEnemyAnimationNode;

public class SwordEnemyFighting extends SwordEnemyAnimationNode {

    public static AnglePose frame1 = new AnglePose() {
	@Override
	public void init() {
	    mAngles = new float[] { //
	    0.000f, 1.416f, -0.148f, -3.123f, -0.220f, 0.577f, -0.720f, 0.003f, //
		    -0.788f, 0.211f, 0.131f, 1.096f, 1.220f };
	}
    };

    public SwordEnemyFighting() {
	setFrame(frame1);
    }
}
