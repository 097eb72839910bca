package gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import graphics.buffers.DrawBatch;

import ninja.game.map.FieldType;
import ninja.game.map.Map;
import ninja.game.state.Game;
import ninja.game.view.menus.ingamemenu.StartLevelMenu;

import org.junit.Test;

/** The program starts, shows the logo, loads the resources and opens level 2-4 with its start menu. */
public class StartTest {

    @Test
    public void startsAtLevel24WithItsStartMenu() {
        GameHarness h = new GameHarness();
        assertTrue(h.state() instanceof Game);
        Game game = (Game) h.state();
        // Chapter and level are counted from 0, so 1 and 3 are level 2-4.
        assertEquals(1, game.getChapter());
        assertEquals(3, game.getLevel());
        // Neither menu field has a getter, so both are read by reflection.
        Object menu = GameHarness.get(GameHarness.get(game, "mGameMenu"), "mCurrentMenu");
        assertTrue(menu instanceof StartLevelMenu);
    }

    /** The level's recorded sections reach the map's last column and top row (its border walls). */
    @Test
    public void theLevelIsDrawnUpToItsLastColumnAndTopRow() {
        Map map = ((Game) new GameHarness().state()).getMap();
        float maxX = 0, maxY = 0;
        for (DrawBatch[][] layer : (DrawBatch[][][]) GameHarness.get(map, "mRenderSections"))
            for (DrawBatch[] column : layer)
                for (DrawBatch b : column)
                    for (int i = 0; i < b.mPositions.position(); i += 2) {
                        maxX = Math.max(maxX, b.mPositions.get(i));
                        maxY = Math.max(maxY, b.mPositions.get(i + 1));
                    }
        // A delta of 0 means the border must be reached exactly, with no rounding slack.
        assertEquals(map.getWidth(), maxX, 0f);
        assertEquals(map.getHeight(), maxY, 0f);
    }

    /** A field type's pattern line without its flag character loads as a variation that is not physical. */
    @Test
    public void aFieldPatternWithoutItsFlagLoads() {
        // The harness is built only for its side effects; the instance itself is not used.
        new GameHarness();
        FieldType type = new FieldType();
        type.set("pattern      --------", null);
        assertFalse(type.getVar(0).isPhysical());
    }
}
