package ninja.game.state;

import static gdx.GameHarness.get;

import graphics.defaults.Default2DGraphics;

import java.util.function.BooleanSupplier;

import gdx.GameHarness;

import ninja.game.entities.Entity;
import ninja.game.entities.ninja.Player;
import ninja.game.model.Config;
import ninja.game.view.menus.ingamemenu.GameMenu;

/**
 * Plays level 2-4 for the state tests: GdxNinja on the GameHarness, clicks at points of the level or of the screen in
 * window pixels, and the game's state read back.
 */
class Play {

    /**
     * These fields are read once, at construction, so they belong to the Game state the harness
     * starts in.
     */
    final GameHarness h = new GameHarness();
    final Game game = (Game) h.state();
    final Player ninja = game.mPlayer;

    /** Closes the level's start screen with a click at the ninja's feet, which leaves him standing. */
    Play start() {
        clickAt(ninja.getWorldOrigMidX(), ninja.mPosY + 0.3f);
        // Five frames let the start screen close before the test acts.
        h.frames(5);
        return this;
    }

    /** Puts the ninja at x on his floor and lets the camera catch up with him. */
    void putNinja(float x) {
        ninja.mPosX = x;
        // Waits at most 60 frames for the camera to come within 0.2 units, since px and py use the
        // camera of the last drawn frame.
        until(() -> Math.abs((float) get(game.getGraphics(), "mCamX") - x) < 0.2f, 60);
    }

    /** The window pixel x of a level x, through the camera the last frame drew with. */
    int px(float x) {
        Default2DGraphics g = game.getGraphics();
        float camX = get(g, "mCamX"), zoom = get(g, "mZoom");
        // Maps level x from camX ± getScreenRight()·zoom onto 0 to RESOLUTION_X. For example, x ==
        // camX gives RESOLUTION_X / 2.
        return Math.round(((x - camX) / (g.getScreenRight() * zoom) + 1) * Config.RESOLUTION_X / 2);
    }

    int py(float y) {
        Default2DGraphics g = game.getGraphics();
        float camY = get(g, "mCamY"), zoom = get(g, "mZoom");
        // Window y grows downward, hence 1 - …. For example, y == camY + zoom gives 0, the top
        // row.
        return Math.round((1 - (y - camY) / zoom) * Config.RESOLUTION_Y / 2);
    }

    /**
     * A quick left click (pressed and released within a frame, while the camera stands) at a point of the level, which
     * must lie in the window between the side menu's buttons.
     */
    void clickAt(float x, float y) {
        // side is 0.3 screen units in pixels (one unit being RESOLUTION_Y / 2). Points nearer the
        // edges would hit the side menu.
        int px = px(x), py = py(y), side = Math.round(0.3f * Config.RESOLUTION_Y / 2);
        if (px <= side || px >= Config.RESOLUTION_X - side || py <= 0 || py >= Config.RESOLUTION_Y)
            throw new AssertionError("not a click in the level: " + x + "," + y);
        h.mGame.touchDown(px, py, 0, 0);
        h.mGame.touchUp(px, py, 0, 0);
        // Two frames let the click take effect before the caller checks it.
        h.frames(2);
    }

    /** A left click at a point of the screen (y up, from -1 to 1; x from -width/height to width/height). */
    void clickScreen(float x, float y) {
        // One screen unit is RESOLUTION_Y / 2 pixels on both axes, measured from the window
        // centre. For example, (0, 1) is the middle of the top row.
        h.click(Math.round(Config.RESOLUTION_X / 2 + x * Config.RESOLUTION_Y / 2),
                Math.round((1 - y) * Config.RESOLUTION_Y / 2));
    }

    /** Renders frames until the condition holds, at most max of them. */
    boolean until(BooleanSupplier condition, int max) {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++)
            h.frames(1);
        // The condition is checked once more after the loop so that the last frame counts. false
        // means it never held within max frames.
        return condition.getAsBoolean();
    }

    /** The first entity of the level of that class. */
    <T> T entity(Class<T> type) {
        for (Entity e : game.getPhysics().entities)
            if (type.isInstance(e))
                return type.cast(e);
        // Fails the test, naming the class, when the level holds no such entity.
        throw new AssertionError(type.getSimpleName());
    }

    /** The in-game menu currently shown or last shown (start, pause, win or death menu). */
    Object menu() {
        return get(get(game, "mGameMenu"), "mCurrentMenu");
    }

    /** True while the in-game menu takes the clicks. */
    boolean menuClickable() {
        return ((GameMenu) get(game, "mGameMenu")).clickable();
    }
}
