/*
 * Runs one EntityState at a time for a body, stopping the old state before starting the new one on
 * each switch, and timing how long the current state has run.
 */
package ninja.game.entities.statesystem;

import graphics.defaults.Default2DGraphics;

import ninja.game.entities.Body;

public class StateMachine<BodyType extends Body,
						  StateMachineType extends StateMachine<BodyType, StateMachineType, StateType>,
						  StateType extends EntityState<BodyType, StateMachineType, StateType>>
{
	public StateType mCurrentState;
	public StateType mStartState;
	public BodyType mBody;
	public double mStateTimer;
	
	public StateMachine(BodyType body, StateType startState)
	{
		mBody = body;
		mStartState = startState;
		mCurrentState = null;
	}
	
	public void start()
	{
		setState(mStartState);
	}
	
	public void setState(StateType state)
	{
		if (mCurrentState != null)
			mCurrentState.stop((StateMachineType) this);
        mCurrentState = state;
		if (state != null)
			mCurrentState.start((StateMachineType) this);
		// The timer resets after the new state's start, so a start that switches state again still
		// leaves it at zero.
		mStateTimer = 0;
	}
	
	public void step(float deltaTime)
	{
		if (mCurrentState != null)
			mCurrentState.step((StateMachineType) this, deltaTime);
		// Advances even with no current state, counting the time since the last switch.
		mStateTimer += deltaTime;
	}
	
	public void stop()
	{
		setState(null);
	}	
	
	public void postDraw(Default2DGraphics graphics)
	{
		if (mCurrentState != null)
			mCurrentState.postDraw((StateMachineType) this, graphics);
	}
}
