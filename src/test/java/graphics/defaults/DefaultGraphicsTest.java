/*
 * Tests Default2DGraphics as the states and menus draw with it, reading the results back from
 * batches recorded through record or from the projection array the translator keeps. One graphics
 * object from a started harness is shared by all tests. @Before resets it to an 800 by 400 screen,
 * screen coordinates and no world transform, so each test starts from the same view whatever the
 * last one changed. floats and bounds read the recorded streams only up to where writing reached.
 */
package graphics.defaults;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;
import gdx.graphics.GdxGraphicsTranslatorTest.RecordingGL;

import graphics.AbstractFont;
import graphics.buffers.DrawBatch;
import graphics.translator.GraphicsTranslator;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import java.nio.FloatBuffer;
import java.util.Arrays;

import ninja.game.model.StandardTextures;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Drawing as the states and menus use it, read back from recorded batches or from what GL is given. */
public class DefaultGraphicsTest {

    private static Default2DGraphics sG;
    private static GraphicsTranslator sT;
    private RecordingGL mGL;

    @BeforeClass
    public static void start() {
        sG = new GameHarness().mStateManager.getGraphics2D();
        sT = sG.mTranslator;
    }

    @Before
    public void screen() {
        // With 800 by 400 pixels, normalised x runs from -1 to 1 over 800 pixels and y from 1 to
        // -1 over 400.
        sT.setScreenSize(800, 400); // ratio 2
        sG.switchGameCoordinates(false);
        sG.setGlobalTransformEnabled(false);
    }

    @After
    public void restoreGL() {
        if (mGL != null) mGL.restore();
    }

    private static DrawBatch record(Runnable draw) {
        sG.startBatchRecording(6);
        // Draw calls made between start and finish go into the returned batch instead of the
        // screen.
        draw.run();
        return sG.finishBatchRecording();
    }

    private static float[] floats(FloatBuffer b) {
        // Only up to position, which is where writing stopped; absolute get leaves the buffer's
        // position untouched.
        float[] f = new float[b.position()];
        for (int i = 0; i < f.length; i++) f[i] = b.get(i);
        return f;
    }

    /** {min x, min y, max x, max y} of the positions drawn. */
    private static float[] bounds(Runnable draw) {
        float[] xy = floats(record(draw).mPositions);
        // Starting at the extremes lets the first point set all four bounds.
        float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int i = 0; i < xy.length; i++) {
            // Even indices are x, odd ones y, so i % 2 picks the slot.
            b[i % 2] = Math.min(b[i % 2], xy[i]);
            b[2 + i % 2] = Math.max(b[2 + i % 2], xy[i]);
        }
        return b;
    }

    /** What the projection sent to GL makes of (x, y), against the normalised point expected. */
    private static void assertProjects(float nx, float ny, float x, float y) {
        float[] p = GameHarness.get(sT, "mProjection");
        // The projection is a 4 by 4 array read column by column: x' = p[0] x + p[4] y + p[12],
        // and likewise for y'.
        assertEquals(nx, p[0] * x + p[4] * y + p[12], 1e-5);
        assertEquals(ny, p[1] * x + p[5] * y + p[13], 1e-5);
    }

    /** A click at a pixel lands where the drawing at that pixel is, on screen and through the camera. */
    @Test
    public void pointerPixelsBecomeTheCoordinatesDrawnThere() {
        assertEquals(-1, sG.normX(0), 1e-6);
        // 600 / 800 * 2 - 1 = 0.5.
        assertEquals(0.5f, sG.normX(600), 1e-6);
        assertEquals(1, sG.normY(0), 1e-6);
        // 1 - 300 / 400 * 2 = -0.5, since y grows downwards in pixels and upwards here.
        assertEquals(-0.5f, sG.normY(300), 1e-6);
        // Mapping a normalised point to screen coordinates and projecting it must give the same
        // point back.
        assertProjects(0.5f, -0.25f, sG.normToScreenX(0.5f), sG.normToScreenY(-0.25f));

        sG.switchGameCoordinates(true);
        sG.setCamera(5, 2, 10);
        // At camera (5, 2) with zoom 10 and ratio 2 the half-height is 10 and the half-width 20:
        // right edge 5 + 20 = 25, bottom 2 - 10 = -8, width 40.
        assertEquals(25, sG.screenRightToGameX(), 1e-5);
        assertEquals(-8, sG.screenBottomToGameY(), 1e-5);
        assertEquals(40, sG.getOrthoWidth());
        assertProjects(0.5f, -0.25f, sG.normToGameX(0.5f), sG.normToGameY(-0.25f));
    }

    /** MainMenu moves its buttons by the world transform: culling and drawing must both see it. */
    @Test
    public void inScreen2DAndDrawingFollowTheWorldTransform() {
        sG.switchGameCoordinates(true);
        sG.setCamera(0, 0, 1); // sees [-2, 2] x [-1, 1]
        // A rect starting at x 1.5 overlaps the view; starting at 2.5 it lies past the right edge
        // at 2.
        assertTrue(sG.inScreen2D(1.5f, 0, 1, 0.5f));
        assertFalse(sG.inScreen2D(2.5f, 0, 1, 0.5f));
        sG.resetGlobalTransform();
        sG.mWorldTransform.translate(-1, 0);
        sG.setGlobalTransformEnabled(true);
        // Moved by -1, the rect from 2.5 lands on [1.5, 2.5] and is seen, while the one from -2.5
        // lands on [-3.5, -3.1] and is not.
        assertTrue(sG.inScreen2D(2.5f, 0, 1, 0.5f));
        assertFalse(sG.inScreen2D(-2.5f, 0, 0.4f, 0.5f));
        // The drawn positions get the same shift of -1 on x that culling used.
        assertArrayEquals(new float[] {1.5f, 0, 2.5f, 0.5f}, bounds(() -> sG.drawRect(2.5f, 0, 3.5f, 0.5f)), 1e-6f);
        sG.setGlobalTransformEnabled(false);
        // With the transform disabled the rect is judged at its own place again and culled.
        assertFalse(sG.inScreen2D(2.5f, 0, 1, 0.5f));
    }

    /** Tilted about x and y, a rectangle above the top edge reaches into the screen with its bottom right corner. */
    @Test
    public void inScreen2DSeesAllFourCornersOfATiltedRectangle() {
        sG.switchGameCoordinates(true);
        sG.setCamera(0, 0, 1);
        sG.resetGlobalTransform();
        sG.mWorldTransform.rotateX(-0.785f);
        sG.mWorldTransform.rotateY(0.785f);
        sG.setGlobalTransformEnabled(true);
        // After both rotations the drawn rect reaches below y 1, so part of it is on screen, and
        // inScreen2D must say so too.
        assertTrue(bounds(() -> sG.drawRect(0, 2.5f, 2, 3))[1] < 1);
        assertTrue(sG.inScreen2D(0, 2.5f, 2, 0.5f));
    }

    @Test
    public void textIsMeasuredAndPlacedByItsAnchors() {
        AbstractFont font = StandardTextures.FONT_BELLIGERENT_MADNESS_BOLD; // spacing 2, space 6 px of a 32 px line
        sG.setFont(font);
        // The five glyph widths plus four gaps of spacing 2, over the 32 px line, scaled to height
        // 0.5.
        float w = (24 + 12 + 20 + 14 + 20 + 4 * 2) / 32f * 0.5f;
        assertEquals(w, sG.stringWidth(0.5f, "Ninja"), 1e-6);
        assertEquals(sG.stringWidth(1, "?"), sG.stringWidth(1, "\u20ac"), 0);
        for (int a = -1; a <= 1; a++) {
            // Anchors -1, 0 and 1 put the left edge at 1, 1 - w / 2 and 1 - w: each step moves the
            // text by half its width.
            float anchor = a, left = 1 - (a + 1) / 2f * w;
            assertArrayEquals(new float[] {left, 2, left + w, 2.5f},
                    bounds(() -> sG.drawString(1, 2, 0.5f, anchor, -1, 0, "Ninja")), 1e-5f);
            // For the y anchor the bottom goes 2, 1.75, 1.5: at -1 the text sits on y 2, at 1 it
            // hangs below it.
            float bottom = 2 - (a + 1) / 2f * 0.5f;
            assertArrayEquals(new float[] {1 - w / 2, bottom, 1 + w / 2, bottom + 0.5f},
                    bounds(() -> sG.drawString(1, 2, 0.5f, 0, anchor, 0, "Ninja")), 1e-5f);
        }
        // Text drawing leaves the font's texture bound in unit 0.
        assertSame(font.getTexture(), ((Texture[]) GameHarness.get(sT, "mBoundTextures"))[0]);

        // 'N' = 78 is column 14, row 4 of the atlas, 24 px wide in the middle of its cell, upright
        DrawBatch n = record(() -> sG.drawStringL(0, 0, 1, "N"));
        float[] xy = floats(n.mPositions), uv = floats(n.mTexCoords);
        for (int i = 0; i < xy.length; i += 2) {
            // Left vertices get u = (14 * 32 + 4) / 512 and right ones (14 * 32 + 28) / 512: a 24
            // px glyph with 4 px on each side of its cell.
            assertEquals((xy[i] == 0 ? 14 * 32 + 4 : 14 * 32 + 28) / 512f, uv[i], 1e-6);
            // The top vertex (y 1) gets the top of row 4, v 128 / 512, and the bottom one the
            // bottom at 160 / 512, so the glyph is upright.
            assertEquals((xy[i + 1] == 1 ? 4 * 32 : 5 * 32) / 512f, uv[i + 1], 1e-6);
        }
    }

    /** BulletTimeButton cuts pixel regions and FieldType draws through their matrix: the same upright picture. */
    @Test
    public void aPixelRegionAndItsMatrixTextureAQuadAlike() {
        // The pixel region (64, 0) to (128, 32) of a 256 by 128 texture is u from 0.25 to 0.5 and
        // v from 0 to 0.25.
        TextureCoordinates tc = sT.createTexCoords().initI(64, 0, 128, 32, 256, 128);
        float[] uv = floats(record(() -> sG.drawRect(0, 0, 1, 1, tc)).mTexCoords);
        // The first two vertices get v 0.25 and the third v 0, so the bottom of the quad takes the
        // bottom of the region.
        assertArrayEquals(new float[] {0.25f, 0.25f, 0.5f, 0.25f, 0.5f, 0}, Arrays.copyOf(uv, 6), 0);
        assertArrayEquals(uv, floats(record(() -> sG.drawRect(0, 0, 1, 1, tc.getTransformationMatrix())).mTexCoords),
                1e-6f);
    }

    @Test
    public void aRegionSetAgainTexturesThroughItsMatrixTheNewRegion() {
        TextureCoordinates tc = sT.createTexCoords(0f, 0f, 1f, 1f);
        tc.getTransformationMatrix();
        tc.initI(64, 0, 128, 32, 256, 128);
        // The matrix was asked for before initI; it now maps (0, 0) to u 0.25, the new region's
        // left edge, not to 0 from the old full region.
        assertEquals(0.25f, tc.getTransformationMatrix().apply2DX(0, 0), 0);
    }

    /** Map records its layers once and replays them each frame: nothing reaches the screen while recording. */
    @Test
    public void aRecordedBatchReplaysExactlyWhatWasRecorded() {
        TextureCoordinates tc = sT.createTexCoords(0.25f, 0, 0.5f, 0.5f);
        // The scene uses every kind of drawing the recorder must copy: quads, a line and a strip
        // with its attribute streams given.
        Runnable scene = () -> {
            sG.setColor(1, 0.5f, 0, 0.8f);
            sG.drawRect(0, 0, 1, 1, tc);
            sG.drawRectCentered(0, 0, 4, 0.3f, tc);
            sG.drawLine(0, 0, 1, 1, 0.1f);
            sG.startStrip(0, 0, 0, 1);
            sG.continueStrip(1, 0, 1, 1);
            sG.putAddColorBlack(4);
            sG.putColorWhite(4);
            sG.putTextureArray(new float[] {0, 1, 0, 0, 1, 1, 1, 0});
        };
        sG.activate();
        // Installed after activate, so only the calls of the recording and the replay are counted.
        mGL = RecordingGL.install();
        DrawBatch batch = record(scene);
        sG.flush();
        // While recording, nothing is left pending for the screen, so this flush draws nothing.
        assertEquals(0, mGL.count("glDrawArrays"));
        scene.run();
        DrawBatch screen = GameHarness.get(sG, "mBuffer");
        // Four shapes at six vertices each: two rects, the line, and a strip of four vertices
        // making two triangles.
        assertEquals(4 * 6, screen.getVertexCount());
        for (String stream : new String[] {"mPositions", "mTexCoords", "mColors", "mAddColors"})
            assertArrayEquals(floats(GameHarness.get(screen, stream)), floats(GameHarness.get(batch, stream)), 0);
        sG.flush();
        mGL.clear();
        batch.draw(); // from the batch's own streams
        // Mode 4 is GL_TRIANGLES, starting at vertex 0 and drawing all 24.
        assertEquals(Arrays.asList(4, 0, 4 * 6), Arrays.asList(mGL.last("glDrawArrays")));
        // A six-argument call, as libGDX's glVertexAttribPointer with a Buffer is, receives the
        // batch's own stream view itself.
        assertTrue(mGL.mArgs.stream().anyMatch(a -> a.length == 6 && a[5] == batch.getStreamView(0)));
    }

    @Test
    public void aStripBecomesTrianglesOfItsPositionsAndAttributes() {
        float[] red = {1, 0, 0, 1};
        // Three strip segments give six vertices: (0, 0), (0, 1), (1, 0), (1, 1), (2, 0), (2, 1).
        DrawBatch b = record(() -> {
            sG.startStrip(0, 0, 0, 1);
            sG.continueStrip(1, 0, 1, 1);
            sG.continueStrip(2, 0, 2, 1);
            sG.putAddColorBlack(6);
            sG.putColor(red, 6);
            sG.putTextureArray(new float[] {0, 1, 0, 0, 0.5f, 1, 0.5f, 0, 1, 1, 1, 0});
        });
        // Six strip vertices make four triangles of three vertices each.
        assertEquals(12, b.getVertexCount());
        float[] xy = floats(b.mPositions), uv = floats(b.mTexCoords), rgba = floats(b.mColors);
        int[] order = {0, 1, 2, 1, 2, 3, 2, 3, 4, 3, 4, 5}; // triangle k: strip vertices k, k + 1, k + 2
        for (int i = 0; i < 12; i++) {
            // Strip vertex k sits at (k / 2, k % 2), matching the order startStrip and
            // continueStrip put them in.
            assertArrayEquals(new float[] {order[i] / 2, order[i] % 2}, new float[] {xy[2 * i], xy[2 * i + 1]}, 0);
            // From the texture array, strip vertex k has u = (k / 2) / 2 and v = 1 - k % 2.
            assertArrayEquals(new float[] {order[i] / 2 / 2f, 1 - order[i] % 2}, new float[] {uv[2 * i], uv[2 * i + 1]}, 0);
            // The red channel is 1 at every vertex, so colours were spread to the triangles as
            // well.
            assertEquals(1, rgba[4 * i], 0);
        }

        // attribute values beyond the strip's vertices are dropped: the quad after keeps its own
        sG.setColor(0, 1, 0, 1);
        // Four strip vertices but six colours and twelve texture floats, that is six vertices'
        // worth: the two extra must be dropped.
        b = record(() -> {
            sG.startStrip(0, 0, 0, 1);
            sG.continueStrip(1, 0, 1, 1);
            sG.putAddColorBlack(6);
            sG.putColor(red, 6);
            sG.putTextureArray(new float[12]);
            sG.drawRect(5, 5, 6, 6);
        });
        // The strip's two triangles make six vertices and the rect six more.
        assertEquals(12, b.getVertexCount());
        rgba = floats(b.mColors);
        uv = floats(b.mTexCoords);
        // Index 24 starts vertex 6, the rect's first: it has the green set colour, not a leftover
        // red.
        assertArrayEquals(new float[] {0, 1, 0, 1}, new float[] {rgba[24], rgba[25], rgba[26], rgba[27]}, 0);
        // Its texture coordinates are the rect's own (0, 1), not the leftover zeros of the array.
        assertArrayEquals(new float[] {0, 1}, new float[] {uv[12], uv[13]}, 0);
    }
}
