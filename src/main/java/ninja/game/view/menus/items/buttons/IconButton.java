/*
 * Draws a texture region as a square icon centred in the button. The icon side is the shorter of
 * the button's width and height, multiplied by a per-button scale. The icon rectangle is
 * recomputed on every setPosition.
 */
package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

public class IconButton extends Button {
	public static final float SCALE = 0.65f;

	private float mIconL, mIconR;
	private float mIconT, mIconB;

	private Texture mIconTex;
	private TextureCoordinates mCoords;
	private float mScale;

	public IconButton(Default2DGraphics graphics, int texId, TextureCoordinates coords, Texture iconTex, int id,
	                  float left, float top, float right, float bottom, float scale) {
		super(graphics, texId, id, left, top, right, bottom);
		mIconTex = iconTex;
		mCoords = coords;
		mScale = scale;
		// Button's constructor already called setPosition while mScale was still 0, which
		// collapsed the icon to a point; this call redoes it with the real scale.
		setPosition(left, top, right, bottom);
	}

	public IconButton(Default2DGraphics graphics, int texId, TextureCoordinates coords, Texture iconTex, int id,
					  float left, float top, float right, float bottom) {
		// A scale of 1 makes the icon fill the shorter side.
		this(graphics, texId, coords, iconTex, id, left, top, right, bottom, 1);
	}

	@Override
	public void derivedDrawText() {
		// We don't need nuthin here
	}

	@Override
	public void derivedDrawImages() {
		mGraphics2D.setDefaultProgram();
		mGraphics.bindTexture(mIconTex);
		mGraphics2D.setColor(1, 1, 1);

		mGraphics2D.drawRect(mIconL, mIconB, mIconR, mIconT, mCoords);
	}

	@Override
	public void setPosition(float left, float top, float right, float bottom) {
		super.setPosition(left, top, right, bottom);

		float dy = bottom - top;
		float dx = right - left;

		float size = dx;
		// For width 0.4, height 0.2 and scale 0.65, the half-side is 0.1 * 0.65 = 0.065, giving a
		// 0.13 square.
		if (dy < dx) {
			size = dy;
		}

		mIconL = ((left + right) / 2) - ((size / 2) * mScale);
		mIconR = ((left + right) / 2) + ((size / 2) * mScale);
		mIconB = ((top + bottom) / 2) - ((size / 2) * mScale);
		mIconT = ((top + bottom) / 2) + ((size / 2) * mScale);
	}

	public void setCoords(TextureCoordinates coords) {
		mCoords = coords;
	}
}
