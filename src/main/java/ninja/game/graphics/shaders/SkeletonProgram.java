/*
 * Shader program whose vertex and fragment sources are named "skeleton_vertex" and
 * "skeleton_fragment". They are fetched through the given loader.
 */
package ninja.game.graphics.shaders;

import graphics.AbstractGFXLoader;
import graphics.programs.BasicProgram;
import graphics.programs.GLProgramFactory;

public class SkeletonProgram extends BasicProgram
{
	@Override
	public void init(GLProgramFactory gl, AbstractGFXLoader loader) 
	{
		super.init(gl, loader);
	}
	
	@Override
	protected String getVertexShader(AbstractGFXLoader fileloader) {
		return fileloader.getShader("skeleton_vertex");
	}

	@Override
	protected String getFragmentShader(AbstractGFXLoader fileloader) {
		return fileloader.getShader("skeleton_fragment");
	}
}
