/*
 * Builds the bow enemy's skeleton: a human base plus a bow, bow string, quiver and arrow, with its
 * own bone sizes, shifts and contours. The bow ends hang off the right hand along the right
 * forearm. The string joint and the arrow tip are placed each update by BowEnemy. All extra joints
 * are registered before the bones are added in grouped numeric order. The visual values are
 * refreshed once all adjustments are in place.
 */
package ninja.game.entities.enemies.bowenemy;

import graphics.skeletons.elements.Bone;
import graphics.skeletons.elements.Joint;
import graphics.skeletons.elements.JointNormalConstraint;

import model.Debug;

import ninja.game.entities.skeleton.NinjaGameSkeleton;

public class BowEnemySkeleton extends NinjaGameSkeleton{
	public Joint mUpperBowJoint;
	public Joint mLowerBowJoint;
	public JointNormalConstraint mQuiverJoint;
	public Bone mQuiverBone;
	public Joint mBowStringJoint;
	public Bone mUpperBowStringBone;
	public Bone mLowerBowStringBone;
	public Joint mBowJoint;
	public Bone mBowBone;
	
	public Bone mSwordBone;

	public Joint mArrowJoint;
	public Bone mArrowBone;
		
	public BowEnemySkeleton(){
		// The texture set depends on whether single textures are in use for debugging.
		super(Debug.useSingleTextures ? "enemy_bow_skeleton" : "enemies");
		mContourFactor = 0.07f;
	}

	
	@Override
	protected void build() {
		this.buildHuman(false, 0.07f, 0.18f, 0.9f);
		
		// The two bow ends sit 0.7 either side of the right hand along the forearm, so the bow is
		// 1.4 long.
		mUpperBowJoint = new JointNormalConstraint("UpperBow", mRightHandJoint, mRightLowerArmBone, -0.1f, 0.7f, 0.1f, this);
		mLowerBowJoint = new JointNormalConstraint("LowerBow", mRightHandJoint, mRightLowerArmBone, -0.1f, -0.7f, 0.1f, this);
		// The string joint has no parent joint because BowEnemy sets its position directly, at the
		// bow's midpoint or at the drawing hand.
		mBowStringJoint = new JointNormalConstraint("BowString", null, mRightLowerArmBone, -0.1f, 0f, 0.1f, this);
		// The quiver is placed along the body bone 0.55 from its base.
		mQuiverJoint = new JointNormalConstraint("Quiver", null, mBodyBone, 0, 0.55f, 0.4f, this);
		
		// The quiver bone runs from the hip to the quiver joint, and its shift offsets it from the
		// body.
		mQuiverBone = new Bone(mGraphics, "Quiver", mHipJoint, mQuiverJoint);
		mQuiverBone.putTextureCoords(0.0f, 0.875f, 0.125f, 0.9375f, true);
		mQuiverBone.setShift(-0.15f, -0.4f, -0.15f, -0.25f);
		mQuiverBone.setWidth(0.15f);
		mQuiverBone.mCelShading = false;
		
		mUpperBowStringBone = new Bone(mGraphics, "UpperBowString", mUpperBowJoint, mBowStringJoint);
		mUpperBowStringBone.putTextureCoords(0.125f, 0.875f, 0.25f, 0.90625f, true);
		mUpperBowStringBone.setShift(0, -0, 0, -0.1f);
		mUpperBowStringBone.mCelShading = false;
		
		mLowerBowStringBone = new Bone(mGraphics, "LowerBowString", mLowerBowJoint, mBowStringJoint);
		// The lower string half reuses the upper half's texture region, so both halves look the
		// same.
		mLowerBowStringBone.putTextureCoords(mUpperBowStringBone.mTexCoords.get(0));
		mLowerBowStringBone.setShift(0, -0, 0, -0.1f);
		mLowerBowStringBone.mCelShading = false;
		
		mBowBone = new Bone(mGraphics, "Bow", mUpperBowJoint, mLowerBowJoint);
		mBowBone.putTextureCoords(0.0f, 0.9375f, 0.25f, 1f, true);
		mBowBone.setWidth(0.22f);
		mBowBone.setShift(-0.16f, 0.05f, -0.16f, -0.05f);
		mBowBone.mCelShading = false;
		
		// The arrow tip starts 0.8 above the left hand, matching the offset BowEnemy uses while
		// drawing.
		mArrowJoint = new Joint("ArrowPeak", mLeftHandJoint, 
				mLeftHandJoint.mPosX, mLeftHandJoint.mPosY + 0.8f, 0.05f, this);
		
		mArrowBone = new Bone(mGraphics, "Arrow", mLeftHandJoint, mArrowJoint);
		mArrowBone.putTextureCoords(0.25f, 0.90625f, 0.125f, 0.9375f, true);
		mArrowBone.setShift(0, 0.04f, 0, 0f);
		// The arrow stays hidden until updateLooking shows it.
		mArrowBone.mVisible = false;
		mArrowBone.mCelShading = false;
		
		// The new joints must be registered so the skeleton tracks them along with the human
		// joints.
		super.addJoint(mUpperBowJoint);
		super.addJoint(mLowerBowJoint);
		super.addJoint(mBowStringJoint);
		super.addJoint(mQuiverJoint);
		super.addJoint(mArrowJoint);
		
		// Body, leg and arm bones from buildHuman are thickened, thinned or shifted to fit this
		// enemy's look.
		mBodyBone.setWidth(0.28f);
		
		mLeftLowerLegBone.addShift(0.07f, -0.05f, 0.07f, 0);
		mRightLowerLegBone.addShift(0.07f, -0.05f, 0.07f, 0);
		
		mLeftUpperArmBone.addShift(0f, 0f, 0f, 0.05f);
		mRightUpperArmBone.addShift(0f, 0f, 0f, 0.05f);
		
		mLeftUpperArmBone.addWidth(-0.015f);
		mRightUpperArmBone.addWidth(-0.015f);
		mLeftLowerArmBone.addWidth(-0.01f);
		mRightLowerArmBone.addWidth(-0.01f);
		
		mLeftUpperArmBone.setContour(1.0f, -0.2f, 0.9f, 0.4f);
		mRightUpperArmBone.setContour(1.0f, 0.5f, 0.9f, 0.4f);
		
		mLeftLowerLegBone.setContour(0.5f, 1f, 1.4f, 0.2f);
		// The lower-leg contour is set first, then its fourth value is lowered by 0.4, and the
		// right leg copies the result.
		mLeftLowerLegBone.mContourX4 = mLeftLowerLegBone.mContourX4 - 0.4f;
		mRightLowerLegBone.copyContour(mLeftLowerLegBone);
		mBodyBone.addContour(-0.2f, 0, -0.1f, -0.3f);

		// Bones are grouped by number: quiver 0, right arm 2, right leg 3, left leg 4, body 5,
		// head 6, bow and string 7, and arrow and left arm 8.
		super.addBone(mQuiverBone, 0, 0);
		super.addBone(mRightLowerArmBone, 2);
		super.addBone(mRightUpperArmBone, 2);
		
		super.addBone(mRightLowerLegBone, 3);
		super.addBone(mRightUpperLegBone, 3);
		
		super.addBone(mLeftLowerLegBone, 4);
		super.addBone(mLeftUpperLegBone, 4);
		super.addBone(mBodyBone, 5);
		super.addBone(mHeadBone, 6);
		super.addBone(mUpperBowStringBone, 7, 6);
		super.addBone(mLowerBowStringBone, 7, 6);
		super.addBone(mBowBone, 7, 0);
		super.addBone(mArrowBone, 8);
		super.addBone(mLeftLowerArmBone, 8);
		super.addBone(mLeftUpperArmBone, 8);
		
		// Runs after all width, shift and contour changes so they are included in the refreshed
		// visual values.
		refreshVisualVars();
	}
}
