/*
 * Builds the sword enemy's skeleton from the shared human layout and reshapes its body, head and
 * leg bones. It adds a sword as an extra joint and bone hanging from the left hand. Bones are then
 * registered with numbers from 1 to 6: the right arm gets the lowest, and the sword and left arm
 * the highest.
 */
package ninja.game.entities.enemies.swordenemy;

import graphics.skeletons.elements.Bone;
import graphics.skeletons.elements.Joint;

import model.Debug;

import ninja.game.entities.skeleton.NinjaGameSkeleton;

public class SwordEnemySkeleton extends NinjaGameSkeleton {
		
	public Joint mSwordPeakJoint;
	public Bone mSwordBone;
	
	public SwordEnemySkeleton() {
		// Debug.useSingleTextures selects a texture of this enemy's own. Otherwise the shared
		// enemies texture is used, and build places this enemy at a horizontal offset of 0.5
		// within it.
		super(Debug.useSingleTextures ? "enemy_sword_skeleton" : "enemies");	
		mContourFactor = 0.06f;
	}
	
	@Override
	public void build() {
		if (!Debug.useSingleTextures) {
			texShiftX = 0.5f;
		}
		super.buildHuman(false, 0.075f, 0.21f, 0.9f);
		
		mBodyBone.setWidth(0.31f);
		mBodyBone.addShift(0, 0, 0, -0.08f);
		
		mHeadBone.scale(0.9f);
		mHeadBone.setWidth(0.35f);
		mHeadBone.setContour(1.0f, 1.0f, 0.6f, 0.7f);
		mHeadBone.mContourY2 = 0.5f;
		mHeadBone.mContourX2 = 0.5f;
		
		// The sword peak is a child of the left hand at distance 1.15, so the blade follows the
		// hand. SwordEnemy reads this joint for aiming, for hit tests and as its attack peak.
		mSwordPeakJoint = 
				new Joint("SwordPeak", mLeftHandJoint, 1.15f, mLeftHandJoint.mPosY, 0.4f, this);
		mSwordBone = 
				new Bone(mGraphics, "Sword", mSwordPeakJoint, mLeftHandJoint);
		// The sword image spans a quarter of the texture width from texShiftX, between rows 0.875
		// and 0.9375.
		mSwordBone.putTextureCoords(
				texShiftX, 0.875f, 
				texShiftX + 0.25f, 0.9375f, 
				true);
		mSwordBone.setWidth(0.18f);
		mSwordBone.setShift(0, 0, 0, -0.18f);
		mSwordBone.mCelShading = false;
		
		mLeftUpperArmBone.setContour(0.6f);
		mRightUpperArmBone.setContour(0.6f);
		
		mLeftUpperLegBone.setWidth(0.15f);			
		mRightUpperLegBone.setWidth(0.15f);
		mLeftUpperLegBone.addShift(0.0f, -0.05f, 0.0f, -0.062f);
		mRightUpperLegBone.addShift(0.02f, -0.05f, 0.02f, -0.025f);
		mLeftLowerLegBone.addShift(0.08f, 0.0f, 0.08f, 0.0f);
		mRightLowerLegBone.addShift(0.045f, 0.0f, 0.045f, 0.0f);
		
		super.addJoint(mSwordPeakJoint);

		super.addBone(mRightUpperArmBone, 1);
		super.addBone(mRightLowerArmBone, 1);
		super.addBone(mRightUpperLegBone, 2);
		super.addBone(mRightLowerLegBone, 2);
		super.addBone(mLeftLowerLegBone, 3);
		super.addBone(mLeftUpperLegBone, 3);
		super.addBone(mBodyBone, 4);
		super.addBone(mHeadBone, 5);
		super.addBone(mSwordBone, 6);
		super.addBone(mLeftLowerArmBone, 6);
		super.addBone(mLeftUpperArmBone, 6);
		refreshVisualVars();
	}
}
