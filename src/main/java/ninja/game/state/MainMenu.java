/*
 * Runs a main menu laid out as a grid of submenus, where each submenu sits in an integer cell and
 * the camera pans between cells, either by easing or by snapping. Touches go first to the fixed
 * overlay and then to the current menu; a touch that no button claims, or a drag past a distance
 * threshold, moves the camera directly, and on release the drag picks a neighbouring cell. Button
 * ids from menus, overlay arrows and keys all lead to menu moves, settings changes, level
 * selection, game start or exit. mCur is the target camera position and mCamPos the shown one, and
 * draw pulls one toward the other each frame. init must run before draw or input, since it builds
 * the menu map, the current menu and the overlay.
 */
package ninja.game.state;

import java.util.HashMap;
import java.util.Iterator;

import javax.vecmath.Vector2f;

import model.Debug;

import ninja.game.model.DefaultSettings;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.dialogs.Dialog;
import ninja.game.view.menus.dialogs.DialogListener;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.buttons.Button;
import ninja.game.view.menus.mainmenu.AboutMenu;
import ninja.game.view.menus.mainmenu.ChapterMenu;
import ninja.game.view.menus.mainmenu.ExitMenu;
import ninja.game.view.menus.mainmenu.LevelMenu;
import ninja.game.view.menus.mainmenu.OverlayMenu;
import ninja.game.view.menus.mainmenu.SettingsMenu;
import ninja.game.view.menus.mainmenu.StartMenu;

/**
 * Implements DialogListener so the exit confirmation dialog reports its result back through
 * dialogClosed.
 */
public class MainMenu extends ProgramState implements DialogListener {
    // menu handling stuff
    public static final int B_NONE = -1;
    //START
    public static final int B_START_BACK = 100;
    /**
     * Ids are grouped in hundreds per menu, and buttonPressed switches on the exact values, so
     * every id must be unique across all groups.
     */
    public static final int B_START_PLAY = 101;
    public static final int B_START_SETTINGS = 102;
    public static final int B_START_HELP = 103;
    public static final int B_START_TMP = 104;
    //CHAPTER
    public static final int B_CHAPTER_BACK = 200;
    public static final int B_CHAPTER_LEFT = 201;
    public static final int B_CHAPTER_RIGHT = 202;
    public static final int B_CHAPTER_SELECT = 203;
    //SETTINGS
    public static final int B_SETTINGS_BACK = 300;
    public static final int B_SETTINGS_SOUND = 301;
    public static final int B_SETTINGS_GORE = 302;
    public static final int B_SETTINGS_PARTICLES = 303;
    //LEVEL
    public static final int B_LEVEL_BACK = 400;
    /**
     * Level ids 401 to 409 map to the zero-based level index passed to viewLevel, so B_LEVEL_1
     * shows level 0.
     */
    public static final int B_LEVEL_1 = 401;
    public static final int B_LEVEL_2 = 402;
    public static final int B_LEVEL_3 = 403;
    public static final int B_LEVEL_4 = 404;
    public static final int B_LEVEL_5 = 405;
    public static final int B_LEVEL_6 = 406;
    public static final int B_LEVEL_7 = 407;
    public static final int B_LEVEL_8 = 408;
    public static final int B_LEVEL_9 = 409;
    public static final int B_LEVEL_PLAY = 410;
    public static final int B_LEVEL_RIGHT = 411;
    public static final int B_LEVEL_LEFT = 412;
    //ABOUT
    public static final int B_ABOUT_BACK = 500;
    //OVERLAY
    public static final int B_OVERLAY_TOP = 600;
    /**
     * Overlay ids are not handled in buttonPressed; pointerUp turns them into the current menu's
     * top, left, right or bottom id.
     */
    public static final int B_OVERLAY_LEFT = 601;
    public static final int B_OVERLAY_RIGHT = 602;
    public static final int B_OVERLAY_BOTTOM = 603;
    //EXIT
    public static final int B_EXIT_BACK = 700;
    public static final int B_EXIT_EXIT = 701;
    // menu structure
    private static final String MENU_START = "start";
    /**
     * Chapter and level menus are stored under these keys plus their chapter index, for example
     * "chapter0" and "level2".
     */
    private static final String MENU_ABOUT = "about";
    private static final String MENU_SETTINGS = "settings";
    private static final String MENU_LEVEL = "level";
    private static final String MENU_CHAPTER = "chapter";
    private static final String MENU_EXIT = "exit";
    /**
     * Grid rows: the exit menu sits one row above the start row, chapters three rows below it and
     * levels four rows below it.
     */
    private static final int MENU_Y_EXIT = 1;
    private static final int MENU_Y_START = 0;
    private static final int MENU_Y_CH = -3;
    private static final int MENU_Y_LVL = -4;
    private static final String MENU_FIRST = MENU_START;
    /**
     * Subtracted from the screen size when placing cells, so neighbouring menus are (mScW -
     * BORDER) apart and overlap by BORDER; each menu also receives it.
     */
    private static final float BORDER = 0.3f;
    private static final float ZOOM_DEFAULT = 1.0f;
    /**
     * Zoom reached once the camera is three spaced cell heights below the start row; updateCamera
     * interpolates between this and ZOOM_DEFAULT.
     */
    private static final float ZOOM_CHLVL = 1.1f;
    private static final float MINSPEED = 0.000000001f; //drag velocity above which the next menu is picked by direction
    private static final float STAY_AT_DRAG_SPEED = 0.6f; //time in seconds during which the drag velocity is kept after release
    private static final float MIN_DISTANCE = 0.1f; //distance to the target position above which the camera counts as moving
    private static final float MIN_DRAG_DISTANCE = 0.2f; //distance needed to turn a button dragable
    /**
     * True from dragStart until dragEnd; while set, draw skips updateCamera so the finger alone
     * positions mCamPos.
     */
    private boolean mDragging;
    /**
     * True while the camera is more than MIN_DISTANCE from its target; pointerDown then treats any
     * touch as the start of a drag instead of a button press.
     */
    private boolean mMoving;
    /**
     * Cleared on release and for seekbar presses, so dragPossible only turns an ongoing touch into
     * a pan.
     */
    private boolean mPointerDown;
    private Vector2f mStart = new Vector2f();
    /**
     * Shown camera position; mCur is the position it eases toward.
     */
    private Vector2f mCamPos = new Vector2f();
    private Vector2f mOld = new Vector2f();
    private Vector2f mCur = new Vector2f();
    /**
     * Drag velocity in screen units per nanosecond, sampled in dragUpdate and blended toward the
     * seek velocity in updateCamera.
     */
    private Vector2f mVel = new Vector2f();
    private Vector2f mDrag = new Vector2f();
    private Vector2f mDir = new Vector2f();
    private Vector2f mTmp = new Vector2f();
    private Vector2f mButtonDrag = new Vector2f();
    private Vector2f mVelDir = new Vector2f();
    /**
     * Nanosecond timestamp of the last velocity sample, used to keep samples at least 20 ms apart.
     */
    private long mDragLast;
    private long mDragTime;
    private float mZoom;
    private float mScW, mScH;
    /**
     * All submenus by key; cell lookups scan its values, so at most one menu should occupy each
     * cell.
     */
    private HashMap<String, Menu> mMenus = new HashMap<>();
    private Menu mCurrent;
    private OverlayMenu mOverlay;
    /**
     * Seconds left during which the released drag velocity still outweighs the seek velocity;
     * counts down from STAY_AT_DRAG_SPEED.
     */
    private float mStayAtDragSpeed;
    private Dialog mExitDialog;

    public MainMenu(StateManager stateManager) {
        super(stateManager);
    }

    /**
     * Screen right and top are half extents, so doubling them gives the full size, e.g. a right
     * edge of 1.6 gives mScW 3.2.
     */
    @Override
    public void init() {
        //get the screen size
        mScW = mGraphics2D.getScreenRight() * 2;
        mScH = mGraphics2D.getScreenTop() * 2;
        //initialize every menu
        mMenus.put(MENU_EXIT, new ExitMenu(0, MENU_Y_EXIT, mGraphics2D, BORDER));
        mMenus.put(MENU_START, new StartMenu(0, MENU_Y_START, mGraphics2D, BORDER));
        mMenus.put(MENU_ABOUT, new AboutMenu(-1, MENU_Y_START, mGraphics2D, BORDER));
        mMenus.put(MENU_SETTINGS, new SettingsMenu(1, MENU_Y_START, mGraphics2D, mStateManager.getSettings(), BORDER));
        //initialize the lvl/ch
        for (int i = 0; i < DefaultSettings.AMOUNT_CHAPTER; ++i) {
            // Chapter i sits in column i - 1 and level i directly below it, so chapter 1 lines up
            // under the start menu.
            mMenus.put(MENU_CHAPTER + i, new ChapterMenu(i - 1, MENU_Y_CH, mGraphics2D, mStateManager.getGameStats(), i, BORDER));
            mMenus.put(MENU_LEVEL + i, new LevelMenu(i - 1, MENU_Y_LVL, mGraphics2D, mStateManager.getGameStats(), i, BORDER));
        }
        //initialize every menu (buttons and on a given normalized border) AFTER its added to the hashmapmap
        for (Menu menu : mMenus.values()) {
            // Runs only after every menu is in the map; each menu gets init and then prepare.
            menu.init();
            menu.prepare();
        }
        //select the current one
        mCurrent = mMenus.get(MENU_FIRST);
        // The start menu is at cell (0, 0), so the target is the origin and mCamPos, also at the
        // origin, needs no first pan.
        mCur.x = mCurrent.getPosX() * mScW;
        mCur.y = mCurrent.getPosY() * mScH;
        // Opened by B_START_TMP; its choice comes back to dialogClosed since this is passed as
        // listener.
        mExitDialog = new Dialog(mGraphics2D, StandardTextures.ALL_MENU, StandardTexCoords.MENU.EXIT,
                "Exit", new String[]{"", "Are you sure?"}, Dialog.BUTTONS_YES_NO, Dialog.ID_EXIT, this, mStateManager);
        //initialize the overlay handler
        mOverlay = new OverlayMenu(mGraphics2D);
        mOverlay.init();
        // The overlay is told the current menu first and then refreshed, the same order moveTo and
        // updateCamera follow.
        mOverlay.update(mCurrent);
        mOverlay.update();
        mZoom = ZOOM_DEFAULT;
    }

    @Override
    public void draw() {
        // While dragging, dragUpdate has already set mCamPos, so no easing is applied.
        if (!mDragging) {
            if (!Debug.useMenuAnimations) {
                mCamPos.x = mCur.x;
                mCamPos.y = mCur.y;
            } else {
                updateCamera();
            }
        }
        //prepare
        mGraphics2D.setDefaultProgram();
        mGraphics2D.setCamera(mCamPos.x, mCamPos.y, mZoom);
        mGraphics2D.switchGameCoordinates(true);
        //draw the background
        drawBackground();
        mGraphics2D.setGlobalTransformEnabled(true);
        // find actual menus
        int xPos = (int) Math.floor((mCamPos.x + (mScW / 2)) / mScW);
        int yPos = (int) Math.floor((mCamPos.y + (mScH / 2)) / mScH);
        // find the menus around the cur menu
        // and draw them
        for (int x = -1; x < 2; ++x) {
            for (int y = -1; y < 2; ++y) {
                int menuX = xPos + x;
                int menuY = yPos - y;
                // Each cell resets the transform and shifts by its spaced offset, then flushes so
                // the next cell's translation does not apply to queued draws.
                mGraphics2D.resetGlobalTransform();
                mGraphics2D.mWorldTransform.translate((menuX) * (mScW - BORDER), (menuY) * (mScH - BORDER));
                drawMenuImages(menuX, menuY);
                drawMenuText(menuX, menuY);
                mGraphics2D.flush();
            }
        }
        mGraphics2D.setGlobalTransformEnabled(false);
        mGraphics2D.switchGameCoordinates(false);
        // Drawn after game coordinates are switched off, so the overlay stays fixed on screen
        // while menus pan.
        mOverlay.drawImages();
        mOverlay.drawText();
    }

    private void updateCamera() {
        // deltaTime is in nanoseconds; this converts it to seconds.
        float dt = StateManager.deltaTime / 1000000000.0f;
        if (mStayAtDragSpeed > 0) {
            mStayAtDragSpeed -= dt;
        } else {
            mStayAtDragSpeed = 0;
        }
        mDir.set(mCur);
        mDir.sub(mCamPos);
        float dist = mDir.length();
        // Stops at the target, which also keeps the normalisation below from dividing by zero.
        if (dist == 0) {
            //wnt move, no length
            return;
        }
        mDir.scale(1.0f / dist);
        // Speed ramps linearly inside one unit of the target: a distance of 0.5 gives 9 units per
        // second, 1 or more gives 18.
        float MAX_DST = 1f;
        float MAX_SPEED = 18;
        float speed;
        if (dist < MAX_DST) {
            speed = (dist / MAX_DST) * MAX_SPEED;
        } else {
            speed = MAX_SPEED;
        }
        mTmp.set(mDir);
        // Converted to units per nanosecond so it matches the drag velocity it is blended with.
        mTmp.scale(speed / 1000000000.0f);
        // Blend weight: right after release the countdown is 0.6, giving weight 0 so the drag
        // velocity is kept; after 0.3 s the weight is 0.5; at 0 only the seek velocity remains.
        mVel.interpolate(mTmp, 1.0f - (mStayAtDragSpeed / STAY_AT_DRAG_SPEED));
        mTmp.set(mVel);
        // Turns the per-nanosecond velocity back into the distance for this frame.
        mTmp.scale(dt * 1000000000.0f);
        mCamPos.add(mTmp);
        //update zoom
        float value = (0 - (mCamPos.y / (mScH - BORDER))) / 3.0f * (ZOOM_CHLVL - ZOOM_DEFAULT) + 1.0f;
        value = Math.max(1.0f, value);
        value = Math.min(ZOOM_CHLVL, value);
        mZoom = value;
        //update mMoving flag
        mTmp.set(mCur);
        mTmp.sub(mCamPos);
        mMoving = (mTmp.length() > MIN_DISTANCE);
        // The overlay is refreshed each frame once the camera has settled near its target.
        if (!mMoving) {
            mOverlay.update();
        }
    }

    /**
     * Draws only the first menu found in the cell; an empty cell draws nothing.
     */
    private void drawMenuImages(int x, int y) {
        for (Menu m : mMenus.values()) {
            if (m.getPosX() == x && m.getPosY() == y) {
                m.drawImages();
                break;
            }
        }
    }

    private void drawMenuText(int x, int y) {
        for (Menu m : mMenus.values()) {
            if (m.getPosX() == x && m.getPosY() == y) {
                m.drawText();
                break;
            }
        }
    }

    /**
     * Covers the view with a 4 by 3 block of tiles half a screen wide, snapped to the tile grid
     * around the camera so the background scrolls seamlessly.
     */
    private void drawBackground() {
        mGraphics2D.setColor(1, 1, 1);
        mGraphics.bindTexture(StandardTextures.ALL_MENU);
        float ts = mScW / 2;
        float xPos = (float) Math.floor((mCamPos.x + (ts / 2)) / ts) * ts;
        float yPos = (float) Math.floor((mCamPos.y + ts) / ts) * ts;
        for (int x = -2; x < 2; ++x) {
            for (int y = -2; y < 1; ++y) {
                mGraphics2D.drawRect(xPos + (x * ts), yPos + y * ts, xPos + (x + 1) * ts, yPos + ((y + 1) * ts), StandardTexCoords.GENERAL.BG);
            }
        }
    }

    /**
     * Is called when the user stops dragging the screen
     * We should jump to the nearest menu around the currently active one
     */
    private void findClosestMenu(float x, float y) {
        // A direction counts only when its normalised component passes 0.5, so (0.7, 0.7) is
        // diagonal up-right and (0.9, 0.1) is plain right.
        if (mVel.length() > MINSPEED) {
            mVelDir.normalize(mVel);
            float t = 0.5f;
            boolean d = mVelDir.y < -t;
            boolean r = mVelDir.x > t;
            boolean l = mVelDir.x < -t;
            boolean u = mVelDir.y > t;
            moveTo(l, r, u, d, mVelDir.x, mVelDir.y);
        } else {
            //use position
            float dX = (mStart.x - mGraphics2D.normToScreenX(x)) / mGraphics2D.getScreenRight();
            float dY = (mStart.y - mGraphics2D.normToScreenY(y)) / mGraphics2D.getScreenTop();
            float t = 0.5f;
            boolean d = dY < -t;
            boolean r = dX > t;
            boolean l = dX < -t;
            boolean u = dY > t;
            moveTo(l, r, u, d, dX, dY);
        }
    }

    /**
     * A diagonal first tries the diagonal cell, then the current menu's id on the dominant axis;
     * with no flag nothing is pressed, mCur is unchanged and updateCamera eases back.
     */
    private void moveTo(boolean l, boolean r, boolean u, boolean d, float dX, float dY) {
        // Cell of the current target; y is rounded against the spaced height because mCur.y was
        // set as y * (mScH - BORDER).
        int xPos = (int) Math.floor((mCur.x + (mScW / 2)) / mScW);
        int yPos = Math.round(mCur.y / (mScH - BORDER));
        if (r && u) {
            if (!moveTo(xPos + 1, yPos + 1)) {
                //try right / top
                if (Math.abs(dX) > Math.abs(dY)) {
                    buttonPressed(mCurrent.getRightId());
                } else {
                    buttonPressed(mCurrent.getTopId());
                }
            }
        } else if (r && d) {
            if (!moveTo(xPos + 1, yPos - 1)) {
                //try right / bottom
                if (Math.abs(dX) > Math.abs(dY)) {
                    buttonPressed(mCurrent.getRightId());
                } else {
                    buttonPressed(mCurrent.getBottomId());
                }
            }
        } else if (l && u) {
            if (!moveTo(xPos - 1, yPos + 1)) {
                //try left / top
                if (Math.abs(dX) > Math.abs(dY)) {
                    buttonPressed(mCurrent.getLeftId());
                } else {
                    buttonPressed(mCurrent.getTopId());
                }
            }
        } else if (l && d) {
            if (!moveTo(xPos - 1, yPos - 1)) {
                //try left / bottom
                if (Math.abs(dX) > Math.abs(dY)) {
                    buttonPressed(mCurrent.getLeftId());
                } else {
                    buttonPressed(mCurrent.getBottomId());
                }
            }
        } else if (l) {
            buttonPressed(mCurrent.getLeftId());
        } else if (r) {
            buttonPressed(mCurrent.getRightId());
        } else if (u) {
            buttonPressed(mCurrent.getTopId());
        } else if (d) {
            buttonPressed(mCurrent.getBottomId());
        }
    }

    /**
     * Moves the mCurrent menu to the specified new menu pos
     *
     * @param x x pos
     * @param y y pos
     * @return true if the move succeded
     */
    private boolean moveTo(int x, int y) {
        // Only an enabled menu in the exact cell is accepted; otherwise it returns false with
        // target and current menu unchanged.
        for (Menu m : mMenus.values()) {
            if (m.getPosX() == x && m.getPosY() == y && m.isEnabled()) {
                mCur.x = (x) * (mScW - BORDER);
                mCur.y = (y) * (mScH - BORDER);
                //cleanup last menu
                mCurrent.cleanup();
                mCurrent = m;
                mCurrent.prepare();
                mOverlay.update(mCurrent);
                return true;
            }
        }
        return false;
    }

    @Override
    public void pointerDown(float x, float y, int pId) {
        // Set before the pointer-id check, so a second finger also marks the pointer as down.
        mPointerDown = true;
        if (pId != 0) {
            //Do nothing with other fingers
            return;
        }
        // Drops any earlier fling so it does not carry into this touch.
        mVel.set(0, 0);
        mStart.set(mGraphics2D.normToScreenX(x), mGraphics2D.normToScreenY(y));
        //do nothign when the user touches the screen while we move the screen
        boolean move = mMoving;
        if (!move) {
            // The overlay gets the touch first; the current menu only gets it when the overlay
            // returns B_NONE.
            int id = mOverlay.pointerDown(x, y, 0);
            if (id == B_NONE) {
                id = mCurrent.pointerDown(x, y, 0);
                // Seekbar presses clear mPointerDown so sliding the seekbar is not turned into a
                // pan by dragPossible.
                if (Button.seekbarbuttons.contains(id)) {
                    mPointerDown = false;
                }
                move = (id == B_NONE);
            }
        }
        if (move) {
            //start dragging start
            dragStart(x, y);
        }
    }

    @Override
    public void pointerDragged(float x, float y, int pId) {
        if (pId != 0) {
            //do nothin when dragging with the 2nd finger
            return;
        }
        // Once a drag has started it continues; otherwise dragPossible may start one once the
        // finger travels far enough.
        if (mDragging || dragPossible(x, y)) {
            dragUpdate(x, y);
        } else {
            //do menu stuff
            if (!mMoving) {
                mOverlay.pointerDragged(x, y, 0);
            }
            if (!mMoving) {
                mCurrent.pointerDragged(x, y, 0);
            }
        }
    }

    @Override
    public void pointerUp(float x, float y, int pId) {
        mPointerDown = false;
        // Reset on every release so the last drag velocity keeps the camera moving briefly before
        // the easing takes over.
        mStayAtDragSpeed = STAY_AT_DRAG_SPEED;
        if (pId != 0) {
            //do nothing, we ignore multitouch input
            return;
        }
        if (mDragging) {
            dragEnd(x, y);
        } else {
            // A release first goes to the overlay; only when it returns B_NONE is the menu's id
            // acted on.
            int id = mOverlay.pointerUp(x, y, 0);
            if (id == B_NONE) {
                id = mCurrent.pointerUp(x, y, 0);
                buttonPressed(id);
            } else {
                switch (id) {
                    case B_OVERLAY_TOP:
                        buttonPressed(mCurrent.getTopId());
                        break;
                    case B_OVERLAY_LEFT:
                        buttonPressed(mCurrent.getLeftId());
                        break;
                    case B_OVERLAY_RIGHT:
                        buttonPressed(mCurrent.getRightId());
                        break;
                    case B_OVERLAY_BOTTOM:
                        buttonPressed(mCurrent.getBottomId());
                        break;
                }
            }
            // After any release on the settings menu, gore and particle levels are read back,
            // catching changes made by sliding rather than by pressing.
            if (mCurrent instanceof SettingsMenu) {
                setGoreLevel();
                setParticleLevel();
            }
        }

    }

    private void dragStart(float x, float y) {
        // mStart and mDrag both start at the finger's screen position and mOld records the camera,
        // so the pan is mOld plus the finger's offset from mStart.
        mStart.set(mGraphics2D.normToScreenX(x), mGraphics2D.normToScreenY(y));
        mDrag.set(mGraphics2D.normToScreenX(x), mGraphics2D.normToScreenY(y));
        mOld.set(mCamPos);
        mDragLast = System.nanoTime();
        mDragging = true;
    }

    private void dragUpdate(float x, float y) {
        // The camera moves opposite to the finger, so dragging left shows the menu to the right.
        mCamPos.x = mOld.x + mStart.x - mGraphics2D.normToScreenX(x);
        mCamPos.y = mOld.y + mStart.y - mGraphics2D.normToScreenY(y);
        // Velocity is sampled at most every 20 ms and the +1 avoids a zero time, e.g. 0.1 units
        // over 25 ms gives 4e-9 units per nanosecond.
        if ((System.nanoTime() - mDragLast + 1) > 20000000) {
            mDragTime = System.nanoTime() - mDragLast + 1;
            mDragLast = System.nanoTime();
            mVel.x = (mDrag.x - mGraphics2D.normToScreenX(x));
            mVel.y = (mDrag.y - mGraphics2D.normToScreenY(y));
            mDrag.x = mGraphics2D.normToScreenX(x);
            mDrag.y = mGraphics2D.normToScreenY(y);
            mVel.scale(1.0f / mDragTime);
        }
    }

    private void dragEnd(float x, float y) {
        // Places the camera at the final finger position before choosing a menu, so
        // findClosestMenu starts from where the drag stopped.
        mCamPos.x = mOld.x + mStart.x - mGraphics2D.normToScreenX(x);
        mCamPos.y = mOld.y + mStart.y - mGraphics2D.normToScreenY(y);
        mDragging = false;
        findClosestMenu(x, y);
    }

    private boolean dragPossible(float x, float y) {
        if (mPointerDown) {
            mButtonDrag.x = (mStart.x - mGraphics2D.normToScreenX(x));
            mButtonDrag.y = (mStart.y - mGraphics2D.normToScreenY(y));
            // Starts a pan once the finger is more than 0.2 from where it touched down, then sends
            // the overlay and menu a release whose ids are ignored, so no button fires.
            if (mButtonDrag.length() > MIN_DRAG_DISTANCE && !mDragging) {
                dragStart(x, y);
                mOverlay.pointerUp(-2, -2, 0);
                mCurrent.pointerUp(-2, -2, 0);
                return true;
            }
        }
        return false;
    }

    private void buttonPressed(int buttonId) {
        //react on the button id
        switch (buttonId) {
            case B_NONE:
                break;
            //START
            case B_START_BACK:
                moveTo(mMenus.get(MENU_EXIT));
                break;
            case B_START_PLAY:
                // Play opens the chapter that the game stats name as the start chapter.
                moveTo(mMenus.get(MENU_CHAPTER + mStateManager.getGameStats().getStartChapter()));
                break;
            case B_START_SETTINGS:
                moveTo(mMenus.get(MENU_SETTINGS));
                break;
            case B_START_HELP:
                moveTo(mMenus.get(MENU_ABOUT));
                break;
            case B_START_TMP:
                // Opens the exit dialog; only dialogClosed acts on the answer.
                mExitDialog.open();
                break;
            //CHAPTER
            case B_CHAPTER_BACK:
                moveTo(mMenus.get(MENU_START));
                break;
            case B_CHAPTER_LEFT:
                moveTo(mCurrent.getPosX() - 1, mCurrent.getPosY());
                break;
            case B_CHAPTER_RIGHT:
                moveTo(mCurrent.getPosX() + 1, mCurrent.getPosY());
                break;
            case B_CHAPTER_SELECT:
                // Select drops one row to the level menu of the same column.
                moveTo(mCurrent.getPosX(), mCurrent.getPosY() - 1);
                break;
            //SETTINGS
            case B_SETTINGS_BACK:
                moveTo(mMenus.get(MENU_START));
                break;
            case B_SETTINGS_PARTICLES:
                setParticleLevel();
                break;
            case B_SETTINGS_GORE:
                setGoreLevel();
                break;
            case B_SETTINGS_SOUND:
                toggleSound();
                break;
            //LEVEL
            case B_LEVEL_BACK:
                // Level back climbs one row to the chapter menu above.
                moveTo(mCurrent.getPosX(), mCurrent.getPosY() + 1);
                break;
            case B_LEVEL_PLAY:
                startGame();
                break;
            case B_LEVEL_1:
                viewLevel(0);
                break;
            case B_LEVEL_2:
                viewLevel(1);
                break;
            case B_LEVEL_3:
                viewLevel(2);
                break;
            case B_LEVEL_4:
                viewLevel(3);
                break;
            case B_LEVEL_5:
                viewLevel(4);
                break;
            case B_LEVEL_6:
                viewLevel(5);
                break;
            case B_LEVEL_7:
                viewLevel(6);
                break;
            case B_LEVEL_8:
                viewLevel(7);
                break;
            case B_LEVEL_9:
                viewLevel(8);
                break;
            case B_LEVEL_RIGHT:
                moveTo(mCurrent.getPosX() + 1, mCurrent.getPosY());
                break;
            case B_LEVEL_LEFT:
                moveTo(mCurrent.getPosX() - 1, mCurrent.getPosY());
                break;
            //ABOUT
            case B_ABOUT_BACK:
                moveTo(mMenus.get(MENU_START));
                break;
            //EXIT
            case B_EXIT_BACK:
                moveTo(mMenus.get(MENU_START));
                break;
            case B_EXIT_EXIT:
                mStateManager.exit();
                break;
            //unused
            default:
                // Unknown ids are only printed; nothing else changes.
                System.out.println("button not used by the main menu: " + buttonId);
                break;
        }
    }

    @Override
    public void keyDown(int code) {
        // Clears drag velocity so a key move is not blended with an earlier fling.
        mVel.set(0, 0);
        switch (code) {
            // back key
            case 313:
                //call the back button
                int id = mCurrent.backPressed();
                switch (id) {
                    //START
                    case B_START_BACK:
                        moveTo(mMenus.get(MENU_EXIT));
                        break;
                    //CHAPTER
                    case B_CHAPTER_BACK:
                        moveTo(mMenus.get(MENU_START));
                        break;
                    //SETTINGS
                    case B_SETTINGS_BACK:
                        moveTo(mMenus.get(MENU_START));
                        break;
                    //LEVEL
                    case B_LEVEL_BACK:
                        moveTo(mCurrent.getPosX(), mCurrent.getPosY() + 1);
                        break;
                    //ABOUT
                    case B_ABOUT_BACK:
                        moveTo(mMenus.get(MENU_START));
                        break;
                    //EXIT
                    case B_EXIT_BACK:
                        moveTo(mMenus.get(MENU_START));
                        break;
                    case B_EXIT_EXIT:
                        mStateManager.exit();
                        break;
                    //unused
                    default:
                        break;
                }
                break;
            // arrow keys
            case 315:
                // Arrow keys reuse the current menu's neighbour ids, so they act like the overlay
                // arrows.
                buttonPressed(mCurrent.getLeftId());
                break;
            case 316:
                buttonPressed(mCurrent.getRightId());
                break;
            case 318:
                buttonPressed(mCurrent.getTopId());
                break;
            case 317:
                buttonPressed(mCurrent.getBottomId());
                break;
        }
    }

    @Override
    public void keyUp(int code) {
    }

    /**
     * The cast expects a level menu as current; the play id is only handled here via B_LEVEL_PLAY.
     */
    private void startGame() {
        LevelMenu menu = (LevelMenu) mCurrent;
        mStateManager.startGame(menu.getChapter(), menu.getLevel());
    }

    /**
     * Selects the level which should be displayed in the current level menu
     */
    private void viewLevel(int level) {
        ((LevelMenu) mCurrent).viewLevel(level);
    }

    /**
     * Alternative to moveTo(int x, int y)
     *
     * @param target the menu to move to
     * @return true if the move succeded
     */
    private boolean moveTo(Menu target) {
        return moveTo(target.getPosX(), target.getPosY());
    }

    /**
     * Cleans up every menu, not only the current one.
     */
    @Override
    public void cleanup() {
        for (Menu menu : mMenus.values()) {
            menu.cleanup();
        }
    }

    private void setParticleLevel() {
        // Reads the settings menu from the map, whatever menu is current.
        SettingsMenu menu = (SettingsMenu) mMenus.get(MENU_SETTINGS);
        mStateManager.getSettings().setParticleLevel(menu.getParticleLevel());
    }

    private void setGoreLevel() {
        SettingsMenu menu = (SettingsMenu) mMenus.get(MENU_SETTINGS);
        mStateManager.getSettings().setGoreLevel(menu.getGoreLevel());
    }

    private void toggleSound() {
        // Flips the stored sound flag, then refreshes the settings buttons so they show the new
        // state.
        boolean state = !mStateManager.getSettings().getSoundEnabled();
        mStateManager.getSettings().setSoundEnabled(state);
        SettingsMenu menu = (SettingsMenu) mMenus.get(MENU_SETTINGS);
        menu.updateButtons();
    }

    /**
     * Re-prepares all menus, shifts the camera two units down and moves to the level menu of
     * chapter ch with level lvl shown, so the camera pans up into it.
     */
    public void prepareLevel(int ch, int lvl) {
        mStateManager.resetGraphicsSteps();
        mCamPos.y -= 2;
        for (Menu m : mMenus.values()) {
            m.prepare();
        }
        LevelMenu menu = (LevelMenu) mMenus.get(MENU_LEVEL + ch);
        menu.viewLevel(lvl);
        moveTo(menu);
    }

    @Override
    public void dialogClosed(int dialogId, int actionId) {
        // Only a yes on the exit dialog exits; any other answer only closes the dialog.
        switch (dialogId) {
            case Dialog.ID_EXIT:
                if (actionId == Dialog.ACTION_YES) {
                    mStateManager.exit();
                }
                break;
        }
    }

    @Override
    public String toString() {
        // Names the current menu's class and its grid cell.
        return "MainMenu: " + mCurrent.getClass().getSimpleName() + " - " + mCurrent.getPosX() + "/" + mCurrent.getPosY();
    }
}
