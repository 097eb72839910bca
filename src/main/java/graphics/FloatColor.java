package graphics;

/** An opaque RGB colour with float components in [0, 1]. */
public class FloatColor {

    public static final FloatColor BLACK = new FloatColor(0, 0, 0);

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public FloatColor(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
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

    /** Always 1: the colour is opaque. */
    public float getAlpha() {
        return 1;
    }
}
