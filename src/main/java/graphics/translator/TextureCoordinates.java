package graphics.translator;

import model.TransformationMatrix;

/**
 * A rectangular region of a texture in normalised coordinates (0..1). (x1, y1) is the top left corner of the
 * region: v grows downward, like the rows of the image.
 */
public class TextureCoordinates {

    private float mX1, mY1, mX2, mY2;
    /** Maps the unit square onto the region; created on first use after each init. */
    private TransformationMatrix mMatrix;

    public TextureCoordinates init(float x1, float y1, float x2, float y2) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
        // Drops the cached matrix so the next getTransformationMatrix call builds it from the new
        // corners.
        mMatrix = null;
        return this;
    }

    /** The pixel rectangle (x1, y1)-(x2, y2) of a texture of texW x texH pixels. */
    public TextureCoordinates initI(int x1, int y1, int x2, int y2, int texW, int texH) {
        // Example: pixels 32..64 of a 128 wide texture give u 0.25..0.5.
        return init((float) x1 / texW, (float) y1 / texH, (float) x2 / texW, (float) y2 / texH);
    }

    public float getX1() {
        return mX1;
    }

    public float getY1() {
        return mY1;
    }

    public float getX2() {
        return mX2;
    }

    public float getY2() {
        return mY2;
    }

    public float getWidth() {
        return mX2 - mX1;
    }

    public float getHeight() {
        return mY2 - mY1;
    }

    /**
     * @return a texture matrix that maps the unit square onto this region: (0,0) to (x1,y1) and (1,1) to (x2,y2).
     */
    public TransformationMatrix getTransformationMatrix() {
        if (mMatrix == null) {
            // The matrix is built on first use, so GraphicsTranslator.INSTANCE is needed only
            // then, not at init.
            mMatrix = GraphicsTranslator.INSTANCE.createTextureMatrix();
            mMatrix.setRect(mX1, mY1, mX2, mY2, 0);
        }
        return mMatrix;
    }
}
