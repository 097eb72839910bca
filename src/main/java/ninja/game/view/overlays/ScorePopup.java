/*
 * A score number that rises and fades over DURATION of accumulated StateManager.deltaTime. The
 * owner polls isAlive to know when to stop drawing it.
 */
package ninja.game.view.overlays;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;

import ninja.game.model.StandardTextures;
import ninja.game.state.StateManager;

public class ScorePopup {
	public static final float DURATION = 3e9f;
	private static final float FONT_HEIGHT = 0.6f;

	private float mX, mY;

	private Texture mTex;
	private float mTimer;
	private String mScore;

	public ScorePopup(float x, float y, int score) {
		mX = x;
		mY = y;
		mScore = score + "";
		mTimer = 0;
		
		mTex = StandardTextures.SCORE;
	}

	public void draw(Default2DGraphics g) {
		mTimer += StateManager.deltaTime;
		float t = mTimer / DURATION;
		g.setDefaultProgram();
		// Fully opaque for the first half; after that alpha falls linearly, for example t = 0.75
		// gives 0.5 and t = 1 gives 0.
		g.setColor(1, 1, 1, Math.min(2 - 2 * t, 1));
		g.mTranslator.bindTexture(mTex);
		// The text rises by t, ending one unit above its start.
		g.drawStringC(mX, mY + t, FONT_HEIGHT, mScore);
	}

	public boolean isAlive() {
		if (mTimer < DURATION)
			return true;
		else
			return false;
	}
}
