/*
 * Controls the start, pause, win and death menus. Exactly one of them is current, and it slides in
 * from above or back out again. The open methods pick a menu, prepare it, pause the game where
 * needed and set the fade direction. draw moves mProgress toward 1 or 0 each frame and shifts the
 * menu by it. Input reaches the current menu only while it is clickable, and the returned button
 * id becomes a game action. init must run before any menu is opened or drawn.
 */
package ninja.game.view.menus.ingamemenu;

import graphics.defaults.Default2DGraphics;
import graphics.translator.GraphicsTranslator;

import java.util.HashMap;

import model.Debug;

import ninja.game.fileio.LevelStats;
import ninja.game.model.DefaultSettings;
import ninja.game.state.Game;
import ninja.game.state.StateManager;
import ninja.game.view.menus.items.Menu;

public class GameMenu {

    /**
     * PROGRESS_MIN means hidden above the screen and PROGRESS_MAX means fully in place;
     * PROGRESS_IN and PROGRESS_OUT are the two values mDirection takes.
     */
    public static final float PROGRESS_MIN = 0.0f;
    public static final float PROGRESS_MAX = 1.0f;
    public static final float PROGRESS_IN = 1.0f;
    public static final float PROGRESS_OUT = -1.0f;
    public static float mProgressStep;

    // identifiers of the menus
    private static final int DEATH = 0;
    private static final int WIN = 1;
    private static final int PAUSE = 2;
    private static final int START = 3;

    // button identifiers
    // death:
    public static final int B_DEATH_RESPAWN = 0;
    public static final int B_DEATH_RESTART = 1;
    public static final int B_DEATH_BACK = 2;

    // win:
    public static final int B_WIN_RESTART = 300;
    public static final int B_WIN_NEXT_LVL = 301;
    public static final int B_WIN_NEXT_CH = 302;
    public static final int B_WIN_BACK = 303;
    public static final int B_WIN_SKIP = 304;

    // pause:
    public static final int B_PAUSE_RESUME = 600;
    public static final int B_PAUSE_BACK = 601;
    public static final int B_PAUSE_RESTART = 602;

    // start:
    public static final int B_START_START = 900;
    public static final int B_START_BACK = 901;

    private HashMap<Integer, Menu> mMenus;

    // Menu currently drawn
    private Menu mCurrentMenu;

    // References
    private Game mGame;

    private Default2DGraphics mGraphics2D;
    private GraphicsTranslator mGraphics;

    // fade progress; direction is 1 for opening, -1 for closing
    private float mProgress;
    private float mDirection;

    private long mStartTimer;
    /**
     * The start screen counts as shown while mStartTimer is below this value. start() jumps the
     * timer to it, and draw closes the start menu once the timer passes it.
     */
    private static final long START_TIME = 1500000000L;
    /**
     * openDeath sets progress to -18, so at steps of deltaTime / FADE_TIME the death menu stays
     * off screen until deltaTime has summed to 18 FADE_TIMEs, and only then fades in.
     */
    private static final float DEATH_TIME = 18.f;

    /**
     * Set by start() and cleared by cleanup. While it is false, the start screen stays clickable,
     * even during its fade-in.
     */
    private boolean mStarted;

    public GameMenu(Default2DGraphics graphics, Game game) {
        mMenus = new HashMap<Integer, Menu>();

        mGame = game;
        mGraphics2D = graphics;
        mGraphics = graphics.mTranslator;

        mCurrentMenu = null;

        // add menus
        mMenus.put(WIN, new WinMenu(mGraphics2D));
        mMenus.put(DEATH, new DeathMenu(mGraphics2D));
        mMenus.put(PAUSE, new PauseMenu(mGraphics2D));
        mMenus.put(START, new StartLevelMenu(mGraphics2D));

        mCurrentMenu = mMenus.get(START);

        // closed
        mProgress = 0;
        mDirection = PROGRESS_OUT;
    }

    public void init() {
        // create resources for each menu
        for (Menu menu : mMenus.values()) {
            menu.init();
        }
    }

    /**
     * Opens the Pause Menu
     */
    public void openPause(boolean instant) {
        // dont open the pause menu if the deathmenu is open
        if (mCurrentMenu instanceof DeathMenu && mDirection == PROGRESS_IN) {
            return;
        }

        PauseMenu pause = (PauseMenu) mMenus.get(PAUSE);
        pause.open(mGame.getChapter(), mGame.getLevel(),
                mGame.getLevelStats());

        openMenu(PAUSE, true);

        // skip the fade in
        if (instant) {
            mProgress = PROGRESS_MAX;
        } else {
            mProgress = PROGRESS_MIN;
        }
    }

    /**
     * 
     * Opens the win menu
     * 
     * @param ch
     * @param lvl
     * @param stats
     */
    public void openWin(int ch, int lvl, LevelStats stats) {
        // On the last level of a chapter (lvl + 1 == AMOUNT_LEVEL), the next-chapter button
        // appears only if the stats report the next level unlocked for the game's current chapter
        // and level; otherwise no next button is shown.
        WinMenu win = (WinMenu) mMenus.get(WIN);
        // offer to continue on next chapter

        if (lvl + 1 == DefaultSettings.AMOUNT_LEVEL) {
            if (mGame.getStateManager().getGameStats()
                    .nextLevelUnlocked(mGame.getChapter(), mGame.getLevel())) {
                win.showNextButton(WinMenu.SHOW_NEXT_CH);
            } else {
                win.showNextButton(WinMenu.SHOW_NONE);
            }

        } else {
            win.showNextButton(WinMenu.SHOW_NEXT_LVL);
        }

        win.open(ch, lvl, stats);

        openMenu(WIN, true);

    }

    /**
     * Opens the Death Menu
     * 
     * @param ch
     * @param lvl
     * @param stats
     */
    public void openDeath(int ch, int lvl, LevelStats stats) {
        DeathMenu death = (DeathMenu) mMenus.get(DEATH);

        death.open(ch, lvl, stats);

        // stopPhysics is false, so the game keeps running while the death menu waits and fades in.
        openMenu(DEATH, false);

        // delays the fade in
        mProgress = -DEATH_TIME;
    }

    public void openStart() {
        // After openMenu makes the start menu current, its caption shows chapter and level each
        // plus one: chapter 0, level 2 gives "Level 1-3".
        openMenu(START, true);
        ((StartLevelMenu) mCurrentMenu).setCaption("Level "
                + (mGame.getChapter() + 1) + "-" + (mGame.getLevel() + 1));

        // The menu fades in from hidden, the auto-close timer restarts, and clicks are allowed
        // before the level starts.
        mProgress = 0;
        mStartTimer = 0;
        mStarted = false;
    }

    /**
     * @return return true if the event was consumed false if the Event should
     *         be passed on to the game
     */
    public boolean pointerDown(float x, float y, int pId) {
        // Events are forwarded only when clickable. The start screen returns false, so the same
        // touch also reaches the game.
        if (!clickable()) {
            return false;
        }

        mCurrentMenu.pointerDown(x, y, pId);

        return !isStartScreen();
    }

    /**
     * @return return true if the event was consumed false if the Event should
     *         be passed on to the game
     */
    public boolean pointerDragged(float x, float y, int pId) {
        if (!clickable()) {
            return false;
        }

        mCurrentMenu.pointerDragged(x, y, pId);

        return !isStartScreen();
    }

    /**
     * @return return true if the event was consumed false if the Event should
     *         be passed on to the game
     */
    public boolean pointerUp(float x, float y, int pId) {
        if (!clickable()) {
            // A tap while the menu is still fading in, including the death delay at negative
            // progress, jumps it fully open instead of pressing a button.
            if (mProgress < PROGRESS_MAX && mDirection == PROGRESS_IN) {
                mProgress = PROGRESS_MAX;
            }
            return false;
        }

        int button = mCurrentMenu.pointerUp(x, y, pId);

        // buttons only
        // TODO refactor into seperate handlers
        switch (button) {
            // death
            case B_DEATH_BACK:
                back();
                break;

            case B_DEATH_RESPAWN:
                respawn();
                break;

            case B_DEATH_RESTART:
                restart();
                return true;

                // win
            case B_WIN_BACK:
                back();
                break;
            case B_WIN_NEXT_LVL:
                nextLevel();
                return true;
            case B_WIN_NEXT_CH:
                nextChapter();
                return true;

            case B_WIN_RESTART:
                restart();
                return true;

            case B_WIN_SKIP:
                skipScore();
                break;

                // pause
            case B_PAUSE_BACK:
                back();
                break;
            case B_PAUSE_RESUME:
                resume();
                break;
            case B_PAUSE_RESTART:
                restart();
                return true;

                // start
            case B_START_BACK:
                back();
                break;
            case B_START_START:
                start();
                break;

            default:
                // any other click starts the level on the start screen
                if (mCurrentMenu instanceof StartLevelMenu) {
                    start();
                }
                break;
        }

        // return false for startscreen
        return !isStartScreen();
    }

    /**
     * Starts the game and hides the start menu at once: progress drops to 0 with no fade. The
     * timer is set to START_TIME, so showsStartScreen turns false.
     */
    private void start() {
        mGame.start();
        closeMenu();

        mStarted = true;
        mProgress = PROGRESS_MIN;
        mStartTimer = START_TIME;

    }

    /**
     * Draws the Menu
     */
    public void draw() {
        // Progress moves by deltaTime / FADE_TIME toward 0 or 1 and is clamped at the ends. The
        // negative value set by openDeath climbs while opening but is clamped straight to 0 when
        // closing.
        mProgressStep = StateManager.deltaTime / (float) Menu.FADE_TIME;

        // if opening or closing the progress changes
        if (mDirection < 0) {
            mProgress = Math.max(PROGRESS_MIN, mProgress - mProgressStep);
        } else {
            mProgress = Math.min(PROGRESS_MAX, mProgress + mProgressStep);
        }

        mGraphics2D.setGlobalTransformEnabled(true);
        // The transform is reset each frame, then shifted up by (1 - progress) times twice the
        // screen top. Progress 1 means no shift, 0.5 shifts by one screen top, and 0 shifts by
        // two.
        mGraphics2D.resetGlobalTransform();

        // transform
        // TODO dont update every frame when inactive
        mGraphics2D.mWorldTransform.translate(
                0,
                (1 - mProgress) * mGraphics2D.getScreenTop() * 2.0f);

        mCurrentMenu.drawImages();

        mCurrentMenu.drawText();

        mGraphics2D.setGlobalTransformEnabled(false);

        // advance start timer
        mStartTimer += StateManager.deltaTime;

        // The timer advances every frame, so the start menu closes by itself once the timer passes
        // START_TIME, even without a click.
        if (mCurrentMenu instanceof StartLevelMenu
                && mStartTimer > START_TIME) {
            closeMenu();
        }

    }

    public boolean opened() {
        if (mProgress > PROGRESS_MIN && !isStartScreen()) {
            return true;
        }

        return false;
    }

    private void cleanup() {
        for (Menu m : mMenus.values()) {
            m.cleanup();
        }

        mStarted = false;
    }

    private void resume() {
        closeMenu();
        mGame.resume();
    }

    private void nextLevel() {
        closeMenu();
        mGame.nextLevel();
    }

    private void nextChapter() {
        mGame.getStateManager().mainMenu(mGame.getChapter() + 1, 0);
    }

    private void restart() {
        closeMenu();
        mGame.restart();

    }

    private void respawn() {
        closeMenu();
        mGame.respawn();
    }

    /**
     * The game is paused before leaving; Debug.useMainMenu chooses between the main menu at the
     * current chapter and level and exiting.
     */
    private void back() {
        closeMenu();
        mGame.pause();

        if (Debug.useMainMenu) {
            mGame.getStateManager().mainMenu(mGame.getChapter(),
                    mGame.getLevel());
        } else {
            mGame.getStateManager().exit();
        }
    }

    /**
     * @return returns true if it consumed the backpressed event
     */
    public boolean backPressed() {
        if (!clickable()) {
            if (mProgress < PROGRESS_MAX && mDirection == PROGRESS_IN) {
                mProgress = PROGRESS_MAX;
            }
            return false;
        }

        // The current menu reports its back id. Every press that gets this far returns true,
        // including ids not listed below.
        int button = mCurrentMenu.backPressed();

        switch (button) {
            // win
            case B_WIN_BACK:
            case B_DEATH_BACK:
                back();
                return true;

                // pause
            case B_PAUSE_BACK:
                // Back on the pause menu resumes play instead of leaving the level.
                resume();
                return true;

                // start
            case B_START_BACK:
                // only return to pause menue from start screen when this is
                // level select
                if (Debug.useGameMenu) {
                    openPause(false);
                    return true;
                } else {
                    back();
                    return true;
                }

            default:
                break;
        }

        return true;
    }

    public void close() {
        mGame.resume();
        closeMenu();
    }

    /**
     * The current menu switches immediately and the direction is set inward. Progress is left
     * unchanged, so each caller sets it when the fade should start from somewhere else.
     */
    private void openMenu(int menu, boolean stopPhysics) {
        // bring menu and physics to halt
        mCurrentMenu = mMenus.get(menu);
        cleanup();
        if (stopPhysics) {
            mGame.pause();
        }

        mDirection = PROGRESS_IN;
    }

    private void closeMenu() {
        mDirection = PROGRESS_OUT;
    }

    /**
     * True only while opening and not yet at 1, which includes the negative death delay.
     */
    public boolean fadingIn() {
        if (mDirection > 0 && mProgress < PROGRESS_MAX) {
            return true;
        }
        return false;
    }

    /**
     * The menu is clickable when it is not fading in and is at least partly visible, which
     * includes while it is fading out. The start screen is also clickable before start() runs.
     */
    public boolean clickable() {
        if (!fadingIn() && mProgress > PROGRESS_MIN
                || (isStartScreen() && !mStarted)) {
            return true;
        }

        return false;
    }

    /**
     * With v = 0.2 + 0.4 * (1 - progress), red is v, green is v * redFactor and blue is (1 - (1 -
     * v) * 0.86) * redFactor. Fully open gives (0.2, 0.2f, 0.312f) and closed gives (0.6, 0.6f,
     * 0.656f), with f the factor.
     */
    public void useAmbientColor(float redFactor) {
        mGraphics.setAmbientColor(0.2f + .4f * (1 - mProgress),
                (0.2f + .4f * (1 - mProgress)) * redFactor,
                (1 - (1 - (0.2f + .4f * (1 - mProgress))) * .86f) * redFactor);

    }

    public boolean isStartScreen() {
        return mCurrentMenu instanceof StartLevelMenu;
    }

    /**
     * Unlike isStartScreen, this turns false once the timer reaches START_TIME, which happens
     * either through draw or through start().
     */
    public boolean showsStartScreen() {
        if (mCurrentMenu instanceof StartLevelMenu
                && mStartTimer < START_TIME) {
            return true;
        }
        return false;
    }

    private void skipScore() {
        ((WinMenu) mCurrentMenu).skipScore();
    }

}
