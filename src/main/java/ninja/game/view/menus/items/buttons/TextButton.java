/*
 * Draws a caption centred in the button at 70% of its height, coloured by the fade progress, with
 * no image beyond the base background.
 */
package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTextures;

public class TextButton extends Button {
	private String mCaption;
	private float mX, mY, mH;

	public TextButton(Default2DGraphics graphics, int texId, int id, String caption, float left, float top,
			float right, float bottom) {
		super(graphics, texId, id, left, top, right, bottom);
		
		mCaption = caption;
	}
	
	public void setText(String text) {
		mCaption = text;
	}

	@Override
	public void setPosition(float left, float top, float right, float bottom) {
		super.setPosition(left, top, right, bottom);
		
		// Also runs from Button's constructor, so the text placement is ready before the caption
		// is assigned.
		mX = (mX1 + mX2) / 2;
		mY = (mY1 + mY2) / 2;
		mH = (mY2 - mY1) * 0.7f;
	}

	@Override
	public void derivedDrawText() {
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		mGraphics2D.setColor(blendColor(StandardColors.TEXT_ACTIVE, StandardColors.TEXT_INACTIVE, mProgress));
		mGraphics2D.drawString(mX, mY, mH, 0, 0, 0, mCaption);
	}

	@Override
	public void derivedDrawImages() {
	}
}
