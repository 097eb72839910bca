package ninja.game.state;

/**
 * The class to display state changing animations.
 * Temporally blends the last and the next state into each other.
 */
public class AnimationState extends ProgramState{

	/**
	 * 334 * 1,000,000 = 334,000,000 ns. This still fits in an int before it is widened to long.
	 */
	private static final long FADE_TIME = 334*1000000; //nanoseconds == 0.33 seconds
	
	private ProgramState mFrom, mTo;
	/**True if we already play the second state.*/
	private boolean mSwapped;
	/**Animation progress in nanoseconds (0...FADE_TIME).*/
	private long mProgress;
	
	public AnimationState(StateManager stateManager) {
		super(stateManager);
	}

	@Override
	public void init() {
		//no constant init needs
	}

	/**
	 * Once progress reaches FADE_TIME, control is handed to mTo, but this frame is still drawn.
	 * Progress is clamped, so the blend alpha stays within 0..1.
	 */
	@Override
	public void draw() {
		//switch to new state if animation finished
		if (mProgress >= FADE_TIME)
			mStateManager.setState(mTo, mFrom);
		//update progress
		mProgress = Math.min(mProgress+StateManager.deltaTime, FADE_TIME);
		//draw states
		if (mSwapped) {
			//we already are in destination state
			
			//draw target state first
			if (mTo != null)
				mTo.draw();
			
			//draw past state then with reverse alpha blending
			mGraphics2D.mTranslator.setAmbientColor(1,1,1,1f-mProgress/(float)(FADE_TIME));
			if (mFrom != null) 
				mFrom.draw();
		} else {
			//draw origin state first
			if (mFrom != null) 
				mFrom.draw();
			
			//draw target state then with alpha blending
			mGraphics2D.mTranslator.setAmbientColor(1,1,1,mProgress/(float)(FADE_TIME));
			if (mTo != null)
				mTo.draw();
		}
	}

	@Override
	public void cleanup() {
		//do nothing
	}
	
	/**
	 * This methods prepares the AnimationState for the actual animation.
	 * @param from The origin state.
	 * @param to The destination state.
	 */
	public void prepare(ProgramState from, ProgramState to){
		// Progress restarts at zero on every prepare, so one AnimationState can be reused for each
		// transition.
		mFrom = from;
		mTo = to;
		mProgress = 0;
		
		//avoid cascading animations
		if (mFrom instanceof AnimationState)
			mFrom = ((AnimationState)mFrom).getTo();
		// A state that is itself animating is replaced by its destination, so animations never
		// nest.
		if (mTo instanceof AnimationState)
			mTo = ((AnimationState)mTo).getTo();
		
		//when starting a game, draw the game first and fade the origin state out
		if (mTo instanceof Game)
			mSwapped = true;
		else
			mSwapped = false;
	}

	public ProgramState getTo() {
		return mTo;
	}
	
}
