package gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ninja.game.map.FieldType;
import ninja.game.state.Game;
import ninja.game.view.menus.ingamemenu.StartLevelMenu;

import org.junit.Test;

/** Job 1: the program starts, shows the logo, loads the resources and opens level 2-4 with its start menu. */
public class StartTest {

    @Test
    public void startsAtLevel24WithItsStartMenu() {
        GameHarness h = new GameHarness();
        assertTrue(h.state() instanceof Game);
        Game game = (Game) h.state();
        assertEquals(1, game.getChapter());
        assertEquals(3, game.getLevel());
        Object menu = GameHarness.get(GameHarness.get(game, "mGameMenu"), "mCurrentMenu");
        assertTrue(menu instanceof StartLevelMenu);
    }

    /** A field type's pattern line without its flag character loads as a variation that is not physical. */
    @Test
    public void aFieldPatternWithoutItsFlagLoads() {
        new GameHarness();
        FieldType type = new FieldType();
        type.set("pattern      --------", null);
        assertFalse(type.getVar(0).isPhysical());
    }
}
