/*
 * Routes the surface's render loop and input events to whichever program state is current, and
 * owns every state in a map keyed by the integer constants. Startup runs in stages: the
 * constructor registers only the init state, initGraphics builds the 2D graphics and initializes
 * it, initializationFinished makes it current, and init loads textures and registers the remaining
 * states with settings and stats. Every switch through changeState passes through the animation
 * state, which is prepared with the old and new state and becomes current; setState installs a
 * state directly and cleans up the one it replaces. While a dialog is set, left-pointer and key
 * events go to it instead of the current state.
 */
package ninja.game.state;

import app.App;

import graphics.EventInterface;
import graphics.SurfaceInterface;
import graphics.defaults.Default2DGraphics;

import java.text.DecimalFormat;
import java.util.HashMap;

import model.Debug;

import ninja.game.fileio.GameStats;
import ninja.game.fileio.Settings;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.Config;
import ninja.game.model.StandardSounds;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.dialogs.Dialog;
import ninja.game.view.menus.items.buttons.Button;

import util.Ticker;

/**
 * Verwaltung für Menüs, ogl-Initialisierungen und Levels.
 *
 */
public class StateManager extends SurfaceInterface implements EventInterface {

    /**
     * state-Constants
     */
    public static final int INIT = 0, RESUME = 1, ANIMATION = 2, GAME = 3,
                            MAINMENU = 4, MAPEDITOR = 5;
    /** Alle Programmzustände, nach ihrer Kennung */
    private HashMap<Integer, ProgramState> mStates;
    /** Zeichenmethoden und Zugriff auf ogl-Ressourcen */
    private Default2DGraphics mGraphics2D;

    /**
     * Both are created in init() and stay null before it.
     */
    private Settings mSettings;
    private GameStats mGameStats;
    /** Zähler für den aktuellen Grafikschritt */
    public int curGraphicsStep;
    /** Aktueller Programmzustand */
    private ProgramState mCurrentState;

    /**
     * When non-null it is drawn over the current state and takes left-pointer and key events;
     * right-button and zoom events still reach the current state.
     */
    private Dialog mDialog;

    /**
     * Nanosecond timestamps: mEndDraw is the start of the latest draw call, mStartDraw the moment
     * drawing began after the throttle sleep, and mDrawTime the time from there to the next call.
     */
    private long mStartDraw, mEndDraw, mDrawTime;
    /**
     * Nanoseconds between the starts of two successive draw calls, shared statically.
     */
    public static long deltaTime;
    /**
     * Minimum frame period in nanoseconds, e.g. Debug.maxFps 60 gives 1,000,000,000 / 60 =
     * 16,666,666.
     */
    private long mDelay;
    /**
     * Formats without decimals; also used by World for its SPS readout.
     */
    public static DecimalFormat decFormat = new DecimalFormat("0");
    private float mFps;

    /**
     * Erzeugt den Manager.
     */
    public StateManager() {
        Config.init(this);
        mInitialized = false;

        if(Debug.showStart) Debug.showStackTrace("2", 1);

        mStates = new HashMap<>();
        // Only the init state exists until init() registers the others, so lookups of other ids
        // return null before then.
        mStates.put(INIT, new InitState(this));
    }

    /**
     * Setting both timestamps to now keeps the first frame after initialization or resuming from
     * measuring a huge gap; Debug.maxFps must be non-zero, as the long division would throw.
     */
    protected void resetCounters() {
        curGraphicsStep = 0;
        mStartDraw = System.nanoTime();
        mEndDraw = System.nanoTime();
        mDelay = 1000000000L / Debug.maxFps;
    }

    /**
     * Erzeugt die 2D-Grafik, initialisiert die Shader-Programme und den Init-Zustand.
     */
    @Override
    protected void initGraphics() {

        if(Debug.showStart) Debug.showStackTrace("3", 1);

        mGraphics2D = new Default2DGraphics(mGraphics);
        mGraphics2D.init();
        mGraphics2D.activate();

        StandardTexCoords.init(mGraphics);
        Programs.init(mGraphics2D.mTranslator);

        // Counters are reset before the init state starts drawing.
        resetCounters();

        ((InitState) mStates.get(INIT)).init(mGraphics2D);

    }

    /**
     * Wechselt nach der Initialisierung in den Init-Zustand.
     */
    @Override
    protected void initializationFinished() {
        mCurrentState = mStates.get(INIT);
    }

    /**
     * Wechselt nach dem Fortsetzen in den Resume-Zustand.
     */
    @Override
    protected void resumingFinished() {
        // The resume state is given the state that was current so it can return to it through
        // resumeToState; RESUME exists only once init() has registered it.
        resetCounters();
        ((ResumeState) mStates.get(RESUME)).setCurrentState(mCurrentState);
        mCurrentState = mStates.get(RESUME);
    }

    /**
     * Kehrt nach dem Fortsetzen in den vorherigen Zustand zurück.
     * @param prevState vorheriger Zustand
     */
    protected void resumeToState(ProgramState prevState) {
        // Returns through the animated transition rather than switching directly.
        changeState(prevState);
    }

    /**
     * Lädt Texturen und erzeugt die Programmzustände
     */
    protected void init() {

        // Requires mGraphics2D, so it must run after initGraphics.
        if(Debug.showStart) Debug.showStackTrace("6", 1);

        StandardTextures.load(mGraphics2D, App.gfxLoader);

        // Clears the static seekbar button list before the menus are rebuilt, so a repeated init
        // starts with it empty.
        Button.seekbarbuttons.clear();

        // The game state comes from Config; other methods cast it both to Game and to World, so it
        // must be both.
        mStates.put(GAME, Config.getMainState(this));
        mStates.put(MAINMENU, new MainMenu(this));
        mStates.put(RESUME, new ResumeState(this));
        mStates.put(ANIMATION, new AnimationState(this));
        mStates.put(MAPEDITOR, new MapEditor(this));

        mSettings = new Settings(this);
        mGameStats = new GameStats();

        StandardSounds.init();
        mSettings.init();
        mGameStats.init();

        // Calls init on every registered state, including the init state, which already ran init
        // in initGraphics.
        initStates();
    }

    protected void initStates() {
        for(ProgramState state : mStates.values())
            state.init(mGraphics2D);
    }

    /**
     * Reloads only the standard textures; the state objects are kept.
     */
    protected void reload() {
        StandardTextures.load(mGraphics2D, App.gfxLoader);
    }

    /**
     * Startet ein neues Spiel
     */
    protected void startGame(int chapter, int level) {
        // The current state is cleaned up before the game is prepared and the transition starts.
        mCurrentState.cleanup();
        Game game = ((Game) mStates.get(GAME));
        game.startGame(chapter, level);

        changeState(game);
    }
    protected void start() {
        changeState(Debug.useMainMenu ? MAINMENU : GAME);
    }

    public void mainMenu(int ch, int lvl) {
        ((MainMenu) mStates.get(MAINMENU)).prepareLevel(ch,lvl);
        changeState(MAINMENU);
    }

    public Default2DGraphics getGraphics2D() {
        return mGraphics2D;
    }

    @Override
    public void draw() {

        try {
            // Worked case: with mDelay 16,666,666 and 6,000,000 ns since drawing began, the frame
            // sleeps (16,666,666 - 6,000,000) / 1,000,000 = 10 ms; mFps uses integer division,
            // e.g. a deltaTime of 16,700,000 gives 59.
            deltaTime = System.nanoTime() - mEndDraw;
            mFps = 1000000000 / deltaTime;
            mEndDraw += deltaTime;
            mDrawTime = mEndDraw - mStartDraw;

            if (mDrawTime < mDelay) {
                try {
                    Thread.sleep((mDelay - mDrawTime) / 1000000);
                } catch (Exception e) {
                }
            }
            // Taken after the sleep, so the next mDrawTime measures the drawing work rather than
            // the wait.
            mStartDraw = System.nanoTime();

            // Program and colour are reset to white before each state draws, so a state's settings
            // don't leak into the next frame.
            mGraphics2D.setDefaultProgram();
            mGraphics2D.setColor(1, 1, 1);
            mCurrentState.draw();
            if(Debug.printState) System.out.println(mCurrentState);
            // Drawn after the state so the dialog overlays it.
            if(mDialog != null) mDialog.draw();
            mGraphics.setAmbientColor(1, 1, 1);
            if(Debug.showFPS) drawFPS();
            if(Debug.showDebugInfos) drawDebug();

            mGraphics2D.flush();
            // The step is handed to the graphics as its time and wraps to 0 once it passes 1000,
            // keeping it within 0..1000.
            mGraphics2D.setTime(curGraphicsStep);
            curGraphicsStep++;
            if (curGraphicsStep > 1000) curGraphicsStep = 0;
        } catch(Exception e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }

    private void drawDebug() {
        mGraphics2D.switchGameCoordinates(false);
        mGraphics2D.setDefaultProgram();
        mGraphics2D.switchGameCoordinates(false);
        mGraphics2D.setFont(Default2DGraphics.FONT_SEGOE_UI);
        mGraphics2D.setColor(1,1,0);
        mGraphics2D.drawText(-0.7f, mGraphics2D.getScreenTop() - 0.15f, 0.10f, -1, -1, Ticker.reportArray());
    }

    private void drawFPS() {
        mGraphics2D.switchGameCoordinates(false);
        mGraphics2D.setDefaultProgram();
        mGraphics2D.switchGameCoordinates(false);
        mGraphics2D.setFont(Default2DGraphics.FONT_SEGOE_UI);
        mGraphics2D.setColor(1f, 1f, 0f);
        mGraphics2D.drawStringL(mGraphics2D.getScreenLeft() + 0.05f, mGraphics2D.getScreenTop() - 0.12f, 0.1f, "FPS: " + decFormat.format(mFps));
        mGraphics2D.drawStringL(mGraphics2D.getScreenLeft() + 0.05f, mGraphics2D.getScreenTop() - 0.22f, 0.1f, "Rects: " + decFormat.format(mGraphics.rectCount));
        mGraphics2D.drawStringL(mGraphics2D.getScreenLeft() + 0.05f, mGraphics2D.getScreenTop() - 0.32f, 0.1f, "Flushes: " + decFormat.format(mGraphics.flushCount));
    }

    /**
     * Raw pointer coordinates are normalized with normX/normY before being dispatched.
     */
    @Override
    public void pointerDown(float x, float y, int pId) {
        if(mDialog != null) {
            mDialog.pointerDown(mGraphics2D.normX(x), mGraphics2D.normY(y), pId);
        } else {
            mCurrentState.pointerDown(mGraphics2D.normX(x), mGraphics2D.normY(y), pId);
        }
    }

    @Override
    public void pointerDragged(float x, float y, int pId) {
        if(mDialog != null) {
            mDialog.pointerDragged(mGraphics2D.normX(x), mGraphics2D.normY(y), pId);
        } else {
            mCurrentState.pointerDragged(mGraphics2D.normX(x), mGraphics2D.normY(y), pId);
        }
    }

    @Override
    public void pointerUp(float x, float y, int pId) {
        if(mDialog != null) {
            mDialog.pointerUp(mGraphics2D.normX(x), mGraphics2D.normY(y), pId);
        } else {
            mCurrentState.pointerUp(mGraphics2D.normX(x), mGraphics2D.normY(y), pId);
        }
    }

    /**
     * Right-button events bypass the dialog.
     */
    @Override
    public void pointerRightDown(int x, int y) {
        mCurrentState.pointerRightDown(mGraphics2D.normX(x), mGraphics2D.normY(y));
    }

    @Override
    public void pointerRightDragged(int x, int y) {
        mCurrentState.pointerRightDragged(mGraphics2D.normX(x),
                                          mGraphics2D.normY(y));
    }

    @Override
    public void pointerRightUp(int x, int y) {
        mCurrentState.pointerRightUp(mGraphics2D.normX(x), mGraphics2D.normY(y));
    }

    @Override
    public void keyDown(int code) {
        // While a dialog is shown it takes keys exclusively, and the global keys below are
        // ignored.
        if(mDialog != null) {
            mDialog.keyDown(code);
            return;
        }

        // The state sees the key first; while the map editor reports typing, the global shortcuts
        // are skipped so typed text doesn't trigger them.
        if(mCurrentState != null) mCurrentState.keyDown(code);
        if(mCurrentState instanceof MapEditor && ((MapEditor) mCurrentState).isTyping()) return;

        // globale Tasten für Editor, Debug-Anzeige und Ton
        switch(code) {
            case 35:
                toggleEditor();
                break;
            case 100:
                // God mode follows the FPS display, switching on and off with it.
                Debug.showFPS = !Debug.showFPS;
                Debug.godMode = Debug.showFPS;
                break;
            case 109:
                App.soundManager.toggleMusic();
                break;
            case 301:
                App.soundManager.toggleSound();
                // Plays a sound after toggling, so it is heard only when sound is now on, assuming
                // play respects the toggle.
                App.soundManager.play(StandardSounds.SPIN_JUMP);
                break;
        }
    }

    @Override
    public void keyUp(int code) {
        if(mDialog != null) {
            mDialog.keyUp(code);
            return;
        }

        if(mCurrentState != null) mCurrentState.keyUp(code);
    }

    @Override
    public void zoom(float factor) {
        mCurrentState.zoom(factor);
    }

    @Override
    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * Cleans up every state, stops the world's step loop, then exits the application; requires the
     * GAME entry to be a World.
     */
    public void exit() {
        for(ProgramState state : mStates.values())
            state.cleanup();
        World world = (World) mStates.get(GAME);
        world.stopThread();

        App.exit.exit();
    }

    /**
     * From the game it pauses and opens the editor on the same chapter and level; from the editor
     * it resumes and restarts the game before switching back; in any other state nothing happens.
     */
    public void toggleEditor() {
        if(mCurrentState instanceof Game) {

            Game game = (Game) mCurrentState;
            game.pause();
            MapEditor editor = (MapEditor) mStates.get(MAPEDITOR);
            if(editor == null) {
                System.out.println("StateMgm: MapEditor was null!");
                return;
            }
            editor.loadMap(game.getChapter(), game.getLevel());
            changeState(editor);
        } else if(mCurrentState instanceof MapEditor) {
            Game game = (Game) mStates.get(GAME);
            game.resume();
            game.restart();
            changeState(game);
        }
    }

    private void changeState(int stateId) {
        changeState(mStates.get(stateId));
    }

    /**
     * Resets the graphics step so the animation starts from 0; requires the animation state, which
     * is registered only in init().
     */
    private void changeState(ProgramState newState) {
        curGraphicsStep = 0;
        AnimationState state = (AnimationState) mStates.get(ANIMATION);
        state.prepare(mCurrentState, newState);
        mCurrentState = state;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public GameStats getGameStats() {
        return mGameStats;
    }

    public void setGoreLevel(float level) {
        World world = (World) mStates.get(GAME);
        world.setGoreLevel(level);
    }
    public void setParticleLevel(float level) {
        World world = (World) mStates.get(GAME);
        world.setParticleLevel(level);
    }

    /**
     * Clears loaded graphics, pauses a running game, and cleans up the init and resume states; the
     * null checks cover pausing before init() has registered them.
     */
    @Override
    public void onPause() {
        super.onPause();
        App.gfxLoader.clear();

        if(mCurrentState instanceof Game) {
            ((Game) mCurrentState).onPause();
        }

        ProgramState state = mStates.get(INIT);
        if(state != null) state.cleanup();
        state = mStates.get(RESUME);
        if(state != null) state.cleanup();
    }

    public void resetGraphicsSteps() {
        curGraphicsStep = 0;
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    /**
     * Installs the target directly and cleans up the state being left, if any.
     */
    protected void setState(ProgramState to, ProgramState from) {
        mCurrentState = to;
        if(from != null) from.cleanup();
    }

}
