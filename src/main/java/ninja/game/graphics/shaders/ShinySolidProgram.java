package ninja.game.graphics.shaders;

import graphics.AbstractGFXLoader;
import graphics.programs.BasicProgram;

/**
 * Fills the shape of the bound texture (its alpha) with the vertex colour and lets a sheen wander over it with the
 * time uniform.
 */
public class ShinySolidProgram extends BasicProgram
{
	@Override
	protected String getVertexShader(AbstractGFXLoader fileloader) {
		return fileloader.getShader("shiny_solid_vertex");
	}

	@Override
	protected String getFragmentShader(AbstractGFXLoader fileloader) {
		return fileloader.getShader("shiny_solid_fragment");
	}
}
