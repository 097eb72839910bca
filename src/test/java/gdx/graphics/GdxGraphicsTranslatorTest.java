/*
 * Tests the translator by swapping Gdx.gl for a recording proxy and checking the order and
 * arguments of the GL calls it makes. One Default2DGraphics is taken once from a started
 * GameHarness and shared by both tests. Each test installs its own RecordingGL, and the @After
 * hook puts the earlier GL back. The recorder answers every call as the harness's do-nothing GL
 * does, so the program runs as usual while the name of each call and a copy of its arguments are
 * kept in two matching lists.
 */
package gdx.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.App;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import gdx.GameHarness;

import graphics.FloatColor;
import graphics.defaults.Default2DGraphics;
import graphics.translator.GraphicsTranslator;
import graphics.translator.Texture;
import graphics.translator.TextureFilter;
import graphics.translator.TextureSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import model.TransformationMatrix;

import ninja.game.graphics.shaders.Programs;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The translator's state keeping on GL: what is drawn when, and with what. */
public class GdxGraphicsTranslatorTest {

    private static Default2DGraphics sG;
    private RecordingGL mGL;

    @BeforeClass
    public static void start() {
        sG = new GameHarness().mStateManager.getGraphics2D();
    }

    @After
    public void restoreGL() {
        // mGL is still null if a test fails before installing; Gdx.gl is static, so without this
        // the recorder would stay in place for later tests and classes.
        if (mGL != null) mGL.restore();
    }

    @Test
    public void drawsPendingVerticesBeforeATextureOrProgramChange() {
        GraphicsTranslator t = sG.mTranslator;
        mGL = RecordingGL.install();
        Texture a = App.gfxLoader.getImage("circle"), b = App.gfxLoader.getImage("score");
        sG.activate();
        sG.setTime(0);
        t.bindTexture(a);
        sG.drawRect(0, 0, 1, 1);
        sG.drawRect(1, 1, 2, 2);
        // Clearing after the two rects leaves only the calls that the texture binds themselves
        // cause.
        mGL.clear();
        t.bindTexture(a);
        // Binding the texture that is already bound makes no GL call at all and leaves the two
        // pending rects unflushed.
        assertEquals(0, mGL.mCalls.size());
        t.bindTexture(b);
        // Switching to another texture first draws what is pending and then binds; glDrawArrays
        // takes (mode, first, count), so index 2 is the count: two rects at six vertices each make
        // 12.
        assertEquals(Arrays.asList("glDrawArrays", "glActiveTexture", "glBindTexture"),
                mGL.mCalls.subList(mGL.mCalls.size() - 3, mGL.mCalls.size()));
        assertEquals(12, mGL.last("glDrawArrays")[2]);

        sG.drawRect(0, 0, 1, 1);
        mGL.clear();
        sG.setShaderProgram(Programs.FONT);
        int use = mGL.mCalls.indexOf("glUseProgram");
        // The rect drawn after the texture switch is still pending, so it must be drawn under the
        // old program, before glUseProgram.
        assertTrue(mGL.mCalls.indexOf("glDrawArrays") >= 0 && mGL.mCalls.indexOf("glDrawArrays") < use);
        // the new program gets the projection, ambient colour and time the translator holds
        assertTrue(mGL.mCalls.subList(use, mGL.mCalls.size())
                .containsAll(Arrays.asList("glUniformMatrix4fv", "glUniform4f", "glUniform1f")));
        float[] projection = ((TransformationMatrix) GameHarness.get(sG, "mProjection")).getMatrix();
        // Argument 3 of glUniformMatrix4fv is the float[] value; the recorder copied it at call
        // time, so this compares the matrix as it was sent.
        assertTrue(Arrays.equals(projection, (float[]) mGL.last("glUniformMatrix4fv")[3]));
        sG.flush();
        // The counters run from setTime(0), so all three drawRect calls count, across both
        // switches.
        assertEquals(3, t.rectCount);
        assertEquals(2, t.flushCount);
        sG.setTime(1); // the next frame counts afresh
        assertEquals(0, t.rectCount + t.flushCount);
    }

    @Test
    public void aPaletteTextureIsTransparentWhereTheIndexIsPastThePalette() {
        mGL = RecordingGL.install();
        // A one-row texture of indices 1 and 2 against a two-colour palette: 1 picks the orange
        // colour, 2 is past the end.
        sG.mTranslator.createTextureFromArray(new int[][] {{1, 2}}, new FloatColor[] {FloatColor.BLACK,
            new FloatColor(1, 0.5f, 0)}, new TextureSettings(TextureFilter.NEAREST));
        // glTexImage2D takes (target, level, internalformat, width, height, border, format, type,
        // pixels), so index 8 is the pixel buffer; buffers are recorded by reference, not copied.
        ByteBuffer rgba = (ByteBuffer) mGL.last("glTexImage2D")[8];
        // The first pixel is orange and opaque: red 1, green 0.5 giving 0x80, blue 0, alpha 1,
        // read as one int.
        assertEquals(0xFF8000FF, rgba.getInt(0));
        // The second pixel, whose index lies past the palette, is all zero, so fully transparent.
        assertEquals(0, rgba.getInt(4));
    }

    /** A GL20 that does what the harness's does and records its calls (float[] arguments copied). */
    public static class RecordingGL implements InvocationHandler {

        /**
         * mCalls and mArgs are parallel: entry i of each describes the same call.
         */
        public final List<String> mCalls = new ArrayList<>();
        public final List<Object[]> mArgs = new ArrayList<>();
        /**
         * Captured when the recorder is built, before install swaps it in, so restore puts back
         * whatever GL was current then.
         */
        private final GL20 mOldGL = Gdx.gl, mOldGL20 = Gdx.gl20;

        public static RecordingGL install() {
            RecordingGL r = new RecordingGL();
            // Both fields are set because libGDX code may read either one.
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
                    new Class<?>[] {GL20.class}, r);
            return r;
        }

        public void restore() {
            Gdx.gl = mOldGL;
            Gdx.gl20 = mOldGL20;
        }

        public void clear() {
            mCalls.clear();
            mArgs.clear();
        }

        public int count(String name) {
            return Collections.frequency(mCalls, name);
        }

        /**
         * Arguments of the latest call with that name; if there was none, lastIndexOf gives -1 and
         * get throws.
         */
        public Object[] last(String name) {
            return mArgs.get(mCalls.lastIndexOf(name));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] a) {
            // The argument array and each float[] in it are copied, so later changes by the caller
            // do not alter the record; other arrays and buffers are kept by reference.
            Object[] args = a == null ? new Object[0] : a.clone();
            for (int i = 0; i < args.length; i++)
                if (args[i] instanceof float[]) args[i] = ((float[]) args[i]).clone();
            mCalls.add(method.getName());
            mArgs.add(args);
            // The caller's own array is passed on, so answer can write GL_TRUE into the real
            // IntBuffer of a shader or program query.
            return GameHarness.answer(method, a);
        }
    }
}
