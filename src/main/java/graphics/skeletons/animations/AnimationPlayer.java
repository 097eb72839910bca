package graphics.skeletons.animations;

import graphics.skeletons.Skeleton;
import graphics.skeletons.SkeletonCarrier;

/**
 * Plays animations of one carrier on the carrier's skeleton. Subclasses step the current animation.
 */
public abstract class AnimationPlayer<CarrierType extends SkeletonCarrier, AnimationType extends Animation> {

    public CarrierType mBody;
    public Skeleton mSkeleton;
    public AnimationType mCurrentNode;

    protected AnimationPlayer(CarrierType carrier) {
        mBody = carrier;
        mSkeleton = carrier.getSkeleton();
    }
}
