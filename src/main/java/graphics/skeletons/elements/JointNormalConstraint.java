package graphics.skeletons.elements;

import graphics.skeletons.Skeleton;

/**
 * A joint fixed to the end of a bone instead of being posed by angle: it lies at the bone's second joint, moved by
 * relX bone lengths along the bone (negative: back toward the first joint) and by relY along the bone's normal.
 * It has no angle parent.
 */
public class JointNormalConstraint extends Joint {

    public Bone mBone;
    public float mRelativeX;
    public float mRelativeY;

    public JointNormalConstraint(String name, Joint angleParent, Bone bone, float relX, float relY, float radius,
            Skeleton skeleton) {
        super(name, null, 0, 0, radius, skeleton);
        mBone = bone;
        mRelativeX = relX;
        mRelativeY = relY;
        applyConstraintPos();
    }

    /**
     * Refreshes the bone's direction, then moves this joint to its place on the bone.
     */
    public void applyConstraintPos() {
        mBone.refreshDirection();
        Joint j1 = mBone.mJoint1;
        Joint j2 = mBone.mJoint2;
        mPosX = j2.mPosX + mRelativeX * (j2.mPosX - j1.mPosX) - mRelativeY * mBone.mNormDirY;
        mPosY = j2.mPosY + mRelativeX * (j2.mPosY - j1.mPosY) + mRelativeY * mBone.mNormDirX;
    }

    @Override
    public boolean canMove() {
        return false;
    }
}
