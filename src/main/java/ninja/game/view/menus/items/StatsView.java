package ninja.game.view.menus.items;

import graphics.defaults.Default2DGraphics;
import graphics.translator.TextureCoordinates;

import ninja.game.fileio.LevelStats;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.Goals;
import ninja.game.model.Score;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.state.StateManager;

/** The stats of a level on a paper panel (screen coordinates): caption, the goals with their stars,
 * time and score. A finished level's score breakdown counts up line by line on a second panel. */
public class StatsView {
    /** Seconds each line of the score breakdown counts up. */
    private static final float COUNT_TIME = 0.5f;
    private static final int[] SUB_SCORES = {Score.KILLS, Score.COINS, Score.TIME, Score.GOALS, Score.TOTAL};
    private static final String[] SUB_SCORE_NAMES = {"Kills", "Coins", "Time", "Goals", "Total"};

    private Default2DGraphics mGraphics2D;

    /** Centre of the goals panel, of the score panel, and the layout scale (1 = side 1.1). */
    private float mX1, mY1, mX2, mY2, mS;

    private LevelStats mStats;
    private String mLevelCaption;
    private boolean mUseCurrent;
    private boolean mFinished;
    /** Seconds the breakdown has been counting. */
    private float mCountTime;

    public StatsView(Default2DGraphics graphics, float centerX, float centerY, float size) {
        this(graphics, centerX, centerY, centerX, centerY, size);
    }

    /** Two panels of side size: the goals centred at (x1, y1), the score breakdown at (x2, y2). */
    public StatsView(Default2DGraphics graphics, float x1, float y1, float x2, float y2, float size) {
        mGraphics2D = graphics;
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
        mS = size / 1.1f;
    }

    public void prepare(int chapter, int level, LevelStats stats, boolean useCurrent, boolean finished) {
        mStats = stats;
        mLevelCaption = "Level " + (chapter + 1) + "-" + (level + 1);
        mUseCurrent = useCurrent;
        mFinished = finished;
        mCountTime = 0;
    }

    /** True when the score breakdown has finished counting (at once if the level is not finished). */
    public boolean isDone() {
        return !mFinished || mCountTime >= SUB_SCORES.length * COUNT_TIME;
    }

    /** Jumps the count-up to its end. */
    public void skip() {
        mCountTime = SUB_SCORES.length * COUNT_TIME;
    }

    private static TextureCoordinates goalIcon(int idx) {
        TextureCoordinates[] icons = StandardTexCoords.MENU.GOAL_ICONS;
        return idx < icons.length ? icons[idx] : null;
    }

    private void drawRect(float cx, float cy, float size, TextureCoordinates tc) {
        float h = size * mS / 2;
        mGraphics2D.drawRect(cx - h, cy - h, cx + h, cy + h, tc);
    }

    public void drawImages() {
        if (!isDone()) {
            mCountTime = Math.min(SUB_SCORES.length * COUNT_TIME, mCountTime + StateManager.deltaTime / 1e9f);
        }
        mGraphics2D.setDefaultProgram();
        mGraphics2D.mTranslator.bindTexture(StandardTextures.ALL_MENU);
        mGraphics2D.setColor(1, 1, 1);
        drawRect(mX1, mY1, 1.1f, StandardTexCoords.MENU.PAPER);
        if (mFinished) {
            drawRect(mX2, mY2, 1.1f, StandardTexCoords.MENU.PAPER);
        }
        float sX = mX1 - 0.42f * mS;
        for (int i = 0; i < Goals.AMOUNT; i++) {
            float sY = mY1 + (0.2f - i * 0.15f) * mS;
            TextureCoordinates icon = goalIcon(mStats.toGoalIdx(i));
            if (mUseCurrent) {
                drawRect(sX, sY, 0.15f, StandardTexCoords.MENU.GOAL_STATES[mStats.getCurGoalState(i)]);
                if (icon != null) {
                    drawRect(sX + 0.05f * mS, sY - 0.05f * mS, 0.08f, icon);
                }
            } else if (icon != null) {
                drawRect(sX, sY, 0.15f, icon);
            }
        }
        drawRect(mX1 - 0.3f * mS, mY1 - 0.27f * mS, 0.1f, StandardTexCoords.MENU.TIME);
        drawRect(mX1 - 0.3f * mS, mY1 - 0.39f * mS, 0.1f, StandardTexCoords.MENU.SUM);
    }

    public void drawText() {
        float fontH = 0.09f * mS;
        mGraphics2D.setShaderProgram(Programs.FONT);
        mGraphics2D.setFont(StandardTextures.getDefaultFont());
        mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
        mGraphics2D.drawStringC(mX1, mY1 + 0.4f * mS, 0.15f * mS, mLevelCaption);
        for (int i = 0; i < Goals.AMOUNT; i++) {
            float sY = mY1 + (0.2f - i * 0.15f) * mS;
            mGraphics2D.drawStringL(mX1 - 0.27f * mS, sY - fontH / 2, fontH, mStats.toGoalString(i));
        }
        String time = mUseCurrent ? mStats.getCurTimeString(false) : mStats.getBestTimeString();
        String score = mUseCurrent ? mStats.getCurScoreString() : mStats.getBestScoreString();
        mGraphics2D.drawStringC(mX1, mY1 - 0.27f * mS, fontH, time);
        mGraphics2D.drawStringC(mX1, mY1 - 0.39f * mS, fontH, score);

        if (mFinished) {
            mGraphics2D.drawStringC(mX2, mY2 + 0.4f * mS, 0.15f * mS, "Score");
            for (int i = 0; i < SUB_SCORES.length; i++) {
                float y = mY2 + (0.2f - i * 0.15f) * mS;
                float f = Math.max(0, Math.min(1, (mCountTime - i * COUNT_TIME) / COUNT_TIME));
                int value = (int) (mStats.getSubScore(SUB_SCORES[i]) * f);
                mGraphics2D.drawString(mX2 - 0.42f * mS, y, fontH, -1, 0, 0, SUB_SCORE_NAMES[i]);
                mGraphics2D.drawString(mX2 + 0.42f * mS, y, fontH, 1, 0, 0, "" + value);
            }
        }
    }
}
