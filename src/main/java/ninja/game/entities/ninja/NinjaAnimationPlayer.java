/*
 * Forwards each movement event to the matching handler of the current animation node, passing
 * itself, so the resulting transition depends on which node is active. Nodes change the active
 * node through setAnimationNode, and the next event then reaches the new node.
 */
package ninja.game.entities.ninja;

import ninja.game.entities.skeleton.animation.AnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

/**
 * Animation player dedicated to a ninja player character.
 */
public class NinjaAnimationPlayer extends EventAnimationPlayer<Ninja> {
	public NinjaAnimationPlayer(Ninja body, AnimationNode<Ninja> startNode) {
		super(body, startNode);
	}

	@Override
	public void jump() {
		// No decision is made here; choosing a node, or ignoring the event, is up to the current
		// node.
		mCurrentNode.onJump(this);
	}

	@Override
	public void land() {
		mCurrentNode.onLand(this);
	}

	@Override
	public void wall(int wallDirection) {
		mCurrentNode.onWall(this, wallDirection);
	}

	@Override
	public void fall() {
		mCurrentNode.onFall(this);
	}

	@Override
	public void grab(int grabDirection) {
		mCurrentNode.onGrab(this, grabDirection);
	}

	@Override
	public void roll() {
		mCurrentNode.onRoll(this);
	}

	@Override
	public void avoid() {
		mCurrentNode.onAvoid(this);
	}

	@Override
	public void attack() {
		mCurrentNode.onAttack(this);
	}

	@Override
	public void die() {
		mCurrentNode.onDie(this);
	}

	@Override
	public void run(float speed) {
		mCurrentNode.onRun(this, speed);
	}

	@Override
	public void duck() {
		mCurrentNode.onDuck(this);
	}

	@Override
	public void dodgeDown(int direction) {
		mCurrentNode.onDodgeDown(this, direction);
	}
}
