/*
 * Draws a textured frame whose corners keep a fixed size while its edges and middle stretch, using
 * one triangle strip. The constructor selects a preset by id and fills in the texture, the border
 * size in screen units and the texture coordinates. draw emits the strip vertices in a fixed
 * order, and the coordinate array must list one pair for each of them in that same order. A plain
 * preset draws only the ring around the edges; a filled preset also covers the centre.
 */
package ninja.game.view.menus.items;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;

import javax.vecmath.Point4f;

import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;

public class NinePatchTexture {
	public static final int NONE = 0;
	public static final int BUTTON_MENU = 1;
	public static final int BAMBUS = 2;
	
	private Texture mTexture;
	/**
	 * Pairs of u,v that follow the strip's vertex order exactly: 28 pairs for the filled preset
	 * and 24 for the ring preset.
	 */
	private float[] mTexCoords;
	/**
	 * Screen-space width of the fixed corner areas; the texture border size is set on its own in
	 * the init methods.
	 */
	private float mBorderWidth;
	private float mBorderHeight;
	
	private int mId;
	private boolean mIsFilled;

	/**
	 * Any id other than the three constants throws; NONE leaves the texture unset, and draw
	 * returns early for it.
	 */
	public NinePatchTexture(int textureId) {
		mId = textureId;
		switch (mId) {
		case NONE:
			break;
		case BUTTON_MENU:
			initButtonMenuTexture();
			break;
		case BAMBUS:
			initBambusTexture();
			break;
		default:
			throw new RuntimeException("wrong texture!");
		}
	}
	
	public void draw(Default2DGraphics graphics, float x1, float y1, float x2, float y2) {
		if (mId == NONE) {
			return;
		}
		
		graphics.mTranslator.bindTexture(mTexture);
		
		// lo and ro are the outer x edges and li and ri the inner ones; y1 is the bottom and y2
		// the top, so bo is below to.
		float lo = x1;
		float li = x1 + mBorderWidth;
		float ri = x2 - mBorderWidth;
		float ro = x2;
		
		float bo = y1;
		float bi = y1 + mBorderHeight;
		float ti = y2 - mBorderHeight;
		float to = y2;
		
		if (mIsFilled) {
			// Each call adds an outer vertex and an inner vertex. The strip goes down the left
			// column, right along the bottom, up the right side and left along the top; the last
			// three calls fill the centre between li and ri.
			graphics.startStrip(lo, to, li, to);
			graphics.continueStrip(lo, ti, li, ti);
			graphics.continueStrip(lo, bi, li, bi);
			graphics.continueStrip(lo, bo, li, bi);
			graphics.continueStrip(li, bo, li, bi);
			graphics.continueStrip(ri, bo, ri, bi);
			graphics.continueStrip(ro, bo, ri, bi);
			graphics.continueStrip(ro, bi, ri, bi);
			graphics.continueStrip(ro, ti, ri, ti);
			graphics.continueStrip(ro, to, ri, ti);
			graphics.continueStrip(ri, to, ri, ti);
			graphics.continueStrip(li, to, ri, ti);
			graphics.continueStrip(li, ti, ri, ti);
			graphics.continueStrip(li, bi, ri, bi);
		
			// 28 is the vertex count: the start call plus 13 continue calls, at two vertices each;
			// the colour counts must match it.
			graphics.putAddColorBlack(28);
			graphics.putColor(graphics.getCurrentColor(), 28);
			
			graphics.putTextureArray(mTexCoords);
		} else {
			// The same ring path, ending at the top-left inner corner with no centre: the start
			// call plus 11 continue calls make 24 vertices.
			graphics.startStrip(lo, to, li, to);
			graphics.continueStrip(lo, ti, li, ti);
			graphics.continueStrip(lo, bi, li, bi);
			graphics.continueStrip(lo, bo, li, bi);
			graphics.continueStrip(li, bo, li, bi);
			graphics.continueStrip(ri, bo, ri, bi);
			graphics.continueStrip(ro, bo, ri, bi);
			graphics.continueStrip(ro, bi, ri, bi);
			graphics.continueStrip(ro, ti, ri, ti);
			graphics.continueStrip(ro, to, ri, ti);
			graphics.continueStrip(ri, to, ri, ti);
			graphics.continueStrip(li, to, li, ti);
			
			graphics.putAddColorBlack(24);
			graphics.putColor(graphics.getCurrentColor(), 24);
			
			graphics.putTextureArray(mTexCoords);
		}
	}
	
	/**
	 * Reads the rectangle as x, y = left, bottom and z, w = right, top.
	 */
	public void draw(Default2DGraphics graphics, Point4f rect) {
		draw(graphics, rect.x, rect.y, rect.z, rect.w);
	}
	
	private void initButtonMenuTexture() {
		mTexture = StandardTextures.ALL_MENU;
		mIsFilled = true;
		mBorderWidth = 0.05f;
		mBorderHeight = 0.05f;
		// 24 texels of a 1024-texel atlas come to about 0.0234 in texture units. Texture v grows
		// downward from Y1, so ti adds to to while the screen's ti subtracts from the top.
		float bs = 24;
		int w = 1024;
		int h = 1024;
		float lo = StandardTexCoords.MENU.BUTTON.getX1();
		float li = lo + bs/w;
		float ro = StandardTexCoords.MENU.BUTTON.getX2();
		float ri = ro - bs/w;
		float to = StandardTexCoords.MENU.BUTTON.getY1();
		float ti = to + bs/h;
		float bo = StandardTexCoords.MENU.BUTTON.getY2();
		float bi = bo - bs/h;
		mTexCoords = new float[] {
			lo,to,
			li,to,
			lo,ti,
			li,ti,
			lo,bi,
			li,bi,
			lo,bo,
			li,bi,
			li,bo,
			li,bi,
			ri,bo,
			ri,bi,
			ro,bo,
			ri,bi,
			ro,bi,
			ri,bi,
			ro,ti,
			ri,ti,
			ro,to,
			ri,ti,
			ri,to,
			ri,ti,
			li,to,
			ri,ti,
			li,ti,
			ri,ti,
			li,bi,
			ri,bi
		};
	}
	
	private void initBambusTexture() {
		mTexture = StandardTextures.ALL_MENU;
		mIsFilled = false;
		mBorderWidth = 0.2f;
		mBorderHeight = 0.2f;
		// The wider 128-texel border is 0.125 in texture units, drawn at 0.2 screen units; the
		// array stops after the ring, at 24 pairs.
		float bs = 128;
		int w = 1024;
		int h = 1024;
		float lo = StandardTexCoords.MENU.BAMBUS.getX1();
		float li = lo + bs/w;
		float ro = StandardTexCoords.MENU.BAMBUS.getX2();
		float ri = ro - bs/w;
		float to = StandardTexCoords.MENU.BAMBUS.getY1();
		float ti = to + bs/h;
		float bo = StandardTexCoords.MENU.BAMBUS.getY2();
		float bi = bo - bs/h;
		mTexCoords = new float[] {
				lo,to,
				li,to,
				lo,ti,
				li,ti,
				lo,bi,
				li,bi,
				lo,bo,
				li,bi,
				li,bo,
				li,bi,
				ri,bo,
				ri,bi,
				ro,bo,
				ri,bi,
				ro,bi,
				ri,bi,
				ro,ti,
				ri,ti,
				ro,to,
				ri,ti,
				ri,to,
				ri,ti,
				li,to,
				li,ti
		};
	}

	public float getBorderWidth() {
		return mBorderWidth;
	}

	public float getBorderHeight() {
		return mBorderHeight;
	}
}
