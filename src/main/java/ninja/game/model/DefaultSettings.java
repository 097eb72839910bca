/*
 * Fixed default values for settings and per-level records, together with the level and chapter
 * counts and the chapter titles; by default only chapter 0, level 0 counts as unlocked.
 */
package ninja.game.model;

public class DefaultSettings {
	public static final boolean SOUND = true;
	public static final float GORE = 0.5f;
	public static final float PARTICLES = 0.5f;
	public static final long TIME = 0;
	public static final boolean GOAL = false;
	public static final int GOALS = 0;
	public static final int START_CHAPTER = 0;
	public static final int SCORE = 0;
	public static final int GOAL_COUNT = 0;
	public static final int SPEEDRUN_TIME = 60;
	public static final int FINISH_TIME = 30;
	
	// Amount of levels
	public static final int AMOUNT_LEVEL = 9;
	public static final int AMOUNT_CHAPTER = 3;
	/**
	 * 3 chapters of 9 levels give 27 levels in total.
	 */
	public static final int AMOUNT_TOTAL = AMOUNT_CHAPTER * AMOUNT_LEVEL;
	
	
	/**
	 * Holds one title per chapter, so its length has to match AMOUNT_CHAPTER.
	 */
	public static final String[] CHAPTER_TITLES = {"Ninja school", "Rise of the Ninja", "The Last Ninja"};
	
	/**
	 *  
	 * @param ch chapter
	 * @param lvl level
	 * @return true if the level [ch][lvl] is unlocked
	 */
	public static boolean levelUnlocked(int ch, int lvl){
		if(ch == 0 && lvl == 0)
			return true;
		else
			return false;
	}
}
