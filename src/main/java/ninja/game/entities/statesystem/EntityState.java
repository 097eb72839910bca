/*
 * Base state for StateMachine. The machine calls start on entry, step each update, stop on exit
 * and postDraw after drawing, passing itself as the concrete type; all hooks do nothing by
 * default.
 */
package ninja.game.entities.statesystem;

import graphics.defaults.Default2DGraphics;

import ninja.game.entities.Body;

public abstract class EntityState<BodyType extends Body,
								  StateMachineType extends StateMachine<BodyType, StateMachineType, StateType>,
								  StateType extends EntityState<BodyType, StateMachineType, StateType>>
{
	public void start(StateMachineType stateMachine) {}
	public void stop(StateMachineType stateMachine) {}
	public void step(StateMachineType stateMachine, float deltaTime) {}
	public void postDraw(StateMachineType stateMachine, Default2DGraphics graphics) {}

}
