package graphics.buffers;

import graphics.translator.GraphicsTranslator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The five vertex streams of triangles to draw: positions (2 or 3 floats per vertex), texture coordinates (2),
 * colours (4), add colours (4) and normals (3), in that order as buffer indices 0..4. Writers put into the streams;
 * each stream keeps its own write position. The same class serves as the immediate buffer the translator flushes and
 * as a recorded batch that is drawn again with {@link #draw()}.
 */
public class DrawBatch {

    private static final int[] SIZES = {0, 2, 4, 4, 3};

    public FloatBuffer mPositions, mTexCoords, mColors, mAddColors, mNormals;
    private final int mPositionSize;

    private final GraphicsTranslator mTranslator;
    /** Views of the streams from their first vertex on, as the graphics library reads them. */
    private final FloatBuffer[] mViews = new FloatBuffer[5];

    /**
     * @param positionSize floats per position, 2 or 3
     * @param capacity vertices that fit before the streams have to grow
     */
    public DrawBatch(GraphicsTranslator translator, int positionSize, int capacity) {
        mTranslator = translator;
        mPositionSize = positionSize;
        for (int i = 0; i < 5; i++) setStream(i, allocate(capacity * getStreamSize(i)));
    }

    /**
     * Grow the streams (keeping their contents) so that {@code vertices} more vertices fit after the vertices the
     * fullest stream already holds.
     */
    public void ensureSpace(int vertices) {
        int count = 0;
        for (int i = 0; i < 5; i++) count = Math.max(count, getStream(i).position() / getStreamSize(i));
        for (int i = 0; i < 5; i++) {
            FloatBuffer stream = getStream(i);
            int needed = (count + vertices) * getStreamSize(i);
            if (needed > stream.capacity()) {
                FloatBuffer grown = allocate(Math.max(needed, stream.capacity() * 2));
                stream.flip();
                grown.put(stream);
                setStream(i, grown);
            }
        }
    }

    public int getVertexCount() {
        return mPositions.position() / mPositionSize;
    }

    /** Empty all streams. */
    public void reset() {
        for (int i = 0; i < 5; i++) getStream(i).clear();
    }

    /** Draw the triangles of this batch with the translator's current program and texture. */
    public void draw() {
        mTranslator.drawBatch(this);
    }

    /** @return floats per vertex of the stream with buffer index {@code index} */
    public int getStreamSize(int index) {
        return index == 0 ? mPositionSize : SIZES[index];
    }

    /** @return the stream with buffer index {@code index} as a view from its first vertex on */
    public FloatBuffer getStreamView(int index) {
        return mViews[index];
    }

    private FloatBuffer getStream(int index) {
        switch (index) {
            case 0: return mPositions;
            case 1: return mTexCoords;
            case 2: return mColors;
            case 3: return mAddColors;
            default: return mNormals;
        }
    }

    private void setStream(int index, FloatBuffer stream) {
        switch (index) {
            case 0: mPositions = stream; break;
            case 1: mTexCoords = stream; break;
            case 2: mColors = stream; break;
            case 3: mAddColors = stream; break;
            default: mNormals = stream; break;
        }
        mViews[index] = stream.duplicate().clear();
    }

    private static FloatBuffer allocate(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
