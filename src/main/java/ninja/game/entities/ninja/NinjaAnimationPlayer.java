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
		((AnimationNode<Ninja>)mCurrentNode).onJump(this);
	}

	@Override
	public void land() {
		((AnimationNode<Ninja>)mCurrentNode).onLand(this);
	}

	@Override
	public void wall(int wallDirection) {
		((AnimationNode<Ninja>)mCurrentNode).onWall(this, wallDirection);
	}

	@Override
	public void fall() {
		((AnimationNode<Ninja>)mCurrentNode).onFall(this);
	}

	@Override
	public void grab(int grabDirection) {
		((AnimationNode<Ninja>)mCurrentNode).onGrab(this, grabDirection);
	}

	@Override
	public void roll() {
		((AnimationNode<Ninja>)mCurrentNode).onRoll(this);
	}

	@Override
	public void avoid() {
		((AnimationNode<Ninja>)mCurrentNode).onAvoid(this);
	}

	@Override
	public void attack() {
		((AnimationNode<Ninja>)mCurrentNode).onAttack(this);
	}

	@Override
	public void die() {
		((AnimationNode<Ninja>)mCurrentNode).onDie(this);
	}

	@Override
	public void run(float speed) {
		((AnimationNode<Ninja>)mCurrentNode).onRun(this, speed);
	}

	@Override
	public void duck() {
		((AnimationNode<Ninja>)mCurrentNode).onDuck(this);
	}

	@Override
	public void dodgeDown(int direction) {
		((AnimationNode<Ninja>)mCurrentNode).onDodgeDown(this, direction);
	}
}
