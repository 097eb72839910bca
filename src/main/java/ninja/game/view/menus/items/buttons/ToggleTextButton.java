package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTextures;

/**
 * Standard Button class which toggles between two text captions.
 * 
 */
public class ToggleTextButton extends Button {

    /**
     * Current caption. toggle always sets it to either mCaptionA or mCaptionB.
     */
    private String mCaption;
    private boolean mEnabled;

    private int mIdA;
    private int mIdB;

    private String mCaptionA;
    private String mCaptionB;
    
    private float mX;
    private float mY;
    private float mH;
    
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
     * @param captionA Text which is displayed, when in state A.
     * @param captionB Text which is displayed, when in state B.
     * @param idB Id which is returned when the Button is pressed and not moved
     *            away before the release. Ids must be greater than -1.
     * @param left Left position.
     * @param bottom Bottom position.
     * @param right Right position.
     * @param top Top position.
     */
    public ToggleTextButton(Default2DGraphics defaultGraphics2D, int defaultTextureId, int idA,
            int idB, String captionA, String captionB, float left,
            float bottom, float right, float top) {
        // The base class receives idA, but toggle(false) below replaces it with idB, so the button
        // starts in state B.
        super(defaultGraphics2D, defaultTextureId, idA, left, bottom, right, top);

        mIdA = idA;
        mIdB = idB;

        mCaptionA = captionA;
        mCaptionB = captionB;

        toggle(false);
    }

    @Override
    public void setDown(int pointerId) {
        super.setDown(pointerId);
        // Pointer id -1 keeps the state, but toggle still reapplies the id and caption.
        if (pointerId != -1)
            mEnabled = !mEnabled;
        toggle(mEnabled);
    }

    @Override
    public void setUp(int pointerId) {
        // wenn der Finger von dem Button runter
        // geht, soll der Button als startposition wieder 
        // die toggleposition erhalten
        if (mPointerId != -1) {
            // Only a release by a pointer other than the pressing one reverts the flip.
            if (mPointerId != pointerId) {
                mEnabled = !mEnabled;
                toggle(mEnabled);
            }
        }
        // Runs after the check, which needs the mPointerId that was recorded at the press.
        super.setUp(pointerId);
    }
    
    @Override
    public void setPosition(float left, float bottom, float right, float top) {
        super.setPosition(left, bottom, right, top);
        
        mX = (mX1 + mX2) / 2.0f;
        mY = (mY1 + mY2) / 2.0f;
        // 70% of the height, used in full for the caption. A height of 0.4 gives text 0.28 high.
        mH = (mY2 - mY1) * 0.7f;
    }
    
    /**
     * Toggles to the desired state.
     * 
     * @param active Whether it should be set to State A or B.
     */
    public void toggle(boolean active) {
        mEnabled = active;

        if (mEnabled) {
            // mId follows the state, so a press reports the id of the caption being shown.
            mId = mIdA;
            mCaption = mCaptionA;
        } else {
            mId = mIdB;
            mCaption = mCaptionB;
        }
    }

    @Override
    public void derivedDrawText() {
        mGraphics2D.setShaderProgram(Programs.FONT);
        mGraphics2D.setFont(StandardTextures.getDefaultFont());
        
        if (mEnabled) {
            mGraphics2D.setColor(StandardColors.TEXT_TOGGLED);
        } else {
            mGraphics2D.setColor(
                    blendColor(
                            StandardColors.TEXT_ACTIVE, 
                            StandardColors.TEXT_INACTIVE, 
                            mProgress));
        }
        
        mGraphics2D.drawString(mX, mY,
                mH, 0.0f, 0.0f, 0.0f, mCaption);
    }

    @Override
    public void derivedDrawImages() {
    }
}
