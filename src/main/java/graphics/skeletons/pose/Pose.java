package graphics.skeletons.pose;

import graphics.skeletons.Skeleton;

/**
 * A posture of a skeleton that can be applied to it at once.
 */
public abstract class Pose {

    /**
     * Moves the joints of the skeleton into this pose right away and remembers it as the skeleton's current pose.
     */
    public abstract void applyPose(Skeleton skeleton);
}
