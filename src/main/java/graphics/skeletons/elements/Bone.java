package graphics.skeletons.elements;

import graphics.translator.GraphicsTranslator;
import graphics.translator.TextureCoordinates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A textured quad between two joints; its normal is the direction turned counter-clockwise. mWidth is a half-width;
 * the shifts move the ends along the normal (x) and back along the bone, toward joint 1's side (y: the same y at both
 * ends moves the quad, y1 = -y2 > 0 lengthens it at both ends). Corners 1 and 2 lie at joint 1,
 * 3 and 4 at joint 2, the odd ones on the normal's side. A texture region's top lies at joint 1.
 */
public class Bone {

    /** Texture regions that lie across the bone (put with rotated = true), shared by all bones. */
    private static final Set<TextureCoordinates> ROTATED = Collections.newSetFromMap(
            new WeakHashMap<TextureCoordinates, Boolean>());

    public Joint mJoint1;
    public Joint mJoint2;
    public List<TextureCoordinates> mTexCoords = new ArrayList<TextureCoordinates>();
    public int mTexCoordsIndex;
    public boolean mVisible = true;
    public boolean mCelShading = true;
    public float mWidth;
    public float mShiftX1, mShiftY1, mShiftX2, mShiftY2;
    public float mContourX1 = 1, mContourX2 = 1, mContourX3 = 1, mContourX4 = 1;
    public float mContourY1 = 1, mContourY2 = 1, mContourY3 = 1, mContourY4 = 1;
    /** Unit vector from joint 1 to joint 2; the normal is (-mNormDirY, mNormDirX). */
    public float mNormDirX, mNormDirY;
    /** Fill and outline corners 1..4 in joint space, x and y interleaved. */
    public float[] mVertices = new float[8];
    public float[] mContourVertices = new float[8];

    private GraphicsTranslator mGraphics;

    public Bone(GraphicsTranslator graphics, String name, Joint joint1, Joint joint2) {
        mGraphics = graphics;
        mJoint1 = joint1;
        mJoint2 = joint2;
        // mWidth is a half-width, so the default quad is as wide as the sum of the two radii:
        // radii 4 and 6 give mWidth 5, which is 10 across.
        mWidth = (joint1.mRadius + joint2.mRadius) / 2;
    }

    /**
     * Appends a texture region whose top (y1) lies at joint 1 and bottom (y2) at joint 2.
     */
    public void putTextureCoords(float x1, float y1, float x2, float y2) {
        putTextureCoords(x1, y1, x2, y2, false);
    }

    /**
     * Appends a texture region; a rotated one lies horizontally in the atlas, x1 at joint 1 and x2 at joint 2.
     */
    public void putTextureCoords(float x1, float y1, float x2, float y2, boolean rotated) {
        TextureCoordinates tc = mGraphics.createTexCoords(x1, y1, x2, y2);
        if (rotated) {
            // The set is weak, so the mark lasts only while the region is referenced elsewhere. It
            // applies to every bone that uses an equal region.
            ROTATED.add(tc);
        }
        mTexCoords.add(tc);
    }

    /**
     * The region is added as given and counts as rotated only if it was put rotated elsewhere.
     */
    public void putTextureCoords(TextureCoordinates tc) {
        mTexCoords.add(tc);
    }

    public void setTextureCoordinatesIndex(int index) {
        mTexCoordsIndex = index;
    }

    /**
     * Writes the texture coordinates of corners 1..4 of the current region into uv (8 floats).
     */
    public void getTextureArray(float[] uv) {
        // mTexCoordsIndex must be a valid index into mTexCoords, or get throws.
        TextureCoordinates tc = mTexCoords.get(mTexCoordsIndex);
        float x1 = tc.getX1(), y1 = tc.getY1(), x2 = tc.getX2(), y2 = tc.getY2();
        if (ROTATED.contains(tc)) {
            // turned a quarter clockwise: the region's left end at joint 1, its top on the normal's side
            uv[0] = x1; uv[1] = y1;
            uv[2] = x1; uv[3] = y2;
            uv[4] = x2; uv[5] = y1;
            uv[6] = x2; uv[7] = y2;
        } else {
            // Upright: the top y1 lies at joint 1 (corners 1 and 2), and the right edge x2 lies on
            // the normal's side (corners 1 and 3).
            uv[0] = x2; uv[1] = y1;
            uv[2] = x1; uv[3] = y1;
            uv[4] = x2; uv[5] = y2;
            uv[6] = x1; uv[7] = y2;
        }
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void addWidth(float width) {
        mWidth += width;
    }

    public void setShift(float x1, float y1, float x2, float y2) {
        mShiftX1 = x1;
        mShiftY1 = y1;
        mShiftX2 = x2;
        mShiftY2 = y2;
    }

    public void addShift(float x1, float y1, float x2, float y2) {
        mShiftX1 += x1;
        mShiftY1 += y1;
        mShiftX2 += x2;
        mShiftY2 += y2;
    }

    /**
     * Multiplies the width and the shifts.
     */
    public void scale(float factor) {
        // The contour factors are not scaled, because refreshVisualVars multiplies them by the
        // skeleton's contourFactor.
        mWidth *= factor;
        mShiftX1 *= factor;
        mShiftY1 *= factor;
        mShiftX2 *= factor;
        mShiftY2 *= factor;
    }

    /**
     * Sets the outline factors: (x1, y1) for both corners at joint 1, (x2, y2) for both at joint 2.
     */
    public void setContour(float x1, float y1, float x2, float y2) {
        mContourX1 = mContourX2 = x1;
        mContourY1 = mContourY2 = y1;
        mContourX3 = mContourX4 = x2;
        mContourY3 = mContourY4 = y2;
    }

    public void setContour(float all) {
        setContour(all, all, all, all);
    }

    public void addContour(float x1, float y1, float x2, float y2) {
        mContourX1 += x1;
        mContourX2 += x1;
        mContourY1 += y1;
        mContourY2 += y1;
        mContourX3 += x2;
        mContourX4 += x2;
        mContourY3 += y2;
        mContourY4 += y2;
    }

    public void copyContour(Bone other) {
        mContourX1 = other.mContourX1;
        mContourX2 = other.mContourX2;
        mContourX3 = other.mContourX3;
        mContourX4 = other.mContourX4;
        mContourY1 = other.mContourY1;
        mContourY2 = other.mContourY2;
        mContourY3 = other.mContourY3;
        mContourY4 = other.mContourY4;
    }

    /**
     * Recomputes mNormDirX/Y from the joints.
     */
    public void refreshDirection() {
        float dx = mJoint2.mPosX - mJoint1.mPosX;
        float dy = mJoint2.mPosY - mJoint1.mPosY;
        // Coinciding joints give a length of 0 and a direction of NaN.
        float length = (float)Math.sqrt(dx * dx + dy * dy);
        mNormDirX = dx / length;
        mNormDirY = dy / length;
    }

    /**
     * Recomputes the direction and the fill and outline corners; contourFactor is the skeleton's outline width.
     */
    public void refreshVisualVars(float contourFactor) {
        refreshDirection();
        float dx = mNormDirX;
        float dy = mNormDirY;
        float nx = -dy;
        float ny = dx;
        // Example: a bone from (0, 0) to (10, 0) with mShiftY1 = 2 and mShiftY2 = -2 gets its ends
        // at x = -2 and x = 12, so it is 14 long.
        float c1x = mJoint1.mPosX + nx * mShiftX1 - dx * mShiftY1;
        float c1y = mJoint1.mPosY + ny * mShiftX1 - dy * mShiftY1;
        float c2x = mJoint2.mPosX + nx * mShiftX2 - dx * mShiftY2;
        float c2y = mJoint2.mPosY + ny * mShiftX2 - dy * mShiftY2;
        float[] v = mVertices;
        // Corners 1 and 3 lie on the normal's side, mWidth away from the shifted ends.
        v[0] = c1x + nx * mWidth;
        v[1] = c1y + ny * mWidth;
        v[2] = c1x - nx * mWidth;
        v[3] = c1y - ny * mWidth;
        v[4] = c2x + nx * mWidth;
        v[5] = c2y + ny * mWidth;
        v[6] = c2x - nx * mWidth;
        v[7] = c2y - ny * mWidth;
        float f = contourFactor;
        float[] c = mContourVertices;
        // The outline corners move outward: across the bone by the x factors, and along it by the
        // y factors, back beyond joint 1 and forward beyond joint 2. With f = 0.5 and all factors
        // 1, corner 1 moves 0.5 along the normal and 0.5 back.
        c[0] = v[0] + f * (nx * mContourX1 - dx * mContourY1);
        c[1] = v[1] + f * (ny * mContourX1 - dy * mContourY1);
        c[2] = v[2] + f * (-nx * mContourX2 - dx * mContourY2);
        c[3] = v[3] + f * (-ny * mContourX2 - dy * mContourY2);
        c[4] = v[4] + f * (nx * mContourX3 + dx * mContourY3);
        c[5] = v[5] + f * (ny * mContourX3 + dy * mContourY3);
        c[6] = v[6] + f * (-nx * mContourX4 + dx * mContourY4);
        c[7] = v[7] + f * (-ny * mContourX4 + dy * mContourY4);
    }
}
