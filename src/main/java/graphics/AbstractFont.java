package graphics;

import graphics.translator.GraphicsTranslator;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import java.util.Arrays;

/**
 * A bitmap font: a square atlas {@code textures/<filename>.png} of 512 x 512 pixels, cut into 16 x 16 cells of 32
 * pixels. The cell of character code c (Latin-1) is column c % 16, row c / 16, from the top left. Each glyph sits
 * horizontally centred in its cell and spans the full cell height, which is the line height. Subclasses set
 * {@link #filename} and the glyph widths in pixels ({@link #setWidths}).
 */
public abstract class AbstractFont {

    private static final int GRID = 16;
    private static final int CELL = 32;
    private static final int TEXTURE_SIZE = GRID * CELL;

    /** Name of the atlas image, without folder and extension. */
    protected String filename;

    /** Width of each glyph in atlas pixels. */
    protected final int[] mWidths = new int[GRID * GRID];
    /** Pixels between two glyphs. */
    private int mSpacing;

    private Texture mTexture;
    private final TextureCoordinates[] mGlyphs = new TextureCoordinates[GRID * GRID];

    protected AbstractFont() {
        Arrays.fill(mWidths, CELL / 2);
    }

    /** Set the width in pixels of every character in {@code chars}. */
    protected void setWidths(int width, String chars) {
        for (int i = 0; i < chars.length(); i++) mWidths[chars.charAt(i)] = width;
    }

    /**
     * Load the atlas and cut out the glyphs.
     * @param spacing pixels between two glyphs
     * @param spaceWidth width of the space character in pixels
     */
    public void init(GraphicsTranslator g, int spacing, int spaceWidth) {
        mSpacing = spacing;
        mWidths[' '] = spaceWidth;
        mTexture = g.mGFXLoader.getImage(filename);
        for (int c = 0; c < mGlyphs.length; c++) {
            float x1 = (c % GRID) * CELL + (CELL - mWidths[c]) / 2f;
            float y1 = (c / GRID) * CELL;
            mGlyphs[c] = g.createTexCoords(x1 / TEXTURE_SIZE, y1 / TEXTURE_SIZE,
                    (x1 + mWidths[c]) / TEXTURE_SIZE, (y1 + CELL) / TEXTURE_SIZE);
        }
    }

    public Texture getTexture() {
        return mTexture;
    }

    /** @return the atlas region of the glyph of {@code c} (after init) */
    public TextureCoordinates getGlyph(char c) {
        return mGlyphs[index(c)];
    }

    /** @return the width of the glyph of {@code c} in line heights */
    public float getGlyphWidth(char c) {
        return (float) mWidths[index(c)] / CELL;
    }

    /** @return how far the pen moves after {@code c}, in line heights */
    public float getAdvance(char c) {
        return (float) (mWidths[index(c)] + mSpacing) / CELL;
    }

    /** @return the width of {@code text} drawn at line height {@code height} (no spacing after the last glyph) */
    public float stringWidth(float height, String text) {
        int pixels = 0;
        for (int i = 0; i < text.length(); i++) pixels += mWidths[index(text.charAt(i))] + mSpacing;
        if (text.length() > 0) pixels -= mSpacing;
        return pixels * height / CELL;
    }

    /** Characters outside the atlas are drawn as '?'. */
    private static int index(char c) {
        return c < GRID * GRID ? c : '?';
    }
}
