package util.lookuptable;

/** A real function of one variable, to be sampled by a {@link LookUpTable}. */
public interface Function {
    public float evaluate(float x);
}
