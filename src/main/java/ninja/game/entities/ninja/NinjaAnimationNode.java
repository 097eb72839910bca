/*
 * Default event responses shared by the ninja's animation states. Each handler receives the player
 * and switches it to one of the shared nodes in NinjaAnimationSystem, sometimes adjusting the body
 * first. Subclasses inherit these transitions and can override single handlers. Several handlers
 * choose the target from the current node or the body's state, so the same event can lead to
 * different nodes.
 */
package ninja.game.entities.ninja;

import ninja.game.entities.ninja.animations.NinjaSwordJump;
import ninja.game.entities.skeleton.animation.AnimationNode;
import ninja.game.entities.skeleton.animation.EventAnimationPlayer;

public abstract class NinjaAnimationNode extends AnimationNode<Ninja> {	
	@Override
	public void onGrab(EventAnimationPlayer<Ninja> animationPlayer, int grabDirection) {
		animationPlayer.setAnimationNode(NinjaAnimationSystem.GRAB);
		animationPlayer.mBody.setLookDirection(grabDirection);
	}
	
	@Override
	public void onFall(EventAnimationPlayer<Ninja> animationPlayer) {
		animationPlayer.setAnimationNode(NinjaAnimationSystem.FALL);
	}
	
	@Override
	public void onJump(EventAnimationPlayer<Ninja> animationPlayer) {
		animationPlayer.setAnimationNode(NinjaAnimationSystem.JUMP);
	}
	
	@Override
	public void onLand(EventAnimationPlayer<Ninja> animationPlayer) {
		animationPlayer.mBody.lookBySpeed();
		animationPlayer.setAnimationNode(NinjaAnimationSystem.STAND);
	}
	
	@Override
	public void onAvoid(EventAnimationPlayer<Ninja> animationPlayer) {
		// With a sword the avoid event becomes a sword jump; without one it is a plain avoid.
		if (animationPlayer.mBody.hasSword())
			animationPlayer.setAnimationNode(NinjaAnimationSystem.SWORDJUMP);
		else animationPlayer.setAnimationNode(NinjaAnimationSystem.AVOID);
	}
	
	@Override
	public void onWall(EventAnimationPlayer<Ninja> animationPlayer, int wallDirection) {
		// Faces away from the wall: a wallDirection of 1 sets look direction -1.
		animationPlayer.mBody.setLookDirection(-wallDirection);
		animationPlayer.setAnimationNode(NinjaAnimationSystem.WALL);
	}
	
	@Override
	public void onDodgeDown(EventAnimationPlayer<Ninja> animationPlayer, int direction) {
		// This is an identity check against the shared DUCK instance, so a dodge-down event while
		// ducking is ignored and leaves both the node and the look direction unchanged.
		if (animationPlayer.mCurrentNode == NinjaAnimationSystem.DUCK) return;
		animationPlayer.mBody.setLookDirection(direction);
		animationPlayer.setAnimationNode(NinjaAnimationSystem.DODGEDOWN);
	}
	
	@Override
	public void onAttack(EventAnimationPlayer<Ninja> animationPlayer) {
		// The instanceof test also matches subclasses of NinjaSwordJump, so an attack can never
		// interrupt any sword jump.
		if (!(animationPlayer.mCurrentNode instanceof NinjaSwordJump)) { // Exclude attack canceling
			animationPlayer.setAnimationNode(NinjaAnimationSystem.ATTACK);
		}
	}
	
	@Override
	public void onStop(EventAnimationPlayer<Ninja> animationPlayer) {
		// Chooses STAND when on the floor and FALL when in the air.
		if (animationPlayer.mBody.onFloor) {
			animationPlayer.setAnimationNode(NinjaAnimationSystem.STAND);
		} else {
			animationPlayer.setAnimationNode(NinjaAnimationSystem.FALL);
		}
	}
	
	@Override
	public void onRoll(EventAnimationPlayer<Ninja> animationPlayer) {
		animationPlayer.setAnimationNode(NinjaAnimationSystem.ROLL);
	}
	
	@Override
	public void onDuck(EventAnimationPlayer<Ninja> animationPlayer) {
		animationPlayer.setAnimationNode(NinjaAnimationSystem.DUCK);
	}
	
	@Override
	public void onDie(EventAnimationPlayer<Ninja> animationPlayer) {
		animationPlayer.setAnimationNode(NinjaAnimationSystem.DIE);
	}
	
	@Override
	public void onRun(EventAnimationPlayer<Ninja> animationPlayer, float speed) {
		// The speed is stored on the body before the switch, so RUN starts with the new value.
		animationPlayer.mBody.mAnimationSpeed = speed;
		animationPlayer.setAnimationNode(NinjaAnimationSystem.RUN);
	}

}
