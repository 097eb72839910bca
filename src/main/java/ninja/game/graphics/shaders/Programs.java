/*
 * Creates one shared instance of each shader program. init registers all four with a graphics
 * translator.
 */
package ninja.game.graphics.shaders;

import graphics.translator.GraphicsTranslator;

public class Programs 
{
	public final static ShinySolidProgram SHINY_SOLID = new ShinySolidProgram();
	public final static ShinyContourProgram SHINY_CONTOUR = new ShinyContourProgram();
	public final static FontProgram FONT = new FontProgram();
	/**
	 * Vertex and fragment sources come from skeleton_vertex and skeleton_fragment.
	 */
	public final static SkeletonProgram SKELETON = new SkeletonProgram();
	
	/**
	 * Call once per translator, or each program gets added again.
	 */
	public static void init(GraphicsTranslator g)
	{		
		g.addProgram(SHINY_SOLID);
		g.addProgram(SHINY_CONTOUR);
		g.addProgram(FONT);
		g.addProgram(SKELETON);
	}
}
