/*
 * Holds the node an animation graph starts from, plus a list of animation nodes that starts empty
 * for subclasses to fill.
 */
package ninja.game.entities.skeleton.animation;

import java.util.LinkedList;

import ninja.game.entities.Body;

public class AnimationSystem<BodyType extends Body>
{
	protected AnimationNode<BodyType> mStartNode;
	public AnimationNode<BodyType> getStartNode() { return mStartNode;}
	
	public LinkedList<AnimationNode<BodyType>> mAnimationNodes;

	protected AnimationSystem(AnimationNode<BodyType> startNode)
	{
		mStartNode = startNode;
	    mAnimationNodes = new LinkedList<AnimationNode<BodyType>>();
	}
}
