/*
 * In-game pause screen with the same layout as DeathMenu: back, restart and resume buttons at the
 * bottom, a StatsView in the middle and a "Paused" title. GameMenu.openPause calls open to fill
 * the stats view with the current chapter, level and stats before fading the menu in.
 */
package ninja.game.view.menus.ingamemenu;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;

import ninja.game.fileio.LevelStats;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.StatsView;
import ninja.game.view.menus.items.buttons.IconButton;

public class PauseMenu extends Menu {

    private StatsView mStatsView;

    public PauseMenu(Default2DGraphics graphics) {
        super(graphics);
    }

    @Override
    public void init() {

        // GameMenu.backPressed answers B_PAUSE_BACK with resume, while clicking the back button
        // leaves the level through back().
        mBackId = GameMenu.B_PAUSE_BACK;

        // buttons

        float x = -.4f;
        // Starting at x = -0.4 with s = 0.4, the three 0.3 buttons are centered at -0.4, 0 and 0.4
        // on y = -0.75.
        float w = .3f;
        float h = .3f;
        float y = -.75f;
        float s = .4f;
        Texture tex = StandardTextures.ALL_MENU;

        // back
        addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
                StandardTexCoords.MENU.BACK, tex, GameMenu.B_PAUSE_BACK, x - w
                        / 2, y - h / 2, x + w / 2, y + h / 2, IconButton.SCALE));

        // restart
        x += s;

        addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
                StandardTexCoords.MENU.RESTART, tex, GameMenu.B_PAUSE_RESTART,
                x - w / 2, y - h / 2, x + w / 2, y + h / 2, IconButton.SCALE));

        // resume
        x += s;
        addButton(new IconButton(mGraphics2D, NinePatchTexture.BUTTON_MENU,
                StandardTexCoords.MENU.CONTINUE, tex,
                GameMenu.B_PAUSE_RESUME, x - w / 2, y - h / 2, x + w / 2, y + h
                        / 2, IconButton.SCALE));

        // statsView
        x = 0;
        y = 0;
        s = 1.10f;
        h = 1.10f;

        // The stats view sits at the origin with 1.10 as its third argument. It only exists after
        // init, so open and both draw methods depend on init.
        mStatsView = new StatsView(mGraphics2D, x, y, s);

    }

    @Override
    public void drawImages() {
        super.drawImages();
        mStatsView.drawImages();
    }

    @Override
    public void drawText() {
        // shader
        mGraphics2D.setShaderProgram(Programs.FONT);
        // The shader program and font are set before super.drawText, so whatever it draws uses
        // them as well as the title.
        mGraphics2D.setFont(StandardTextures.getDefaultFont());

        super.drawText();

        mGraphics2D.setColor(StandardColors.TEXT_NORMAL);

        // title
        mGraphics2D.drawString(0, 0.8f, 0.3f, 0, 0, 0, "Paused");

        mStatsView.drawText();
    }

    public void open(int ch, int lvl, LevelStats stats) {
        mStatsView.prepare(ch, lvl, stats, true, false);
    }

}
