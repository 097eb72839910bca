package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import model.TransformationMatrix;

import ninja.game.model.StandardColors;

/**
 * Standard Button class which toggles between two icons.
 * 
 */
public class ToggleIconButton extends Button {
    
    /**
     * Matrix of the current state. toggle always sets it to either mCoordsA or mCoordsB.
     */
    private TransformationMatrix mCoords;
    /**
     * True means state A, which uses idA and coordsA. False means state B.
     */
    private boolean mEnabled;
    
    private int mIdA;
    private int mIdB;
    
    private TransformationMatrix mCoordsA;
    private TransformationMatrix mCoordsB;

    private float mIconL;
    private float mIconR;
    private float mIconT;
    private float mIconB;

    private Texture mIconTex;

    /**
     * Sets up the Button with the given positions and ids.
     * 
     * @param defaultGraphics2D Default2DGraphics object used to draw
     *            everything.
     * @param defaultTextureId Id of the button background image. Beware:
     *            texture ids must be preregistered at the Default2DGraphics
     *            object.
     * @param idA Id which is returned when the Button is pressed and not moved
     *            away before the release. Ids must be greater than -1.
     * @param icon Texture of the toggling icon.
     * @param idB Id which is returned when the Button is pressed and not moved
     *            away before the release. Ids must be greater than -1.
     * @param coordsA Texture coordinates for icon a.
     * @param coordsB Texture coordinates for icon b.
     * @param left Left position.
     * @param bottom Bottom position.
     * @param right Right position.
     * @param top Top position.
     */
    public ToggleIconButton(Default2DGraphics defaultGraphics2D, int defaultTextureId, int idA,
            int idB, Texture icon, TextureCoordinates coordsA, TextureCoordinates coordsB, float left,
            float bottom, float right, float top) {
        // Each TextureCoordinates is turned into a matrix once, here. A null coordsA or coordsB
        // throws a NullPointerException.
        this(defaultGraphics2D, defaultTextureId, idA, idB, icon, coordsA.getTransformationMatrix(),
                coordsB.getTransformationMatrix(), left, bottom, right, top);
    }

    /**
     * Sets up the Button with the given positions and ids.
     * 
     * @param defaultGraphics2D Default2DGraphics object used to draw
     *            everything.
     * @param defaultTextureId Id of the button background image. Beware:
     *            texture ids must be preregistered at the Default2DGraphics
     *            object.
     * @param idA Id which is returned when the Button is pressed and not moved
     *            away before the release. Ids must be greater than -1.
     * @param icon Texture of the toggling icon.
     * @param idB Id which is returned when the Button is pressed and not moved
     *            away before the release. Ids must be greater than -1.
     * @param coordsA Texture coordinates for icon a.
     * @param coordsB Texture coordinates for icon b.
     * @param left Left position.
     * @param bottom Bottom position.
     * @param right Right position.
     * @param top Top position.
     */
    public ToggleIconButton(Default2DGraphics defaultGraphics2D, int defaultTextureId, int idA,
            int idB, Texture icon, TransformationMatrix coordsA, TransformationMatrix coordsB, float left,
            float bottom, float right, float top) {
        // The base class receives idA, but toggle(false) below replaces mId with idB, so the
        // button always starts in state B.
        super(defaultGraphics2D, defaultTextureId, idA, left, bottom, right, top);

        mIdA = idA;
        mIdB = idB;

        mCoordsA = coordsA;
        mCoordsB = coordsB;

        mIconTex = icon;

        toggle(false);
    }

    /**
     * A press flips the state at once, so the icon and id change while the finger is still down.
     */
    @Override
    public void setDown(int pointerId) {
        super.setDown(pointerId);
        // Pointer id -1 leaves the state unchanged, but toggle still reapplies the matching id and
        // coords.
        if (pointerId != -1)
            mEnabled = !mEnabled;
        toggle(mEnabled);
    }

    @Override
    public void setUp(int pointerId) {
        // Nothing is undone unless a press was recorded. mPointerId is read before super.setUp
        // runs.
        if (mPointerId != -1) {
            // A release by a different pointer than the one that pressed reverts the flip made in
            // setDown.
            if (mPointerId != pointerId) {
                mEnabled = !mEnabled;
                toggle(mEnabled);
            }
        }
        super.setUp(pointerId);
    }
    
    @Override
    public void setPosition(float left, float bottom, float right, float top) {
        super.setPosition(left, bottom, right, top);
        
        float minDim;
        
        float height = top - bottom;
        float width = right - left;
        
        if (height < width) {
            minDim = height;
        } else {
            minDim = width;
        }
        
        // No scale here: the icon always covers the full shorter side. Example: bounds -1..1 by
        // 0..1 give an icon from -0.5..0.5 by 0..1.
        mIconL = (left + right) / 2.0f - minDim / 2.0f;
        mIconR = (left + right) / 2.0f + minDim / 2.0f;
        
        mIconB = (bottom + top) / 2.0f - minDim / 2.0f;
        mIconT = (bottom + top) / 2.0f + minDim / 2.0f;
    }
    
    /**
     * Toggles to the desired state.
     * 
     * @param active Whether it should be set to State A or B.
     */
    public void toggle(boolean active) {
        // Also sets mId, so the id reported for a press always belongs to the icon being shown.
        mEnabled = active;

        if (mEnabled) {
            mId = mIdA;
            mCoords = mCoordsA;
        } else {
            mId = mIdB;
            mCoords = mCoordsB;
        }
    }

    /**
     * This button has no caption.
     */
    @Override
    public void derivedDrawText() {
    }

    @Override
    public void derivedDrawImages() {
        
        mGraphics2D.setDefaultProgram();
        
        // In state A the toggled colour replaces the press fade.
        if (mEnabled) {
            mGraphics2D.setColor(StandardColors.TEXT_TOGGLED);
        } else {
            mGraphics2D.setColor(
                    blendColor(
                            StandardColors.TEXT_ACTIVE, 
                            StandardColors.TEXT_INACTIVE, 
                            mProgress));
        }
        
        mGraphics.bindTexture(mIconTex);
        
        mGraphics2D.drawRect(mIconL, mIconB, mIconR, mIconT, mCoords);
    }
}
