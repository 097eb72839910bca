/*
 * Dialog menu whose body is the given text lines, drawn centered at x = 0 from y = 0.3, which is
 * below the title DialogMenu places at 0.48.
 */
package ninja.game.view.menus.dialogs;

import graphics.defaults.Default2DGraphics;

import ninja.game.graphics.shaders.Programs;

public class DialogTextMenu extends DialogMenu {

    private static final float TEXT_HEIGHT = 0.15f;
    private static final float LINE_HEIGHT = .20f;
    private static final float TEXT_START_Y = .3f;

    private String[] mText;

    public DialogTextMenu(Default2DGraphics graphics, int buttons,
            String title, String[] text) {
        super(graphics, title, buttons);
        mText = text;
    }

    @Override
    public void drawText() {
        mGraphics2D.setShaderProgram(Programs.FONT);
        // The title and whatever DialogMenu draws are rendered first, then the body lines.
        super.drawText();

        mGraphics2D.drawText(0, TEXT_START_Y, TEXT_HEIGHT, LINE_HEIGHT, 0, 0,
                mText);
    }
}
