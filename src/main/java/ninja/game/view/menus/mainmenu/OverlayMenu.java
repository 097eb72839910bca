/*
 * Shows four edge buttons at the top, bottom, left and right of the screen and enables each one
 * only when the menu passed to update(Menu) has a neighbour in that direction. update(Menu)
 * selects that menu, records the four flags and starts a fade-out. The later update() call copies
 * the flags onto the buttons and restarts the timer, so drawImages fades the overlay back in with
 * the new enabled states.
 */
package ninja.game.view.menus.mainmenu;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;

import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.MainMenu;
import ninja.game.state.StateManager;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.IconButton;

public class OverlayMenu extends Menu {
	/**
	 * Scale for the accumulated StateManager.deltaTime: a timer of half this value gives alpha 0.5
	 * during either fade.
	 */
	private static final float FADE_TIME = 1e8f;

	private IconButton mTop, mLeft, mRight, mBottom;
	/**
	 * Pending enabled states for the left, right, top and bottom buttons, captured by update(Menu)
	 * and only applied to the buttons in update().
	 */
	private boolean mL, mR, mT, mB;
	private boolean mApplied;
	private float mFadeTimer;
	private float mAlpha;

	public OverlayMenu(Default2DGraphics graphics) {
		super(0, 0, graphics, 0.0f);
	}

	@Override
	public void init() {
		float x, y, w, h;
		Texture tex = StandardTextures.ALL_MENU;

		x = 0f;
		w = 0.7f;
		h = 0.25f;
		// Centring the button half its height below the screen top puts its top edge exactly on
		// the edge: the box spans top - 0.25 to top.
		y = mGraphics2D.getScreenTop() - h / 2f;
		mTop = new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				StandardTexCoords.MENU.UP, tex, MainMenu.B_OVERLAY_TOP,
				x - w / 2f, y - h / 2f, x + w / 2f, y + h / 2f,
				IconButton.SCALE);
		
		y = mGraphics2D.getScreenBottom() + h / 2f;
		mBottom = new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				StandardTexCoords.MENU.DOWN, tex, MainMenu.B_OVERLAY_BOTTOM,
				x - w / 2f, y - h / 2f, x + w / 2f, y + h / 2f,
				IconButton.SCALE);
		
		// side buttons use the same size, rotated
		w = 0.25f;
		h = 0.7f;
		y = 0f;
		// The side buttons swap width and height and sit flush against the left and right edges,
		// vertically centred at 0.
		x = mGraphics2D.getScreenLeft() + w / 2f;
		mLeft = new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				StandardTexCoords.MENU.LEFT, tex, MainMenu.B_OVERLAY_LEFT,
				x - w / 2f, y - h / 2f, x + w / 2f, y + h / 2f,
				IconButton.SCALE);
		
		x = mGraphics2D.getScreenRight() - w / 2f;
		mRight = new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				StandardTexCoords.MENU.RIGHT, tex, MainMenu.B_OVERLAY_RIGHT,
				x - w / 2f, y - h / 2f, x + w / 2f, y + h / 2f,
				IconButton.SCALE);

		addButton(mTop);
		addButton(mLeft);
		addButton(mRight);
		addButton(mBottom);
	}

	@Override
	public void drawImages() {
		mGraphics2D.setDefaultProgram();
		mFadeTimer += StateManager.deltaTime;
		
		// Applied: fade in, for example timer 5e7 gives 0.5, clamped at 1. Not yet applied: fade
		// out, for example timer 2.5e7 gives 0.75, clamped at 0.
		if (mApplied)
			mAlpha = Math.min(1.0f, mFadeTimer / FADE_TIME);
		else
			mAlpha = Math.max(0.0f, 1.0f - mFadeTimer / FADE_TIME);
		mGraphics.setAmbientColor(1.0f, 1.0f, 1.0f, mAlpha);
		super.drawImages();
	}

	public void update(Menu menu) {
		menu.select();
		// An id of -1 means the menu has no neighbour that way, so the matching button will be
		// disabled.
		mL = menu.getLeftId() != -1;
		mR = menu.getRightId() != -1;
		mT = menu.getTopId() != -1;
		mB = menu.getBottomId() != -1;
		
		// Clearing mApplied makes the next update() push the new flags; resetting the timer starts
		// the fade-out from full opacity.
		mApplied = false;
		mFadeTimer = 0f;
	}

	public void update() {
		if (!mApplied) {
			mLeft.setEnabled(mL);
			mRight.setEnabled(mR);
			mTop.setEnabled(mT);
			mBottom.setEnabled(mB);
			// The guard makes repeated update() calls cheap and keeps them from restarting the
			// fade-in.
			mApplied = true;
			mFadeTimer = 0f;
		}
	}
}
