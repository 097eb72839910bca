/*
 * Defines the sword enemy's death animation node: six static angle poses in fly, lay and wall
 * variants, each in a backward and a forward form, become its frames. Automatic animation is
 * switched off in the constructor. Starting the node resizes the body, moves the skeleton's
 * rotation anchor and switches the head bone's texture index. Cleanup calls restoreCollisionRect
 * on the same body.
 */
package ninja.game.entities.enemies.swordenemy.animations;

import graphics.skeletons.pose.AnglePose;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.enemies.swordenemy.SwordEnemy;
import ninja.game.entities.enemies.swordenemy.SwordEnemyAnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public class SwordEnemyDie extends SwordEnemyAnimationNode {

    /**
     * Static, so every SwordEnemyDie instance shares these pose objects rather than holding
     * copies.
     */
    public static AnglePose flyBackward = new AnglePose() {

	@Override
	public void init() {
	    mAngles = new float[] { //
	    -0.516f, 1.015f, 0.786f, -3.280f, 1.175f, 1.344f, 1.027f, 0.379f, //
		    1.463f, -4.706f, -4.649f, -4.521f, -4.385f };
	}
    };

    public static AnglePose flyForward = new AnglePose() {

	@Override
	public void init() {
	    mAngles = new float[] { //
	    0.591f, 1.055f, -0.664f, -2.954f, -1.120f, -0.533f, -1.869f, -1.818f, //
		    -1.802f, -1.943f, -1.594f, -1.509f, -1.088f };
	}
    };

    public static AnglePose layBackward = new AnglePose() {

	@Override
	public void init() {
	    mAngles = new float[] { //
	    -0.675f, 0.301f, 1.240f, -1.150f, -4.349f, 1.434f, 1.251f, 1.423f, //
		    -4.672f, 0.680f, -4.663f, 1.093f, -4.694f };
	}
    };

    public static AnglePose layForward = new AnglePose() {

	@Override
	public void init() {
	    mAngles = new float[] { //
	    0.577f, 0.219f, -1.505f, 1.321f, -1.126f, -1.569f, -1.795f, -1.733f, //
		    -0.899f, -2.816f, -0.458f, -2.559f, 1.542f };
	}
    };

    public static AnglePose wallBackward = new AnglePose() {

	@Override
	public void init() {
	    mAngles = new float[] { //
	    -0.671f, 1.522f, -0.012f, -2.677f, 0.021f, 0.115f, -0.206f, -0.505f, //
		    -2.351f, -2.877f, -1.748f, -2.852f, -0.274f };
	}
    };

    public static AnglePose wallForward = new AnglePose() {

	@Override
	public void init() {
	    mAngles = new float[] { //
	    0.691f, 1.465f, -0.016f, -3.251f, 0.358f, 0.065f, -0.194f, 0.052f, //
		    0.985f, -3.175f, 1.449f, -3.155f, -4.070f };
	}
    };

    public SwordEnemyDie() {
	// Frame order sets the indices: 0 and 1 fly, 2 and 3 lay, 4 and 5 wall, with backward before
	// forward in each pair.
	setFrames(new Pose[] { flyBackward, flyForward, //
		layBackward, layForward, //
		wallBackward, wallForward });
	// Cleared here once, unlike SwordEnemyRun, which sets mAutoAnimate to true with a frame
	// duration in startVisuals.
	mAutoAnimate = false;
    }

    @Override
    public void startPhysics(EventAnimationPlayer<SwordEnemy> animationPlayer) {
	// Resizes the body to 1.7 by 1.5 while this node runs; cleanUpPhysics restores the collision
	// rect afterwards.
	animationPlayer.mBody.setDimension(1.7f, 1.5f);
	// Set on the skeleton shared by the whole body, so the new anchor remains for later
	// animations.
	animationPlayer.mBody.mSkeleton.mRotAnchorY = 0.5f;
    }

    @Override
    public void cleanUpPhysics(EventAnimationPlayer<SwordEnemy> animationPlayer) {
	animationPlayer.mBody.restoreCollisionRect();
    }

    @Override
    public void startVisuals(EventAnimationPlayer<SwordEnemy> animationPlayer) {
	// Index 1 replaces the head bone's texture coordinates as soon as the dying visuals start.
	animationPlayer.mBody.mSwordEnemySkeleton.mHeadBone.setTextureCoordinatesIndex(1);
    }
}
