package util.lookuptable;

/** A function sampled once at evenly spaced points; get returns the nearest sample. */
public class LookUpTable {

    private final float mStartX;
    private final float mStepSize;
    private final float[] mValues;

    public LookUpTable(float startX, float endX, float stepSize, Function function) {
        mStartX = startX;
        mStepSize = stepSize;
        mValues = new float[Math.round((endX - startX) / stepSize) + 1];
        for (int i = 0; i < mValues.length; i++) {
            mValues[i] = function.evaluate(Math.min(startX + i * stepSize, endX));
        }
    }

    /** The sample nearest to x; x is clamped to [startX, endX]. */
    public float get(float x) {
        int i = Math.round((x - mStartX) / mStepSize);
        return mValues[Math.max(0, Math.min(i, mValues.length - 1))];
    }
}
