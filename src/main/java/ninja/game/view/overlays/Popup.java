/*
 * One text banner whose progress is counted in calls to draw. Over the first few calls it slides
 * down from y 1.2 to 0.8, then holds there, then fades out. The translucent nine-patch box behind
 * it is sized once from the text width. isDone turns true after the counter drops below zero.
 */
package ninja.game.view.overlays;

import graphics.defaults.Default2DGraphics;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.items.NinePatchTexture;

public class Popup {
	private static final float FONTHEIGHT = 0.15f;
	private static final float YPOS = 0.8f;
	private static final float YPOSSTART = 1.2f;
	private static final float BORDERX = 0.02f;
	private static final float BORDERY = 0.01f;
	/**
	 * Counts are in draw calls: the counter starts at DURATION and draw decrements it once per
	 * call.
	 */
	private static final int DURATION = 120;
	private static final int FADEIN = 6;
	private static final int FADEOUT = 72;
	private String mText;
	private int mCounter;
	private Default2DGraphics mGraphics2D;
	private float mX, mY;
	private float mLeft, mRight, mTop, mBottom;
	private NinePatchTexture mTexture;

	public Popup(Default2DGraphics graphics, String text) {
		mText = text;
		mCounter = DURATION;
		mGraphics2D = graphics;
		mTexture = new NinePatchTexture(NinePatchTexture.BUTTON_MENU);
		mX = 0.0f;
		mY = YPOSSTART;
		float width = mGraphics2D.stringWidth(FONTHEIGHT, text);
		// The box is centred at x = 0 and is the measured text width plus BORDERX on each side.
		mLeft = -width / 2.0f - BORDERX;
		mRight = width / 2.0f + BORDERX;
	}

	public void draw() {
		mCounter--;
		float alpha = 1.0f;
		// Slide-in: at counter 117, val = 3/6 and mY = 1.2 * 0.5 + 0.8 * 0.5 = 1.0. Only counters
		// 119 to 115 take this branch, and the first call always does, which sets mTop and mBottom
		// before their first use.
		if (mCounter > DURATION - FADEIN) {
			float val = (mCounter - (DURATION - FADEIN))
					/ (float) FADEIN;
			mY = YPOSSTART * val + YPOS * (1.0f - val);
			mTop = mY + FONTHEIGHT / 2.0f + BORDERY;
			mBottom = mY - FONTHEIGHT / 2.0f - BORDERY;
		} else if (mCounter > FADEOUT) {
			mY = YPOS;
			mTop = mY + FONTHEIGHT / 2.0f + BORDERY;
			mBottom = mY - FONTHEIGHT / 2.0f - BORDERY;
		} else {
			// From counter 72 down, alpha falls linearly to 0, and mY and the box keep their last
			// values. The clamp holds alpha at 0 on the final call, when the counter reaches -1.
			alpha = Math.max(0, mCounter) / (float) FADEOUT;
		}

		mGraphics2D.setShaderProgram(Programs.SHINY_SOLID);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		mGraphics2D.setColor(0, 0, 0, alpha * 0.2f);
		mTexture.draw(mGraphics2D, mLeft, mBottom, mRight, mTop);

		mGraphics2D.setColor(StandardColors.TEXT_NORMAL,
				(float) Math.sqrt(alpha));
		mGraphics2D.drawString(mX, mY, FONTHEIGHT, 0, 0, 0, mText);
	}

	public boolean isDone() {
		if (mCounter < 0)
			return true;
		else
			return false;
	}
}
