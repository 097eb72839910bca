/*
 * Sword entity placed at a map field with a fixed rectangle. It is drawn in two passes at the same
 * centre, both shifted by VFX.x and VFX.y: first a layer tinted with the VFX colour under the
 * SHINY_SOLID program, then the plain white-tinted sword texture on top of it.
 */
package ninja.game.entities.miscellaneous;

import model.Rect;

import ninja.game.entities.Entity;
import ninja.game.entities.interfaces.Drawable;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.model.VFX;
import ninja.game.state.World;

public class Sword extends Entity implements Drawable {
	public static final float WIDTH = 2.2f;
	public static final float HEIGHT = 1.0f;
	/**
	 * Extends WIDTH/2 = 1.1 to each side of the origin and spans HEIGHT 1.0 vertically.
	 */
	public static final Rect RECT = new Rect(-WIDTH/2, HEIGHT, WIDTH/2, 0);
	
	public Sword(World world, int fieldX, int fieldY) {
		super(world);
		
		set(fieldX, fieldY);
		setRects(RECT);
	}
		
	@Override
	public void draw() {
		if (!inScreen(mGraphics2D)) return;
		mGraphics.bindTexture(StandardTextures.ENTITIES);
		mGraphics2D.setShaderProgram(Programs.SHINY_SOLID);
		mGraphics2D.setColor(VFX.r, VFX.g, VFX.b, VFX.a);
		mGraphics2D.drawRectCentered(getWorldMidX() + VFX.x, getWorldMidY() + VFX.y, 10.0f, 0.0f, StandardTexCoords.ENTITIES.SWORD_CONT);
		// Restores the default program before the second pass, so the plain sword and any later
		// draws are not rendered with SHINY_SOLID.
		mGraphics2D.setDefaultProgram();
		mGraphics2D.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		mGraphics2D.drawRectCentered(getWorldMidX() + VFX.x, getWorldMidY() + VFX.y, 10.0f, 0.0f, StandardTexCoords.ENTITIES.SWORD);
	}

}
