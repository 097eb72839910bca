/*
 * Defines the bow enemy's run cycle as two static angle poses that the node steps through
 * automatically, with mFrameDuration set to 15.
 */
package ninja.game.entities.enemies.bowenemy.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.enemies.bowenemy.BowEnemy;
import ninja.game.entities.enemies.bowenemy.BowEnemyAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class BowEnemyRun extends BowEnemyAnimationNode {

    public static AnglePose frame1 = new AnglePose() { protected void init() {
        mAngles = new float[] { -0.015f, 1.391f, -0.057f, -3.143f, -0.459f, 0.426f, -0.529f, 0.359f, 0.440f, -0.063f, 1.393f, 0.807f, 0.787f, };                
    }};
    public static AnglePose frame2 = new AnglePose() { protected void init() {
    	mAngles = new float[] { -0.022f, 1.441f, -0.045f, -3.143f, -0.034f, 0.032f, -0.123f, 0.020f, 0.386f, -0.140f, 1.285f, 0.744f, 0.825f, };                
    }};

	public BowEnemyRun() {
		setFrames(new Pose [] { frame1, frame2 });
		mAutoAnimate = true;
		mFrameDuration = 15;
	}

	/**
	 * Overridden with an empty body and no super call, so this node runs no physics clean-up at
	 * all, inherited or its own.
	 */
	@Override
	public void cleanUpPhysics(EventAnimationPlayer<BowEnemy> animationPlayer) {		
	}
}
