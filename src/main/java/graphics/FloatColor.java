package graphics;

/** An RGBA colour with float components in [0, 1]. */
public class FloatColor {

    public static final FloatColor BLACK = new FloatColor(0, 0, 0);
    public static final FloatColor WHITE = new FloatColor(1, 1, 1);

    private final float mRed;
    private final float mGreen;
    private final float mBlue;
    private final float mAlpha;

    public FloatColor(float red, float green, float blue) {
        this(red, green, blue, 1);
    }

    public FloatColor(float red, float green, float blue, float alpha) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
        mAlpha = alpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }
}
