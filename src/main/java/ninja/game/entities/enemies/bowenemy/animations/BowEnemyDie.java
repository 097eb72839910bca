/*
 * Defines the bow enemy's death animation node as six static poses of thirteen angles each,
 * registered as frames with mAutoAnimate off, so the frame shown is whatever index gets set from
 * outside. Its start hooks set the body's dimension to 1.7 by 1.5, set the skeleton's rotation
 * anchor Y to 0.5 and switch the head bone to texture coordinate index 1. The physics clean-up
 * hook calls restoreCollisionRect, which pairs with the dimension change made in startPhysics.
 */
package ninja.game.entities.enemies.bowenemy.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.enemies.bowenemy.BowEnemy;
import ninja.game.entities.enemies.bowenemy.BowEnemyAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class BowEnemyDie extends BowEnemyAnimationNode {

    public static AnglePose flyBackward = new AnglePose() { public void init() {
        mAngles = new float[] { -0.591f, 0.892f, 0.656f, -3.582f, 1.268f, 1.403f, 1.134f, 1.392f, 1.535f, 1.261f, 1.538f, 1.285f, -3.959f, };
    }};
    public static AnglePose flyForward = new AnglePose() { public void init() {
        mAngles = new float[] { 0.349f, 1.102f, -0.228f, -2.944f, -0.916f, -0.432f, -1.970f, -1.182f, -1.676f, -0.291f, -1.213f, 0.414f, -0.786f, };
    }};
    public static AnglePose layBackward = new AnglePose() { public void init() {
        mAngles = new float[] { -0.640f, 0.370f, 1.368f, -0.998f, 1.435f, 1.532f, 1.425f, 0.918f, 1.477f, 0.868f, 1.510f, -3.863f, 1.518f, };
    }};
    public static AnglePose layForward = new AnglePose() { public void init() {
        mAngles = new float[] { 0.512f, 0.263f, -1.408f, 1.146f, -1.028f, -1.557f, -1.711f, -1.651f, -0.755f, -2.210f, -0.619f, -0.215f, -1.578f, };
    }};
    public static AnglePose wallBackward = new AnglePose() { public void init() {
        mAngles = new float[] { -0.714f, 1.300f, 0.020f, -2.378f, -0.003f, -0.030f, -0.112f, -0.288f, -2.826f, -2.984f, -2.813f, -2.841f, -2.033f, };
    }};
    public static AnglePose wallForward = new AnglePose() { public void init() {
        mAngles = new float[] { 0.667f, 1.300f, 0.079f, -3.538f, 0.324f, -0.043f, -0.102f, -0.153f, -4.485f, -3.181f, -4.471f, -2.370f, -3.272f, };
    }};

	public BowEnemyDie() {
		// Frame indices follow this array order: flyBackward 0, flyForward 1, layBackward 2,
		// layForward 3, wallBackward 4, wallForward 5, so reordering the array changes which pose
		// an index selects.
		setFrames(new Pose [] { flyBackward, flyForward, layBackward, layForward, wallBackward, wallForward });
		mAutoAnimate = false;
	}
	
	@Override
	public void startPhysics(EventAnimationPlayer<BowEnemy> animationPlayer) {
		animationPlayer.mBody.setDimension(1.7f, 1.5f);
		animationPlayer.mBody.mSkeleton.mRotAnchorY = 0.5f;
	}
	
	@Override
	public void startVisuals(EventAnimationPlayer<BowEnemy> animationPlayer) {
		animationPlayer.mBody.mBowEnemySkeleton.mHeadBone.setTextureCoordinatesIndex(1);
	}
	
	@Override
	public void cleanUpPhysics(EventAnimationPlayer<BowEnemy> animationPlayer) {
		animationPlayer.mBody.restoreCollisionRect();
	}
}
