/*
 * Builds the string keys for stored preferences, every key starting with k_. Per-level keys append
 * chapter and level, so chapter 1, level 4 gives k_unlocked1-4, and its goal 2 gives k_goal1-4-2.
 */
package ninja.game.model;

public class PrefKeys {
	private static final String PREFIX = "k_";
	
	// Sound
	public static final String SOUND = PREFIX + "sound";
	// Gore
	public static final String GORE = PREFIX + "gore";
	// Particles
	public static final String PARTICLES = PREFIX + "particles";
	// Start chapter
	public static final String START_CHAPTER = PREFIX + "chapter";
	
	// Offsets for accessing goal/time data
	public static final int OFF_GOALS = 16;
	public static final int OFF_SPEEDRUN_TIME = 20;
	public static final int OFF_FINISH_TIME = 22;

	public static String getLevelUnlockedKey(int chapter, int level)
	{
		// The hyphen keeps keys distinct: without it chapter 1, level 12 and chapter 11, level 2
		// would both give unlocked112.
		return PREFIX + "unlocked" + chapter + "-" + level;
	}

	public static String getLevelGoalKey(int chapter, int level, int goalNr) 
	{
		return PREFIX + "goal" + chapter + "-" + level + "-" + goalNr;
	}
	
	public static String getLevelTimeKey(int chapter, int level) {
		return PREFIX + "time" + chapter + "-" + level;
	}

	public static String getLevelScoreKey(int chapter, int level) {
		return PREFIX + "score" + chapter + "-" + level;
	}
	
	public static String getLevelGoalCountKey(int chapter, int level) {
		return PREFIX + "goalcount" + chapter + "-" + level;
	}
}
