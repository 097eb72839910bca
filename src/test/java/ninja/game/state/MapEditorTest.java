package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import gdx.GameHarness;

import model.Debug;

import ninja.game.map.EnemySpawnPoint;
import ninja.game.map.EntityStub;
import ninja.game.map.Map;
import ninja.game.map.MapHint;
import ninja.game.map.Path;
import ninja.game.model.Config;

import org.junit.After;
import org.junit.Test;

/**
 * The map editor ('#') puts and erases what its tools make, takes hints and times typed into its text input, and
 * F12 saves the level to maps/ in the working folder, which the game then loads.
 */
public class MapEditorTest {

    private static final float RATIO = (float) Config.RESOLUTION_X / Config.RESOLUTION_Y;
    /**
     * These values are taken when the test object is built, before any typed key toggles them.
     */
    private final boolean mFps = Debug.showFPS, mGod = Debug.godMode;
    private GameHarness h;

    @After
    public void deleteMapsAndRestoreDebug() {
        // The file is deleted before its folder, because deleting a folder succeeds only when it
        // is empty.
        new File("maps/2-4.map").delete();
        new File("maps").delete();
        Debug.showFPS = mFps;
        Debug.godMode = mGod;
    }

    /** Window pixels of the middle of a map cell: the editor's camera stands at (0, 0), 10 cells up to the top. */
    private static int px(int x) {
        // The view is 10 * RATIO cells each side of the middle. Cell 0's middle lies just right of
        // the screen's middle.
        return Math.round(((x + 0.5f) / (10 * RATIO) + 1) * Config.RESOLUTION_X / 2);
    }

    private static int py(int y) {
        // Cell 0's middle lies 0.05 of the half-height above the screen's middle.
        return Math.round((1 - (y + 0.5f) / 10) * Config.RESOLUTION_Y / 2);
    }

    /** The editor marks the dragged rectangle while it draws a frame. */
    private void press(int x, int y, int button) {
        // The cursor is moved first so the editor knows where the press lands.
        h.mGame.mouseMoved(px(x), py(y));
        h.mGame.touchDown(px(x), py(y), 0, button);
        // A frame between the press and the release lets the editor mark the rectangle.
        h.frames(1);
    }

    private void release(int x, int y, int button) {
        h.mGame.touchUp(px(x), py(y), 0, button);
    }

    private void click(int x, int y) {
        press(x, y, Input.Buttons.LEFT);
        release(x, y, Input.Buttons.LEFT);
    }

    private void drag(int x1, int y1, int x2, int y2) {
        press(x1, y1, Input.Buttons.LEFT);
        h.mGame.touchDragged(px(x2), py(y2), 0);
        h.frames(1);
        release(x2, y2, Input.Buttons.LEFT);
    }

    /** A click with Ctrl held (the tool menu) at screen units: tools in columns from the left, palette from the right. */
    private void menu(float x, float y) {
        // This is the same mapping as px and py, but from screen units instead of map cells.
        int px = Math.round((x / RATIO + 1) * Config.RESOLUTION_X / 2), py = Math.round((1 - y) * Config.RESOLUTION_Y / 2);
        h.mGame.keyDown(Input.Keys.CONTROL_LEFT);
        h.mGame.touchDown(px, py, 0, Input.Buttons.LEFT);
        h.mGame.touchUp(px, py, 0, Input.Buttons.LEFT);
        h.mGame.keyUp(Input.Keys.CONTROL_LEFT);
    }

    private void tool(int id) {
        // The tools fill columns of 16 entries, 0.12 apart, from the top left. For example, id 17
        // is column 1, row 1.
        menu(-RATIO + (id / 16) * 0.12f + 0.06f, 1 - (id % 16) * 0.12f - 0.06f);
    }

    @Test
    public void toolsPutAndEraseAndTheSavedLevelIsPlayed() {
        h = new GameHarness();
        h.type("#");
        h.frames(25);
        MapEditor editor = (MapEditor) h.state();
        // This picks the third palette entry from the top, in the rightmost column.
        menu(RATIO - 0.06f, 1 - 2 * 0.12f - 0.06f); // palette: EMPTY, aux_rock, field_brick
        drag(2, 3, 4, 4); // bricks
        press(3, 4, Input.Buttons.RIGHT); // one erased
        release(3, 4, Input.Buttons.RIGHT);
        tool(1); // the start
        click(8, 6);
        tool(2);
        // The saved finish zone covers x = 1 and x = 11 on row 7, as checked after the reload.
        drag(11, 7, -2, 7); // the finish zone, dragged out of the map
        tool(5); // a bow enemy
        click(6, 8);
        tool(7); // looks left
        click(6, 8);
        tool(11); // a hint
        // The typed letters go into the hint text instead of acting as commands. The checks below
        // show that 'd' did not turn the FPS overlay on and that the scale stayed at 10.
        h.type("dig #1"); // keys that are editor and game commands too
        h.key(Input.Keys.ENTER);
        click(4, 8);
        float auxScale = get(editor, "mCurrentScale");
        assertEquals(10f, auxScale, 0f);
        assertFalse(Debug.showFPS);
        tool(21); // a coin
        click(5, 7);
        tool(17); // a saw path at speed 3, ended with 'e' (a second 'e' has none to end)
        h.type("3");
        click(3, 9);
        click(8, 9);
        // The first 'e' ends the path. The second has no path left to end and must do nothing.
        h.type("ee");
        tool(22); // the speed-run time
        h.type("45");
        h.key(Input.Keys.ENTER);
        // F12 writes maps/2-4.map. It is read back by the restart below.
        h.key(Input.Keys.F12);

        h.restart(); // the game starts at level 2-4, now from maps/2-4.map
        Map map = get(h.state(), "mMap");
        assertEquals("field_brick.fld", map.getField(4, 3).getFieldType().getName());
        assertTrue(map.getField(3, 4).isEmpty());
        assertEquals(8f, map.getStart().x, 0f);
        assertTrue(map.getField(1, 7).isEndPoint() && map.getField(11, 7).isEndPoint());
        EnemySpawnPoint bow = map.getSpawnPoints().getLast();
        // The expected string reads as position 6,8, type 1 and look direction -1 (left).
        assertEquals("6,8 1 -1", bow.x + "," + bow.y + " " + bow.type + " " + bow.left);
        List<MapHint> hints = get(map, "mHints");
        assertEquals("dig #1", hints.get(hints.size() - 1).getMessage());
        LinkedList<EntityStub> stubs = get(map, "mEntityStubs");
        EntityStub coin = stubs.getLast();
        // A coin stub has the header 13 and lies at the clicked cell 5,7.
        assertEquals("13 5,7", coin.header + " " + coin.x + "," + coin.y);
        Path saw = map.mSawPaths.get(map.mSawPaths.size() - 1);
        // The path starts at the first click's x of 3. Its second point has speed 3 and x = 8.
        assertEquals(3, saw.startX());
        assertEquals(3f, saw.points.get(1).speed, 0f);
        assertEquals(8f, saw.points.get(1).x, 0f);
        assertEquals(45, map.mSpeedRunTime);
    }
}
