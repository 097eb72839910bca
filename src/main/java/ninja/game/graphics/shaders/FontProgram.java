/*
 * Shiny contour shader behaviour under its own type for fonts.
 */
package ninja.game.graphics.shaders;

public class FontProgram extends ShinyContourProgram
{
}
