/*
 * Draws an hour glass entity placed at a map field, in the same two passes as the coin. First a
 * container quad under the SHINY_SOLID shader, tinted by the shared VFX colour. Then the hour
 * glass image with the default program in white. Both are centred on the world midpoint plus the
 * VFX offset.
 */
package ninja.game.entities.miscellaneous;

import graphics.defaults.Default2DGraphics;

import model.Rect;

import ninja.game.entities.Entity;
import ninja.game.entities.interfaces.Drawable;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.model.VFX;
import ninja.game.state.World;

public class HourGlass extends Entity implements Drawable {

    private static final Rect RECT = new Rect(1.0f);

    /**
     * A field of this class, set from world.getGraphics() in the constructor; draw uses it for the
     * screen test and reaches the texture binder through mTranslator.
     */
    private Default2DGraphics mGraphics2D;

    public HourGlass(World world, int fieldX, int fieldY) {
	super(world);
	set(fieldX, fieldY);
	setRects(RECT);
	mGraphics2D = world.getGraphics();
    }

    @Override
    public void draw() {
	if (!this.inScreen(mGraphics2D))
	    return;

	mGraphics2D.mTranslator.bindTexture(StandardTextures.ENTITIES);

	// shiny container
	mGraphics2D.setShaderProgram(Programs.SHINY_SOLID);
	mGraphics2D.setColor(VFX.r, VFX.g, VFX.b, VFX.a);
	mGraphics2D.drawRectCentered(getWorldMidX() + VFX.x, getWorldMidY() + VFX.y, 10.0f, 0.0f,
		StandardTexCoords.ENTITIES.BULLETTIME_CONT);
	mGraphics2D.setDefaultProgram();
	mGraphics2D.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	mGraphics2D.drawRectCentered(getWorldMidX() + VFX.x, getWorldMidY() + VFX.y, 10.0f, 0.0f,
		StandardTexCoords.ENTITIES.BULLETTIME);

    }

}
