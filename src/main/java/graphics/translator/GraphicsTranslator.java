package graphics.translator;

import graphics.AbstractGFXLoader;
import graphics.FloatColor;
import graphics.buffers.DrawBatch;
import graphics.programs.BasicProgram;
import graphics.programs.GLProgramFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import model.TransformationFactory;

/**
 * The game's access to the graphics library: textures, shader programs, render state and the drawing of the
 * triangles in the current vertex buffer. It keeps the state it was given (program, projection, ambient colour,
 * time, bound textures) and draws the pending vertices before any of it changes. A platform subclass does the
 * library calls.
 */
public abstract class GraphicsTranslator implements TransformationFactory, GLProgramFactory {

    /** The translator of the running game. */
    public static GraphicsTranslator INSTANCE;

    public AbstractGFXLoader mGFXLoader;
    /** Quads (6 vertices each) and draw calls since the last {@link #setTime(int)}, i.e. in this frame. */
    public int rectCount, flushCount;
    /** Screen size in pixels, and width / height. */
    public int mScreenWidth = 1, mScreenHeight = 1;
    public float mScreenRatio = 1;

    /** The streams that {@link #flush()} draws and {@link #setAttributeBuffer(int, int)} points at. */
    protected DrawBatch mVertexBuffer;
    /** The texture bound to each texture unit, as far as this translator bound it. */
    protected final Texture[] mBoundTextures = new Texture[8];
    /** 2x2 white texture, bound for {@code bindTexture(null)}. */
    private Texture mNullTexture;

    private BasicProgram mCurrentProgram;
    private final ArrayList<BasicProgram> mPrograms = new ArrayList<>();
    private final float[] mProjection = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private final float[] mAmbientColor = {1, 1, 1, 1};
    private int mTime;

    public GraphicsTranslator() {
        INSTANCE = this;
    }

    /** Set up the render state (blending on, depth test and culling off) and create the null texture. */
    public void initGL() {
        setupGL();
        Arrays.fill(mBoundTextures, null);
        ByteBuffer white = ByteBuffer.allocateDirect(2 * 2 * 4);
        while (white.hasRemaining()) white.put((byte) 0xFF);
        white.rewind();
        mNullTexture = createTexture(white, 2, 2, new TextureSettings(TextureFilter.NEAREST));
    }

    /** After the graphics context was lost: set everything up again and recreate every added program. */
    public void restartGL() {
        initGL();
        for (BasicProgram program : mPrograms) program.restart(this);
        BasicProgram current = mCurrentProgram;
        mCurrentProgram = null;
        if (current != null) setShaderProgram(current);
    }

    /** The window has a new size in pixels; a size of 0 (minimised window) is ignored. */
    public void setScreenSize(int width, int height) {
        if (width <= 0 || height <= 0) return;
        flush();
        mScreenWidth = width;
        mScreenHeight = height;
        mScreenRatio = (float) width / height;
        setViewport(width, height);
    }

    /** Draw what is pending, then let {@code buffer} collect and provide the vertices. */
    public void setVertexBuffer(DrawBatch buffer) {
        flush();
        mVertexBuffer = buffer;
    }

    /** Draw the triangles in the current vertex buffer with the current program and textures, then empty it. */
    public void flush() {
        if (mVertexBuffer == null) return;
        int count = mVertexBuffer.getVertexCount();
        if (count > 0 && mCurrentProgram != null) drawTriangles(count);
        mVertexBuffer.reset();
    }

    /** Draw a recorded batch with the current program and textures; the current vertex buffer stays. */
    public void drawBatch(DrawBatch batch) {
        flush();
        DrawBatch buffer = mVertexBuffer;
        mVertexBuffer = batch;
        drawTriangles(batch.getVertexCount());
        mVertexBuffer = buffer;
    }

    private void drawTriangles(int count) {
        mCurrentProgram.bindBuffers(this);
        drawArrays(count);
        rectCount += count / 6;
        flushCount++;
    }

    /**
     * Draw with {@code program} from now on. Its attribute arrays are enabled, and it gets the current projection,
     * ambient colour and time.
     */
    public void setShaderProgram(BasicProgram program) {
        if (program == mCurrentProgram) return;
        flush();
        if (mCurrentProgram != null) mCurrentProgram.disableBuffers(this);
        mCurrentProgram = program;
        program.activate(this);
        program.enableBuffers(this);
        program.setProjection(mProjection);
        program.setAmbientColor(mAmbientColor);
        program.setTime(mTime);
    }

    /** Compile {@code program} and keep it, so that it is recreated after a restart. */
    public void addProgram(BasicProgram program) {
        program.init(this, mGFXLoader);
        mPrograms.add(program);
    }

    /** @param matrix column-major 4x4 projection; it is copied */
    public void setProjection(float[] matrix) {
        if (Arrays.equals(matrix, mProjection)) return;
        flush();
        System.arraycopy(matrix, 0, mProjection, 0, 16);
        if (mCurrentProgram != null) mCurrentProgram.setProjection(mProjection);
    }

    /** Set the animation clock of the programs. It runs once per frame and starts the frame's counts again. */
    public void setTime(int time) {
        flush();
        mTime = time;
        if (mCurrentProgram != null) mCurrentProgram.setTime(time);
        rectCount = 0;
        flushCount = 0;
    }

    public void setAmbientColor(float r, float g, float b) {
        setAmbientColor(r, g, b, 1);
    }

    /** The colour every program multiplies its output with (tints and fades). */
    public void setAmbientColor(float r, float g, float b, float a) {
        if (mAmbientColor[0] == r && mAmbientColor[1] == g && mAmbientColor[2] == b && mAmbientColor[3] == a) return;
        flush();
        mAmbientColor[0] = r;
        mAmbientColor[1] = g;
        mAmbientColor[2] = b;
        mAmbientColor[3] = a;
        if (mCurrentProgram != null) mCurrentProgram.setAmbientColor(mAmbientColor);
    }

    /** Bind {@code texture} to texture unit 0; {@code null} binds a plain white texture. */
    public void bindTexture(Texture texture) {
        bindTexture(texture, 0);
    }

    /** Bind {@code texture} to texture unit {@code level}; {@code null} binds a plain white texture. */
    public void bindTexture(Texture texture, int level) {
        if (texture == null) texture = mNullTexture;
        if (mBoundTextures[level] == texture) return;
        flush();
        mBoundTextures[level] = texture;
        bindTextureUnit(texture.getId(), level);
    }

    /** Fill the screen with the colour and clear the depth buffer. */
    public void clear(float r, float g, float b) {
        flush();
        clearScreen(r, g, b);
    }

    public void clear(FloatColor color) {
        clear(color.getRed(), color.getGreen(), color.getBlue());
    }

    /** Turn the depth test on or off. */
    public void switchZBuffer(boolean on) {
        flush();
        setDepthTest(on);
    }

    /** Turn back face culling on or off. */
    public void switchCulling(boolean on) {
        flush();
        setCulling(on);
    }

    public TextureCoordinates createTexCoords() {
        return new TextureCoordinates();
    }

    public TextureCoordinates createTexCoords(float x1, float y1, float x2, float y2) {
        return new TextureCoordinates().init(x1, y1, x2, y2);
    }

    /** The square from (x, y) to (x + size, y + size). */
    public TextureCoordinates createTexCoords(float x, float y, float size) {
        return new TextureCoordinates().init(x, y, x + size, y + size);
    }

    /** The pixel rectangle (x1, y1)-(x2, y2) of a texture of texW x texH pixels. */
    public TextureCoordinates createTexCoords(int x1, int y1, int x2, int y2, int texW, int texH) {
        return new TextureCoordinates().initI(x1, y1, x2, y2, texW, texH);
    }

    /**
     * A texture of {@code map[0].length} x {@code map.length} pixels; pixel (x, y) gets the colour
     * {@code palette[map[y][x]]}, or transparent for an index past the palette's end. Row 0 is the top row.
     */
    public Texture createTextureFromArray(int[][] map, FloatColor[] palette, TextureSettings settings) {
        int height = map.length;
        int width = map[0].length;
        ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4);
        for (int[] row : map) {
            for (int index : row) {
                if (index >= palette.length) {
                    rgba.putInt(0);
                    continue;
                }
                FloatColor color = palette[index];
                rgba.put(toByte(color.getRed())).put(toByte(color.getGreen()))
                    .put(toByte(color.getBlue())).put(toByte(color.getAlpha()));
            }
        }
        rgba.rewind();
        return createTexture(rgba, width, height, settings);
    }

    private static byte toByte(float value) {
        return (byte) Math.round(value * 255);
    }

    /**
     * Upload an image as a texture; the bindings of the texture units stay as they were.
     * @param rgba width * height RGBA bytes, the top row first, positioned at the first byte
     */
    public abstract Texture createTexture(ByteBuffer rgba, int width, int height, TextureSettings settings);

    /**
     * Point the attribute {@code handle} at the stream {@code bufferIndex} (0 position, 1 texture coordinates,
     * 2 colour, 3 add colour, 4 normal) of the current vertex buffer. A negative handle is ignored.
     */
    public abstract void setAttributeBuffer(int handle, int bufferIndex);

    /** Let the current program read the attribute {@code handle}; a negative handle is ignored. */
    public abstract void enableAttributePointer(int handle);

    /** Stop the current program reading the attribute {@code handle}; a negative handle is ignored. */
    public abstract void disableAttributePointer(int handle);

    /** Blending for straight alpha on, depth test and culling off. */
    protected abstract void setupGL();

    protected abstract void setViewport(int width, int height);

    /** Draw {@code count} vertices as triangles from the bound attribute arrays. */
    protected abstract void drawArrays(int count);

    protected abstract void bindTextureUnit(int textureId, int level);

    protected abstract void clearScreen(float r, float g, float b);

    protected abstract void setDepthTest(boolean on);

    protected abstract void setCulling(boolean on);
}
