/*
 * Plays one body's animation by holding a current AnimationNode and forwarding each tick and each
 * game event to it, so the node decides how to react and which node follows. The frame range and
 * counters here are state shared with the node's start, step and incFrame.
 */
package ninja.game.entities.skeleton.animation;

import app.App;

import graphics.skeletons.animations.AnimationPlayer;

import ninja.game.entities.Body;

import sound.AbstractSound;
import sound.SoundManager;

public class EventAnimationPlayer <BodyType extends Body> extends AnimationPlayer<BodyType, AnimationNode<BodyType>>
{
	public int mStateMarkInt;
	private AnimationNode<BodyType> mStartNode;

	public int mCurrentLifeTime;
	public int mCurFrame;
	protected int mStartFrame;
	protected int mEndFrame;
	
	public SoundManager mSound;
	
	public boolean mOnlyPhysics;
	
	public EventAnimationPlayer(BodyType body, AnimationNode<BodyType> startNode)
	{
	    super(body);
	    mStartNode = startNode;
		// The start node becomes current without being started, so start must be called before
		// step.
		mCurrentNode = mStartNode;
		mSound = App.soundManager;
		mOnlyPhysics = false;
	}	

	public void setAnimationNode(AnimationNode<BodyType> node)
	{
		if (mCurrentNode != null)
		mCurrentNode.cleanUp(this);		
		mCurrentNode = node;
		// Reset to 1 before the node starts, so the node's frame test first fires once the
		// lifetime reaches its scaled frame duration.
		mCurrentLifeTime = 1;
		node.start(this);
	}	
	
	// events
	public void start() { setAnimationNode(mStartNode); }	
	
	public void step()
	{
		mCurrentNode.step(this);
		mCurrentLifeTime++;
	}	
	public void jump() { mCurrentNode.onJump(this); }	
	public void land() { mCurrentNode.onLand(this); }	
	public void wall(int wallDirection) { mCurrentNode.onWall(this, wallDirection); }	
	public void fall() { mCurrentNode.onFall(this); }
	public void grab(int grabDirection) { mCurrentNode.onGrab(this, grabDirection); }
	public void roll() { mCurrentNode.onRoll(this); }	
	public void avoid() { mCurrentNode.onAvoid(this); }	
	public void attack() { mCurrentNode.onAttack(this); }	
	public void surprise() { mCurrentNode.onSurprise(this); }	
	public void die() { mCurrentNode.onDie(this); }	
	public void stopNode() {
		// Controlled movement ends before the node's stop handler runs, which may switch nodes.
		mBody.mControlledMoving = false;
		mCurrentNode.onStop(this); 
	}
	public void run(float speed) { mCurrentNode.onRun(this, speed); }
	public void walk(float speed) { mCurrentNode.onWalk(this, speed); }	
	public void duck() { mCurrentNode.onDuck(this); }
	public void dodgeDown(int direction) { mCurrentNode.onDodgeDown(this, direction); }	
	
	public void playSound(AbstractSound sound)
	{
		if (mBody.mPlaySounds)
		{
			mSound.play(sound);
		}
	}	
	
	public void setFrames(int startFrame, int endFrame)
	{
		mStartFrame = startFrame;
		mEndFrame = endFrame;
	}
	
	public void setFrame(int frame)
	{
		// An unchanged frame is not reapplied; setFrameForceUpdate applies the pose regardless.
		if (frame != mCurFrame)
		{
			mCurrentNode.mFrames[frame].applyPose(mSkeleton);
			mCurFrame = frame;
		}
	}
	
	// force an update to the visuals right now
	public void setFrameForceUpdate(int frame)
	{
		mCurrentNode.mFrames[frame].applyPose(mSkeleton);
	}

	public void restart()
	{
		setAnimationNode(mStartNode);
	}
}
