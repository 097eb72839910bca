/*
 * Tracks one level's current run and best results. Event methods called during play update a feat
 * table and the Score, and the level's goal set maps each goal to a feat to get its state. A feat
 * holds 1 while pending, 0 when failed and 2 when achieved. eventLevelStart sets every feat to 1,
 * and eventLevelFinished settles each one to 2 or 0. GameStats loads and compares the best values
 * and supplies the goals and target times.
 */
package ninja.game.fileio;

import graphics.defaults.Default2DGraphics;

import java.text.DecimalFormat;

import ninja.game.model.Goals;
import ninja.game.model.Score;

public class LevelStats
{
	private static final DecimalFormat format = new DecimalFormat("0.00");
	private static final DecimalFormat formatShort = new DecimalFormat("0.0");
	
	/**
	 * Indices into mFeats; each goal type in getCurGoalState reads one of them.
	 */
	public static final int FEAT_NO_BULLETTIME = 0;
	public static final int FEAT_NO_DEATH = 1;
	public static final int FEAT_KILL_NO_ENEMIES = 2;
	public static final int FEAT_KILL_ALL_ENEMIES = 3;
	public static final int FEAT_NOT_SEEN = 4;
	public static final int FEAT_FINISH_LEVEL = 5;
	public static final int FEAT_FINISH_IN_TIME = 6;
	public static final int FEAT_COLLECT_COINS = 7;
	
	public static final int AMOUNT_FEATS = 8;
	
	private int[] mFeats;

	/**
	 * Enemies and coins still remaining, counted down from the totals passed to eventLevelStart.
	 */
	private int mEnemyCount; 
	private int mCoinCount;
	/**
	 * Target time from the map loader; finishing strictly under it earns the finish-in-time feat.
	 */
	private int mFinishTime;
	private int mBestScore;
	
	private float mBestTime;
	private int mBestGoalCount;
	
	private Score mCurScore;
	private float mCurTime;
	private boolean mFinished;
	
	private Goals mLevelGoals;
    
	public LevelStats()
	{
	    mFeats = new int[AMOUNT_FEATS];
	    mCurTime = 0;
		mCurScore = new Score();
		mLevelGoals = new Goals();
	}
	
	public void draw(Default2DGraphics g)
	{
		mCurScore.draw(g);
	}
	
	public void eventCollectedCoin(float xPos, float yPos)
	{
		// Reaching exactly zero marks all coins collected; a level with no coins gets this feat
		// only at finish.
		mCoinCount--;
		if (mCoinCount == 0)
			mFeats[FEAT_COLLECT_COINS] = 2;
		mCurScore.gatheredCoin(xPos, yPos);
	}
	
	public void eventEnemyKilled(float xPos, float yPos)
	{
		mEnemyCount--;
		// Any kill fails the no-kill feat.
		mFeats[FEAT_KILL_NO_ENEMIES] = 0;
		if (mEnemyCount == 0)
		{
			mFeats[FEAT_KILL_ALL_ENEMIES] = 2;
			// Killing the last enemy while still unseen marks the not-seen feat as achieved at
			// once.
			if (mFeats[FEAT_NOT_SEEN] == 1)
				mFeats[FEAT_NOT_SEEN] = 2;
		}			
		mCurScore.enemyKilled(xPos, yPos, mCurTime);
	}
	
	public void eventIncreaseTime(float delta)
	{
		// Time freezes once the level is finished, so later ticks leave the result unchanged.
		if (mFinished) return;
		mCurTime += delta;
		// Live indicator: 1 while under the target time, 0 once it is reached.
		mFeats[FEAT_FINISH_IN_TIME] = (mCurTime < mFinishTime) ? 1 : 0;
	}
	
	public void eventLevelFinished()
	{
		mFinished = true;
		// Pending (1) or achieved (2) feats become achieved and failed ones stay 0. Kill-all,
		// finish-in-time and coins are recomputed from the counts and the time instead.
		mFeats[FEAT_NO_BULLETTIME]  = (mFeats[FEAT_NO_BULLETTIME]  > 0) ? 2 : 0;
		mFeats[FEAT_NO_DEATH]       = (mFeats[FEAT_NO_DEATH]       > 0) ? 2 : 0;
		mFeats[FEAT_KILL_NO_ENEMIES]= (mFeats[FEAT_KILL_NO_ENEMIES] > 0) ? 2 : 0;
		mFeats[FEAT_KILL_ALL_ENEMIES] =  (mEnemyCount == 0) ? 2 : 0; 
		mFeats[FEAT_NOT_SEEN]       = (mFeats[FEAT_NOT_SEEN]       > 0) ? 2 : 0;
		mFeats[FEAT_FINISH_LEVEL]   = 2;
		mFeats[FEAT_FINISH_IN_TIME] = (mCurTime < mFinishTime) ? 2 : 0;		
		mFeats[FEAT_COLLECT_COINS]  = (mCoinCount == 0) ? 2 : 0;		
		// count the goals that were reached (state 2)
		int goals = 0;
		for (int i = 0; i < Goals.AMOUNT; i++)
		if (getCurGoalState(i) == Goals.DONE)
			goals++;		
		mCurScore.levelFinished(mCurTime, goals);
	}
	
	public void eventLevelStart(int enemyAmount, int coinAmount)
	{
		mCurScore.reset();
		mCurTime = 0;
		mEnemyCount = enemyAmount;
		mCoinCount = coinAmount;
		
		mFeats[FEAT_NO_BULLETTIME]  = 1;
		mFeats[FEAT_NO_DEATH]       = 1;
		mFeats[FEAT_KILL_NO_ENEMIES]= 1;
		mFeats[FEAT_KILL_ALL_ENEMIES] = 1;
		mFeats[FEAT_NOT_SEEN]       = 1;
		mFeats[FEAT_FINISH_LEVEL]   = 1;		
		mFeats[FEAT_FINISH_IN_TIME] = 1;
		mFeats[FEAT_COLLECT_COINS]  = 1;
		mFinished = false;
	}
	
	public void eventPlayerDied()
	{
		mFeats[FEAT_NO_DEATH] = 0;
		// A death fails the no-death feat and calls the score's resetMulti.
		mCurScore.resetMulti();		
	}
	
	public void eventSeenByEnemy()
	{
		mFeats[FEAT_NOT_SEEN] = 0;
	}
	
	public void eventUseBulletTime()
	{
		mFeats[FEAT_NO_BULLETTIME] = 0;
	}

	public int getBestGoalCount()
	{
		return mBestGoalCount;
	}
	
	public int getBestScore()
	{
		return mBestScore;
	}
	
	public String getBestScoreString()
	{
		return ""+mBestScore;
	}
	
	public float getBestTime()
	{
		return mBestTime;
	}
	
	public String getBestTimeString()
	{
		return format.format(mBestTime)+"s";
	}
	
	/**
	 * Maps the goal in slot idx to its feat state. Kill-all-unseen counts as failed once seen and
	 * otherwise follows kill-all; an unknown goal value throws.
	 */
	public int getCurGoalState(int idx)
	{
		int goal = mLevelGoals.getGoal(idx);		
		// goal ids are bit flags
		switch (goal)
		{
		case Goals.GOAL_FINISH_LEVEL:
			return mFeats[FEAT_FINISH_LEVEL];
		case Goals.GOAL_KILL_ALL_ENEMIES:
			return mFeats[FEAT_KILL_ALL_ENEMIES];
		case Goals.GOAL_KILL_NO_ENEMIES:
			return mFeats[FEAT_KILL_NO_ENEMIES];
		case Goals.GOAL_NO_BULLETTIME:
			return mFeats[FEAT_NO_BULLETTIME];
		case Goals.GOAL_NO_DEATH:
			return mFeats[FEAT_NO_DEATH];
		case Goals.GOAL_FINISH_IN_TIME:
			return mFeats[FEAT_FINISH_IN_TIME];
		case Goals.GOAL_NOT_SEEN:
			return mFeats[FEAT_NOT_SEEN]; 
		case Goals.GOAL_COLLECT_COINS:
			return mFeats[FEAT_COLLECT_COINS]; 
		case Goals.GOAL_KILL_ALL_UNSEEN:
			if (mFeats[FEAT_NOT_SEEN] == 0)
				 return 0;
			else return mFeats[FEAT_KILL_ALL_ENEMIES];
		default:
			throw new RuntimeException("wrong goal");
		}
	}
	
	public int getCurScore()
	{
		return mCurScore.getScore();
	}
	
	public String getCurScoreString()
	{
		return ""+mCurScore.getScore();
	}
	
	public float getCurTime()
	{
		return mCurTime;
	}
	
	public String getCurTimeString(boolean ingame)
	{
		if(ingame) return formatShort.format(mCurTime)+"s";
		else       return format.format(mCurTime)+"s";
	}
	
	public int getSubScore(int idx)
	{
		return mCurScore.getScore(idx);
	}
	
	/**
	 * The load methods only store values; GameStats.levelFinished compares them with the current
	 * run.
	 */
	public void loadBestGoalCount(int amount)
	{
		mBestGoalCount = amount;
	}
	
	public void loadBestScore(int score)
	{
		mBestScore = score;
	}
	
	public void loadBestTime(float time)
	{
		mBestTime = time;
	}	
	
	public void loadFinishTime(int time)
	{
		mFinishTime = time;
		mCurScore.setFinishTime(time);
	}	
	
	public void loadSpeedRunTime(int time)
	{
		mCurScore.setSpeedRunTime(time);
	}
	
	public void setGoals(int goals)
	{
		mLevelGoals = new Goals(goals);
	}

	public String toGoalString(int id)
	{
		return mLevelGoals.getGoalString(mLevelGoals.getGoal(id), mFinishTime);
	}
	
	public int toGoalIdx(int id)
	{
		return mLevelGoals.getGoalIdx(mLevelGoals.getGoal(id));		
	}
}
