/*
 * Parent font that loads the "belligerent_clean" file instead.
 */
package ninja.game.graphics.fonts;

public class FontBelligerentMadnessClean extends FontBelligerentMadness
{
	
	public FontBelligerentMadnessClean() 
	{
		super();
		// Set after super() so it replaces the parent's filename.
		filename = "belligerent_clean";
	}
	
}
