/*
 * Start screen: sets which ids the back button and the four directions lead to, and adds a large
 * splash icon plus a small icon in the top-right corner. drawText then draws the title near the
 * top of the menu.
 */
package ninja.game.view.menus.mainmenu;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.MainMenu;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.IconButton;

public class StartMenu extends Menu {

	public StartMenu(int x, int y, Default2DGraphics graphics, float border) {
		super(x, y, graphics, border);
	}

	@Override
	public void init() {
		mBackId = MainMenu.B_START_BACK;
		// Moving up from this menu is the same as pressing back.
		mTopId = mBackId;
		mLeftId = MainMenu.B_START_HELP;
		mRightId = MainMenu.B_START_SETTINGS;
		mBottomId = MainMenu.B_START_PLAY;

		float x, y, w, h;
		x = 0f;
		y = -0.1f;
		w = 1f;
		h = w;
		Texture tex = StandardTextures.SPLASH;
		// The 1 by 1 splash, centred slightly below middle at (0, -0.1), has the same id as the
		// bottom direction.
		addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				StandardTexCoords.GENERAL.FULL, tex, MainMenu.B_START_PLAY,
				x - w / 2f, y - h / 2f, x + w / 2f, y + h / 2f, IconButton.SCALE));
		
		w = 0.3f;
		h = w;
		tex = StandardTextures.ALL_MENU;
		// Half a width in from the right edge and half a height down from the top, so the 0.3
		// square sits flush in the top-right corner.
		x = getRight() - w / 2f;
		y = getTop() - h / 2f;
		addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				StandardTexCoords.MENU.CREDITS, tex, MainMenu.B_START_TMP,
				x - w / 2f, y - h / 2f, x + w / 2f, y + h / 2f, IconButton.SCALE));
	}

	@Override
	public void drawText() {
		super.drawText();

		// The font state is set after super.drawText, so only the title below is guaranteed to use
		// it.
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());

		mGraphics2D.drawString(0f,
				getTop() - 0.12f,
				0.24f, 0, 0, 0, "A Touch of Ninja");
	}
}
