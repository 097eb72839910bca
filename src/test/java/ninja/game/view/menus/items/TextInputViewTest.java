/*
 * Opens the map editor with '#', turns on its hint tool with 'h' and types into the text input. It
 * then places the hint with a click in the middle of the window and finds it appended to the map's
 * mHints list.
 */
package ninja.game.view.menus.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import java.util.List;

import ninja.game.map.MapHint;
import ninja.game.state.MapEditor;

import org.junit.Test;

public class TextInputViewTest {

    /** Keys come as a keyboard sends them: Enter and backspace as key code and as character. */
    @Test
    public void hintFieldTakesCharactersBackspaceAndEnterAndTheHintGoesOnTheMap() {
        GameHarness h = new GameHarness();
        h.type("#"); // into the editor, through a transition
        for (int i = 0; i < 120 && !(h.state() instanceof MapEditor); i++) {
            h.frames(1);
        }
        TextInputView input = GameHarness.get(h.state(), "mTextInputView");
        Object camera = GameHarness.get(h.state(), "mCamera");
        float cameraY = GameHarness.get(camera, "mTargetY");
        h.type("h"); // the hint tool opens the field
        assertTrue(input.isVisible());
        h.type("Swing! w");
        // The key code and the character of one backspace press together remove only the 'w', as
        // the expected "Swing! a" shows.
        h.key(67);
        h.type("\b");
        h.type("a");
        assertEquals("Swing! a", input.getText());
        // Typing 'w' into the field must not also move the camera's mTargetY while the field is
        // open.
        assertEquals("w did not scroll", cameraY, GameHarness.<Float>get(camera, "mTargetY"), 0);
        h.key(66);
        h.type("\r");
        assertFalse(input.isVisible());

        List<MapHint> hints = GameHarness.get(GameHarness.get(h.state(), "mMap"), "mHints");
        int before = hints.size();
        h.click(664, 384);
        assertEquals(before + 1, hints.size());
        assertEquals("Swing! a", hints.get(before).getMessage());
    }
}
