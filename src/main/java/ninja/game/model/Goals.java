package ninja.game.model;

/**
 * Holds the active goals as a bitmask of GOAL_* flags.
 */
public class Goals {
	
	// Goal states
	public static final int FAILED = 0;
	public static final int DOABLE = 1;
	public static final int DONE = 2;
	public static final int AMOUNT = 3;
	
	// Goal flags
	public static final int GOAL_NO_BULLETTIME = 1;
	public static final int GOAL_NO_DEATH = 2;
	public static final int GOAL_KILL_NO_ENEMIES = 4;
	public static final int GOAL_KILL_ALL_ENEMIES = 8;
	public static final int GOAL_NOT_SEEN = 16;
	public static final int GOAL_FINISH_LEVEL = 32;
	public static final int GOAL_FINISH_IN_TIME = 64;
	public static final int GOAL_KILL_ALL_UNSEEN = 128;
	public static final int GOAL_COLLECT_COINS = 256;

	// If you add goals, set this ++
	public static final int AVAILABLE_GOALS = 9;
	
	private int mGoals;
	
	public Goals(int goals){
		set(goals);
	}
	
	public Goals(){
		mGoals = 0;
	}
	
	public void setGoals(int goals){
		set(goals);
	}
	
	public int getGoals(){
		return mGoals;
	}
	
	public boolean isGoal(int goal){
		if((mGoals & goal) != 0)
			return true;
		else
			return false;
	}
	
	public void setGoal(int goal){
		set(mGoals |= goal);
	}
	
	public void delGoal(int goal){
		set(mGoals &= ~goal);
	}
	
	/**
	 * True only when more than AMOUNT (3) bits are set. Three goals are not full; four are.
	 */
	public boolean isFull(int newGoals){
		if(Integer.bitCount(newGoals) > AMOUNT){
			return true;
		}
		else
			return false;
	}
	
	private void set(int newGoals){
			mGoals = newGoals;
	}

	/**
	 * Returns the ith goal as defined with the GOAL_* constants
	 * @param idx zero-based index among all set goal bits
	 */
	public int getGoal(int idx) {
		for(int i = 0; i < Integer.SIZE; i++){
			if((mGoals & (1 << i)) != 0){
				// this goal is active
				idx--;
				if (idx == -1)
					return (1 << i);
			}
		}
		
		// oops, nothing found
		System.err.println("getGoal: goal not found");
		return 0;
	}

	/**
	 * Toggles a goal
	 * @param goal goal to toggle
	 * @return true, if the amount of goals after this toggle is full, false otherwise
	 */
	public boolean toggleGoal(int goal){
		set(mGoals ^= goal);
		return isFull(mGoals);
	}
	
	/**
	 * Given a bit index, return the "goal" mask
	 * @param bit the bit index, which masks the goal
	 * @return mask for the given goal index
	 */
	public static int idxToMask(int bit){
		return 1 << bit;
	}
	
	/**
	 * Return the bit index of a given mask
	 * @param goal the mask for a goal
	 * @return the bit index of this mask
	 */
	public int getGoalIdx(int goal){
		for(int i = 0; i < Integer.SIZE; i++){
			if((goal & (1 << i)) != 0) 
				return i;
		}
		
		// oops, nothing found
		System.err.println("getGoalIdx: goal not found");
		return -1;
	}
	
	/**
	 * Returns the corresponding string
	 * @param goal Goal to get the string of. It has to be a goal which
	 * definition begins with GOAL_*
	 * @return String corresponding to goal
	 */
	public String getGoalString(int goal, int finishTime){
		switch(goal){
		case (GOAL_NO_BULLETTIME):
			return "No Bullet time";
		case (GOAL_NO_DEATH):
			return "Don't die";
		case (GOAL_KILL_NO_ENEMIES):
			return "Kill no Enemies";
		case (GOAL_KILL_ALL_ENEMIES):
			return "Kill all Enemies";
		case (GOAL_FINISH_LEVEL):
			return "Finish the Level";
		case (GOAL_FINISH_IN_TIME):
			return "Finish in " + finishTime + "s";
		case (GOAL_NOT_SEEN):
			return "Finish unsighted";
		case (GOAL_KILL_ALL_UNSEEN):
			return "Kill all unsighted";
		case (GOAL_COLLECT_COINS):
			return "Collect all coins";
		}
		
		return "";
	}
}
