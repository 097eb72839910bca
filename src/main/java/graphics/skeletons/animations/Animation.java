package graphics.skeletons.animations;

/**
 * Base of everything an {@link AnimationPlayer} can play.
 */
public abstract class Animation {
}
