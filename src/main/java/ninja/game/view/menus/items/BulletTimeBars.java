/*
 * Draws two vertical gauges, one 0.15 in from each side edge of the screen. Each gauge has a dark
 * background rectangle, a blue fill rectangle and a textured frame strip of 12 vertices. setWasted
 * moves the boundary between the background and the fill. The inner bars draw through the outer
 * class's graphics objects and texture.
 */
package ninja.game.view.menus.items;

import graphics.defaults.Default2DGraphics;
import graphics.translator.GraphicsTranslator;
import graphics.translator.Texture;

import javax.vecmath.Vector4f;

import ninja.game.graphics.shaders.Programs;

public class BulletTimeBars 
{
	/**
	 * Twelve u,v pairs, one for each vertex that draw emits through the six strip calls, which add
	 * two vertices each.
	 */
	private static final float[] texCoords = {
		0f, 0f,
		0.5f, 0f,
		0f, 0.5f,
		0.5f, 0.5f,
		0f, 0.75f,
		0.5f, 0.75f,
		0f, 0.75f,
		0.5f, 0.75f,
		0f, 0.75f,
		0.5f, 0.75f,
		0f, 1f,
		0.5f, 1f
	};
	
	private Default2DGraphics mGraphics2D;
	private GraphicsTranslator mGraphics;
	private Texture mTexture;
	
	private BulletTimeBar mBarLeft;
	private BulletTimeBar mBarRight;
	
	private final static float WIDTH = 0.3f;
	
	public BulletTimeBars(Default2DGraphics graphics, Texture texture)
	{
		mGraphics2D = graphics;
		mGraphics = graphics.mTranslator;
		mTexture = texture;
		// The centres are 0.15 from the edges, so each bar, 0.3 wide, touches its screen edge.
		mBarLeft = new BulletTimeBar(mGraphics2D.getScreenLeft() + 0.15f);
		mBarRight = new BulletTimeBar(mGraphics2D.getScreenRight() - 0.15f);
	}
	
	public void draw()
	{
		mGraphics2D.setShaderProgram(Programs.SHINY_SOLID);
		mGraphics.bindTexture(mTexture);
		mBarLeft.draw();
		mBarRight.draw();
	}
	
	public void setWasted(float wasted, boolean loading)
	{
		mBarLeft.setWasted(wasted);
		mBarRight.setWasted(wasted);
	}
	
	
	private class BulletTimeBar
	{
		//top,mid,bot, BG, FG
		private Vector4f mTexTop;
		private Vector4f mTexMid;
		private Vector4f mTexBot;
		private Vector4f mTexBG;
		private Vector4f mTexFG;
		
		private float mTop;
		/**
		 * mBot and mTop bound the fill area vertically. Their span is 0.325 + 0.71406245 =
		 * 1.03906245.
		 */
		private float mBot = -0.71406245f;
		
		public BulletTimeBar(float x)
		{
			mTop = 0.325f;
			float left = x - WIDTH/2;
			float right = x + WIDTH/2;
			
			mTexTop = new Vector4f(left, 0.39999998f, right, 1);
			mTexMid = new Vector4f(left, -0.7f, right, 0.099999964f);
			mTexBot = new Vector4f(left, -1f, right, -0.7f);
			
			// The inner rectangles are inset by WIDTH/4 = 0.075 on each side, leaving them 0.15
			// wide.
			mTexBG = new Vector4f(left + WIDTH/4, mBot, right - WIDTH/4, mTop);
			mTexFG = new Vector4f(left + WIDTH/4, mBot, right - WIDTH/4, mTop);
		}
		
		/**
		 * The fill's top and the background's bottom meet at mTop - span*wasted. For wasted 0.5
		 * this is 0.325 - 0.5195 ≈ -0.1945, so the fill covers mBot..-0.1945 and the dark part
		 * covers the rest. At 0 the background has zero height, and at 1 the fill does. The input
		 * is not clamped.
		 */
		public void setWasted(float wasted)
		{	
			mTexFG.w = mTop - (mTop - mBot) * wasted;
			mTexBG.y = mTop - (mTop - mBot) * wasted;
		}
		
		public void draw()
		{
			// The texture is unbound so both rectangles are flat-coloured. The background is drawn
			// first and the fill over it.
			mGraphics.bindTexture(null);
			mGraphics2D.setDefaultProgram();
			mGraphics2D.setColor(0.1f,0.1f,0.1f);
			mGraphics2D.drawRect(mTexBG.x,mTexBG.y,mTexBG.z, mTexBG.w);
			
			mGraphics2D.setShaderProgram(Programs.SHINY_SOLID);
			mGraphics2D.setColor(0,0.56f,1);
			mGraphics2D.drawRect(mTexFG.x,mTexFG.y,mTexFG.z, mTexFG.w);
			
			
			// The frame texture is rebound and drawn last so the frame overlays both rectangles.
			mGraphics.bindTexture(mTexture);
			mGraphics2D.setDefaultProgram();
			mGraphics2D.setColor(1f,1f,1f);
			
			// Each call adds a left/right vertex pair at one y, walking down through the top,
			// middle and bottom sections: top.w, top.y, mid.w, mid.y, bot.w, bot.y.
			mGraphics2D.startStrip(mTexTop.x, mTexTop.w, mTexTop.z, mTexTop.w);
			mGraphics2D.continueStrip(mTexTop.x, mTexTop.y, mTexTop.z, mTexTop.y);
			mGraphics2D.continueStrip(mTexMid.x, mTexMid.w, mTexMid.z, mTexMid.w);
			mGraphics2D.continueStrip(mTexMid.x, mTexMid.y, mTexMid.z, mTexMid.y);
			mGraphics2D.continueStrip(mTexBot.x, mTexBot.w, mTexBot.z, mTexBot.w);
			mGraphics2D.continueStrip(mTexBot.x, mTexBot.y, mTexBot.z, mTexBot.y);
			
			// The per-vertex attribute counts, 12, match the twelve strip vertices and the
			// texCoords table.
			mGraphics2D.putAddColorBlack(12);
			mGraphics2D.putColorWhite(12);
			mGraphics2D.putTextureArray(texCoords);
			
		}
		
	}
	

	
}
