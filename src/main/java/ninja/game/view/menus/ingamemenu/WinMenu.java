/*
 * Shows the end-of-level screen, where a StatsView counts up the level result beneath the title
 * "Win". open prepares the stats and disables every button except a full-screen skip button. Once
 * the stats animation reports done, drawImages enables back and restart, plus at most one forward
 * button chosen earlier by showNextButton. Callers therefore need init first, then showNextButton
 * and open before the menu is drawn. skipScore asks the StatsView to finish its animation.
 */
package ninja.game.view.menus.ingamemenu;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;

import ninja.game.fileio.LevelStats;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.StatsView;
import ninja.game.view.menus.items.buttons.Button;
import ninja.game.view.menus.items.buttons.IconButton;
import ninja.game.view.menus.items.buttons.TextButton;

public class WinMenu extends Menu
{
	/**
	 * Values for showNextButton. Any other value leaves both forward buttons in whatever enabled
	 * state they already had.
	 */
	public final static int SHOW_NONE = -1;
	public final static int SHOW_NEXT_LVL = 0;
	public final static int SHOW_NEXT_CH = 1;
	
	private Button mButtonNextLvl;
	private Button mButtonNextCh;
	private Button mButtonRestart;
	private Button mButtonBack;
	private Button mButtonSkip;

	private StatsView mStatsView;
	
	/**
	 * Holds 0, which is SHOW_NEXT_LVL, until showNextButton is called.
	 */
	private int mNextButton;
	public WinMenu(Default2DGraphics graphics) {
		super(graphics);
	}

	public void init()
	{
		mBackId = GameMenu.B_WIN_BACK;
		float left = mGraphics2D.getScreenLeft();
		float bottom = mGraphics2D.getScreenBottom();
		float right = mGraphics2D.getScreenRight();
		float top = mGraphics2D.getScreenTop();
		
		// The skip button covers the whole screen and is added first. It is the only button
		// enabled while the stats are animating.
		mButtonSkip = new TextButton(mGraphics2D,NinePatchTexture.NONE,GameMenu.B_WIN_SKIP,"",left,bottom,right,top);
		addButton(mButtonSkip);
			
		// Layout trace: the buttons are 0.3-wide squares centred at y -0.75. Back is centred at x
		// -0.4, restart at x 0, and next-level at x 0.4.
		float posX = -0.4f;
		float buttonSize = 0.3f;
		float posY = -0.75f;
		float space = 0.4f;
		
		Texture tex = StandardTextures.ALL_MENU;
		
		
		
		mButtonBack = new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,StandardTexCoords.MENU.BACK, tex, GameMenu.B_WIN_BACK, posX - buttonSize/2, posY - buttonSize/2, 
								posX + buttonSize/2, posY + buttonSize/2, IconButton.SCALE);
		addButton(mButtonBack);
		
		posX += space;
		
		mButtonRestart = new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,StandardTexCoords.MENU.RESTART, tex, GameMenu.B_WIN_RESTART, posX - buttonSize/2, posY - buttonSize/2, 
				posX + buttonSize/2, posY + buttonSize/2, IconButton.SCALE);
		addButton(mButtonRestart);
		
		posX += space;
		
		mButtonNextLvl = new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,StandardTexCoords.MENU.PLAY, tex, GameMenu.B_WIN_NEXT_LVL, posX - buttonSize/2, posY - buttonSize/2, 
									posX + buttonSize/2, posY + buttonSize/2, IconButton.SCALE);
		addButton(mButtonNextLvl);
		
		// posX is not advanced here, so next-chapter shares next-level's rectangle. enableButtons
		// turns on at most one of the two.
		mButtonNextCh = new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,StandardTexCoords.MENU.NEXT_CH, tex, GameMenu.B_WIN_NEXT_CH, posX - buttonSize/2, posY - buttonSize/2, 
				posX + buttonSize/2, posY + buttonSize/2, IconButton.SCALE);
		addButton(mButtonNextCh);
		
		
		
		
		float x = 0.6f;
		float y = 0f;
		float size = 1.1f;
		float centerY = 1.1f;
		
		// The stats view spans from x 0.6 to -0.6 at y 0, with size 1.1.
		mStatsView = new StatsView(mGraphics2D,x,y,-x,y,size);
	}
	
	/**
	 * isDone is checked on every frame. Once it returns true, enableButtons runs again on each
	 * frame and reapplies the same states.
	 */
	public void drawImages()
	{
		super.drawImages();
		
		mStatsView.drawImages();
		if(mStatsView.isDone())
			enableButtons();
	}

	public void drawText()
	{
		super.drawText();
		
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		mGraphics2D.setColor(StandardColors.TEXT_NORMAL);

		// The title is drawn at y 0.8 with height 0.3, after the font state has been set.
		mGraphics2D.drawString(0, 0.8f, 0.3f, 0f, 0f, 0f, "Win");
		mStatsView.drawText();
	}
	
	public void showNextButton(int button)
	{
		mNextButton = button;
	}
	
	/**
	 * prepare is called with both trailing flags true, and the buttons are then disabled so only
	 * skip responds until the animation ends.
	 */
	public void open(int chId, int lvlId, LevelStats stats)
	{
		mStatsView.prepare(chId, lvlId, stats, true,true);
		disableButtons();
		
	}
	
	private void disableButtons()
	{
		mButtonBack.setEnabled(false);
		mButtonNextCh.setEnabled(false);
		mButtonNextLvl.setEnabled(false);
		mButtonRestart.setEnabled(false);
		mButtonSkip.setEnabled(true);
	}
	
	private void enableButtons()
	{
		
		// The default branch also covers SHOW_NONE-like values outside the three constants,
		// leaving the forward buttons untouched.
		switch(mNextButton)
		{
		case SHOW_NONE:
			mButtonNextLvl.setEnabled(false);
			mButtonNextCh.setEnabled(false);
			break;
		case SHOW_NEXT_LVL:
			mButtonNextLvl.setEnabled(true);
			mButtonNextCh.setEnabled(false);
			break;
		case SHOW_NEXT_CH:
			mButtonNextLvl.setEnabled(false);
			mButtonNextCh.setEnabled(true);
			break;
		default:
			break;
		}
		
		mButtonBack.setEnabled(true);
		mButtonRestart.setEnabled(true);
		mButtonSkip.setEnabled(false);
	}
	
	/**
	 * The buttons become enabled on a later drawImages, once the StatsView's isDone reports true.
	 */
	public void skipScore()
	{
		mStatsView.skip();
	}
}
