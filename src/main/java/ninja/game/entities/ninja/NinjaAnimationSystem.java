/*
 * Holds one instance of each ninja animation node and registers them with the base animation
 * system, with START as the first node. The nodes are static, so every NinjaAnimationSystem and
 * every ninja share the same objects, and per-ninja data has to live on the player or body passed
 * into the handlers, not in a node. Transition code compares the current node with these fields by
 * identity, for example against DUCK, so the fields must keep pointing at the instances the system
 * registered.
 */
package ninja.game.entities.ninja;

import ninja.game.entities.ninja.animations.NinjaAttack;
import ninja.game.entities.ninja.animations.NinjaAttackLand;
import ninja.game.entities.ninja.animations.NinjaAvoid;
import ninja.game.entities.ninja.animations.NinjaAvoidLand;
import ninja.game.entities.ninja.animations.NinjaDie;
import ninja.game.entities.ninja.animations.NinjaDodgeDown;
import ninja.game.entities.ninja.animations.NinjaDodgeDownBack;
import ninja.game.entities.ninja.animations.NinjaDoorStart;
import ninja.game.entities.ninja.animations.NinjaDuck;
import ninja.game.entities.ninja.animations.NinjaFall;
import ninja.game.entities.ninja.animations.NinjaGrab;
import ninja.game.entities.ninja.animations.NinjaJump;
import ninja.game.entities.ninja.animations.NinjaPrejump;
import ninja.game.entities.ninja.animations.NinjaRoll;
import ninja.game.entities.ninja.animations.NinjaRun;
import ninja.game.entities.ninja.animations.NinjaStand;
import ninja.game.entities.ninja.animations.NinjaStart;
import ninja.game.entities.ninja.animations.NinjaSwordJump;
import ninja.game.entities.ninja.animations.NinjaWall;
import ninja.game.entities.ninja.animations.NinjaWallFall;
import ninja.game.entities.skeleton.animation.AnimationSystem;

public class NinjaAnimationSystem extends AnimationSystem<Ninja> {
	/**
	 * Each node is created once when the class is initialised, and every constructor call adds
	 * these same instances to mAnimationNodes.
	 */
	public static NinjaAnimationNode START   = new NinjaStart();
	public static NinjaAnimationNode DOOR_START= new NinjaDoorStart();
	public static NinjaAnimationNode STAND   = new NinjaStand();
	public static NinjaAnimationNode PREJUMP = new NinjaPrejump();
	public static NinjaAnimationNode JUMP    = new NinjaJump();
	public static NinjaAnimationNode FALL    = new NinjaFall();
	public static NinjaAnimationNode WALL    = new NinjaWall();
	public static NinjaAnimationNode WALLFALL= new NinjaWallFall();
	public static NinjaAnimationNode GRAB    = new NinjaGrab();
	public static NinjaAnimationNode RUN     = new NinjaRun();
	public static NinjaAnimationNode ROLL    = new NinjaRoll();
	public static NinjaAnimationNode DUCK    = new NinjaDuck();
	public static NinjaAnimationNode AVOID   = new NinjaAvoid();
	public static NinjaAnimationNode AVOIDLAND = new NinjaAvoidLand();
	public static NinjaAnimationNode SWORDJUMP               = new NinjaSwordJump();
	public static NinjaAnimationNode ATTACK     = new NinjaAttack();
	public static NinjaAnimationNode ATTACKLAND = new NinjaAttackLand();
	public static NinjaAnimationNode DODGEDOWN = new NinjaDodgeDown();
	public static NinjaAnimationNode DODGEDOWNBACK = new NinjaDodgeDownBack();
	public static NinjaAnimationNode DIE     = new NinjaDie();
	
	public NinjaAnimationSystem() {
		// START goes to the base constructor as the starting node and is also added to the list
		// below.
		super(START);
		
		// A node is registered only when it is added here; declaring a field for it does not
		// register it.
		mAnimationNodes.add(START);
		mAnimationNodes.add(DOOR_START);
		mAnimationNodes.add(STAND);
		mAnimationNodes.add(JUMP);
		mAnimationNodes.add(FALL);
		mAnimationNodes.add(WALL);
		mAnimationNodes.add(WALLFALL);
		mAnimationNodes.add(GRAB);
		mAnimationNodes.add(RUN);
		mAnimationNodes.add(ROLL);
		mAnimationNodes.add(DUCK);
		mAnimationNodes.add(AVOID);
		mAnimationNodes.add(AVOIDLAND);
		mAnimationNodes.add(SWORDJUMP);
		mAnimationNodes.add(ATTACK);
		mAnimationNodes.add(ATTACKLAND);
		mAnimationNodes.add(DODGEDOWN);
		mAnimationNodes.add(DODGEDOWNBACK);
		mAnimationNodes.add(DIE);
	}

}
