/*
 * Draws an hourglass icon inside a button whose sand level follows a fraction passed to setWasted:
 * as the fraction rises from 0 to 1 the top sand shrinks and the bottom sand grows. setPosition
 * runs from the Button constructor and on every move, and sizes an icon mSize wide and 2 * mSize
 * tall centred in the bounds, from which the sand, blast and push-up measures are derived.
 * derivedDrawImages then paints layered rectangles from the hourglass texture in a fixed
 * back-to-front order, where later layers mask parts of earlier ones.
 */
package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import ninja.game.model.StandardTextures;

public class BulletTimeButton extends Button {
	private float mIconL, mIconR;
	private float mIconT, mIconB;

	private Texture mIconTex;
	private TextureCoordinates mGlass, mSandBottom, mSandTop, mBG, mBlast;
	private float mSize;
	private float mBottomSandHeight, mTopSandHeight;
	private float mWasted = 0;
	private float mBlastXOffset, mBlastWidth, mBlastHeight;
	
	private float mBG_R = 0.2f, mBG_G = 0.2f, mBG_B = 0.2f;
	private float mSand_R = 0.85f, mSand_G = 0.8f, mSand_B = 0.6f;
	private static float mSand_LOAD_R = 0.4627451f, mSand_LOAD_G = 0.431372549f, mSand_LOAD_B = 0.329411765f;
	/**
	 * Static, so one flag is shared by every instance: each constructor resets it and setWasted on
	 * any instance recolours the sand of all of them.
	 */
	private static boolean mIsLoading = false;
	
	private float mPushup;

	public BulletTimeButton(Default2DGraphics graphics, int texId, int id, float left, float top, float right, float bottom) {
		super(graphics, texId, id, left, top, right, bottom);
		mIconTex = StandardTextures.HOURGLASS;
		mGlass = graphics.mTranslator.createTexCoords().initI(0, 0, 128, 256, 256, 256);
		mSandBottom = graphics.mTranslator.createTexCoords().initI(128, 0, 256, 96, 256, 256);
		mSandTop = graphics.mTranslator.createTexCoords().initI(192, 128, 208, 219, 256, 256);
		mBG = graphics.mTranslator.createTexCoords().initI(226, 130, 230, 134, 256, 256);
		mBlast = graphics.mTranslator.createTexCoords().initI(144, 128, 160, 256, 256, 256);
		mIsLoading = false;
	}

	@Override
	public void derivedDrawText() {
		// We don't need nuthin here
	}

	@Override
	public void derivedDrawImages() {
		// Values above 1 wrap back to 0, so 1.2 draws like an unused glass.
		if (mWasted > 1)
			mWasted = 0;

		// The top sand rectangle keeps its full height and slides down by wasted * mTopSandHeight;
		// the bottom sand rectangle slides up by wasted * mBottomSandHeight.
		float bottomOffset = mWasted;
		float topOffset = 1 - mWasted;
		
		mGraphics2D.setDefaultProgram();
		mGraphics2D.mTranslator.bindTexture(mIconTex);

		// Fill the whole icon with the background color
		mGraphics2D.setColor(mBG_R, mBG_G, mBG_B);
		// The background goes first so the later layers sit on a uniform base.
		mGraphics2D.drawRect(mIconL, mIconB, mIconR, mIconT, mBG.getTransformationMatrix());

		// Fill with bullet color
		if (mIsLoading) {
			mGraphics2D.setColor(mSand_LOAD_R, mSand_LOAD_G, mSand_LOAD_B);
		} else {
			mGraphics2D.setColor(mSand_R, mSand_G, mSand_B);
		}
		mGraphics2D.drawRect(
				mIconL,
				mIconB + mSize - (mTopSandHeight * (1 - topOffset)),
				mIconR,
				mIconB + mSize + (mTopSandHeight * topOffset),
				mSandTop.getTransformationMatrix());
		
		// For complete background
		mGraphics2D.setColor(mBG_R, mBG_G, mBG_B);
		// Drawn after the top sand on purpose, to hide the part that slid below the centre line.
		// For example, at wasted 0.25 a quarter of the top sand is covered and three quarters stay
		// visible.
		mGraphics2D.drawRect(
				mIconL, mIconB, mIconR, mIconB + mSize,
				mBG.getTransformationMatrix());

		// Fill bottom half with bullet color
		if (mIsLoading) {
			mGraphics2D.setColor(mSand_LOAD_R, mSand_LOAD_G, mSand_LOAD_B);
		} else {
			mGraphics2D.setColor(mSand_R, mSand_G, mSand_B);
		}

		// Draw blast if necessary
		if (mWasted > 0.01f && mWasted < 1.0f) {
			mGraphics2D.drawRect(
					mIconL + mBlastXOffset, mIconB,
					mIconL + mBlastXOffset + mBlastWidth,
					mIconB + mBlastHeight,
					mBlast.getTransformationMatrix());
		}
		
		// Draw the bottom half of the sand
		mGraphics2D.drawRect(
				mIconL,
				mIconB - (mBottomSandHeight * (1 - bottomOffset)) + mPushup,
				mIconR,
				mIconB + (mBottomSandHeight * bottomOffset) + mPushup,
				mSandBottom.getTransformationMatrix());
		

		// Draw outline
		mGraphics2D.drawRect(mIconL, mIconB, mIconR, mIconT, mGlass.getTransformationMatrix());
		mGraphics2D.setColor(0,0,0);
		// This black rectangle lies below the icon, from mIconB down by mSize, and covers whatever
		// bottom sand hangs below mIconB.
		mGraphics2D.drawRect(
				mIconL, mIconB, mIconR, mIconB - mSize,
				mBG.getTransformationMatrix());
		// Resetting to white keeps later draws from picking up the black tint.
		mGraphics2D.setColor(1, 1, 1);
	}

	public void setWasted(float wasted, boolean loading) {
		mWasted = wasted;
		mIsLoading = loading;
	}

	@Override
	public void setPosition(float left, float top, float right, float bottom) {
		super.setPosition(left, top, right, bottom);
		
		float dy = bottom - top;
		float dx = right - left;

		// For width 0.2 and height 0.6 the ratio is 3, so mSize is 0.2 and the icon is 0.2 by 0.4.
		// For width 0.4 and height 0.6, mSize is 0.3 and the icon fills the full height at 0.3 by
		// 0.6.
		if ((dy / dx) > 2)
			mSize = dx; // If y is 2x width, make icon same dimension as width
		else
			mSize = dy / 2; // else make it fit vertically
		
		mIconL = ((left + right) / 2) - (mSize / 2);
		mIconR = ((left + right) / 2) + (mSize / 2);
		mIconB = ((top + bottom) / 2) - (mSize);
		mIconT = ((top + bottom) / 2) + (mSize);
		
		mBottomSandHeight = (3f / 4f) * mSize;
		mTopSandHeight = (182f / 256f) * mSize;
		
		mBlastXOffset = mSize * (110f / 256f);
		mBlastWidth = mSize * (40f / 256f);
		mBlastHeight = mSize;
		
		// The bottom sand is lifted by a tenth of mSize at every fill level.
		mPushup = mSize * 0.1f;
	}
}
