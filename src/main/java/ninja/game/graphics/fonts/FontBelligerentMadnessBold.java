package ninja.game.graphics.fonts;

/**
 * The bold cut of {@link FontBelligerentMadness} on the atlas {@code textures/belligerent_bold.png}: every glyph is
 * two pixels wider. This is the game's default font.
 */
public class FontBelligerentMadnessBold extends FontBelligerentMadness
{
	public FontBelligerentMadnessBold()
	{
		super();
		filename = "belligerent_bold";
		for (int i = 0; i < mWidths.length; i++) mWidths[i] += 2;
	}
}
