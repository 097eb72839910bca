/*
 * Tracks a level's score from kills, coins and finish time, with their sum multiplied by one plus
 * the number of goals met. Kills and coins add points as they happen and queue ScorePopups, which
 * draw removes once they expire. levelFinished computes the time score from the speedrun and
 * finish times, so setSpeedRunTime and setFinishTime must be called before it. getScore(idx)
 * returns each part by the index constants.
 */
package ninja.game.model;

import graphics.defaults.Default2DGraphics;

import java.util.Iterator;
import java.util.LinkedList;

import ninja.game.view.overlays.ScorePopup;

public class Score {

	public static final int KILLS = 0;
	public static final int COINS = 1;
	public static final int TIME = 2;
	public static final int GOALS = 3;
	public static final int TOTAL = 4;
	public static final int AMOUNT = 5;
	
	private static final float MULTIKILL_TIME = 3;
	private static final int KILL_ENEMY = 500;
	private static final int ONE_COIN = 500;
	private static final int T_MAX = 5000 * 3;
	private static final int T_SPEEDRUN = T_MAX - 5000;
	private static final int T_FINISH_IN = T_MAX - 7000;
	private static final int T_MIN = 0;
	private static final int MAX_MULTIKILL = 4;
	private static final int MULTI_T_END = 4;
	
	private int mScoreKills;
	private int mScoreTime;
	private int mAmountGoals;
	private int mScoreCoins;
	/**
	 * Starting one window in the past means a first kill at time 0 is not counted as a multikill,
	 * since 0 - (-3) is not below 3.
	 */
	private float mLastKillTime = -MULTIKILL_TIME;
	private int mMultiKillCount = 0;
	private int mSpeedRunTime;
	private int mFinishTime;

	private LinkedList<ScorePopup> mScorePopups;
	
	public Score(){
		mScoreCoins = 0;
		mScorePopups = new LinkedList<ScorePopup>();
	}
	
	public int getScore(){
		return (mScoreKills + mScoreCoins + mScoreTime) * (1 + mAmountGoals);
	}
	
	public void enemyKilled(float xPos, float yPos, float time){
		if(time - mLastKillTime < MULTIKILL_TIME){
			mMultiKillCount = Math.min(MAX_MULTIKILL, mMultiKillCount + 1);
		}
		else{
			mMultiKillCount = 0;
		}
		
		mLastKillTime = time;
		
		// Each kill within 3 time units of the previous one raises the multiplier, capped at 4:
		// the first kill scores 500, the second quick one 1000, and the fifth and later ones 500 *
		// 5 = 2500.
		int score = KILL_ENEMY * (1 + mMultiKillCount);
		
		mScoreKills += score;
		synchronized (mScorePopups) {
			mScorePopups.add(new ScorePopup(xPos, yPos + 2, score));
		}
	}

	/**
	 * The time score falls linearly in three pieces: from 15000 to 10000 before the speedrun time,
	 * from 10000 to 8000 up to the finish time, then from 8000 towards 0, clamped at 0. With
	 * speedrun 20 and finish 40, time 30 gives 10000 - 100 * 10 = 9000.
	 */
	public void levelFinished(float time, int amountGoals){
		float m = 1, t = 1,n = 1;
		if(time < mSpeedRunTime){
			m = (-(T_MAX - T_SPEEDRUN)) / (float) (mSpeedRunTime - T_MIN); 
			t = time - T_MIN;
			n = T_MAX;
		}
		else if(time < mFinishTime){
			m = (-(T_SPEEDRUN - T_FINISH_IN)) / (float) (mFinishTime - mSpeedRunTime);
			t = time - mSpeedRunTime;
			n = T_SPEEDRUN;
		}
		else{
			// The last piece reaches 0 at time 4F+1, where F is the finish time; F = 40 gives 0 at
			// 161.
			m = (-(T_FINISH_IN - T_MIN)) / (float) (MULTI_T_END * mFinishTime - mFinishTime + 1);
			t = time - mFinishTime;
			n = T_FINISH_IN;
		}
		mScoreTime = Math.max(0 , (int) (m*t + n));
		mAmountGoals = amountGoals;
	}
	
	public void draw(Default2DGraphics g){
		ScorePopup next;
		// Popups are added and drawn under the same lock on the list, so no add can interleave
		// with this iteration; a popup is removed through the iterator after its last draw.
		synchronized (mScorePopups) {
			Iterator<ScorePopup> scoreIter = mScorePopups.iterator();
			while(scoreIter.hasNext()){
				next = scoreIter.next();
				next.draw(g);
				if(!next.isAlive())
					scoreIter.remove();
			}
		}
	}
	
	public int getScore(int idx){
		switch(idx){
			case KILLS: return mScoreKills;
			case COINS: return mScoreCoins; 
			case TIME: return mScoreTime; 
			case GOALS: return mAmountGoals; 
			case TOTAL: return getScore();
		}
		
		return 0;
	}

	public void resetMulti() {
		// Only the last kill time moves back; for any kill time of 0 or more, the next kill then
		// falls outside the window and sets the count to 0.
		mLastKillTime = -MULTIKILL_TIME;
	}

	public void gatheredCoin(float xPos, float yPos) {
		mScoreCoins += ONE_COIN;
		synchronized (mScorePopups) {
			mScorePopups.add(new ScorePopup(xPos, yPos, ONE_COIN));
		}
	}

	public void reset() {
		// Clears every score part and the multikill state, but keeps the popup list and the
		// speedrun and finish times.
		mLastKillTime = -MULTIKILL_TIME;
		mMultiKillCount = 0;
		mScoreCoins = 0;
		mScoreKills = 0;
		mScoreTime = 0;
		mAmountGoals = 0;
	}

	public void setFinishTime(int time) {
		this.mFinishTime = time;
		// A finish time of 0 is stored as 1.
		if(mFinishTime == 0)
			mFinishTime = 1;
	}

	public void setSpeedRunTime(int time) {
		this.mSpeedRunTime = time;
	}
}
