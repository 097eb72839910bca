package graphics.buffers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DrawBatchTest {

    /**
     * Strips write all positions before their colours, so the streams stand at different vertices; growing must
     * make room after the fullest one, keep what was written, and the view GL reads must show the grown stream.
     */
    @Test
    public void growsAfterTheFullestStreamKeepingWhatWasWritten() {
        DrawBatch b = new DrawBatch(null, 2, 2);
        b.getStreamView(0);
        b.mPositions.put(new float[] {1, 2, 3, 4});
        // After these two puts, positions stand at vertex 2 (2 floats each) and colours at vertex
        // 1 (4 floats each).
        b.mColors.put(new float[] {5, 6, 7, 8});
        // Room is made after the fullest stream: 2 + 3 = 5 vertices.
        b.ensureSpace(3);
        // 12 + 4 colour floats and 10 texture floats likewise end at vertex 5.
        b.mPositions.put(new float[] {9, 9, 9, 9, 10, 11});
        b.mColors.put(new float[16]);
        b.mTexCoords.put(new float[10]);
        assertEquals(5, b.getVertexCount());
        assertEquals(3, b.mPositions.get(2), 0);
        assertEquals(8, b.mColors.get(3), 0);
        // Stream view 0 is the positions; float 9 is the last one written, 11.
        assertEquals(11, b.getStreamView(0).get(9), 0);
        b.reset();
        assertEquals(0, b.getVertexCount());
        assertEquals(0, b.mColors.position());
    }
}
