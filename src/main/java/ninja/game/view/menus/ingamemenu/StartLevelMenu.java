/*
 * Shows a level-start screen: a caption line and "Start!" drawn over one invisible button that
 * covers the whole screen. A touch anywhere on the screen therefore reports
 * GameMenu.B_START_START, and mBackId maps the back action to B_START_BACK.
 */
package ninja.game.view.menus.ingamemenu;

import graphics.defaults.Default2DGraphics;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.TextButton;

public class StartLevelMenu extends Menu
{
	/**
	 * Default caption, shown until setCaption replaces it.
	 */
	private String mCaption = "Level 1-1";
	
	
	public StartLevelMenu(Default2DGraphics graphics) {
		super(graphics);
	}

	public void init()
	{
		// The button has an empty label and no nine-patch, and it spans from the left-bottom to
		// the right-top screen corner.
		addButton(new TextButton(mGraphics2D,NinePatchTexture.NONE,GameMenu.B_START_START,"",
				mGraphics2D.getScreenLeft(),mGraphics2D.getScreenBottom(),
				mGraphics2D.getScreenRight(),mGraphics2D.getScreenTop()));
		
		mBackId = GameMenu.B_START_BACK;
	}
	
	/**
	 * Left empty, so the base class draws no button images for this menu.
	 */
	public void drawImages()
	{
		
	}
	
	public void drawText()
	{
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		mGraphics2D.setColor(StandardColors.TEXT_NORMAL);

		// The caption is drawn at y 0.5 and the prompt at y -0.2, both with height 0.3.
		mGraphics2D.drawString(0, 0.5f, 0.3f, 0f, 0f, 0f, mCaption);
		mGraphics2D.drawString(0, -0.2f, 0.3f, 0f, 0f, 0f, "Start!");
	}

	public void setCaption(String caption)
	{
		mCaption = caption;
	}
	
}
