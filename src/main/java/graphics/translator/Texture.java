package graphics.translator;

/**
 * A texture uploaded to the graphics card. Only the GraphicsTranslator creates one; the game passes it back to
 * {@link GraphicsTranslator#bindTexture(Texture)}.
 */
public class Texture {

    private final int mId;

    public Texture(int id) {
        mId = id;
    }

    /** @return the id of the texture in the graphics library */
    public int getId() {
        return mId;
    }
}
