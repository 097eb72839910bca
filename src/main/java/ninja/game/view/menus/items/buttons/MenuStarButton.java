/*
 * Draws a background image at 80% of the button size and a vertical column of Goals.AMOUNT star
 * icons centred in the button. Each star's texture region is chosen by the goal state that the
 * held LevelStats reports for that index. setStats swaps in another stats object; until then a
 * fresh LevelStats is used.
 */
package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import javax.vecmath.Point4f;

import ninja.game.fileio.LevelStats;
import ninja.game.model.Goals;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;

public class MenuStarButton extends Button {
	private static final float STAR_SIZE = 0.14f;
	private static final float STAR_DY = 0.126f;
	private Texture mBackground;
	private TextureCoordinates mBGCoords;
	// These are x1, y1, x2, y2
	private Point4f mBounds, mStarPos;
	private LevelStats mStats;
	
	public MenuStarButton(Default2DGraphics graphics, int texId, TextureCoordinates coords,
			Texture iconTex, int id, float left, float top, float right, float bottom) {
		super(graphics, texId, id, left, top, right, bottom);
		mBounds = new Point4f(left, top, right, bottom);
		mStarPos = new Point4f();
		// The two lines above replaced the values that the super constructor's setPosition call
		// produced, so this recomputes them.
		setPosition(left, top, right, bottom);
		mBackground = iconTex;
		mBGCoords = coords;
		mStats = new LevelStats();
	}

	@Override
	public void derivedDrawText() {
	}

	@Override
	public void derivedDrawImages() {
		mGraphics2D.setDefaultProgram();
		mGraphics.bindTexture(mBackground);
		mGraphics2D.drawRect(mBounds.x, mBounds.y, mBounds.z, mBounds.w, mBGCoords);

		// Three goal stars stacked vertically around the centre
		for (int i=0; i < Goals.AMOUNT; ++i) {
			mGraphics.bindTexture(StandardTextures.ALL_MENU);
			// Star i is shifted by (i - 1) * STAR_DY, so index 1 sits at the centre with the
			// others above and below. Since STAR_DY is smaller than STAR_SIZE, neighbours overlap
			// by 0.014.
			mGraphics2D.drawRect(mStarPos.x, mStarPos.y + ((i-1) * STAR_DY), mStarPos.z, mStarPos.w + ((i-1) * STAR_DY), StandardTexCoords.MENU.GOAL_STATES[mStats.getCurGoalState(i)]);
		}
	}

	@Override
	public void setPosition(float left, float top, float right, float bottom) {
		super.setPosition(left, top, right, bottom);
		
		float scale = 0.8f;
		// For width 1.0 and height 0.5, dw is 0.2 and dh is 0.1, so the background is inset by 0.1
		// on each side and 0.05 top and bottom.
		float dw = (right - left) * (1 - scale);
		float dh = (bottom - top) * (1 - scale);
		
		mBounds = new Point4f(
				left + (dw / 2), top + (dh / 2),
				right - (dw / 2), bottom - (dh / 2));
		
		float cX = left + ((right - left) / 2);
		float cY = top + ((bottom - top) / 2);
		// The star size is a fixed absolute value and does not scale with the button.
		mStarPos = new Point4f(
				cX - STAR_SIZE / 2, cY - STAR_SIZE / 2,
				cX + STAR_SIZE / 2, cY + STAR_SIZE / 2);
	}
	
	public void setStats(LevelStats levelStats) {
		mStats = levelStats;
	}
}
