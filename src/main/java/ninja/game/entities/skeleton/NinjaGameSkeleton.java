/*
 * Gives a human skeleton its skin: loads the named texture file with the skeleton default filter,
 * and sets a circle cursor texture and the skeleton shader program.
 */
package ninja.game.entities.skeleton;

import graphics.skeletons.Skeleton;
import graphics.skeletons.defaults.HumanSkeleton;
import graphics.translator.TextureHolder;

import ninja.game.graphics.shaders.Programs;
import ninja.game.model.StandardTextures;

/**
 * Class responsible for setting up the ninjas skin.
 * 
 */
public abstract class NinjaGameSkeleton extends HumanSkeleton
{
	public NinjaGameSkeleton(String textureFilename)
	{
		mTextureHolder = new TextureHolder(textureFilename, Skeleton.DEFAULTFILTER);
		mCursorTexture = StandardTextures.CIRCLE;
		mShader = Programs.SKELETON;
	}
}
