/*
 * Shows the levels of one chapter as a three-column grid of buttons on the left and a StatsView
 * with the selected level's statistics on the right, plus a chapter goal counter with a star at
 * the top right. viewLevel sets the selection, pushes stats, unlock state and highlight into each
 * button through updateButtons, then refreshes the counter and the StatsView. cleanup and prepare
 * rerun updateButtons so the grid follows the stats. The bottom, left and right getters return -1
 * whenever their target level or chapter is locked.
 */
package ninja.game.view.menus.mainmenu;

import graphics.defaults.Default2DGraphics;

import ninja.game.fileio.GameStats;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.DefaultSettings;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.MainMenu;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.StatsView;
import ninja.game.view.menus.items.buttons.LevelButton;

/**
 * Menu class which displays the level selection.
 * 
 */
public class LevelMenu extends Menu {

    private int mSelectedLevel;
    private int mChapter;
    private GameStats mStats;

    private LevelButton[] mButtons;
    private StatsView mStatsView;
    
    private String mAmountGoals;

    /**
     * Sets up the Menu at the given position.
     * 
     * @param x
     *            Column of the menu in the main menu's grid.
     * @param y
     *            Row of the menu in the main menu's grid.
     * @param defaultGraphics2D
     *            Default2DGraphics object used to draw everything.
     * @param stats
     *            GameStats Object for the statistics and progress informations.
     * @param chapter
     *            The chapter id (the chapter which the levels belong to).
     * @param border
     *            Distance of the menu's content from the screen edges.
     */
    public LevelMenu(int x, int y, Default2DGraphics defaultGraphics2D, GameStats stats,
            int chapter, float border) {
        super(x, y, defaultGraphics2D, border);
        mStats = stats;

        mButtons = new LevelButton[DefaultSettings.AMOUNT_LEVEL];
        
        // Shown only until init runs viewLevel, which rebuilds the counter from the stats.
        mAmountGoals = "0/27";

        mChapter = chapter;
    }

    @Override
    public void init() {
        mBackId = MainMenu.B_LEVEL_BACK;
        mTopId = mBackId;

        // Left and right ids are set only inside chapters 0 to 2, and getLeftId and getRightId
        // also require the neighbouring chapter's first level to be unlocked.
        if (mChapter != 0) {
            mLeftId = MainMenu.B_LEVEL_LEFT;
        }

        if (mChapter != 2) {
            mRightId = MainMenu.B_LEVEL_RIGHT;
        }

        float x, y, w, h;
        
        mBottomId = MainMenu.B_LEVEL_PLAY;

        w = 0.3f;
        h = 0.3f;

        x = 0.0f;

        y = getBottom() + h / 2.0f;

        x = 0.7f;
        y = 0.00f;

        w = 1.1f;
        h = 1.1f;

        // The StatsView is centred at x 0.7 with a width of 1.1, to the right of the grid.
        mStatsView = new StatsView(mGraphics2D, x, y, w);

        float xOff = 0.35f;
        float yOff = 0.4f;

        // The grid's first column centre is -0.7 - 0.35 = -1.05. Columns step 0.35 to the right
        // and rows step 0.4 down from y 0.4.
        x = -x - xOff;
        y = 0.4f;
        w = 0.3f;
        h = 0.3f;

        // Nine ids, so AMOUNT_LEVEL must not exceed nine or the loop below indexes past this
        // array.
        int[] levelIds = new int[] { MainMenu.B_LEVEL_1, MainMenu.B_LEVEL_2, MainMenu.B_LEVEL_3, MainMenu.B_LEVEL_4,
                MainMenu.B_LEVEL_5, MainMenu.B_LEVEL_6, MainMenu.B_LEVEL_7, MainMenu.B_LEVEL_8, MainMenu.B_LEVEL_9 };
        int cols = 3;

        for (int i = 0; i < DefaultSettings.AMOUNT_LEVEL; i++) {
            // For i = 4 (column 1, row 1) the centre is (-0.7, 0.0), giving a 0.3 square from
            // -0.85 to -0.55 in x and -0.15 to 0.15 in y. For i = 8 the centre is (-0.35, -0.4).
            mButtons[i] = new LevelButton(mGraphics2D, NinePatchTexture.BUTTON_MENU, levelIds[i], MainMenu.B_LEVEL_PLAY, 
                    "" + (i + 1),
                    -w / 2.0f + (x + xOff * (i % cols)),
                    -h / 2.0f + (y - yOff * (i / cols) ), 
                    w / 2.0f + (x + xOff * (i % cols)),
                    h / 2.0f + (y - yOff * (i / cols)));
            addButton(mButtons[i]);
        }

        // Must follow the loop, since viewLevel updates every button and prepares the StatsView.
        viewLevel(0);
        
        cleanup();
    }

    /**
     * Selects a new level and visualises it.
     * 
     * @param level
     *            Level id from 0 to 8.
     */
    public void viewLevel(int level) {
        mSelectedLevel = level;
        
        updateButtons();
        
        // Counts only this chapter's goals, over a fixed total of 27.
        mAmountGoals = mStats.amountGoals(mChapter) + "/" + 27;
        
        mStatsView.prepare(mChapter, mSelectedLevel,
                mStats.getLevelStats(mChapter, mSelectedLevel), false, false);
    }

    /**
     * The currently selected level.
     * 
     * @return Level id.
     */
    public int getLevel() {
        return mSelectedLevel;
    }

    /**
     * The id of the currently selected chapter.
     * 
     * @return Chapter id.
     */
    public int getChapter() {
        return mChapter;
    }

    @Override
    public void drawText() {
        mGraphics2D.setShaderProgram(Programs.FONT);
        mGraphics2D.setFont(StandardTextures.getDefaultFont());
        
        super.drawText();
        
        mStatsView.drawText();
        
        mGraphics2D.setColor(StandardColors.TEXT_INACTIVE);
        
        float h = 0.1f;
        
        float w = StandardTextures.FONT_BELLIGERENT_MADNESS_BOLD.stringWidth(h, mAmountGoals);
        
        // The text's right end lies h short of getRight(), leaving a gap of width h in which
        // drawImages places the star.
        float x = getRight() - w / 2.0f - h;
        float y = getTop() + h / 2.0f;

        mGraphics2D.drawString(x, y, h, 0.0f, 0.0f, 0.0f, mAmountGoals);
    }

    @Override
    public void drawImages() {
        super.drawImages();
        
        mStatsView.drawImages();
        
        float h = 0.1f;
        
        float w = StandardTextures.FONT_BELLIGERENT_MADNESS_BOLD.stringWidth(h, mAmountGoals);
        
        float x = getRight() - w / 2.0f - h;
        float y = getTop() + h / 2.0f;
        
        mGraphics2D.setColor( 1.0f, 1.0f, 1.0f);
        
        // The star spans x from getRight() - h to getRight() and shares the text's height band
        // just above the top edge.
        mGraphics2D.drawRect(x + w / 2.0f, y - h / 2.0f, x + w / 2.0f + h, y + h / 2.0f,
                StandardTexCoords.MENU.STAR_ENABLED);
    }
    
    private void updateButtons() {
        for (int i = 0; i < DefaultSettings.AMOUNT_LEVEL; i++) {
            mButtons[i].update( 
                    mStats.getLevelStats(mChapter, i),
                    mStats.getLevelUnlocked(mChapter, i), i == mSelectedLevel);
        }
        // The whole menu is enabled only while the selected level is unlocked.
        setEnabled(mStats.getLevelUnlocked(mChapter, mSelectedLevel));
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
        updateButtons();
    }
    
    @Override
    public void prepare() {
        updateButtons();
    }
    
    @Override
    public int getBottomId() {
        // Returning -1 blocks the bottom move to play while the selected level is locked.
        if (mStats.getLevelUnlocked(mChapter, mSelectedLevel)) {
            return mBottomId;
        } else {
            return -1;
        }
    }
    
    @Override
    public int getLeftId() {
        // Moving left requires the previous chapter's first level to be unlocked.
        if (mStats.getLevelUnlocked(mChapter - 1, 0)) {
            return mLeftId;
        } else {
            return -1;
        }
    }
    
    @Override
    public int getRightId() {
        if (mStats.getLevelUnlocked(mChapter + 1, 0)) {
            return mRightId;
        } else {
            return -1;
        }
    }
    
    @Override
    public void select() {
        // Selecting this menu records its chapter as the start chapter in the shared stats.
        mStats.setStartChapter(mChapter);
    }
}
