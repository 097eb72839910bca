package ninja.game.view.menus.mainmenu;

import graphics.defaults.Default2DGraphics;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTextures;
import ninja.game.state.MainMenu;
import ninja.game.view.menus.items.Menu;

/**
 * Simple Menu view which acts as the "About" page.
 * 
 */
public class AboutMenu extends Menu {

	private String mTitle;

	private String[] mCredits;

	/**
	 * Drawn as one text block starting at y 0.4.
	 */
	private String[] mText = new String[] { "'A Touch of Ninja' was developed in the course ",
			"of a game programming project in the summer", "semester of 2012 at the TU Berlin by:" };

	/**
	 * Sets up the Menu at the given position.
	 * 
	 * @param x Column of the menu in the main menu's grid.
	 * @param y Row of the menu in the main menu's grid.
	 * @param defaultGraphics2D Default2DGraphics object used to draw
	 *            everything.
	 * @param border Distance of the menu's content from the screen edges.
	 */
	public AboutMenu(int x, int y, Default2DGraphics defaultGraphics2D,
			float border) {
		super(x, y, defaultGraphics2D, border);

		mCredits = new String[] { "Jordan Miller", "Taylor Brooks",
				"Morgan Hayes", "Casey Reed" };
		mTitle = "Credits";
	}

	@Override
	public void init() {
		mBackId = MainMenu.B_ABOUT_BACK;
		// Moving right also leads back.
		mRightId = mBackId;
	}

	@Override
	public void drawText() {
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());

		super.drawText();

		mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
		mGraphics2D.drawString(0.0f, getTop() - 0.12f, 0.24f, 0.0f, 0.0f, 0.0f,
				mTitle);

		mGraphics2D.drawText(0.0f, 0.4f, 0.07f, 0.0f, 0.0f, mText);
		float y = 0.05f;
		// The bound of 4 must match the length of mCredits. Lines step down by 0.2, from y 0.05 to
		// -0.55.
		for (int i = 0; i < 4; ++i) {
			mGraphics2D.drawString(0.0f, y, 0.15f, 0.0f, 0.0f, 0.0f,
					mCredits[i]);
			y -= 0.2f;
		}
	}
}
