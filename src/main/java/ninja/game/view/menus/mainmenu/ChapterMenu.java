/*
 * Shows one chapter at a time, with its number, its title and a bamboo-framed background, and
 * covers the content area with a single invisible select button. When the chapter's first level is
 * still locked, it also shows the goal count next to a lock and a star, disables the select button
 * and reports no bottom target. init must run before drawing or cleanup, because it creates the
 * captions and the select button. prepare refreshes the goal count, and select stores the chosen
 * chapter as the start chapter in the shared GameStats.
 */
package ninja.game.view.menus.mainmenu;

import graphics.defaults.Default2DGraphics;

import javax.vecmath.Point4f;

import ninja.game.fileio.GameStats;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.DefaultSettings;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.MainMenu;
import ninja.game.view.menus.items.Menu;
import ninja.game.view.menus.items.NinePatchTexture;
import ninja.game.view.menus.items.buttons.TextButton;

/**
 * Menu class which displays the chapter selection.
 * 
 */
public class ChapterMenu extends Menu {
    
    /**
     * Index of the shown chapter. It selects the caption and the title, and it is passed to every
     * unlock check.
     */
    private int mChapter;
    
    private NinePatchTexture mBorderTex;

    private String[] mChapterCaption;
    
    private String mAmountGoals;

    private GameStats mStats;
    
    private Point4f mBambusRect;
    
    private TextButton mButton;

    /**
     * Sets up the Menu at the given position.
     * 
     * @param x Column of the menu in the main menu's grid.
     * @param y Row of the menu in the main menu's grid.
     * @param defaultGraphics2D Default2DGraphics object used to draw
     *            everything.
     * @param stats GameStats Object for the statistics and progress informations.
     * @param start Starting chapter id (default should be 0).
     * @param border Distance of the menu's content from the screen edges.
     */
    public ChapterMenu(int x, int y, Default2DGraphics defaultGraphics2D, GameStats stats, int start, float border) {
        super(x, y, defaultGraphics2D, border);
        
        mStats = stats;
        
        mChapter = start;
        
        mAmountGoals = "";
        
        mBorderTex = new NinePatchTexture(NinePatchTexture.BAMBUS);
        
        // The frame rectangle is the filled area grown by this shift on every side; for example, a
        // border width of 0.3 and an mBorder of 0.2 give 0.1 + 0.05 = 0.15.
        float borderShift = mBorderTex.getBorderWidth() / 3.0f + mBorder / 4.0f;
        
        mBambusRect = new Point4f(getLeft() - borderShift, getBottom() * 3.0f - mBorder
                - borderShift, getRight() + borderShift, getTop() + borderShift);
    }

    @Override
    public void init() {
        mBackId = MainMenu.B_CHAPTER_BACK;
        mTopId = mBackId;
        mBottomId = MainMenu.B_CHAPTER_SELECT;
        
        // The left target exists only away from chapter 0 and the right target only away from
        // chapter 2, so the chapter row stops at both ends.
        if (mChapter != 0) {
            mLeftId = MainMenu.B_CHAPTER_LEFT;
        }
        if (mChapter != 2) {
            mRightId = MainMenu.B_CHAPTER_RIGHT;
        }

        mChapterCaption = new String[DefaultSettings.AMOUNT_CHAPTER];
        
        for (int i = 0; i < DefaultSettings.AMOUNT_CHAPTER; i++) {
            mChapterCaption[i] = "Chapter " + (i + 1);
        }
        
        // The button has no caption and no background, and it reaches mBorder / 2 below the
        // content, so a press anywhere on the chapter panel returns B_CHAPTER_SELECT.
        mButton = new TextButton(mGraphics2D, NinePatchTexture.NONE, MainMenu.B_CHAPTER_SELECT, "", getLeft(), getBottom() - mBorder / 2.0f, getRight(),
                getTop());
        addButton(mButton);
        
        mAmountGoals = "" + mStats.amountGoals();
        
        // Sets the select button's enabled state from the unlock state right after the button is
        // created.
        cleanup();
    }
    
    /**
     * The currently selected Chapter.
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
        
        mGraphics2D.setColor(StandardColors.TEXT_NORMAL);

        mGraphics2D.drawString(0.0f, getTop() - 0.07f, 0.14f, 0.0f, 0.0f, 0.0f,
                mChapterCaption[mChapter]);
        
        
        mGraphics2D.drawString(0.0f, 0.0f, 0.25f, 0.0f, 0.0f, 0.0f, DefaultSettings.CHAPTER_TITLES[mChapter]);
        
        // The counter is drawn only while level 0 of this chapter is locked; with 12 goals in
        // chapter 1 it reads "12/18".
        if (!mStats.getLevelUnlocked(mChapter, 0)) {
            float x = 0.0f;
            float y = -0.5f;
            
            float h = 0.125f;
            
            mGraphics2D.setFont(StandardTextures.getDefaultFont());
            mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
            
            mGraphics2D.drawStringC(x, y, 2.0f * h,
                    mAmountGoals + "/" + (mChapter * 18));
        }
        
        super.drawText();
    }
    
    @Override
    public void drawImages() {
        mGraphics2D.setDefaultProgram();
        mGraphics.bindTexture(StandardTextures.ALL_MENU);
        mGraphics2D.drawRect(getLeft(), getBottom() * 3.0f - mBorder, getRight(), getTop(),
                StandardTexCoords.MENU.BAMBUS_FILL);
        
        mBorderTex.draw(mGraphics2D, mBambusRect);
        
        super.drawImages();
        
        if (!mStats.getLevelUnlocked(mChapter, 0)) {
            float x = 0.0f;
            float y = -0.5f;
            
            float h = 0.125f;
            
            // w is half the counter's width at height 2h = 0.25. With w = 0.3, the lock spans x
            // from -0.55 to -0.3 and the star from 0.3 to 0.55, both with y from -0.625 to -0.375,
            // so they frame the text.
            float w = StandardTextures.FONT_BELLIGERENT_MADNESS_BOLD.stringWidth(2.0f * h, 
                    mAmountGoals + "/" + (mChapter * 18)) / 2.0f;
            
            // Binds the menu atlas again so the icons do not depend on whatever the earlier draws
            // left bound.
            mGraphics.bindTexture(StandardTextures.ALL_MENU);
            
            mGraphics2D.setColor(1.0f, 1.0f, 1.0f);

            mGraphics2D.drawRect(x - w - h - h, y - h, x - w - h + h, y + h, StandardTexCoords.MENU.LOCK);
            mGraphics2D.drawRect(x + w + h - h, y - h, x + w + h + h, y + h, StandardTexCoords.MENU.STAR_ENABLED);
        }
    }
    
    @Override
    public void prepare() {
        mAmountGoals = "" + mStats.amountGoals();
    }
    
    /**
     * Sets the currently selected chapter.
     * 
     * @param ch New chapter id.
     */
    public void setChapter(int ch) {
        mChapter = ch;
    }
    
    @Override
    public void cleanup() {
        super.cleanup();
        // The select button is enabled only when the chapter's first level is unlocked, and it
        // must be recomputed after setChapter.
        mButton.setEnabled(mStats.getLevelUnlocked(mChapter, 0));
    }
    
    @Override
    public int getBottomId() {
        // Returning -1 blocks the bottom move to level selection while the chapter is locked.
        if (mStats.getLevelUnlocked(mChapter, 0)) {
            return mBottomId;
        } else {
            return -1;
        }
    }
    
    @Override
    public void select() {
        mStats.setStartChapter(mChapter);
    }

}
