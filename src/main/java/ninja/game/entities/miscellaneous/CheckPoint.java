/*
 * Draws a checkpoint as a pole sprite. Once setVisited marks it visited, a waving flag is added as
 * an eight-segment triangle strip. Each column's vertical offset follows sine and cosine of
 * VFX.angle. The strip's texture coordinates are computed once in the static block.
 */
package ninja.game.entities.miscellaneous;

import model.Rect;

import ninja.game.entities.Entity;
import ninja.game.entities.interfaces.Drawable;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.model.VFX;
import ninja.game.state.World;

/**
 * Draws the flag.
 */
public class CheckPoint extends Entity implements Drawable {

    private static final int flagSeg = 8;
    private static final float flagLen = 47f / 256f;
    private static final float flagSegLen = flagLen / flagSeg;
    private static final float flagLeft = 160f / 256f;
    private static final float flagRight = 192f / 256f;
    private static final float flagTop = 136f / 256f;
    private static final float top = 1.0f;
    private static final float bottom = 0.0f;
    private static final float left = 0.08f;
    private static final float segLen = 0.15f;

    private static float[] texCoords = new float[9 * 4];

    static {
	// Nine entries of four floats, (flagLeft, v, flagRight, v), one per strip column; v steps down
	// the texture by flagSegLen from flagTop.
	for (int i = 0; i < 9; i++) {
	    texCoords[i * 4 + 0] = flagLeft;
	    texCoords[i * 4 + 1] = flagTop + i * flagSegLen;
	    texCoords[i * 4 + 2] = flagRight;
	    texCoords[i * 4 + 3] = texCoords[i * 4 + 1];
	}
    }

    private static final Rect RECT = new Rect(1.0f);

    public int mId;
    private boolean mVisited;

    public CheckPoint(World world, int fieldX, int fieldY, int id) {
	super(world);
	set(fieldX, fieldY);
	setRects(RECT);
	mId = id;
	mVisited = false;
    }

    @Override
    public void draw() {
	if (!this.inScreen(mGraphics2D))
	    return;

	mGraphics.bindTexture(StandardTextures.ENTITIES);
	mGraphics2D.setDefaultProgram();

	mGraphics2D.setColor(1, 1, 1, 1);
	mGraphics2D.drawRectCentered(mPosX, mPosY, 10.0f, 0.0f,
		StandardTexCoords.ENTITIES.CHECKPOINT_POLE);

	if (mVisited) {
	    // Waving flag as a triangle strip
	    float f;
	    mGraphics2D.startStrip(mPosX + left, mPosY + top, mPosX + left, mPosY + bottom);
	    for (int i = 1; i <= flagSeg; i++) {
		// The / flagSeg * flagSeg pairs cancel, so the sine takes i + VFX.angle directly. The
		// wave's size grows with i, and a droop of 0.2 * i / 8 lowers the free end by up to 0.2.
		f = (float) ((((Math.sin((i + VFX.angle) / flagSeg * flagSeg)) + Math
			.cos((i + VFX.angle) / 6.2346234f / flagSeg * flagSeg)) * (0.1f * i))
			/ flagSeg) - 0.2f * i / flagSeg;
		// Each column sits segLen further right, so the eight segments span 1.2 units. Top and
		// bottom get the same offset, which keeps the flag's height constant.
		mGraphics2D.continueStrip(mPosX + left + i * segLen, mPosY + top + f, mPosX + left + i
			* segLen, mPosY + bottom + f);
	    }

	    // 18 is the strip's vertex count: the starting pair plus eight continued pairs.
	    mGraphics2D.putAddColorBlack(18);
	    mGraphics2D.putColorWhite(18);
	    mGraphics2D.putTextureArray(texCoords);
	}
    }

    // Getters and Setters
    public void setVisited(boolean visited) {
	mVisited = visited;
    }
}
