package graphics.translator;

/**
 * A texture uploaded to the graphics card. Only the GraphicsTranslator creates one; the game passes it back to
 * {@link GraphicsTranslator#bindTexture(Texture)}.
 */
public class Texture {

    private final int mId;
    private final int mWidth;
    private final int mHeight;
    private final TextureSettings mSettings;

    public Texture(int id, int width, int height, TextureSettings settings) {
        mId = id;
        mWidth = width;
        mHeight = height;
        mSettings = settings;
    }

    /** @return the id of the texture in the graphics library */
    public int getId() {
        return mId;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public TextureSettings getSettings() {
        return mSettings;
    }
}
