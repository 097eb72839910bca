package ninja.game.view.menus.items;

import graphics.defaults.Default2DGraphics;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardTextures;

/** A one line text field in screen coordinates (the map editor's hint and time input).
 * While visible it takes every key; Enter confirms and hides it. */
public class TextInputView {
    /** Game key codes (GdxNinja). */
    private static final int KEY_ENTER = 320;
    private static final int KEY_DEL = 321;

    private float mLeft, mBottom, mRight, mTop;
    private StringBuilder mText = new StringBuilder();
    private boolean mVisible;

    public TextInputView(float left, float bottom, float right, float top) {
        mLeft = left;
        mBottom = bottom;
        mRight = right;
        mTop = top;
    }

    public void init() {
        mText.setLength(0);
        mVisible = false;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** Showing a hidden view starts an empty text; hiding keeps the text for getText(). */
    public void setVisible(boolean visible) {
        if (visible && !mVisible) {
            mText.setLength(0);
        }
        mVisible = visible;
    }

    public String getText() {
        return mText.toString();
    }

    /** Handles a key while visible. Keys come twice for Enter and backspace (as game code and as
     * typed character); only the game codes act.
     * @return True if the key was consumed. */
    public boolean keyDown(int code) {
        if (!mVisible) {
            return false;
        }
        if (code == KEY_ENTER) {
            mVisible = false;
        } else if (code == KEY_DEL) {
            if (mText.length() > 0) {
                mText.setLength(mText.length() - 1);
            }
        } else if (code >= 32 && code < 127) {
            mText.append((char) code);
        }
        return true;
    }

    public void draw(Default2DGraphics g) {
        g.setDefaultProgram();
        g.mTranslator.bindTexture(null);
        g.setColor(0, 0, 0, 0.7f);
        g.drawRect(mLeft, mBottom, mRight, mTop);

        float h = (mTop - mBottom) * 0.25f;
        g.setShaderProgram(Programs.FONT);
        g.setFont(StandardTextures.getDefaultFont());
        g.setColor(1, 1, 1);
        g.drawString(mLeft + h, (mTop + mBottom) / 2, h, -1, 0, 0, mText + "_");
        g.setDefaultProgram();
    }
}
