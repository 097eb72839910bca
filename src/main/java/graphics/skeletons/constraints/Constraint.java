package graphics.skeletons.constraints;

/**
 * Describes a solution to some problem related to the skeleton such as joint
 * angle locking, or minimum distance requirements.
 */
public abstract class Constraint {

    /**
     * Every subclass starts at 10 unless this is changed. How it is used is up to apply.
     */
    public float mStrength = 10f;

    /**
     * Apply the constraint to the skeleton in whatever way makes sense for that skeleton.
     */
    public abstract void apply();
}
