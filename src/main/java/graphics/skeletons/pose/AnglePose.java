package graphics.skeletons.pose;

import graphics.skeletons.Skeleton;
import graphics.skeletons.elements.Joint;
import graphics.skeletons.elements.JointNormalConstraint;

/**
 * A pose given by angles. Walking the skeleton's joints in order and skipping the normal constraints, the root joint
 * takes two entries (its position) and every other joint one entry: the direction from its angle parent, where 0 is
 * straight down and +PI/2 points forward (+x). Subclasses fill {@link #mAngles} in {@link #init()}.
 */
public class AnglePose extends Pose {

    public float[] mAngles;

    public AnglePose() {
        init();
    }

    /**
     * Fills mAngles; called by the constructor.
     */
    protected void init() {
    }

    /**
     * Places every joint as the angles say, turned by the skeleton's rotation about its rotation anchor. Joints
     * beyond the end of a short array keep their positions; normal constraints follow
     * their bones.
     */
    @Override
    public void applyPose(Skeleton skeleton) {
        // The pose is recorded before the joints move, so it counts as current even while they are
        // being placed.
        skeleton.mCurrentPose = this;
        float rot = skeleton.mRotation;
        float cos = (float)Math.cos(rot);
        float sin = (float)Math.sin(rot);
        // Index into mAngles: the root takes two entries, every other joint one, and normal
        // constraints none.
        int c = 0;
        for (Joint joint : skeleton.mJoints) {
            if (joint instanceof JointNormalConstraint) {
                ((JointNormalConstraint)joint).applyConstraintPos();
            } else if (joint.mAngleParent == null) {
                // The root is read without a length check, so the array needs at least its two
                // entries.
                float dx = mAngles[c++] - skeleton.mRotAnchorX;
                float dy = mAngles[c++] - skeleton.mRotAnchorY;
                joint.mPosX = skeleton.mRotAnchorX + dx * cos - dy * sin;
                joint.mPosY = skeleton.mRotAnchorY + dx * sin + dy * cos;
            } else if (c < mAngles.length) {
                // With sin for x and minus cos for y, an angle of 0 puts the joint mParentDistance
                // below its parent and PI/2 puts it in front (+x).
                float a = mAngles[c++] + rot;
                Joint parent = joint.mAngleParent;
                joint.mPosX = parent.mPosX + joint.mParentDistance * (float)Math.sin(a);
                joint.mPosY = parent.mPosY - joint.mParentDistance * (float)Math.cos(a);
            }
        }
        // Runs once, after every joint has been placed.
        skeleton.refreshVisualVars();
    }
}
