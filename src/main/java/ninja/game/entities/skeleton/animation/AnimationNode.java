/*
 * One state of an animation graph. The node holds pose frames and playback settings, while
 * per-body playback state lives in the EventAnimationPlayer passed to each method. The player
 * calls start on entering the node, step every tick and cleanUp on leaving. Each of these always
 * runs its physics hook, and runs its visual hook only when the player is not physics-only.
 * Subclasses override the empty hooks and event handlers.
 */
package ninja.game.entities.skeleton.animation;

import graphics.skeletons.animations.Animation;
import graphics.skeletons.pose.Pose;

import ninja.game.entities.Body;

public abstract class AnimationNode<BodyType extends Body> extends Animation
{
	/**
	 * When true, step advances frames by itself and start applies the first pose; when false, a
	 * subclass moves frames through the player's setFrame.
	 */
	protected boolean mAutoAnimate = true;
	protected float mAutoRotation = 0;
	public Pose[] mFrames;
	/**
	 * Ticks per frame before scaling by the body's animation speed; zero turns off automatic frame
	 * advance in step.
	 */
	protected int mFrameDuration = 0;
	/**
	 * When false, running past the end frame stops the node instead of wrapping to the start
	 * frame.
	 */
	protected boolean mLoop = true;
	
	// update functions
	protected void startVisuals(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void startPhysics(EventAnimationPlayer<BodyType> animationPlayer) {}
	protected void stepPhysics(EventAnimationPlayer<BodyType> animationPlayer) {}
	protected void stepVisuals(EventAnimationPlayer<BodyType> animationPlayer) {}	
	public void cleanUpVisuals(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void cleanUpPhysics(EventAnimationPlayer<BodyType> animationPlayer) {}	
	// events
	public void onLand(EventAnimationPlayer<BodyType> animationPlayer) {}	
	public void onFall(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void onJump(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void onWall(EventAnimationPlayer<BodyType> animationPlayer, int wallDirection) {}
	public void onGrab(EventAnimationPlayer<BodyType> animationPlayer, int grabDirection) {}
	public void onAvoid(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void onAttack(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void onRun(EventAnimationPlayer<BodyType> animationPlayer, float speed) {}
	public void onWalk(EventAnimationPlayer<BodyType> animationPlayer, float speed) {}
	public void onRoll(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void onDuck(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void onDodgeDown(EventAnimationPlayer<BodyType> animationPlayer, int direction) {}
	public void onSurprise(EventAnimationPlayer<BodyType> animationPlayer) {}
	public void onStop(EventAnimationPlayer<BodyType> animationPlayer) {}	
	public void onDie(EventAnimationPlayer<BodyType> animationPlayer) {}	
	
	
	public AnimationNode()
	{
		mFrameDuration = 0;
	}
	
	protected void setFrames(Pose[] frames)
	{
		mFrames = frames;
	}	
	
	protected void setFrame(Pose frame)
	{
		Pose frames[] = {frame};
		mFrames = frames;
	}	
	
	public final void start(EventAnimationPlayer<BodyType> animationPlayer)
	{
		// Defaults to the whole frame array; startPhysics or startVisuals may narrow it with the
		// player's setFrames before the first pose is applied.
		animationPlayer.mStartFrame = 0;			
		animationPlayer.mEndFrame = mFrames.length-1;	
		startPhysics(animationPlayer);
		if (!animationPlayer.mOnlyPhysics)
		{
			startVisuals(animationPlayer);
			animationPlayer.mCurFrame = animationPlayer.mStartFrame; 
			if (mAutoAnimate)
				mFrames[animationPlayer.mCurFrame].applyPose(animationPlayer.mSkeleton);
		}
	}
	
	public void incFrame(EventAnimationPlayer<BodyType> animationPlayer)
	{
		animationPlayer.mCurFrame++;
		// Past the end frame the node either wraps or stops. With start 0 and end 3, frame 3
		// becomes 0 when looping. On a stop it returns without applying a pose.
		if (animationPlayer.mCurFrame > animationPlayer.mEndFrame)
		{
			if (!mLoop)
			{
				animationPlayer.stopNode();
				return;
			}		
			else
				animationPlayer.mCurFrame = animationPlayer.mStartFrame;
		}
		mFrames[animationPlayer.mCurFrame].applyPose(animationPlayer.mSkeleton);
	}
	
	public final void step(EventAnimationPlayer<BodyType> animationPlayer)
	{
		// A frame advances whenever the lifetime is a multiple of the scaled duration. Duration 4
		// at animation speed 1.5 gives 6, so frames change at lifetimes 6, 12, 18 and so on.
		if (mAutoAnimate)
		if (mFrameDuration > 0)
		if (animationPlayer.mCurrentLifeTime % (int)(mFrameDuration*animationPlayer.mBody.mAnimationSpeed) == 0)
			incFrame(animationPlayer);
		
		if (mAutoRotation != 0)
		{
			animationPlayer.mSkeleton.mRotation += mAutoRotation;
			if (!animationPlayer.mOnlyPhysics)
			animationPlayer.mBody.reApplyPose();
		}		
				
		stepPhysics(animationPlayer);
		if (!animationPlayer.mOnlyPhysics)
		stepVisuals(animationPlayer);
	}	
	
    public void cleanUp(EventAnimationPlayer<BodyType> animationPlayer)
    {
    	cleanUpPhysics(animationPlayer);
    	if (!animationPlayer.mOnlyPhysics)
        cleanUpVisuals(animationPlayer);
    }
}
