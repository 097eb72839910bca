package graphics.translator;

import app.App;

/**
 * Names a texture and its filter without keeping it: every {@link #getTexture()} fetches it through the loader's
 * cache, so the holder follows the textures when they are loaded again.
 */
public class TextureHolder {

    private final String mFilename;
    private final TextureFilter mFilter;

    public TextureHolder(String textureFilename, TextureFilter filter) {
        mFilename = textureFilename;
        mFilter = filter;
    }

    public Texture getTexture() {
        return App.gfxLoader.getImage(mFilename, mFilter);
    }
}
