package ninja.game.graphics.fonts;

import graphics.AbstractFont;

/**
 * The game's display font "Belligerent Madness" on the atlas {@code textures/belligerent.png} (grid and size as in
 * {@link AbstractFont}). The glyph widths below, in pixels of a 32 pixel cell, are the metrics text layout uses; the
 * glyphs of the atlas are drawn centred in their cells with these widths.
 */
public class FontBelligerentMadness extends AbstractFont
{
	public FontBelligerentMadness()
	{
		super();
		filename = "belligerent";
		setWidths(18, "0123456789abcdeghknopqsuvxyz?$#+=<>*^~_");
		setWidths(22, "ABCDEFGHJKLNOPQRSTUVXYZ");
		setWidths(28, "MWmw@%&");
		setWidths(12, "\"()[]{}jfrt-/\\");
		setWidths(10, "iIl1");
		setWidths(8, "!'.,:;|`");
	}
}
