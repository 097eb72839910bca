/*
 * Builds the ninja's skeleton from the shared human layout and adds a sword bone held in the left
 * hand, then tunes the texture regions and widths of the sword, body and head bones. The sword
 * joint and bone are created after buildHuman, because they hang off mLeftHandJoint, and they are
 * added after the default layers are built.
 */
package ninja.game.entities.ninja;

import graphics.skeletons.elements.Bone;
import graphics.skeletons.elements.Joint;

import ninja.game.entities.skeleton.NinjaGameSkeleton;

public class NinjaSkeleton extends NinjaGameSkeleton {
	/* *
	 * NINJA SKELETON :: MODEL
	 * 
	 *      ()
	 *      /BB
	 *  L<==\B===PEAK
	 *      /BB
	 *      \BB
	 *       ^
	 *       M          
	 *      ( )
	 *     L   R 
	 *    L     R  
	 *    
	 *    
	 * */

	public static final float HEADWIDTH = 0.32f;

	public Joint mSwordPeakJoint;
	public Bone mSwordBone;

	public NinjaSkeleton() {
		super("ninja_skeleton");

		mContourFactor =  0.085f;
	}

	@Override
	protected void build() {
		super.buildHuman(true, 0.065f, 0.18f, 0.7f);

		mSwordPeakJoint = new Joint("SwordPeak", mLeftHandJoint, 1.24f, mLeftHandJoint.mPosY, 0.4f, this);
		mSwordBone = new Bone(mGraphics, "Sword", mLeftHandJoint, mSwordPeakJoint);

		mSwordBone.putTextureCoords(0.5f, 0.0f, 0.625f, 0.5f);
		mSwordBone.setWidth(0.21f);
		mSwordBone.setShift(-0.03f, 0.21f, -0.03f, -0.17f);
		mSwordBone.mCelShading = false;
		mBodyBone.putTextureCoords(0.5f, 0.5f, 0.75f, 0.875f);
		mBodyBone.setWidth(0.28f);
		mHeadBone.scale(0.95f);
		mHeadBone.setWidth(HEADWIDTH);

		super.buildDefaultLayers();
		super.addJoint(mSwordPeakJoint);
		super.addBone(mSwordBone, 5);

		// Runs after every bone and joint change above, so all of them are in place when the
		// visual values are refreshed.
		refreshVisualVars();

	}
}
