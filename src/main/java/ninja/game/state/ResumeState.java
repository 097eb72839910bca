/*
 * Shows a textured loading rectangle over a few frames, then reloads through the StateManager and
 * resumes a remembered state. draw counts its calls in mState to pick when to reload and when to
 * resume, and setCurrentState supplies the state to return to. cleanup resets the counter, so the
 * same instance can run again.
 */
package ninja.game.state;

import app.App;

public class ResumeState extends ProgramState {

	private int mState = 0;
	private ProgramState mPrevState;
	
	public ResumeState(StateManager stateManager) {
		super(stateManager);
	}

	@Override
	public void init() { }

	@Override
	public void draw() {
		mGraphics2D.switchGameCoordinates(false);
		mGraphics2D.setDefaultProgram();
		
		// reload on the third frame, resume on the fourth
		switch( mState ) {
		case 2:
			initialize();
			break;
		case 3:
			complete();
			break;
		}
		
		float size = 0.8f;
		mGraphics.bindTexture(App.gfxLoader.getImage("bambus_fill"));
		mGraphics2D.setColor(0.0f, 0.0f, 0.0f);
		// The rectangle spans -0.8 to 0.8 on both axes.
		mGraphics2D.drawRect(-size, -size, size, size);
		
		// The counter rises after the switch, so the first draw sees 0, and the reload and the
		// resume each run once as the counter passes 2 and 3.
		mState++;
	}
	
	private void initialize() {
		mStateManager.reload();
	}
	
	private void complete() {
		mStateManager.resumeToState(mPrevState);
	}
	
	@Override
	public void cleanup() {
		mState = 0;
	}
	
	/**
	 * Unwraps an AnimationState to its target and a ResumeState to its own remembered state, so
	 * the resume lands on the underlying state rather than on a transition.
	 */
	public void setCurrentState(ProgramState currentState) {
		if( currentState instanceof AnimationState ) {
			mPrevState = ((AnimationState)currentState).getTo();
		} else if( currentState instanceof ResumeState ) {
			mPrevState = ((ResumeState)currentState).getPrevState();
		} else {
			mPrevState = currentState;
		}
	}
	
	public ProgramState getPrevState() {
		return mPrevState;
	}

}
