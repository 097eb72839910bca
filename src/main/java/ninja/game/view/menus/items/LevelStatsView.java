/*
 * Draws a level summary panel on a paper-textured rectangle: a "Level c-l" headline, one row per
 * goal with an icon and text, and a time line and a score line with icons. The constructor
 * computes every position once from the centre of the given rectangle. prepare must run before
 * draw, because it supplies the LevelStats that every row reads. The useCurrent flag set by
 * prepare chooses between the current-run view, with goal-state stars and the current time and
 * score, and the best-result view.
 */
package ninja.game.view.menus.items;

import graphics.defaults.Default2DGraphics;
import graphics.translator.GraphicsTranslator;

import javax.vecmath.Point2f;
import javax.vecmath.Point4f;

import ninja.game.fileio.LevelStats;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.Goals;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;

public class LevelStatsView 
{
	private Default2DGraphics mGraphics2D;
	private GraphicsTranslator mGraphics;
	
	private LevelStats mStats;
	
	private Point4f mBGRect;
	
	private Point2f mHeadLinePos;
	
	private Point4f mStarRect;
	private Point4f mGoalRect;
	private Point2f mGoalPos;
	
	private Point4f mTimeIconRect;
	private Point4f mScoreIconRect;
	
	private Point2f mTimeStringPos;
	private Point2f mScoreStringPos;
	
	/**
	 * Filled by prepare with one string per goal, sized by Goals.AMOUNT.
	 */
	private String[] mGoalStrings;
	
	/**
	 * mUseCurrent makes draw choose drawCurrent when true and drawBest when false.
	 */
	private boolean mUseCurrent;
	private boolean mFinished;
	
	private String mLevelCaption;
	
	/**Height of the text for the headline*/
	private float mCaptionFontHeight;
	
	/** Height of the text for all texts, except the headline*/
	private float mFontHeight;
	
	/**Y-Difference for the items of every goal*/
	private float mDY;
	
	
	/**
	 * Example with corners (-0.5,-0.5) and (0.5,0.5): the centre is (0,0). The first star is
	 * centred at (-0.42,-0.1), giving the rectangle (-0.495,-0.175)..(-0.345,-0.025), and the goal
	 * icon is centred at (-0.37,-0.15) with size 0.08.
	 */
	public LevelStatsView(Default2DGraphics graphics, float x1, float y1, float x2, float y2)
	{
		mGraphics2D = graphics;
		mGraphics = graphics.mTranslator;
		
		mBGRect = new Point4f(x1, y1, x2, y2);
		
		mCaptionFontHeight = 0.15f;
		mFontHeight = 0.09f;
		mDY = 0.15f;
		
		//Center of the background
		float cX = x1 + (x2-x1)/2;
		float cY = y1 + (y2 - y1)/2;
		
		//Offset of the goal icon from the star
		float p = 0.05f;
		//First star
		float sX =  cX - 0.42f;
		float sY = cY - 0.1f;
		//First goal icon
		float gX = sX + p;
		float gY = sY - p;
		//Size of stars/ goals
		float starSiz = 0.15f;
		float goalSiz = 0.08f;
		//Position of score/time icon
		float tsiX = cX - 0.3f;
		float tsiY = cY - 0.27f;
		
		float tsiSiz = 0.1f;
		float tsiDY = 0.12f;
		
		//Headline, centered some space over center
		mHeadLinePos = new Point2f(cX, cY + 0.4f);
		
		//Star and goal of the first goal; the others are shifted by mDY
		mStarRect = new Point4f( sX - starSiz/2, sY - starSiz/2, sX + starSiz/2, sY + starSiz/2);
		mGoalRect = new Point4f( gX - goalSiz/2, gY - goalSiz/2, gX + goalSiz/2, gY + goalSiz/2);
		
		//Score and time, centered in the middle
		mTimeStringPos = new Point2f(cX, tsiY);
		mScoreStringPos = new Point2f(cX, tsiY - tsiDY);
		
		// Both icons sit at x cX-0.3, one on the row at tsiY and the other tsiDY = 0.12 lower.
		// These are the same two rows as the time and score strings.
		mScoreIconRect = new Point4f(tsiX - tsiSiz/2, tsiY - tsiSiz/2, tsiX + tsiSiz/2, tsiY + tsiSiz/2);
		mTimeIconRect = new Point4f(tsiX - tsiSiz/2, tsiY - tsiSiz/2 - tsiDY, tsiX + tsiSiz/2, tsiY + tsiSiz/2 - tsiDY);
		
		//Right side of stars
		mGoalPos = new Point2f(sX + 0.15f, sY);
		
		mGoalStrings = new String[Goals.AMOUNT];
		
		mLevelCaption = "";
	}
	
	/**
	 * The caption is 1-based: chapter 0, level 2 gives "Level 1-3". stats must be non-null, since
	 * toGoalString is called on it at once.
	 */
	public void prepare(int curChapter, int curLevel, LevelStats stats, boolean useCurrent, boolean finished)
	{
		mStats = stats;
		mLevelCaption = "Level " + (curChapter + 1) + "-" + (curLevel + 1);
		for(int i = 0; i < Goals.AMOUNT; i++)
			mGoalStrings[i] = stats.toGoalString(i);
		
		mUseCurrent = useCurrent;
		mFinished = finished;
	}
	
	/**
	 * The paper background is drawn with the menu texture before either detail view.
	 */
	public void draw()
	{
		mGraphics2D.setDefaultProgram();
		mGraphics.bindTexture(StandardTextures.ALL_MENU);
		mGraphics2D.drawRect(mBGRect.x, mBGRect.y, mBGRect.z, mBGRect.w, StandardTexCoords.MENU.PAPER);
		
		if(mUseCurrent)
			drawCurrent();
		else
			drawBest();
	}

	private void drawCurrent()
	{
		//Draw bg for all icons
		mGraphics.bindTexture(StandardTextures.ALL_MENU);
		
		// Row i is shifted by i*mDY, so with mDY 0.15 each later goal sits 0.15 higher. The star
		// picks GOAL_STATES by the goal's current state, and the small icon picks GOAL_ICONS by
		// toGoalIdx(i).
		for(int i = 0; i < Goals.AMOUNT; i++)
		{
			mGraphics2D.drawRect(mStarRect.x, mStarRect.y + i*mDY, mStarRect.z, mStarRect.w + i*mDY, StandardTexCoords.MENU.GOAL_STATES[mStats.getCurGoalState(i)]);
			mGraphics2D.drawRect(mGoalRect.x, mGoalRect.y + i*mDY, mGoalRect.z, mGoalRect.w + i*mDY, StandardTexCoords.MENU.GOAL_ICONS[mStats.toGoalIdx(i)]);
		}
		
		mGraphics2D.drawRect(mScoreIconRect, StandardTexCoords.MENU.GOAL_TIME);
		mGraphics2D.drawRect(mTimeIconRect, StandardTexCoords.MENU.GOAL_TIME);
		
		
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		// The headline is drawn before setColor, so it uses whatever colour was already set.
		mGraphics2D.drawStringC(mHeadLinePos.x, mHeadLinePos.y, mCaptionFontHeight,mLevelCaption);
		
		mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
		
		for(int i = 0; i < Goals.AMOUNT; i++)
		{
			// The text is shifted down by half the font height, so its row lines up with the icon
			// centres.
			mGraphics2D.drawStringL(mGoalPos.x, mGoalPos.y + i*mDY - mFontHeight/2, mFontHeight, mStats.toGoalString(i));
		}
		
		// The current time string is requested with false, and the current score string is drawn
		// 0.12 below it.
		mGraphics2D.drawStringC(mTimeStringPos.x, mTimeStringPos.y, mFontHeight, mStats.getCurTimeString(false));
		mGraphics2D.drawStringC(mScoreStringPos.x, mScoreStringPos.y, mFontHeight, mStats.getCurScoreString());
		
	}
	
	private void drawBest()
	{
		//Draw bg for all icons
		mGraphics.bindTexture(StandardTextures.ALL_MENU);
				
				
		for(int i = 0; i < Goals.AMOUNT; i++)
		{
			// The best view puts the goal icon in the star slot and draws no state stars.
			mGraphics2D.drawRect(mStarRect.x, mStarRect.y + i*mDY, mStarRect.z, mStarRect.w + i*mDY, StandardTexCoords.MENU.GOAL_ICONS[mStats.toGoalIdx(i)]);
		}
				
		mGraphics2D.drawRect(mScoreIconRect, StandardTexCoords.MENU.GOAL_TIME);
		mGraphics2D.drawRect(mTimeIconRect, StandardTexCoords.MENU.GOAL_TIME);
				
				
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		mGraphics2D.drawStringC(mHeadLinePos.x, mHeadLinePos.y, mCaptionFontHeight,mLevelCaption);
				
		mGraphics2D.setColor(StandardColors.TEXT_NORMAL);
				
		for(int i = 0; i < Goals.AMOUNT; i++)
		{
			mGraphics2D.drawStringL(mGoalPos.x, mGoalPos.y + i*mDY - mFontHeight/2, mFontHeight, mStats.toGoalString(i));
		}
				
		// The best time and best score replace the current values on the same two rows.
		mGraphics2D.drawStringC(mTimeStringPos.x, mTimeStringPos.y, mFontHeight, mStats.getBestTimeString());
		mGraphics2D.drawStringC(mScoreStringPos.x, mScoreStringPos.y, mFontHeight, mStats.getBestScoreString());
	}
	
}
