package model;

/** An axis-aligned rectangle, usually relative to an entity's position. y points up: mTop > mBottom. */
public class Rect {

    public float mLeft;
    public float mTop;
    public float mRight;
    public float mBottom;

    /** A square of side {@code size} centred on the origin. */
    public Rect(float size) {
        this(-size / 2, size / 2, size / 2, -size / 2);
    }

    public Rect(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public float getWidth() {
        return mRight - mLeft;
    }
}
