/*
 * Tests the texture cache of App.gfxLoader on a freshly started harness: which requests share one
 * texture, what clear does to textures and holders, how many GL textures survive a load, and that
 * shader text comes back unchanged.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import app.App;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import gdx.GameHarness;
import gdx.graphics.GdxGraphicsTranslatorTest.RecordingGL;

import graphics.translator.Texture;
import graphics.translator.TextureFilter;
import graphics.translator.TextureHolder;
import graphics.translator.TextureWrap;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** The same image is asked for with other settings ("circle", "logo", "hour_glass") and reloaded after clear. */
public class AbstractGFXLoaderTest {

    @Test
    public void cachesByNameAndSettingsAndReloadsAfterClear() {
        new GameHarness();
        AbstractGFXLoader loader = App.gfxLoader;
        Texture plain = loader.getImage("circle");
        assertSame(plain, loader.getImage("circle"));
        // Asking for LINEAR alone hits the same cache entry as asking for no settings.
        assertSame(plain, loader.getImage("circle", TextureFilter.LINEAR)); // the default settings
        Texture mip = loader.getImage("circle", TextureFilter.LINEAR_MIP_LINEAR);
        assertNotSame(plain, mip);
        // An alpha map of the same image is a separate entry, even with LINEAR.
        assertNotSame(plain, loader.getAlphaMap("circle", TextureWrap.CLAMP, TextureWrap.CLAMP, TextureFilter.LINEAR));
        TextureHolder holder = new TextureHolder("circle", TextureFilter.LINEAR_MIP_LINEAR);
        // The holder resolves through the loader's cache, so it gets the mip texture already
        // loaded.
        assertSame(mip, holder.getTexture());

        // After clear the next request loads a new texture, while repeated requests share it
        // again.
        loader.clear();
        Texture reloaded = loader.getImage("circle");
        assertNotSame(plain, reloaded);
        assertSame(reloaded, loader.getImage("circle"));
        assertNotSame(mip, holder.getTexture()); // skeletons follow the reload
    }

    @Test
    public void loadingAnImageKeepsOnlyTheGameTexture() {
        new GameHarness();
        // The recorder goes in first, then a proxy on top of it, so the recorder still sees every
        // call; its saved GL is the harness's, so the restore in finally removes both layers.
        RecordingGL gl = RecordingGL.install();
        GL20 recording = Gdx.gl;
        try { // texture names that are not 0, so that libGDX deletes what it disposes
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                    (p, m, a) -> m.getName().equals("glGenTexture") ? (Object) (7 + recording.glGenTexture())
                            : m.invoke(recording, a));
            App.gfxLoader.clear();
            App.gfxLoader.getImage("circle");
            // Of all the textures generated while loading, all but one are deleted again.
            assertEquals(gl.count("glGenTexture") - 1, gl.count("glDeleteTexture"));
        } finally {
            gl.restore();
        }
    }

    @Test
    public void shaderSourcesKeepTheirLineBreaks() {
        new GameHarness();
        // readString returns the whole file, line breaks included, so any line joining by the
        // loader would fail this.
        assertEquals(Gdx.files.internal("shaders/default_vertex.txt").readString(),
                App.gfxLoader.getShader("default_vertex"));
    }
}
