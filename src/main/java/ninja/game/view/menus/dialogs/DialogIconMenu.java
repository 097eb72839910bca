/*
 * Dialog menu that shows a textured icon on the left and the body text to its right, over the
 * background, border, title and buttons drawn by DialogMenu.
 */
package ninja.game.view.menus.dialogs;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import javax.vecmath.Vector4f;

import ninja.game.graphics.shaders.Programs;

public class DialogIconMenu extends DialogMenu {
    private static final float TEXT_HEIGHT = 0.15f;
    private static final float LINE_HEIGHT = .20f;
    private static final float TEXT_START_Y = .3f;

    private static final float TEXT_CENTER_X = 0.2f;

    private String[] mText;
    private Texture mTexture;
    private TextureCoordinates mCoords;
    private Vector4f mIconRect;

    public DialogIconMenu(Default2DGraphics graphics, int buttons, Texture tex,
            TextureCoordinates coords, String title, String[] text) {
        super(graphics, title, buttons);
        mText = text;
        mTexture = tex;
        mCoords = coords;

        // The icon is a 0.30 square centered at (-0.6, 0), which gives the rect (-0.75, -0.15) to
        // (-0.45, 0.15) as x, y, z, w.
        float size = 0.30f;
        float x = -0.6f;
        float y = 0;
        mIconRect = new Vector4f(x - size / 2, y - size / 2, x + size / 2, y
                + size / 2);
    }

    @Override
    public void drawImages() {
        // The background, border and buttons are drawn first, so the icon lands on top of them.
        super.drawImages();

        mGraphics2D.setDefaultProgram();

        mGraphics.bindTexture(mTexture);
        mGraphics2D
                .drawRect(mIconRect.x, mIconRect.y, mIconRect.z, mIconRect.w,
                        mCoords);

    }

    @Override
    public void drawText() {
        mGraphics2D.setShaderProgram(Programs.FONT);

        mGraphics2D.drawText(TEXT_CENTER_X, TEXT_START_Y, TEXT_HEIGHT,
                LINE_HEIGHT, 0, 0, mText);

        // The body text is drawn before the title, which DialogMenu.drawText adds.
        super.drawText();
    }

}
