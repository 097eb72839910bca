package graphics;

import graphics.defaults.Default2DGraphics;

/**
 * A 2D camera: a position and a zoom (about half the visible height in world units). setPos, setZoom, scroll and
 * the zoom methods move a target; update moves the current values a fraction of the way toward it; render hands the
 * current values to the graphics.
 */
public class Camera2D {

    /** Fraction of the remaining way to the target that each update covers. */
    private static final float SMOOTHING = 0.1f;
    /** Factor of one zoomIn / zoomOut step. */
    private static final float ZOOM_STEP = 1.25f;

    private float mX;
    private float mY;
    private float mZoom;
    private float mTargetX;
    private float mTargetY;
    private float mTargetZoom;

    public Camera2D(float x, float y, float zoom) {
        set(x, y, zoom);
    }

    /** Sets position and zoom at once, without smoothing. */
    public void set(float x, float y, float zoom) {
        mX = mTargetX = x;
        mY = mTargetY = y;
        mZoom = mTargetZoom = zoom;
    }

    public void setPos(float x, float y) {
        mTargetX = x;
        mTargetY = y;
    }

    public void setZoom(float zoom) {
        mTargetZoom = zoom;
    }

    /** Moves the target position by (dx, dy). */
    public void scroll(float dx, float dy) {
        mTargetX += dx;
        mTargetY += dy;
    }

    /** Multiplies the target zoom by factor. */
    public void zoom(float factor) {
        mTargetZoom *= factor;
    }

    /** Shows less of the world. */
    public void zoomIn() {
        mTargetZoom /= ZOOM_STEP;
    }

    /** Shows more of the world. */
    public void zoomOut() {
        mTargetZoom *= ZOOM_STEP;
    }

    /** Moves the current position and zoom toward the target. */
    public void update() {
        mX += (mTargetX - mX) * SMOOTHING;
        mY += (mTargetY - mY) * SMOOTHING;
        mZoom += (mTargetZoom - mZoom) * SMOOTHING;
    }

    /** Makes the graphics draw through this camera. */
    public void render(Default2DGraphics g) {
        g.setCamera(mX, mY, mZoom);
    }
}
