/*
 * Implements the engine's GraphicsTranslator with libGDX GL20 calls. It creates the GL programs,
 * matrices and textures, and turns the base class's state changes (blending, depth, culling,
 * viewport, texture units) and draw calls into GL calls. Vertex attributes point at the streams of
 * the DrawBatch held in mVertexBuffer. The only state the class keeps itself is the active texture
 * unit; createTexture needs it so that an upload leaves the binding recorded in mBoundTextures in
 * place.
 */
package gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import gdx.fileio.GdxGfxLoader;

import graphics.programs.GLProgram;
import graphics.translator.GraphicsTranslator;
import graphics.translator.Texture;
import graphics.translator.TextureFilter;
import graphics.translator.TextureSettings;
import graphics.translator.TextureWrap;

import java.nio.ByteBuffer;

import model.TransformationMatrix;

/**
 * The graphics translator on libGDX's GL20. Vertices are drawn from client-side arrays: the streams of the current
 * vertex buffer, pointed at again before each draw.
 */
public class GdxGraphicsTranslator extends GraphicsTranslator {

    /** The texture unit the last bind selected. */
    private int mActiveUnit;

    public GdxGraphicsTranslator() {
        // The loader gets this translator as its graphics (AbstractGFXLoader keeps it in
        // mGraphics).
        mGFXLoader = new GdxGfxLoader(this);
    }

    @Override
    public GLProgram createProgram() {
        return new GdxGLProgram();
    }

    @Override
    public TransformationMatrix createTransformationMatrix() {
        // Transformation and texture matrices are both the same column-major
        // PCTransformationMatrix.
        return new PCTransformationMatrix();
    }

    @Override
    public TransformationMatrix createTextureMatrix() {
        return new PCTransformationMatrix();
    }

    @Override
    protected void setupGL() {
        GL20 gl = Gdx.gl;
        gl.glEnable(GL20.GL_BLEND);
        // Standard alpha blending: result = source * sourceAlpha + destination * (1 -
        // sourceAlpha).
        gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDisable(GL20.GL_DEPTH_TEST);
        // Depth testing starts off; LEQUAL is already in place for setDepthTest(true), so a
        // fragment at equal depth passes.
        gl.glDepthFunc(GL20.GL_LEQUAL);
        gl.glDisable(GL20.GL_CULL_FACE);
        gl.glActiveTexture(GL20.GL_TEXTURE0);
        // Keeps mActiveUnit in step with the unit just selected, so that createTexture restores
        // the binding on the right unit.
        mActiveUnit = 0;
    }

    /** The viewport covers the back buffer, which is larger than the window on HiDPI screens (0 when headless). */
    @Override
    protected void setViewport(int width, int height) {
        // Example: a width of 1280 with a back buffer 2560 wide gives a viewport 2560 wide; with a
        // back buffer width of 0 it stays 1280.
        Gdx.gl.glViewport(0, 0, Math.max(width, Gdx.graphics.getBackBufferWidth()),
                Math.max(height, Gdx.graphics.getBackBufferHeight()));
    }

    @Override
    public Texture createTexture(ByteBuffer rgba, int width, int height, TextureSettings settings) {
        GL20 gl = Gdx.gl;
        int id = gl.glGenTexture();
        gl.glBindTexture(GL20.GL_TEXTURE_2D, id);
        // Level 0, no border; rgba must hold width * height * 4 bytes, one row after another.
        gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGBA, width, height, 0, GL20.GL_RGBA,
                GL20.GL_UNSIGNED_BYTE, rgba);
        // Only LINEAR_MIP_LINEAR builds mipmaps. NEAREST gives nearest sampling for both
        // directions, and every other filter gives linear. Magnification never uses a mipmap mode,
        // because GL does not allow one there.
        boolean mipmaps = settings.mFilter == TextureFilter.LINEAR_MIP_LINEAR;
        int filter = settings.mFilter == TextureFilter.NEAREST ? GL20.GL_NEAREST : GL20.GL_LINEAR;
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER,
                mipmaps ? GL20.GL_LINEAR_MIPMAP_LINEAR : filter);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, filter);
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, toGL(settings.mWrapX));
        gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, toGL(settings.mWrapY));
        // Mipmaps are generated after the level-0 upload, while the new texture is still bound.
        if (mipmaps) gl.glGenerateMipmap(GL20.GL_TEXTURE_2D);

        // uploading bound the new texture: bind the unit's texture again
        Texture bound = mBoundTextures[mActiveUnit];
        // A unit with no recorded texture gets id 0, which leaves it unbound.
        gl.glBindTexture(GL20.GL_TEXTURE_2D, bound == null ? 0 : bound.getId());
        return new Texture(id);
    }

    private static int toGL(TextureWrap wrap) {
        // Every wrap mode other than REPEAT and MIRROR clamps to the edge.
        switch (wrap) {
            case REPEAT: return GL20.GL_REPEAT;
            case MIRROR: return GL20.GL_MIRRORED_REPEAT;
            default: return GL20.GL_CLAMP_TO_EDGE;
        }
    }

    @Override
    protected void bindTextureUnit(int textureId, int level) {
        // mActiveUnit follows the last unit selected here or in setupGL.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0 + level);
        Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, textureId);
        mActiveUnit = level;
    }

    @Override
    public void setAttributeBuffer(int handle, int bufferIndex) {
        // A negative handle is the -1 that glGetAttribLocation returns for an attribute the
        // program lacks, so the stream is skipped.
        if (handle < 0) return;
        // Stride 0 means tightly packed floats. The view starts at the stream's first vertex
        // whatever its write position, so GL reads from vertex 0.
        Gdx.gl.glVertexAttribPointer(handle, mVertexBuffer.getStreamSize(bufferIndex), GL20.GL_FLOAT, false, 0,
                mVertexBuffer.getStreamView(bufferIndex));
    }

    @Override
    public void enableAttributePointer(int handle) {
        if (handle >= 0) Gdx.gl.glEnableVertexAttribArray(handle);
    }

    @Override
    public void disableAttributePointer(int handle) {
        if (handle >= 0) Gdx.gl.glDisableVertexAttribArray(handle);
    }

    @Override
    protected void drawArrays(int count) {
        // count is in vertices, and each three of them form one separate triangle.
        Gdx.gl.glDrawArrays(GL20.GL_TRIANGLES, 0, count);
    }

    @Override
    protected void clearScreen(float r, float g, float b) {
        Gdx.gl.glClearColor(r, g, b, 1);
        // Clears depth as well, so a frame drawn with depth testing starts from the far depth.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    protected void setDepthTest(boolean on) {
        if (on) Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        else Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
    }

    @Override
    protected void setCulling(boolean on) {
        if (on) Gdx.gl.glEnable(GL20.GL_CULL_FACE);
        else Gdx.gl.glDisable(GL20.GL_CULL_FACE);
    }
}
