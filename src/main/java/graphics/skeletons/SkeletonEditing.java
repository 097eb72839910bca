package graphics.skeletons;

import graphics.skeletons.elements.Joint;

/**
 * A class for maintaining an editing environment on a skeleton.
 */
public class SkeletonEditing {

    /**
     * Null until a joint is marked.
     */
    public Joint mMarkedJoint;
}
