package graphics.translator;

/** Filter and wrap modes a texture is created with. */
public class TextureSettings {

    public final TextureFilter mFilter;
    public final TextureWrap mWrapX;
    public final TextureWrap mWrapY;

    /** Clamped in both directions. */
    public TextureSettings(TextureFilter filter) {
        this(TextureWrap.CLAMP, TextureWrap.CLAMP, filter);
    }

    public TextureSettings(TextureWrap wrapX, TextureWrap wrapY, TextureFilter filter) {
        mWrapX = wrapX;
        mWrapY = wrapY;
        mFilter = filter;
    }
}
