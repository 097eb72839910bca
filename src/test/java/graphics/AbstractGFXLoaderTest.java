package graphics;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.App;

import gdx.GameHarness;

import graphics.translator.Texture;
import graphics.translator.TextureFilter;
import graphics.translator.TextureHolder;
import graphics.translator.TextureWrap;

import org.junit.Test;

/** The same image is asked for with other settings ("circle", "logo", "hour_glass") and reloaded after clear. */
public class AbstractGFXLoaderTest {

    @Test
    public void cachesByNameAndSettingsAndReloadsAfterClear() {
        new GameHarness();
        AbstractGFXLoader loader = App.gfxLoader;
        Texture plain = loader.getImage("circle");
        assertSame(plain, loader.getImage("circle"));
        assertSame(plain, loader.getImage("circle", TextureFilter.LINEAR)); // the default settings
        Texture mip = loader.getImage("circle", TextureFilter.LINEAR_MIP_LINEAR);
        assertNotSame(plain, mip);
        assertNotSame(plain, loader.getAlphaMap("circle", TextureWrap.CLAMP, TextureWrap.CLAMP, TextureFilter.LINEAR));
        TextureHolder holder = new TextureHolder("circle", TextureFilter.LINEAR_MIP_LINEAR);
        assertSame(mip, holder.getTexture());

        loader.clear();
        Texture reloaded = loader.getImage("circle");
        assertNotSame(plain, reloaded);
        assertSame(reloaded, loader.getImage("circle"));
        assertNotSame(mip, holder.getTexture()); // skeletons follow the reload
    }
}
