package graphics;

import graphics.translator.GraphicsTranslator;

/**
 * The drawing surface as the platform drives it: it starts the graphics on the first size change, restarts them
 * when the application comes back after a pause, and hands every new size to the translator.
 */
public abstract class SurfaceInterface {

    public GraphicsTranslator mGraphics;
    /** True once the graphics were set up by the first {@link #surfaceChanged(int, int)}. */
    protected boolean mInitialized;
    /** True between a pause and the restart of the graphics. */
    private boolean mResuming;

    public void setGraphics(GraphicsTranslator graphics) {
        mGraphics = graphics;
    }

    /**
     * The surface has a (new) size. The first call sets up GL and the game's graphics; a call after a pause
     * restarts the graphics.
     */
    public void surfaceChanged(int width, int height) {
        if (!mInitialized) {
            mGraphics.initGL();
            mGraphics.setScreenSize(width, height);
            initGraphics();
            initializationFinished();
            // This is set only after the callbacks, so a call that fails inside them leaves the
            // surface uninitialised and the next size change sets up again.
            mInitialized = true;
            // A pause before the first size change needs no restart, because the setup just done
            // covers it.
            mResuming = false;
        } else {
            mGraphics.setScreenSize(width, height);
            // A zero size, such as a minimised window, keeps mResuming set, so the restart waits
            // for a real size or for onResume.
            if (mResuming && width > 0 && height > 0) resume();
        }
    }

    public void onPause() {
        mResuming = true;
    }

    /**
     * The application is back; the desktop does not always resize then, so the graphics restart here. Before the
     * first size change there is nothing to restart: that change sets them up.
     */
    public void onResume() {
        if (mResuming && mInitialized) resume();
    }

    public abstract boolean isInitialized();

    private void resume() {
        // This is cleared first, so a size change and an onResume arriving together restart GL
        // only once.
        mResuming = false;
        mGraphics.restartGL();
        resumingFinished();
    }

    /** Create the game's graphics; GL is ready and the translator knows the screen size. */
    protected abstract void initGraphics();

    /** Called after {@link #initGraphics()} on the first start. */
    protected abstract void initializationFinished();

    /** Called after the graphics were restarted following a pause. */
    protected abstract void resumingFinished();

    /** Draw one frame. */
    public abstract void draw();
}
