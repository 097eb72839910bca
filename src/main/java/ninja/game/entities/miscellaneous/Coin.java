/*
 * Draws a coin entity placed at a map field. First comes its container, drawn with the SHINY_SOLID
 * shader and tinted by the shared VFX colour. Then the coin image is drawn with the default
 * program in plain white. Both quads are offset by the shared VFX x and y, so every coin moves
 * together.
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

public class Coin extends Entity implements Drawable {

    private static final Rect RECT = new Rect(1.0f);

    public Coin(World world, int fieldX, int fieldY) {
	super(world);
	set(fieldX, fieldY);
	setRects(RECT);
    }

    @Override
    public void draw() {
	// Off-screen coins skip binding and both draw calls.
	if (!this.inScreen(mGraphics2D))
	    return;

	mGraphics.bindTexture(StandardTextures.ENTITIES);

	// shiny container
	mGraphics2D.setShaderProgram(Programs.SHINY_SOLID);
	mGraphics2D.setColor(VFX.r, VFX.g, VFX.b, VFX.a);
	mGraphics2D.drawRectCentered(mPosX + VFX.x, mPosY + VFX.y, 10.0f, 0.0f,
		StandardTexCoords.ENTITIES.COIN_CONT);

	mGraphics2D.setDefaultProgram();
	mGraphics2D.setColor(1, 1, 1, 1);
	mGraphics2D.drawRectCentered(mPosX + VFX.x, mPosY + VFX.y, 10.0f, 0.0f,
		StandardTexCoords.ENTITIES.COIN);

    }

}
