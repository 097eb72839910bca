/*
 * Settings screen with one row each for sound (an on/off toggle), gore and particle level (seek
 * bars). The controls sit in a right-hand column, and drawText draws the matching captions in a
 * left-hand column. Both use the same start height and row step, so they line up. updateButtons
 * loads the stored Settings into the controls, and the getters read the bar levels back.
 */
package ninja.game.view.menus.mainmenu;

import graphics.defaults.Default2DGraphics;

import java.util.LinkedList;
import java.util.List;

import ninja.game.fileio.Settings;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTextures;
import ninja.game.state.MainMenu;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.SeekBarButton;
import ninja.game.view.menus.items.buttons.ToggleTextButton;

public class SettingsMenu extends Menu {
	private List<String> mCaptions;
	private ToggleTextButton mSoundButton;
	private SeekBarButton mGoreBar, mParticleBar;
	private Settings mSettings;
	/**
	 * Shared layout: mX is the caption column, mY the first row's height and mDH the spacing
	 * between rows. drawText reuses all three.
	 */
	private float mX, mY, mDH;

	public SettingsMenu(int x, int y, Default2DGraphics graphics,
			Settings settings, float border) {
		super(x, y, graphics, border);
		mSettings = settings;
		mCaptions = new LinkedList<String>();
	}

	@Override
	public void init() {
		float x2, y, w2, h;
		mBackId = MainMenu.B_SETTINGS_BACK;
		// Going left from this menu leads to the same target as its back button.
		mLeftId = mBackId;
		// captions on the left, controls on the right
		mX = -0.7f;
		// Controls are centred at x = 0.7, mirroring the captions, and span 0.1 to 1.3 with
		// half-width 0.6.
		x2 = -mX;
		w2 = 0.6f;
		h = 0.3f;
		mY = 0f;

		mDH = 0.35f;

		// Sound
		mY += 0.2f;
		y = mY;
		mCaptions.add("Sounds");
		mSoundButton = new ToggleTextButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				MainMenu.B_SETTINGS_SOUND,
				MainMenu.B_SETTINGS_SOUND,
				"on", "off",
				x2 - w2, y - h / 2f, x2 + w2, y + h / 2f);
		addButton(mSoundButton);

		// Gore
		y -= mDH;
		mCaptions.add("Gore");
		mGoreBar = new SeekBarButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				MainMenu.B_SETTINGS_GORE,
				x2 - w2, y - h / 2f, x2 + w2, y + h / 2f);
		addButton(mGoreBar);

		// Particle
		y -= mDH;
		mCaptions.add("Particles");
		mParticleBar = new SeekBarButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
				MainMenu.B_SETTINGS_PARTICLES,
				x2 - w2, y - h / 2f, x2 + w2, y + h / 2f);
		addButton(mParticleBar);

		// Controls must be constructed before this, because updateButtons dereferences all three.
		updateButtons();
	}

	@Override
	public void drawText() {
		// The font shader and font are set before super.drawText so that the toggle's on/off text
		// uses them too.
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		super.drawText();

		mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
		mGraphics2D.drawString(0f,
				getTop() - 0.12f,
				0.24f, 0, 0, 0,
				"Settings");
		
		// Captions are drawn in insertion order, one step down each time, so their order must
		// match the order in which the rows were built in init.
		float y = mY;
		for (String caption : mCaptions) {
			mGraphics2D.drawString(mX, y,
					0.21000001f, 0, 0, 0,
					caption);
			y -= mDH;
		}
	}

	public void updateButtons() {
		// Copies the stored values into the controls; call this again after Settings changes
		// elsewhere so the screen matches them.
		mSoundButton.toggle(mSettings.getSoundEnabled());
		mGoreBar.setSeekLevel(mSettings.getGoreLevel());
		mParticleBar.setSeekLevel(mSettings.getParticleLevel());
	}

	public float getParticleLevel() {
		return mParticleBar.getSeekLevel();
	}

	public float getGoreLevel() {
		return mGoreBar.getSeekLevel();
	}
}
