/*
 * Base for a single-player level state that owns physics, camera, map and three particle buffers,
 * and advances the simulation from inside draw. Each draw renders through the camera, lets the
 * subclass draw, then runs the abstract step in fixed increments of 1/120 game-second until the
 * step clock catches up with real time. Speed sets how much real time each step accounts for, not
 * how much game time it covers. init leaves the simulation paused, so resume must be called before
 * any step runs. Pointer handlers keep the cursor in normalized and game coordinates for the drag
 * cursor.
 */
package ninja.game.state;

import app.App;

import graphics.Camera2D;
import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;

import model.Debug;

import ninja.game.NinjaApp;
import ninja.game.entities.miscellaneous.Blood;
import ninja.game.entities.particles.defaults.EffectParticleDefaultBuffer;
import ninja.game.entities.particles.defaults.FluidParticleBuffer;
import ninja.game.map.Map;
import ninja.game.physics.Physics;

import util.Ticker;

/**
 * Grundlage für eine Art "Modell" eines Einzelspielerlevels. (derzeitige Position, Geschwindigkeit, aktuelle Map, usw.)
 */
public abstract class World extends ProgramState {

    /**
     * Each step advances curGameTime by 1,000,000,000 / 120 = 8,333,333 ns.
     */
    public static final float STEPS_PER_SECOND_GAMETIME = 120f, PI = (float) Math.PI;
    protected Physics mPhysics;

    protected float speed;
    /**
     * Real nanoseconds per step, 1e9 / (120 * speed): speed 1 gives about 8,333,333, speed 2 about
     * 4,166,666, so twice as many steps run per real second.
     */
    protected float stepPeriod;
    /* absolute time */
    protected long curGameTime;
    protected long curGameStep, curGraphicsStep;
    protected long mStartStateTimeMillis;

    protected Camera2D mCamera;
    protected float mCursorOffset = 0.0f;
    private Texture circleTex;
    /**
     * Measured steps per real second, shown when FPS display is on.
     */
    protected float sps;
    protected long lastStep, stepCounter;

    /**
     * Steps run only while running is true and paused is false.
     */
    private volatile boolean mIsRunning, mIsPaused;

    public Map mMap;

    public EffectParticleDefaultBuffer effectParticles, directedParticles;
    public FluidParticleBuffer fluidParticles;

    /**
     * Pointer position in normalized coordinates, with the previous position kept for drag deltas.
     */
    protected float cursX, cursY, lstCursX, lstCursY;
    protected boolean mDragging, cursorVisible;
    /**
     * Cursor in game coordinates, with mCursorOffset added to y.
     */
    protected float unprojCursX, unprojCursY;

    /**
     * Real time in nanoseconds up to which steps have been simulated.
     */
    private long lastPhysics;

    protected abstract void step(long gameTime, float time);

    protected abstract void derivedDraw();

    public World(StateManager stateManager) {
        super(stateManager);
        mPhysics = new Physics();
        curGameTime = System.nanoTime();
        stepCounter = 0;
        curGameStep = 0;
        mDragging = false;
        cursorVisible = true;
    }

    @Override
    public void init() {

        // Map elements are loaded before the Map is built.
        NinjaApp.mapLoader.loadMapElements(mGraphics);

        setSpeed();
        mCamera = new Camera2D(0,0,10f);

        mMap = new Map(this);

        circleTex = App.gfxLoader.getImage("circle");

        // Each buffer is created with 100 as its size; directed particles rotate along their
        // velocity.
        effectParticles = new EffectParticleDefaultBuffer(mGraphics2D, 100);
        fluidParticles = new FluidParticleBuffer(mGraphics2D, 100);
        directedParticles = new EffectParticleDefaultBuffer(mGraphics2D, 100);
        directedParticles.mRotationByVelo = true;
        directedParticles.mCelShading = 1.2f;

        startThread();
    }

    public void stopThread() {
        mIsRunning = false;
        mIsPaused  = false;
    }

    public void startThread() {
        mIsRunning = true;
        // Starts paused; resume() must be called before physics steps.
        mIsPaused  = true;
        curGraphicsStep = 0;
        mStartStateTimeMillis = System.currentTimeMillis();
        lastPhysics = System.nanoTime();
        lastStep = lastPhysics;
    }

    protected void drawCursor() {
        mGraphics2D.switchGameCoordinates(true);
        if(mDragging) {
            float size = 0.25f;
            mGraphics.bindTexture(circleTex);
            mGraphics2D.setColor(0.9f, 0.7f, 0.1f);
            mGraphics2D.drawRectCentered(unprojCursX, unprojCursY, size);
        }
    }

    @Override
    public void draw() {
        Ticker.tickProfile("World.draw");
        mCamera.render(mGraphics2D);

        // Refreshed before drawing so the cursor matches this frame's camera.
        refreshUnprojCurs();

        Ticker.tickProfile("World.derivedDraw");
        derivedDraw();
        Ticker.tockProfile();

        // Runs after derivedDraw, so the frame shows the world before this frame's steps.
        physics();

        if(cursorVisible) drawCursor();
        if (Debug.showFPS) {
            mGraphics2D.setDefaultProgram();
            mGraphics2D.switchGameCoordinates(false);
            mGraphics2D.setFont(Default2DGraphics.FONT_SEGOE_UI);
            mGraphics2D.setColor(1f, 1f, 0f);

            mGraphics2D.drawStringL(mGraphics2D.getScreenLeft() + 0.05f, mGraphics2D.getScreenTop() - 0.42f, 0.1f, "SPS: " + StateManager.decFormat.format(sps));


        }
        Ticker.tockProfile();
    }

    private void physics() {
        if(!mIsRunning || mIsPaused) return;

        Ticker.tickProfile("World.physics");

        // feste Schritte nachholen, bis die Physik die Echtzeit eingeholt hat
        while((System.nanoTime() - lastPhysics) > 0) {
            step(curGameTime, (1f / STEPS_PER_SECOND_GAMETIME));
            curGameTime += (long) (1000000000f / STEPS_PER_SECOND_GAMETIME);
            curGameStep++;
            stepCounter++;
            lastPhysics += (long) stepPeriod;
        }

        long deltaTime = System.nanoTime() - lastStep;
        // Recomputed only after at least 15 steps; e.g. 15 steps over 125,000,000 ns give 120,
        // truncated by the long division.
        if(stepCounter >= 15 && deltaTime > 0) {
            sps = (1000000000L * stepCounter) / (deltaTime);
            stepCounter = 0;
            lastStep += deltaTime;
        }

        Ticker.tockProfile();
    }

    public void resume() {
        mIsPaused = false;
        // Resetting the step clock keeps the paused period from being caught up in one burst.
        lastPhysics = System.nanoTime();
    }

    public void pause() {
        mIsPaused = true;
    }

    private void refreshUnprojCurs() {
        unprojCursX = mGraphics2D.normToGameX(cursX);
        unprojCursY = mGraphics2D.normToGameY(cursY) + mCursorOffset;
    }

    @Override
    public void pointerDown(float x, float y, int pId) {
        cursX = x;
        cursY = y;
        // The last position equals the current one, so the first drag starts with a zero delta.
        lstCursX = cursX;
        lstCursY = cursY;
        mDragging = true;
        refreshUnprojCurs();
    }

    @Override
    public void pointerDragged(float x, float y, int pId) {
        lstCursX = cursX;
        lstCursY = cursY;
        cursX = x;
        cursY = y;
        refreshUnprojCurs();
    }

    @Override
    public void pointerUp(float x, float y, int pId) {
        mDragging = false;
        lstCursX = cursX;
        lstCursY = cursY;
        cursX = x;
        cursY = y;
        refreshUnprojCurs();
    }

    public void scroll(float x, float y) {
        mCamera.scroll(x, y);
    }

    @Override
    public void zoom(float factor) {
        mCamera.zoom(factor);
    }

    /**
     * Aktuelle Spielzeit.
     *
     * @return game-time (nanoseconds)
     */
    public long getCurGameTime() {
        return curGameTime;
    }

    public Physics getPhysics() {
        return mPhysics;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        // Game time per step stays fixed; only the real-time spacing changes.
        stepPeriod = 1000000000 / (STEPS_PER_SECOND_GAMETIME * speed);
    }

    public void setSpeed() {
        setSpeed(1.0f);
    }
    public Map getMap() {
        return mMap;
    }

    public void setGoreLevel(float amount) {
        Blood.setAmount(amount);
    }
    public void setParticleLevel(float amount) {
        mPhysics.setMaxParticles(amount);
    }
}
