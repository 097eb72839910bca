/*
 * Runs a pose editor for three figures (a ninja player, a bow enemy and a sword enemy), all built
 * once in init, of which one at a time is drawn, stepped and edited. Pointer input picks and drags
 * skeleton joints or, with a click at the right screen edge, cycles the figure. Keys apply
 * animation frames, select animation nodes, shift the skeleton or look-at point, toggle options
 * and print the current pose as Java array source. The fields figure, skeleton, curAnimationSystem
 * and curAnimationNode are set together in init and the load methods, and mSkeletonEditing holds
 * the joint marked between pointerDown and pointerUp.
 */
package ninja.game.state;

import graphics.skeletons.SkeletonEditing;
import graphics.skeletons.defaults.HumanSkeleton;
import graphics.skeletons.elements.Joint;
import graphics.skeletons.elements.JointNormalConstraint;
import graphics.skeletons.pose.AnglePose;

import model.Debug;

import ninja.game.entities.Body;
import ninja.game.entities.enemies.Enemy;
import ninja.game.entities.enemies.bowenemy.BowEnemy;
import ninja.game.entities.enemies.bowenemy.BowEnemyAnimationSystem;
import ninja.game.entities.enemies.swordenemy.SwordEnemy;
import ninja.game.entities.enemies.swordenemy.SwordEnemyAnimationSystem;
import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.ninja.Player;
import ninja.game.entities.skeleton.animation.AnimationNode;
import ninja.game.entities.skeleton.animation.AnimationSystem;

public class PoserState extends World {
	
	final static boolean POSE_MODE = true;
	
	/**
	 * The figure currently shown and edited; every draw and input path reads it, and only step
	 * guards against it being null.
	 */
	Body figure;
	Ninja ninja;
	BowEnemy bowEnemy;
	SwordEnemy swordEnemy;
	/**
	 * Same object as figure.mSkeleton cast to HumanSkeleton; the load methods reassign it along
	 * with figure, and shiftSkeleton and the position export read it.
	 */
	HumanSkeleton skeleton;
	NinjaAnimationSystem ninjaAnimationSystem;
	BowEnemyAnimationSystem bowEnemyAnimationSystem;
	SwordEnemyAnimationSystem swordEnemyAnimationSystem;
    AnimationSystem<?> curAnimationSystem;
	SkeletonEditing mSkeletonEditing;
	/**
	 * The animation node whose frames the digit keys apply; it is cleaned up on the outgoing
	 * figure's animation player before being replaced.
	 */
	AnimationNode curAnimationNode;
    /**
     * Toggled by code 99; when set, derivedDraw overlays collision shapes and the joint editing
     * view.
     */
    boolean mDrawEditing;

	public PoserState(StateManager stateManager) {
		super(stateManager);
		cursorVisible = false;
		Debug.drawCollisions = false;
	}
	
	@Override
	public void init() {
		super.init();
		// All three figures and their animation systems are created up front, so switching figures
		// later only reassigns fields.
		ninja = new Player(this, 1.0f);
		ninjaAnimationSystem = new NinjaAnimationSystem();
		bowEnemy = new BowEnemy(this);
		bowEnemyAnimationSystem = new BowEnemyAnimationSystem();
		mSkeletonEditing = new SkeletonEditing();
		
		swordEnemy = new SwordEnemy(this);
		swordEnemyAnimationSystem = new SwordEnemyAnimationSystem();
		// The sword enemy starts from the first frame of its standing node even when it is not the
		// figure shown first.
		SwordEnemyAnimationSystem.STAND.mFrames[0].applyPose(swordEnemy.mSkeleton);
        mDrawEditing = false;
		// selects the figure shown first: 1 ninja, 2 bow enemy, 3 sword enemy
		int currentInit = 1;
		switch( currentInit ) {
		case 1:
			figure = ninja;
			curAnimationSystem = ninjaAnimationSystem;
			curAnimationNode = NinjaAnimationSystem.STAND;
			break;
		case 2:
			figure = bowEnemy;
			curAnimationSystem = bowEnemyAnimationSystem;
			curAnimationNode = BowEnemyAnimationSystem.STAND;
			break;
		case 3:
			figure = swordEnemy;
			curAnimationSystem = swordEnemyAnimationSystem;
			curAnimationNode = SwordEnemyAnimationSystem.STAND;
			break;
		}
		// The cast assumes each of the three figures uses a HumanSkeleton.
		skeleton = (HumanSkeleton)figure.mSkeleton;
		bowEnemy.lookAt(1.6f, 1.4f);
		swordEnemy.lookAt(1.6f, 1.4f);
		bowEnemy.mFlashTension = false;
		// An attack progress of -1 marks the attack as inactive; keyDown case 98 and
		// pointerDragged both test for a value of at least 0.
		bowEnemy.setAttackProgress(-1.0f);
		swordEnemy.setAttackProgress(-1.0f);
		bowEnemy.mSkeleton.mConstraintsActivated = true;
		bowEnemy.setLookAtPointEnabled(false);
		swordEnemy.mSkeleton.mConstraintsActivated = true;
		swordEnemy.setLookAtPointEnabled(false);
		ninja.reset(0.0f, 0.0f, true);
		mCamera.set(.5f, 1f, 1.6f);
		ninja.setSword(false);
		super.resume();
	}

	@Override
	public void step(long curGameTime, float deltaGameTime) {
		// step can run before init has assigned a figure, and then it does nothing.
		if( figure == null ) {
			return;
		}
		// Only constraints and the camera advance here; no animation plays, so a pose stays as set
		// until it is edited or replaced.
		figure.applyConstraints(deltaGameTime);
		mCamera.update();
	}

	@Override
	public void derivedDraw() {
		mGraphics.clear(0.4f, 0.4f, 0.4f);
		mGraphics2D.switchGameCoordinates(true);
		figure.refreshVisualVars();
		figure.draw();
		if( mDrawEditing ) {
		    figure.drawCollision(mGraphics2D);
			figure.mSkeleton.drawEditing(mSkeletonEditing);
		}
	}
	
	@Override
	public void pointerDown(float x, float y, int pId) {
		super.pointerDown(x, y, pId);
		// a click at the right screen edge cycles through the figures
		if( mGraphics2D.normToScreenX(x) > mGraphics2D.getScreenRight() - 0.2f ) {
			if( figure == ninja ) {
				loadBowEnemy();
			} else if( figure == bowEnemy ) {
				loadSwordEnemy();
			} else {
				loadNinja();
			}
		} else {
			// Any other press picks the joint under the unprojected cursor fields inherited from
			// the superclass; a miss leaves mMarkedJoint null, and dragging then moves nothing.
			mSkeletonEditing.mMarkedJoint = figure.mSkeleton.pickJoint(unprojCursX, unprojCursY);
			if( mSkeletonEditing.mMarkedJoint != null ) {
			    mSkeletonEditing.mMarkedJoint.startDrag();
			}
		}
		
	}

	@Override
	public void pointerDragged(float x, float y, int pId) {
		super.pointerDragged(x, y, pId);
		// While the bow enemy's attack is active (progress at least 0), dragging aims its look-at
		// point at the cursor in game coordinates instead of moving a joint.
		if( figure == bowEnemy && bowEnemy.mAttackProgress >= 0 ) {
			figure.lookAt(mGraphics2D.normToGameX(cursX), mGraphics2D.normToGameY(cursY));
		} else {
		    if( mSkeletonEditing.mMarkedJoint != null ) {
				// The joint moves by the cursor's motion since the last event, taken as the
				// difference of the current and last positions after each is converted to game
				// coordinates.
				mSkeletonEditing.mMarkedJoint.drag(mGraphics2D.normToGameX(cursX) - mGraphics2D.normToGameX(lstCursX) , mGraphics2D.normToGameY(cursY) - mGraphics2D.normToGameY(lstCursY) );
			}
		}
	}
	
	@Override
	public void pointerUp(float x, float y, int pId) {
		super.pointerUp(x, y, pId);
		// endDrag goes to the same joint that got startDrag, before the mark is cleared.
		if( mSkeletonEditing.mMarkedJoint != null ) {
		    mSkeletonEditing.mMarkedJoint.endDrag();
		}
		mSkeletonEditing.mMarkedJoint = null;
	}

	/**
	 * Truncates toward zero to the given number of steps rather than rounding to nearest, e.g.
	 * round(1.23456f, 1000) gives 1.234 and round(-1.2345f, 1000) gives -1.234.
	 */
	public float round(float value, int factor) {
		return (float)((int)(value*factor)) / (float)factor;
	}
	
	/**
	 * Builds Java source text for the current pose: with positions false an mAngles array,
	 * otherwise mPositionsX and mPositionsY arrays of joint positions.
	 */
	public String poseToString(boolean positions) {
		if( !positions ) {
			int c = 0;
			String res = "mAngles = new float[]{";
			Joint parent;
			// JointNormalConstraint joints are skipped; a joint without an angle parent writes its
			// x and y positions and takes two slots, and each other joint writes one angle, so c
			// counts output values rather than joints. When the current pose is an AnglePose, the
			// same values are also written back into its mAngles array.
			for( Joint joint : figure.mSkeleton.mJoints ) {
				if( joint instanceof JointNormalConstraint ) continue;
				if( c > 0 ) {
					res += ",";
				}
				parent = joint.mAngleParent;
				if( parent == null ) {
					res += round(joint.mPosX, 1000) + "f, " + round(joint.mPosY, 1000) + "f";
					if( figure.mSkeleton.mCurrentPose instanceof AnglePose ) {
					    ((AnglePose)figure.mSkeleton.mCurrentPose).mAngles[c++] = joint.mPosX;
						((AnglePose)figure.mSkeleton.mCurrentPose).mAngles[c] = joint.mPosY;
					}
				} else {
					// The angle to the parent is shifted by minus pi/2, so a joint at pi/2 to its
					// parent is written as 0.0f.
					res += round(joint.getAngle(parent) - (float)Math.PI / 2.0f, 1000) + "f";
					if( figure.mSkeleton.mCurrentPose instanceof AnglePose && c < ((AnglePose)figure.mSkeleton.mCurrentPose).mAngles.length ) {
					    ((AnglePose)figure.mSkeleton.mCurrentPose).mAngles[c] = joint.getAngle(parent) - (float)Math.PI / 2.0f;
					}
				}
				c++;
			}
			res += "};";
			return res;
		} else {
			String resX = "mPositionsX = new float[]{";
			String resY = "mPositionsY = new float[]{";
			int c = 0;
			// Constraint joints are not skipped here, so both arrays hold one entry per joint of
			// skeleton.
			for( Joint joint : skeleton.mJoints ) {
				if( c > 0 ) {
					resX += ",";
					resY += ",";
				}
				resX += round(joint.mPosX, 1000) + "f";
				resY += round(joint.mPosY, 1000) + "f";
				c++;
			}
			resX += "};";
			resY += "};";
			return resX + "\n" + resY;
		}
	}
	private boolean shiftHold = false;
	private boolean ctrlHold = false;
    /**
     * Adds the offset to every joint's position directly, moving the whole skeleton rigidly.
     */
    private void shiftSkeleton(float x, float y) {
		for( Joint joint : skeleton.mJoints ) {
			joint.mPosX += x;
			joint.mPosY += y;
		}
	}
	/**
	 * Offsets the figure's look-at point; keyDown calls it while ctrl is held.
	 */
	private void shiftLookAt(float x, float y) {
	    figure.mLookAtX += x;
		figure.mLookAtY += y;
	}
	private void setAlert(Enemy enemy) {
	}
	/**
	 * The current node is cleaned up with the outgoing figure's animation player, so this call has
	 * to come before figure is reassigned; the new node is set to STAND, but its frame is not
	 * applied to the skeleton.
	 */
	public void loadNinja() {
		curAnimationNode.cleanUp(figure.getAnimationPlayer());
		figure = ninja;
		skeleton = (HumanSkeleton)figure.mSkeleton;
		curAnimationSystem = ninjaAnimationSystem;
		curAnimationNode = NinjaAnimationSystem.STAND;
	}
	/**
	 * Same order as loadNinja, for the bow enemy.
	 */
	public void loadBowEnemy() {
		curAnimationNode.cleanUp(figure.getAnimationPlayer());
		figure = bowEnemy;
		skeleton = (HumanSkeleton)figure.mSkeleton;
		curAnimationSystem = bowEnemyAnimationSystem;
		curAnimationNode = BowEnemyAnimationSystem.STAND;
	}
	/**
	 * Same order as loadNinja, for the sword enemy.
	 */
	public void loadSwordEnemy() {
		curAnimationNode.cleanUp(figure.getAnimationPlayer());
		figure = swordEnemy;
		skeleton = (HumanSkeleton)figure.mSkeleton;
		curAnimationSystem = swordEnemyAnimationSystem;
		curAnimationNode = SwordEnemyAnimationSystem.STAND;
	}
	@Override
	public void keyDown(int code) {
		// Step sizes for camera scrolling, skeleton shifting and look-at shifting.
		float scrollFac = 0.25f;
		float shiftFac = 0.025f;
		float shiftLookFac = 0.03f;
		// Ctrl is tested before shift, so with both held only the look-at point moves and letters
		// do nothing.
		if( ctrlHold ) {
			// ctrl held: codes 315-318 move the look-at point
			switch( code ) {
			case 315:
				shiftLookAt(-shiftLookFac, 0);
				break;
			case 316:
				shiftLookAt(shiftLookFac, 0);
				break;
			case 317:
				shiftLookAt(0, -shiftLookFac);
				break;
			case 318:
				shiftLookAt(0, shiftLookFac);
				break;
			}
		}
		else if( shiftHold ) {
			// shift held: letters select an animation node, codes 315-318 move the skeleton
			if( code >= 65 && code <= 90 ) {
				// Example: code 67 gives index 2, the third node, and an index past the node list
				// is ignored; the old node is cleaned up, the new one starts its physics on the
				// figure's animation player, and its first frame is applied.
				int index = code - 65;
				if( index >= curAnimationSystem.mAnimationNodes.size() ) {
					return;
				}
				if( curAnimationNode != null ) {
				    curAnimationNode.cleanUp(figure.getAnimationPlayer());
				}
				curAnimationNode = curAnimationSystem.mAnimationNodes.get(index);
				curAnimationNode.startPhysics(figure.getAnimationPlayer());
				curAnimationNode.mFrames[0].applyPose(figure.mSkeleton);
			} else {
				switch( code ) {
				case 315:
					shiftSkeleton(-shiftFac, 0);
					break;
				case 316:
					shiftSkeleton(shiftFac, 0);
					break;
				case 317:
					shiftSkeleton(0, -shiftFac);
					break;
				case 318:
					shiftSkeleton(0, shiftFac);
					break;
				}
			}
		}
		else if( code >= 49 && code <= 57 ) {
			// digits 1-9 apply the matching frame of the current node
			int index = code - 49;
			// Example: code 49 gives frame 0 and code 57 gives frame 8; an index past the node's
			// last frame is ignored.
			if( index >= curAnimationNode.mFrames.length ) {
				return;
			}
            curAnimationNode.mFrames[index].applyPose(figure.mSkeleton);
		} else {
			// Without a modifier, codes 44, 46 and 45 switch figures, codes 315 to 318 scroll the
			// camera by scrollFac, and codes 314 and 65535 only record a held modifier until
			// keyUp.
			switch( code ) {
			case 44:
				loadNinja();
				break;
			case 46:
                loadBowEnemy();
				break;
			case 45:
                loadSwordEnemy();
				break;
			case 315:
				scroll(-scrollFac, 0.0f);
				break;
			case 316:
				scroll(scrollFac, 0.0f);
				break;
			case 317:
				scroll(0.0f, -scrollFac);
				break;
			case 318:
				scroll(0.0f, scrollFac);
				break;
			case 99:
				mDrawEditing = !mDrawEditing;
				break;
			case 102:
				// pointerUp clears the mark, so this toggles mFixed only on the joint picked by
				// the last press that hit one and only while the pointer is still down.
				if( mSkeletonEditing.mMarkedJoint != null ) {
				    mSkeletonEditing.mMarkedJoint.mFixed = !mSkeletonEditing.mMarkedJoint.mFixed;
				}
				break;
			case 112:
				figure.mSkeleton.mConstraintsActivated = !figure.mSkeleton.mConstraintsActivated;
				break;
			case 98:
			    // Only enemies have an attack progress, so the ninja ignores this code.
			    if( !(figure instanceof Enemy) ) {
			    	break;
			    }
				// Each press advances the attack by 0.01 and wraps past 1 back to 0, e.g. 0.995
				// becomes 1.005 and then 0; an inactive (negative) attack starts at 0.
				if( ((Enemy)figure).mAttackProgress >= 0 ) {
					((Enemy)figure).mAttackProgress += 0.01f;
					if( ((Enemy)figure).mAttackProgress > 1 ) {
						((Enemy)figure).mAttackProgress = 0;
					}
				} else {
			        ((Enemy)figure).mAttackProgress = 0;
				}
				break;
			case 97:
				// Prints the angle export to standard output.
				System.out.println(poseToString(false));
				break;
			case 115:
				ninja.setSword(!ninja.hasSword());
				break;
			case 108:
				setAlert(bowEnemy);
				setAlert(swordEnemy);
				// Setting -1 deactivates both attacks, which also returns dragging on the bow
				// enemy to joint editing.
				bowEnemy.mAttackProgress = -1.0f;
				swordEnemy.mAttackProgress = -1.0f;
				break;
			case 314:
				ctrlHold = true;
				break;
			case 65535:
				shiftHold = true;
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void keyUp(int code) {
		// Releasing 314 or 65535 clears the held modifier; 313 exits on release, and because this
		// class's keyDown does not call the superclass, pressing 313 does not exit here.
		switch( code ) {
		case 314:
			ctrlHold = false;
			break;
		case 65535:
			shiftHold = false;
			break;
		case 313:
			mStateManager.exit();
			break;
		}
	}

	@Override
	public void cleanup() {
		
	}

}
