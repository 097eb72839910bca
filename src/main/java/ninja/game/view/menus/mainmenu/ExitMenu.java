package ninja.game.view.menus.mainmenu;

import graphics.defaults.Default2DGraphics;

import model.Debug;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.MainMenu;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.IconButton;

/**
 * Simple menu view to prompt for exit confirmation.
 * 
 */
public class ExitMenu extends Menu {

    private String mTitle = "Exit";

    /**
     * Sets up the menu at the given position.
     * 
     * @param x
     *            Column of the menu in the main menu's grid.
     * @param y
     *            Row of the menu in the main menu's grid.
     * @param defaultGraphics2D
     *            The graphics object which is used for drawing.
     * @param border
     *            Distance of the menu's content from the screen edges.
     */
    public ExitMenu(int x, int y,
            Default2DGraphics defaultGraphics2D, float border) {
        super(x, y, defaultGraphics2D, border);
    }

    @Override
    public void init() {
        
        // With Debug.fastExit set, "back" quits at once instead of returning.
        mBackId = Debug.fastExit ? MainMenu.B_EXIT_EXIT : MainMenu.B_EXIT_BACK;
        mBottomId = MainMenu.B_EXIT_BACK;

        // The exit button is a 1 by 1 square centred at (0, -0.1), spanning -0.5..0.5 by
        // -0.6..0.4.
        float bS = 1.0f;
        float bX = 0.0f;
        float bY = -0.1f;

        addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU, StandardTexCoords.MENU.EXIT,
                StandardTextures.ALL_MENU, MainMenu.B_EXIT_EXIT,
                bX - bS / 2.0f, bY - bS / 2.0f,
                bX + bS / 2.0f, bY + bS / 2.0f, IconButton.SCALE));
    }

    @Override
    public void drawImages() {
        super.drawImages();

        // The title is drawn here, after the button images, with the font program switched on
        // first.
        mGraphics2D.setShaderProgram(Programs.FONT);
        mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
        mGraphics2D.drawStringC(0.0f, getTop() - 0.12f, 0.24f, mTitle);
    }
}
