package graphics.skeletons.defaults;

import graphics.skeletons.Skeleton;
import graphics.skeletons.elements.Bone;
import graphics.skeletons.elements.Joint;
import graphics.skeletons.elements.JointNormalConstraint;

import java.util.Collections;

/**
 * A human figure facing +x, standing at rest with its feet at y = 0; the "left" limbs are the near ones. The body
 * bone runs from hip to breast; shoulders and hip sockets are normal constraints on it. The human parts lie at the
 * atlas's left (each moved by texShiftX), each region's top at the bone's first joint.
 */
public abstract class HumanSkeleton extends Skeleton {

    private static final float JOINT_RADIUS = 0.1f;

    /** Added to every texture x that buildHuman writes. */
    public float texShiftX;

    public Joint mBreastJoint;
    public Joint mHipJoint;
    public Joint mHeadJoint;
    public JointNormalConstraint mLeftShoulderJoint;
    public JointNormalConstraint mRightShoulderJoint;
    public Joint mRightElbowJoint;
    public Joint mLeftHandJoint;
    public Joint mRightHandJoint;

    public Bone mBodyBone;
    public Bone mHeadBone;
    public Bone mLeftUpperArmBone;
    public Bone mRightUpperArmBone;
    public Bone mLeftLowerArmBone;
    public Bone mRightLowerArmBone;
    public Bone mLeftUpperLegBone;
    public Bone mRightUpperLegBone;
    public Bone mLeftLowerLegBone;
    public Bone mRightLowerLegBone;
    public Bone mLeftFootBone;
    public Bone mRightFootBone;

    /**
     * Creates the human joints and bones at rest and adds the joints in pose order; adds no bones for drawing.
     * @param addFeet also create toes and foot bones
     * @param legDist half the distance between the hip sockets
     * @param shoulderDist distance of the near shoulder from the body's middle
     * @param rightShoulderFac the far shoulder's distance, relative to shoulderDist
     */
    protected void buildHuman(boolean addFeet, float legDist, float shoulderDist, float rightShoulderFac) {
        float r = JOINT_RADIUS;
        mBreastJoint = new Joint("Breast", null, 0, 1.5f, r, this);
        mHipJoint = new Joint("Hip", mBreastJoint, 0, 0.9f, r, this);
        mHeadJoint = new Joint("Head", mBreastJoint, 0, 2.0f, r, this);
        mBodyBone = new Bone(mGraphics, "Body", mHipJoint, mBreastJoint);
        mHeadBone = new Bone(mGraphics, "Head", mHeadJoint, mBreastJoint);

        mLeftShoulderJoint = new JointNormalConstraint("LeftShoulder", null, mBodyBone, 0, shoulderDist, r, this);
        mRightShoulderJoint = new JointNormalConstraint("RightShoulder", null, mBodyBone, 0,
                -shoulderDist * rightShoulderFac, r, this);
        Joint leftLeg = new JointNormalConstraint("LeftLeg", null, mBodyBone, -1, legDist, r, this);
        Joint rightLeg = new JointNormalConstraint("RightLeg", null, mBodyBone, -1, -legDist, r, this);

        Joint leftKnee = new Joint("LeftKnee", leftLeg, leftLeg.mPosX, 0.5f, r, this);
        Joint rightKnee = new Joint("RightKnee", rightLeg, rightLeg.mPosX, 0.5f, r, this);
        Joint leftFoot = new Joint("LeftFoot", leftKnee, leftKnee.mPosX, 0.08f, r, this);
        Joint rightFoot = new Joint("RightFoot", rightKnee, rightKnee.mPosX, 0.08f, r, this);
        Joint leftElbow = new Joint("LeftElbow", mLeftShoulderJoint, mLeftShoulderJoint.mPosX, 1.19f, r, this);
        mRightElbowJoint = new Joint("RightElbow", mRightShoulderJoint, mRightShoulderJoint.mPosX, 1.19f, r, this);
        mLeftHandJoint = new Joint("LeftHand", leftElbow, leftElbow.mPosX, 0.88f, r, this);
        mRightHandJoint = new Joint("RightHand", mRightElbowJoint, mRightElbowJoint.mPosX, 0.88f, r, this);

        mBodyBone.putTextureCoords(texShiftX, 0, texShiftX + 0.25f, 0.375f);
        mBodyBone.setWidth(0.25f);
        mHeadBone.putTextureCoords(texShiftX + 0.25f, 0, texShiftX + 0.375f, 0.125f);
        mHeadBone.putTextureCoords(texShiftX + 0.375f, 0, texShiftX + 0.5f, 0.125f);
        mHeadBone.setWidth(0.32f);
        mHeadBone.setShift(0, 0.05f, 0, -0.06f);

        mLeftUpperArmBone = limb("LeftUpperArm", mLeftShoulderJoint, leftElbow, 0.25f, 0.1f);
        mRightUpperArmBone = limb("RightUpperArm", mRightShoulderJoint, mRightElbowJoint, 0.25f, 0.1f);
        mLeftLowerArmBone = limb("LeftLowerArm", leftElbow, mLeftHandJoint, 0.3125f, 0.09f);
        mRightLowerArmBone = limb("RightLowerArm", mRightElbowJoint, mRightHandJoint, 0.3125f, 0.09f);
        mLeftUpperLegBone = limb("LeftUpperLeg", leftLeg, leftKnee, 0.375f, 0.13f);
        mRightUpperLegBone = limb("RightUpperLeg", rightLeg, rightKnee, 0.375f, 0.13f);
        mLeftLowerLegBone = limb("LeftLowerLeg", leftKnee, leftFoot, 0.4375f, 0.11f);
        mRightLowerLegBone = limb("RightLowerLeg", rightKnee, rightFoot, 0.4375f, 0.11f);

        Collections.addAll(mJoints, mBreastJoint, mHipJoint, mHeadJoint, mLeftShoulderJoint, mRightShoulderJoint,
                leftLeg, rightLeg, leftKnee, rightKnee, leftFoot, rightFoot, leftElbow, mRightElbowJoint,
                mLeftHandJoint, mRightHandJoint);

        if (addFeet) {
            Joint leftToes = new Joint("LeftToes", leftFoot, leftFoot.mPosX + 0.18f, 0.08f, r, this);
            Joint rightToes = new Joint("RightToes", rightFoot, rightFoot.mPosX + 0.18f, 0.08f, r, this);
            mLeftFootBone = new Bone(mGraphics, "LeftFoot", leftFoot, leftToes);
            mRightFootBone = new Bone(mGraphics, "RightFoot", rightFoot, rightToes);
            mLeftFootBone.putTextureCoords(texShiftX, 0.375f, texShiftX + 0.0625f, 0.5f);
            mRightFootBone.putTextureCoords(texShiftX, 0.375f, texShiftX + 0.0625f, 0.5f);
            mLeftFootBone.setWidth(0.09f);
            mRightFootBone.setWidth(0.09f);
            Collections.addAll(mJoints, leftToes, rightToes);
        }
    }

    /**
     * A limb bone textured with the 0.0625 wide strip at texX (y 0.125 to 0.375).
     */
    private Bone limb(String name, Joint joint1, Joint joint2, float texX, float width) {
        Bone bone = new Bone(mGraphics, name, joint1, joint2);
        bone.putTextureCoords(texShiftX + texX, 0.125f, texShiftX + texX + 0.0625f, 0.375f);
        bone.setWidth(width);
        return bone;
    }

    /**
     * Adds all human bones (feet built) for drawing: far arm 1, far leg and body 2, head 3, near leg 4, near arm 6 (a held
     * weapon fits into 5).
     */
    protected void buildDefaultLayers() {
        addBone(mRightLowerArmBone, 1);
        addBone(mRightUpperArmBone, 1);
        addBone(mRightUpperLegBone, 2);
        addBone(mRightLowerLegBone, 2);
        addBone(mRightFootBone, 2);
        addBone(mBodyBone, 2);
        addBone(mHeadBone, 3);
        addBone(mLeftUpperLegBone, 4);
        addBone(mLeftLowerLegBone, 4);
        addBone(mLeftFootBone, 4);
        addBone(mLeftLowerArmBone, 6);
        addBone(mLeftUpperArmBone, 6);
    }
}
