package graphics;

import graphics.translator.GraphicsTranslator;
import graphics.translator.Texture;
import graphics.translator.TextureFilter;
import graphics.translator.TextureSettings;
import graphics.translator.TextureWrap;

import java.util.HashMap;

/**
 * Loads images as textures, and shader sources. A texture is cached under its name together with its settings, so the
 * same image asked for with other settings is loaded once more.
 */
public abstract class AbstractGFXLoader {

    protected GraphicsTranslator mGraphics;

    private final HashMap<String, Texture> mTextures = new HashMap<>();

    public AbstractGFXLoader(GraphicsTranslator graphics) {
        mGraphics = graphics;
    }

    /**
     * Read the image {@code name} and upload it.
     * @param redToAlpha use the red channel as alpha and make every pixel white
     */
    protected abstract Texture loadImage(String name, TextureSettings textureSettings, boolean redToAlpha);

    /** @return the source text of the shader {@code name} */
    protected abstract String loadShader(String name);

    /** The image with the default settings (LINEAR, clamped). */
    public Texture getImage(String name) {
        return getImage(name, TextureFilter.LINEAR);
    }

    /** The image, clamped. */
    public Texture getImage(String name, TextureFilter filter) {
        return getTexture(name, new TextureSettings(filter), false);
    }

    /** The image as an alpha map: its red channel becomes the alpha of a white texture. */
    public Texture getAlphaMap(String name, TextureWrap wrapX, TextureWrap wrapY, TextureFilter filter) {
        return getTexture(name, new TextureSettings(wrapX, wrapY, filter), true);
    }

    public String getShader(String name) {
        return loadShader(name);
    }

    /**
     * Forget the loaded textures, so that they are loaded again on the next request. The textures themselves are
     * not deleted: objects that still hold one can go on drawing with it.
     */
    public void clear() {
        mTextures.clear();
    }

    private Texture getTexture(String name, TextureSettings settings, boolean redToAlpha) {
        String key = name + '/' + settings.mFilter + '/' + settings.mWrapX + '/' + settings.mWrapY
                + (redToAlpha ? "/alpha" : "");
        Texture texture = mTextures.get(key);
        if (texture == null) {
            texture = loadImage(name, settings, redToAlpha);
            mTextures.put(key, texture);
        }
        return texture;
    }
}
