/*
 * Builds the in-game side panel from four buttons and a pair of bullet-time bars, and draws a time
 * string at the top centre. init creates the buttons with empty rectangles, registers them with
 * the base Menu and then lays them out with updateButtons, so init must run before any other call.
 * The two bullet-time buttons sit in the lower corners and the menu and item buttons sit in the
 * upper corners, all laid out from the screen edges. Bullet-time touches are tracked in two stored
 * pointer ids. setBTButtonID fills these ids, releaseBulletTime and cleanup clear them to -1, and
 * isBulletTimePointer reads them.
 */
package ninja.game.view.menus.ingamemenu;

import app.App;

import graphics.defaults.Default2DGraphics;

import ninja.game.fileio.LevelStats;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.items.BulletTimeBars;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.IconButton;
import ninja.game.view.menus.items.buttons.MenuStarButton;
import ninja.game.view.menus.items.buttons.TextButton;

public class SideMenu extends Menu
{
	/**
	 * Ids handed to the four buttons' constructors, in the order they are created in init.
	 */
	public final static int B_BULLETTIME_L = 0;
	public final static int B_BULLETTIME_R = 1;
	public final static int B_MENU = 2;
	public final static int B_ITEM = 3;
	
	
	private TextButton mBTButtonL;
	private TextButton mBTButtonR;
	private MenuStarButton mMenuButton;
	private IconButton mItemButton;
	
	private BulletTimeBars mBTBars;
	
	/**
	 * Shown until setTime replaces it, and redrawn each frame by drawText.
	 */
	private String mTime = "0:0s";
	private float mTimeX;
	private float mTimeY;
	
	/**
	 * Pointer ids currently held on the right and left bullet-time sides, with -1 marking a side
	 * as free. These are separate from the pointer ids the buttons report themselves.
	 */
	private int mBTButtonRID;
	private int mBTButtonLID;
	
	public SideMenu(Default2DGraphics graphics)
	{
		super(graphics);
	}
	

	@Override public void init() 
	{
		// Rectangles start at zero because updateButtons assigns the real positions at the end of
		// init.
		mBTButtonL = new TextButton(mGraphics2D,NinePatchTexture.NONE,B_BULLETTIME_L, "",0,0,0,0);
		mBTButtonR = new TextButton(mGraphics2D,NinePatchTexture.NONE,B_BULLETTIME_R, "",0,0,0,0);
		mMenuButton = new MenuStarButton(mGraphics2D, NinePatchTexture.NONE, StandardTexCoords.MENU.PAPER, StandardTextures.ALL_MENU, B_MENU, 0,0,0,0);
		
		mItemButton = new IconButton(mGraphics2D, NinePatchTexture.NONE, StandardTexCoords.ENTITIES.SWORD, StandardTextures.ENTITIES, B_ITEM, 0,0,0,0,.7f);
		
		// The bar texture is loaded by the name "hour_glass" through the app's graphics loader.
		mBTBars = new BulletTimeBars(mGraphics2D, App.gfxLoader.getImage("hour_glass"));
		
		addButton(mBTButtonL);
		addButton(mBTButtonR);
		addButton(mMenuButton);
		addButton(mItemButton);
		
		updateButtons();
	}

	/**
	 * Forwards the same fraction to both bars. 0 leaves a bar full and 1 empties it, as traced in
	 * BulletTimeBars.
	 */
	public void setBulletTimeTimer(float wasted, boolean loading)
	{
		mBTBars.setWasted(wasted,loading);
	}
	
	public void setTime(String time)
	{
		mTime = time;
	}
	
	/**
	 * Asks the buttons themselves rather than the stored ids, and returns true while either button
	 * reports a pointer other than -1.
	 */
	public boolean btButtonPressed()
	{
		if(mBTButtonL.getPointerId() == -1 && mBTButtonR.getPointerId() == -1)
			return false;
		else
			return true;
	}
	
	public void releaseBulletTime(boolean left, boolean right)
	{
		if(left)
			mBTButtonLID = -1;
		if(right)
			mBTButtonRID = -1;
	}
	
	/**
	 * Only the first matching side is cleared. If both sides hold the same id, only the left one
	 * is reset.
	 */
	public void releaseBulletTime(int pointerId)
	{
		if(mBTButtonLID == pointerId)
			mBTButtonLID = -1;
		else if(mBTButtonRID == pointerId)
			mBTButtonRID = -1;
	}
	
	/**
	 * Example with top 1: mid = 1 - 0.6 = 0.4. Each bullet-time button is 0.3 wide and runs from
	 * bottom up to 0.4, and the menu and item buttons run from 0.4 up to top. Call this again
	 * whenever the screen bounds change.
	 */
	public void updateButtons()
	{
		float width = 0.3f;
		
		float left = mGraphics2D.getScreenLeft();
		float right = mGraphics2D.getScreenRight();
		float top = mGraphics2D.getScreenTop();
		float bottom = mGraphics2D.getScreenBottom();
		float mid = top - 2*width;
		
		mBTButtonL.setPosition(left, bottom, left + width, mid);
		mBTButtonR.setPosition(right - width, bottom, right, mid);
		mMenuButton.setPosition(left, mid, left + width, top);
		mItemButton.setPosition(right - width, mid, right, top);
		
		// The time is centred horizontally at x 0, 0.1 below the top edge.
		mTimeX = 0;
		mTimeY = top - 0.1f;
		
	}
	
	/**
	 * The font program, colour and font are set before super.drawText, so the button labels and
	 * the time string share this state.
	 */
	public void drawText()
	{
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		super.drawText();
		mGraphics2D.drawStringC(mTimeX,mTimeY,0.1f, 0, mTime);
	}
	
	public void drawImages()
	{
		// The bars are drawn first so the button images appear over them.
		mBTBars.draw();
		super.drawImages();
	}
	public boolean isBulletTimePointer(int pointerId)
	{
		if(mBTButtonLID != pointerId && mBTButtonRID != pointerId)
			return false;
		else
			return true;
	}
	
	public void cleanup()
	{
		super.cleanup();
		// Both stored bullet-time ids are reset to -1 after the base cleanup.
		releaseBulletTime(true,true);
	}

	public void setBTButtonID(boolean left, int pointerId)
	{
		if(left)
			mBTButtonLID = pointerId;
		else
			mBTButtonRID = pointerId;
	}
	
	public void setStats(LevelStats levelStats)
	{
		mMenuButton.setStats(levelStats);
	}
	
}
