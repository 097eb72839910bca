/*
 * Keeps per-level progress for every chapter. init loads unlock flags and best goal count, time
 * and score from App.storage, plus each level's goals and target times from the map loader, so it
 * must run before any lookup. levelFinished merges a finished run into the best values, saves
 * them, and unlocks the next level along with any chapters earned by the total goal count. Unlock
 * queries also honour the debug flag that unlocks all levels.
 */
package ninja.game.fileio;

import app.App;

import model.Debug;

import ninja.game.NinjaApp;
import ninja.game.model.DefaultSettings;
import ninja.game.model.Goals;
import ninja.game.model.PrefKeys;

public class GameStats
{


	/**
	 * Goals needed per extra chapter. For example, 40 total goals give 40/18+1 = 3, which unlocks
	 * the first levels of chapters 1 and 2.
	 */
	public static final int GOALS_UNLOCK_CHAPTER = 18;

	private LevelStats[][] mLevelStats;	
	private boolean[][] mUnlocked;

	public GameStats()
	{
		// Both arrays are indexed [chapter][level]; level stats stay null until init fills them.
		mLevelStats = new LevelStats[DefaultSettings.AMOUNT_CHAPTER][DefaultSettings.AMOUNT_LEVEL];
		mUnlocked = new boolean[DefaultSettings.AMOUNT_CHAPTER][DefaultSettings.AMOUNT_LEVEL];
	}
	
	public void init()
	{
		for (int ch = 0; ch < DefaultSettings.AMOUNT_CHAPTER; ch++)
		{
			for (int lvl = 0; lvl < DefaultSettings.AMOUNT_LEVEL; lvl++)
			{
				mUnlocked[ch][lvl] = App.storage.getBoolean(PrefKeys.getLevelUnlockedKey(ch, lvl));
				
				mLevelStats[ch][lvl] = new LevelStats();
				mLevelStats[ch][lvl].loadBestGoalCount(App.storage.getInt(PrefKeys.getLevelGoalCountKey(ch, lvl)));
				mLevelStats[ch][lvl].loadBestTime(App.storage.getFloat(PrefKeys.getLevelTimeKey(ch, lvl)));
				mLevelStats[ch][lvl].loadBestScore(App.storage.getInt(PrefKeys.getLevelScoreKey(ch, lvl)));
				mLevelStats[ch][lvl].setGoals(NinjaApp.mapLoader.getLevelGoals(ch, lvl));
				mLevelStats[ch][lvl].loadFinishTime(NinjaApp.mapLoader.getLevelFinishTime(ch, lvl));
				mLevelStats[ch][lvl].loadSpeedRunTime(NinjaApp.mapLoader.getLevelSpeedRunTime(ch, lvl));
			}
		}
	}
	
	public boolean getLevelUnlocked(int ch, int lvl)
	{
		// Out-of-range indices count as locked unless the debug flag unlocks everything.
		if ((ch>-1) && (ch<DefaultSettings.AMOUNT_CHAPTER)  && (lvl>-1) && (lvl<DefaultSettings.AMOUNT_LEVEL))
		{
			     if ((!mUnlocked[ch][lvl]) && (!Debug.unlockAllLevels)) return false;
			else                                                        return true;
		}
		else if ((Debug.unlockAllLevels)) return true;
		else                              return false;
	}
	
	private void setLevelUnlocked(int ch, int lvl, boolean unlocked)
	{
		mUnlocked[ch][lvl] = unlocked;
		App.storage.putBoolean(PrefKeys.getLevelUnlockedKey(ch, lvl), unlocked);
	}
	
	public void levelFinished(int ch, int lvl, LevelStats stats)
	{
		// A stored best time of zero means no time is recorded yet, so the first finish sets it.
		if ((stats.getBestTime() == 0) || (stats.getBestTime() > stats.getCurTime()))
				stats.loadBestTime(stats.getCurTime());
		
		// count the goals that were reached (state 2)
		int count = 0;
		// Only goals in state DONE count, the same rule LevelStats uses for its score.
		for (int i = 0; i < Goals.AMOUNT; i++)
		if (stats.getCurGoalState(i) == Goals.DONE)
			count++;
		if (count > stats.getBestGoalCount())
			stats.loadBestGoalCount(count);
		
		if (stats.getBestScore() < stats.getCurScore())
			stats.loadBestScore(stats.getCurScore());
		
		// Best values are saved even when unchanged.
		App.storage.putInt(PrefKeys.getLevelGoalCountKey(ch, lvl), stats.getBestGoalCount());
		App.storage.putFloat(PrefKeys.getLevelTimeKey(ch, lvl), stats.getBestTime());
		App.storage.putInt(PrefKeys.getLevelScoreKey(ch, lvl), stats.getBestScore());
		
		// The next level may lie past the chapter's end; checkForUnlocking skips it in that case.
		checkForUnlocking(ch, lvl+1, stats);
	}
	
	private void checkForUnlocking(int chapter, int level, LevelStats newStats)
	{
		// when finished a level unlock the next level of the same chapter
		if (level < DefaultSettings.AMOUNT_LEVEL)
			setLevelUnlocked(chapter, level, true);
		// and if the amount of goals is high enough unlock the first level of the next chapter
		int goals = amountGoals();
		// The loop starts at 1, so chapter 0 is never unlocked here, and chapters past the last
		// are ignored.
		int chapterToUnlock = (goals/GOALS_UNLOCK_CHAPTER)+1;
		for (int i = 1; i < chapterToUnlock; i++)
			if ((i<DefaultSettings.AMOUNT_CHAPTER) && (!getLevelUnlocked(i, 0)))
				setLevelUnlocked(i, 0, true);
	}
	
	public LevelStats getLevelStats(int ch, int lvl)
	{
		return mLevelStats[ch][lvl];
	}

	/**
	 * After a chapter's last level, the next level is the first level of the following chapter;
	 * after the last chapter there is none.
	 */
	public boolean nextLevelUnlocked(int ch, int lvl)
	{
		if (lvl + 1 < DefaultSettings.AMOUNT_LEVEL)
			return getLevelUnlocked(ch, lvl + 1);
		else
		{
			if (ch + 1 < DefaultSettings.AMOUNT_CHAPTER)
				return getLevelUnlocked(ch + 1, 0);
			else
				return false;
		}
	}
	
	/**
	 * Sums best goal counts over every level, so init must already have filled each slot.
	 */
	public int amountGoals()
	{
		int goals = 0;		
		for (int ch = 0; ch < DefaultSettings.AMOUNT_CHAPTER; ch++)
		for (int lvl = 0; lvl < DefaultSettings.AMOUNT_LEVEL; lvl++)
			goals += mLevelStats[ch][lvl].getBestGoalCount();
		return goals;
	}
	
	public int amountGoals(int ch)
	{
		int goals = 0;		
		for (int lvl = 0; lvl < DefaultSettings.AMOUNT_LEVEL; lvl++)
			goals += mLevelStats[ch][lvl].getBestGoalCount();
		return goals;
	}
	
	public void setStartChapter(int chapter)
	{
		App.storage.putInt(PrefKeys.START_CHAPTER, chapter);
	}
	
	public int getStartChapter()
	{
		return App.storage.getInt(PrefKeys.START_CHAPTER);
	}
}
