/*
 * A horizontal slider: a black outer rectangle with an inner bar whose width is seek level times
 * mWidth. Every call to contains converts x to a fraction clamped to [0, 1], and stores it as the
 * level only while pressed; setDown stores the last sampled value. The drawing bounds are fixed in
 * the constructor and setPosition is not overridden, so moving the button does not move the bar.
 */
package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;

public class SeekBarButton extends Button {
	private static final float XOFF_OUT = 0.05f;
	private static final float YOFF_OUT = 0.07f;

	private static final float XOFF_IN = 0.05f;
	private static final float YOFF_IN = 0.07f;
	
	private float mSeekLevel, mTmpSeekLevel, mWidth;
	private float mX1In, mY1In, mY2In, mX1Out, mY1Out, mX2Out, mY2Out;
	private boolean mPressed;

	public SeekBarButton(Default2DGraphics graphics, int texId, int id, float left, float top, float right, float bottom) {
		super(graphics, texId, id, left, top, right, bottom);

		// For left 0 and right 1, mWidth is 0.9. An x of 0.5 then maps to (0.5 - 0.05) / 0.9 =
		// 0.5.
		mWidth = (right - left) - (XOFF_OUT * 2);
		
		mX1In = left + XOFF_IN;
		mY1In = top + YOFF_IN;
		mY2In = bottom - YOFF_IN;
		
		mX1Out = left + XOFF_OUT;
		mY1Out = top + YOFF_OUT;
		mX2Out = right - XOFF_OUT;
		mY2Out = bottom - YOFF_OUT;
		
		seekbarbuttons.add(id);
	}

	public float getSeekLevel() {
		return mSeekLevel;
	}

	public void setSeekLevel(float seekLevel) {
		this.mSeekLevel = seekLevel;
		mTmpSeekLevel = seekLevel;
	}

	@Override
	public boolean contains(float x, float y) {
		// Sampled even for points outside the button and whatever the return value is.
		mTmpSeekLevel = (x - mX1In) / mWidth;
		if (mTmpSeekLevel < 0.0f) mTmpSeekLevel = 0.0f;
		if (mTmpSeekLevel > 1.0f) mTmpSeekLevel = 1.0f;
		if (mPressed) mSeekLevel = mTmpSeekLevel;
		
		return super.contains(x, y);
	}
	
	@Override
	public void setDown(int pId) {
		mPressed = (pId != NONE);
		// Lets a single tap set the level, using the position from the preceding contains call.
		if (mPressed) mSeekLevel = mTmpSeekLevel;
		super.setDown(pId);
	}
	
	@Override
	public void setUp(int pId) {
		mPressed = false;
		super.setUp(pId);
	}

	@Override
	public void derivedDrawText() {

	}

	@Override
	public void derivedDrawImages() {
		mGraphics2D.setShaderProgram(Programs.SHINY_SOLID);
		// Solid fill with no texture bound.
		mGraphics.bindTexture(null);
		
		// Draw outer rectangle
		mGraphics2D.setColor(0, 0, 0);
		mGraphics2D.drawRect(mX1Out, mY1Out, mX2Out, mY2Out);
		
		// Draw inner rectangle
		mGraphics2D.setColor(blendColor(StandardColors.TEXT_ACTIVE, StandardColors.TEXT_INACTIVE, mProgress));
		mGraphics2D.drawRect(mX1In, mY1In, mX1In + (mSeekLevel * mWidth), mY2In);
	}
}
