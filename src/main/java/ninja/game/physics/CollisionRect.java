package ninja.game.physics;

import graphics.defaults.Default2DGraphics;

import model.Rect;

/** An axis aligned box at a position: the anchor (mPosX, mPosY) plus rects relative to it.
 * mRect is the current collision rect, mOrigRect the original one (crouching and dying change
 * only mRect), mVisualRect the area used for culling. y is up. The rects are shared, never changed. */
public class CollisionRect {
    public float mPosX, mPosY;

    /** Current collision rect, relative to the anchor. */
    public Rect mRect;
    /** Original collision rect, relative to the anchor. */
    public Rect mOrigRect;
    /** Area that is drawn, relative to the anchor. */
    private Rect mVisualRect;

    protected float mScale;

    /** The default rect is a box of side scale with the anchor at its bottom left corner. */
    public CollisionRect(float scale) {
        mScale = scale;
        setRects(new Rect(0, scale, scale, 0));
    }

    /** Called whenever the current collision rect changed. */
    protected void onRectChanged() {
    }

    /** Sets the original and current collision rect and uses it as visual rect. */
    public void setRects(Rect coll) {
        setRects(coll, coll);
    }

    /** Sets the original and current collision rect and the visual rect. */
    public void setRects(Rect coll, Rect visual) {
        mOrigRect = coll;
        mRect = coll;
        mVisualRect = visual;
        onRectChanged();
    }

    /** Sets original and current rect to w x h, anchored at the bottom centre. */
    public void setOriginalDimension(float w, float h) {
        setRects(new Rect(-w / 2, h, w / 2, 0));
    }

    /** Sets the current rect to w x h, anchored at the bottom centre; the original stays. */
    public void setDimension(float w, float h) {
        mRect = new Rect(-w / 2, h, w / 2, 0);
        onRectChanged();
    }

    /** Changes the height of the current rect; the bottom stays. */
    public void setHeight(float h) {
        mRect = new Rect(mRect.mLeft, mRect.mBottom + h, mRect.mRight, mRect.mBottom);
        onRectChanged();
    }

    public void restoreCollisionRect() {
        mRect = mOrigRect;
        onRectChanged();
    }

    /** Places this object on a map field. */
    public void set(int fieldX, int fieldY) {
        placeOnField(fieldX, fieldY);
    }

    /** Default placement: the centre of the field. */
    public void placeOnField(int fieldX, int fieldY) {
        mPosX = fieldX + 0.5f;
        mPosY = fieldY + 0.5f;
    }

    public void setPos(float x, float y) {
        mPosX = x;
        mPosY = y;
    }

    public void shiftPos(float dx, float dy) {
        mPosX += dx;
        mPosY += dy;
    }

    public float getWorldLeft() {
        return mPosX + mRect.mLeft;
    }

    public float getWorldRight() {
        return mPosX + mRect.mRight;
    }

    public float getWorldTop() {
        return mPosY + mRect.mTop;
    }

    public float getWorldBottom() {
        return mPosY + mRect.mBottom;
    }

    public float getWorldMidX() {
        return mPosX + (mRect.mLeft + mRect.mRight) * 0.5f;
    }

    public float getWorldMidY() {
        return mPosY + (mRect.mTop + mRect.mBottom) * 0.5f;
    }

    public float getWorldOrigMidX() {
        return mPosX + (mOrigRect.mLeft + mOrigRect.mRight) * 0.5f;
    }

    public float getWorldOrigMidY() {
        return mPosY + (mOrigRect.mTop + mOrigRect.mBottom) * 0.5f;
    }

    public float getWorldOrigTop() {
        return mPosY + mOrigRect.mTop;
    }

    public void setWorldLeft(float x) {
        mPosX = x - mRect.mLeft;
    }

    public void setWorldRight(float x) {
        mPosX = x - mRect.mRight;
    }

    public void setWorldTop(float y) {
        mPosY = y - mRect.mTop;
    }

    public void setWorldBottom(float y) {
        mPosY = y - mRect.mBottom;
    }

    public float getWidth() {
        return mRect.mRight - mRect.mLeft;
    }

    public float getHeight() {
        return mRect.mTop - mRect.mBottom;
    }

    /** First field column the current rect covers. */
    public int getStartX() {
        return (int) Math.floor(getWorldLeft());
    }

    /** First field row the current rect covers. */
    public int getStartY() {
        return (int) Math.floor(getWorldBottom());
    }

    /** Field column after the last one the current rect covers. */
    public int getEndX() {
        return (int) Math.ceil(getWorldRight());
    }

    /** Field row after the last one the current rect covers. */
    public int getEndY() {
        return (int) Math.ceil(getWorldTop());
    }

    public boolean intersects(CollisionRect other) {
        return getWorldLeft() < other.getWorldRight() && other.getWorldLeft() < getWorldRight()
                && getWorldBottom() < other.getWorldTop() && other.getWorldBottom() < getWorldTop();
    }

    public boolean inRect(float x, float y) {
        return x >= getWorldLeft() && x < getWorldRight() && y >= getWorldBottom() && y < getWorldTop();
    }

    /** Distance between the mid points of both rects. */
    public float getDistance(CollisionRect other) {
        float deltaX = other.getWorldMidX() - getWorldMidX();
        float deltaY = other.getWorldMidY() - getWorldMidY();
        return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /** Does the visual rect overlap the visible game area? */
    public boolean inScreen(Default2DGraphics g) {
        return mPosX + mVisualRect.mLeft < g.screenRightToGameX()
                && mPosX + mVisualRect.mRight > g.screenLeftToGameX()
                && mPosY + mVisualRect.mBottom < g.screenTopToGameY()
                && mPosY + mVisualRect.mTop > g.screenBottomToGameY();
    }

    /** Debug: draws the current collision rect as a translucent box. */
    public void drawCollision(Default2DGraphics g) {
        g.setDefaultProgram();
        g.mTranslator.bindTexture(null);
        g.setColor(1, 0, 0, 0.3f);
        g.drawRect(getWorldLeft(), getWorldBottom(), getWorldRight(), getWorldTop());
    }
}
