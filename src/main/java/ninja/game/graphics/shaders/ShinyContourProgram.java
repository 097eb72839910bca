package ninja.game.graphics.shaders;

import graphics.AbstractGFXLoader;
import graphics.programs.BasicProgram;

/**
 * Tints the bright parts of the bound texture with the vertex colour and keeps its dark contour, with a sheen that
 * wanders with the time uniform. Text is drawn with it (see {@link FontProgram}).
 */
public class ShinyContourProgram extends BasicProgram
{
	@Override
	protected String getVertexShader(AbstractGFXLoader fileloader) {
		return fileloader.getShader("shiny_contour_vertex");
	}

	@Override
	protected String getFragmentShader(AbstractGFXLoader fileloader) {
		return fileloader.getShader("shiny_contour_fragment");
	}
}
