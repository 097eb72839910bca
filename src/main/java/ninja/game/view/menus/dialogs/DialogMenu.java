/*
 * Base layout shared by dialog menus. init sets a border rectangle and an inset fill rectangle,
 * then adds either one OK button or a yes/no pair according to the buttons code. The draw methods
 * render the fill, the NinePatchTexture.BAMBUS border, the buttons and the title. Subclasses add a
 * body by overriding drawImages and drawText and calling the super versions. init must run before
 * drawing, because the rectangles are only filled there.
 */
package ninja.game.view.menus.dialogs;

import graphics.defaults.Default2DGraphics;

import javax.vecmath.Point4f;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.IconButton;

public abstract class DialogMenu extends Menu {
    private NinePatchTexture mBorderTex;

    private Point4f mBorderRect;
    private Point4f mFillRect;

    private int mButtons;

    private String mTitle;

    public DialogMenu(Default2DGraphics graphics, String title, int buttons) {
        super(graphics);
        mButtons = buttons;

        mBorderRect = new Point4f();
        mFillRect = new Point4f();

        mBorderTex = new NinePatchTexture(NinePatchTexture.BAMBUS);

        mTitle = title;
    }

    @Override
    public void init() {

        float h = 1.6f;
        float w = 2.0f;
        float bS = 0.3f;
        float bX = 0;
        // Buttons sit one button size above the bottom edge: with h = 1.6 and bS = 0.3, bY = -0.8
        // + 0.3 = -0.5.
        float bY = (-h / 2 + bS);

        mBorderRect.set(-w / 2, -h / 2, w / 2, h / 2);

        mFillRect.set(mBorderRect);
        // scale multiplies all four values, so the fill becomes (-0.9, -0.72) to (0.9, 0.72),
        // inset inside the border (-1, -0.8) to (1, 0.8).
        mFillRect.scale(0.90f);

        switch (mButtons) {
        // The single OK button reports ACTION_YES and spans (-0.15, -0.65) to (0.15, -0.35).
        case Dialog.BUTTONS_OK:
            // ok
            addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
                    StandardTexCoords.MENU.STAR_ENABLED,
                    StandardTextures.ALL_MENU, Dialog.ACTION_YES, bX - bS / 2,
                    bY - bS / 2, bX + bS / 2, bY + bS / 2, IconButton.SCALE));

            break;

        // Yes is centered at x = -0.3 and no at x = 0.3. Each is 0.3 wide, so they span -0.45 to
        // -0.15 and 0.15 to 0.45 with a 0.3 gap between them.
        case Dialog.BUTTONS_YES_NO:
            // yes
            bX = -bS;
            addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
                    StandardTexCoords.MENU.STAR_ENABLED,
                    StandardTextures.ALL_MENU, Dialog.ACTION_YES, bX - bS / 2,
                    bY - bS / 2, bX + bS / 2, bY + bS / 2, IconButton.SCALE));

            // no
            bX = bS;
            addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
                    StandardTexCoords.MENU.CROSS, StandardTextures.ALL_MENU,
                    Dialog.ACTION_NO, bX - bS / 2, bY - bS / 2, bX + bS / 2, bY
                            + bS / 2, IconButton.SCALE));
            break;

        default:
            throw new RuntimeException("wrong buttons amount");
        }

    }

    @Override
    public void drawText() {
        mGraphics2D.setShaderProgram(Programs.FONT);
        super.drawText();
        mGraphics2D.setColor(StandardColors.TEXT_NORMAL);

        // The title is centered at x = 0 and placed 0.24 below the fill's top, at 0.72 - 0.24 =
        // 0.48.
        mGraphics2D.drawString(0, mFillRect.w - .24f, .24f, 0, 0, 0, mTitle);
    }

    @Override
    public void drawImages() {
        mGraphics2D.setDefaultProgram();
        mGraphics.bindTexture(StandardTextures.ALL_MENU);
        // background
        mGraphics2D.drawRect(mFillRect.x, mFillRect.y, mFillRect.z, mFillRect.w,
                StandardTexCoords.MENU.BAMBUS_FILL);

        // The border is drawn after the fill so its frame covers the fill's edges; the buttons
        // come last, on top.
        mBorderTex.draw(mGraphics2D, mBorderRect);

        super.drawImages();
    }

}
