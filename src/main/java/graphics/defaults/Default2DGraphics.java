package graphics.defaults;

import graphics.AbstractFont;
import graphics.buffers.DrawBatch;
import graphics.programs.BasicProgram;
import graphics.translator.GraphicsTranslator;
import graphics.translator.TextureCoordinates;

import java.util.Arrays;

import javax.vecmath.Point4f;
import javax.vecmath.Vector3f;

import model.TransformationMatrix;

/**
 * Immediate 2D drawing on top of a {@link GraphicsTranslator}: quads, lines, triangle strips and text, written as
 * triangles into one vertex buffer (positions of 2 floats) that the translator draws on every state change.
 * <p>
 * Coordinate systems: <b>screen</b> coordinates span [-ratio, ratio] x [-1, 1] (ratio = width / height of the
 * window), y up. <b>Game</b> coordinates are seen through the camera (x, y, zoom), which shows
 * [x - ratio * zoom, x + ratio * zoom] x [y - zoom, y + zoom]. <b>Normalised</b> coordinates span [-1, 1] on both
 * axes over the window, y up. {@link #switchGameCoordinates} picks the system drawing uses. While the global
 * transform is enabled, {@link #mWorldTransform} is applied to every vertex drawn.
 * <p>
 * Texture coordinates: v grows downward, so the top edge of a quad gets the smaller v (y1 of a
 * {@link TextureCoordinates}).
 */
public class Default2DGraphics {

    /** Small font for debug output; its atlas is {@code textures/segoe_ui.png}. */
    public static AbstractFont FONT_SEGOE_UI;

    /** Line distance of {@link #drawText(float, float, float, float, float, String[])}, in line heights. */
    private static final float TEXT_LINE_DISTANCE = 1.25f;
    private static final float[] ADD_BLACK = {0, 0, 0, 0};
    private static final float[] WHITE = {1, 1, 1, 1};
    /** Corner order of the two triangles of a quad (corners: bottom left, bottom right, top right, top left). */
    private static final int[] QUAD_ORDER = {0, 1, 2, 0, 2, 3};

    public GraphicsTranslator mTranslator;
    /** Applied to every vertex while the global transform is enabled; callers change it directly. */
    public TransformationMatrix mWorldTransform;

    private DefaultProgram mDefaultProgram;
    /** The immediate buffer the translator draws. */
    private DrawBatch mBuffer;
    /** Where vertices go: the immediate buffer or the batch being recorded. */
    private DrawBatch mTarget;
    private TransformationMatrix mProjection;

    private boolean mGameCoordinates;
    private float mCamX, mCamY, mZoom = 1;
    private boolean mGlobalTransformEnabled;

    private final float[] mColor = {1, 1, 1, 1};
    private AbstractFont mFont;

    /** The strip being built: its (already transformed) positions and the attributes given so far. */
    private float[] mStripPositions = new float[128];
    /**
     * The strip arrays hold 64 vertices at 2, 2, 4 and 4 floats each. stripVertex grows all four
     * together to keep that ratio.
     */
    private float[] mStripTexCoords = new float[128];
    private float[] mStripColors = new float[256];
    private float[] mStripAddColors = new float[256];
    /**
     * Each attribute count stays at most mStripVertices, because the put methods clamp to it.
     */
    private int mStripVertices, mStripTexCount, mStripColorCount, mStripAddCount;

    /** Corners and texture coordinates of the next quad, in the order of QUAD_ORDER's indices. */
    private final float[] mQuadXY = new float[8];
    private final float[] mQuadUV = new float[8];

    public Default2DGraphics(GraphicsTranslator translator) {
        mTranslator = translator;
    }

    /** Create the vertex buffer, the default program and the matrices. Needs the graphics context. */
    public void init() {
        // This gives room for 6000 vertices (1000 quads) in the screen buffer, with positions of 2
        // components.
        mBuffer = new DrawBatch(mTranslator, 2, 6000);
        mTarget = mBuffer;
        mDefaultProgram = new DefaultProgram();
        mTranslator.addProgram(mDefaultProgram);
        mProjection = mTranslator.createTransformationMatrix();
        mWorldTransform = mTranslator.createTransformationMatrix();
        // The font is static, so all instances share one, and the first init creates it.
        if (FONT_SEGOE_UI == null) FONT_SEGOE_UI = new SegoeUIFont();
        mFont = FONT_SEGOE_UI;
    }

    /** Make this the translator's drawing context again: its vertex buffer, the default program, its projection. */
    public void activate() {
        // The translator draws on every state change, so a pending strip must reach the buffer
        // before that happens. The same reason holds for every finishStrip that comes before a
        // translator call.
        finishStrip();
        mTranslator.setVertexBuffer(mBuffer);
        mTranslator.setShaderProgram(mDefaultProgram);
        updateProjection();
    }

    /** Load the resources this class needs itself (the debug font). Runs again after every texture reload. */
    public void loadMinimumResources() {
        // This needs init() first, because FONT_SEGOE_UI is null before it.
        FONT_SEGOE_UI.init(mTranslator, 1, 8);
    }

    /** Draw everything written so far. */
    public void flush() {
        finishStrip();
        mTranslator.flush();
    }

    public void setDefaultProgram() {
        setShaderProgram(mDefaultProgram);
    }

    public BasicProgram getDefaultProgram() {
        return mDefaultProgram;
    }

    /** Draw with {@code program} from now on; it gets this object's projection. */
    public void setShaderProgram(BasicProgram program) {
        finishStrip();
        mTranslator.setShaderProgram(program);
        updateProjection();
    }

    /** The animation clock of the programs (once per frame). */
    public void setTime(int time) {
        finishStrip();
        mTranslator.setTime(time);
    }

    public void switchZBuffer(boolean on) {
        finishStrip();
        mTranslator.switchZBuffer(on);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Coordinate systems

    /** @param game true: draw in game coordinates (through the camera), false: in screen coordinates */
    public void switchGameCoordinates(boolean game) {
        mGameCoordinates = game;
        updateProjection();
    }

    /** Set the camera of the game coordinates: the centre and the visible half height. */
    public void setCamera(float x, float y, float zoom) {
        mCamX = x;
        mCamY = y;
        mZoom = zoom;
        // In screen coordinates the camera plays no part in the projection; switchGameCoordinates
        // sends it when game coordinates come on.
        if (mGameCoordinates) updateProjection();
    }

    /** Send the projection of the current coordinate system (the translator ignores an unchanged one). */
    private void updateProjection() {
        finishStrip();
        if (mGameCoordinates) {
            // Example: ratio 1.5, camera (10, 5) and zoom 2 show x from 7 to 13 and y from 3 to 7.
            mProjection.setOrthogonal(screenLeftToGameX(), screenRightToGameX(), screenBottomToGameY(),
                    screenTopToGameY(), -1, 1);
        } else {
            mProjection.setOrthogonal(getScreenLeft(), getScreenRight(), getScreenBottom(), getScreenTop(), -1, 1);
        }
        mTranslator.setProjection(mProjection.getMatrix());
    }

    public float getScreenLeft() {
        return -mTranslator.mScreenRatio;
    }

    public float getScreenRight() {
        return mTranslator.mScreenRatio;
    }

    public float getScreenTop() {
        return 1;
    }

    public float getScreenBottom() {
        return -1;
    }

    public float getScreenCenterX() {
        return 0;
    }

    public float getScreenCenterY() {
        return 0;
    }

    /** @return the visible width in game coordinates */
    public int getOrthoWidth() {
        // The result is truncated toward zero: ratio 1.5 and zoom 2.5 give 7.5, returned as 7.
        return (int) (2 * getScreenRight() * mZoom);
    }

    /** @return the visible height in game coordinates */
    public int getOrthoHeight() {
        return (int) (2 * getScreenTop() * mZoom);
    }

    public float screenLeftToGameX() {
        return mCamX + getScreenLeft() * mZoom;
    }

    public float screenRightToGameX() {
        return mCamX + getScreenRight() * mZoom;
    }

    public float screenTopToGameY() {
        return mCamY + getScreenTop() * mZoom;
    }

    public float screenBottomToGameY() {
        return mCamY + getScreenBottom() * mZoom;
    }

    public float screenCenterToGameX() {
        return mCamX;
    }

    public float screenCenterToGameY() {
        return mCamY;
    }

    /** @param px pointer x in pixels from the left edge of the window @return normalised x */
    public float normX(float px) {
        // Example: a window 800 pixels wide maps px 0 to -1, px 200 to -0.5 and px 800 to 1.
        return 2 * px / mTranslator.mScreenWidth - 1;
    }

    /** @param py pointer y in pixels from the top edge of the window @return normalised y (up) */
    public float normY(float py) {
        // The sign is flipped because pixel y grows downward: with a height of 600 pixels, py 150
        // gives 0.5.
        return 1 - 2 * py / mTranslator.mScreenHeight;
    }

    public float normToScreenX(float x) {
        return x * getScreenRight();
    }

    public float normToScreenY(float y) {
        return y * getScreenTop();
    }

    public float normToGameX(float x) {
        // Example: ratio 1.5, camera x 10 and zoom 2 map x 0.5 to 11.5.
        return mCamX + x * getScreenRight() * mZoom;
    }

    public float normToGameY(float y) {
        return mCamY + y * getScreenTop() * mZoom;
    }

    /**
     * @return whether the rectangle from (x, y) to (x + width, y + height), in the current coordinate system and
     * under the global transform if enabled, overlaps the visible area
     */
    public boolean inScreen2D(float x, float y, float width, float height) {
        // all four corners: under a rotation two opposite ones do not span the bounding box
        float x1 = x, y1 = y, x2 = x + width, y2 = y + height, x3 = x1, y3 = y2, x4 = x2, y4 = y1;
        // The test compares the bounding box of the corners, so a rotated rectangle counts as
        // visible when its box touches the view, even if its own area does not.
        if (mGlobalTransformEnabled) {
            x1 = mWorldTransform.apply2DX(x, y);
            y1 = mWorldTransform.apply2DY(x, y);
            x2 = mWorldTransform.apply2DX(x + width, y + height);
            y2 = mWorldTransform.apply2DY(x + width, y + height);
            x3 = mWorldTransform.apply2DX(x, y + height);
            y3 = mWorldTransform.apply2DY(x, y + height);
            x4 = mWorldTransform.apply2DX(x + width, y);
            y4 = mWorldTransform.apply2DY(x + width, y);
        }
        float left = mGameCoordinates ? screenLeftToGameX() : getScreenLeft();
        float right = mGameCoordinates ? screenRightToGameX() : getScreenRight();
        float bottom = mGameCoordinates ? screenBottomToGameY() : getScreenBottom();
        float top = mGameCoordinates ? screenTopToGameY() : getScreenTop();
        // Touching edges count as overlap. A negative width or height works too, because only
        // minima and maxima are compared.
        return Math.max(Math.max(x1, x2), Math.max(x3, x4)) >= left
                && Math.min(Math.min(x1, x2), Math.min(x3, x4)) <= right
                && Math.max(Math.max(y1, y2), Math.max(y3, y4)) >= bottom
                && Math.min(Math.min(y1, y2), Math.min(y3, y4)) <= top;
    }

    public void setGlobalTransformEnabled(boolean enabled) {
        mGlobalTransformEnabled = enabled;
    }

    public void resetGlobalTransform() {
        mWorldTransform.loadIdentity();
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Colour and font

    public void setColor(float r, float g, float b) {
        setColor(r, g, b, 1);
    }

    public void setColor(float r, float g, float b, float a) {
        mColor[0] = r;
        mColor[1] = g;
        mColor[2] = b;
        mColor[3] = a;
    }

    public void setColor(Vector3f color) {
        setColor(color.x, color.y, color.z, 1);
    }

    public void setColor(Vector3f color, float a) {
        setColor(color.x, color.y, color.z, a);
    }

    /** @param rgba red, green, blue and alpha */
    public void setColor(float[] rgba) {
        setColor(rgba[0], rgba[1], rgba[2], rgba[3]);
    }

    public void setWhite() {
        setColor(1, 1, 1, 1);
    }

    public void setBlack() {
        setColor(0, 0, 0, 1);
    }

    /** @return the current colour (red, green, blue, alpha); the array is the live state */
    public float[] getCurrentColor() {
        // Changing this array changes the colour. A pending strip takes its missing colours from
        // it only when it is finished, so a setColor before the next drawing call affects them.
        return mColor;
    }

    public void setFont(AbstractFont font) {
        mFont = font;
    }

    /** @return the width of {@code text} in the current font at line height {@code lineHeight} */
    public float stringWidth(float lineHeight, String text) {
        return mFont.stringWidth(lineHeight, text);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Quads and lines

    /** A quad from (x1, y1) (bottom left) to (x2, y2) (top right) with the whole texture. */
    public void drawRect(float x1, float y1, float x2, float y2) {
        quadRect(x1, y1, x2, y2);
        // Because v grows downward, v = 0 goes to the top edge.
        quadUV(0, 0, 1, 1);
        putQuad();
    }

    /** A quad from (x1, y1) (bottom left) to (x2, y2) (top right) with the region {@code tc} of the texture. */
    public void drawRect(float x1, float y1, float x2, float y2, TextureCoordinates tc) {
        quadRect(x1, y1, x2, y2);
        quadUV(tc);
        putQuad();
    }

    /**
     * A quad whose texture coordinates are the unit square mapped by {@code texTransform}: its point (0, 0) goes to
     * the top left corner, (1, 1) to the bottom right. null stands for the identity.
     */
    public void drawRect(float x1, float y1, float x2, float y2, TransformationMatrix texTransform) {
        quadRect(x1, y1, x2, y2);
        quadUV(0, 0, 1, 1);
        // Each corner's uv is mapped by the matrix in place; every quad sets mQuadUV fresh.
        if (texTransform != null) {
            for (int i = 0; i < 8; i += 2) {
                float s = mQuadUV[i], t = mQuadUV[i + 1];
                mQuadUV[i] = texTransform.apply2DX(s, t);
                mQuadUV[i + 1] = texTransform.apply2DY(s, t);
            }
        }
        putQuad();
    }

    /** The same as drawRect(r.x, r.y, r.z, r.w, tc). */
    public void drawRect(Point4f r, TextureCoordinates tc) {
        drawRect(r.x, r.y, r.z, r.w, tc);
    }

    public void drawRectCentered(float cx, float cy, float size) {
        drawRectCentered(cx, cy, size, size);
    }

    public void drawRectCentered(float cx, float cy, float width, float height) {
        drawRect(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
    }

    public void drawRectCentered(float cx, float cy, float scale, TextureCoordinates tc) {
        drawRectCentered(cx, cy, scale, 0, tc);
    }

    /**
     * The region {@code tc} centred at (cx, cy), rotated by {@code angle} (radians, counter-clockwise). Its size is
     * the size of the region (in normalised texture coordinates) times {@code scale}.
     */
    public void drawRectCentered(float cx, float cy, float scale, float angle, TextureCoordinates tc) {
        // Example: a region 0.25 wide at scale 4 gives a quad 1 wide, with hw = 0.5.
        float hw = tc.getWidth() * scale / 2, hh = tc.getHeight() * scale / 2;
        quadRotated(cx, cy, -hw, -hh, hw, hh, (float) Math.cos(angle), (float) Math.sin(angle));
        quadUV(tc);
        putQuad();
    }

    public void drawLine(float x1, float y1, float x2, float y2, float width) {
        quadUV(0, 0, 1, 1);
        putLine(x1, y1, x2, y2, width);
    }

    /**
     * A quad {@code width} thick from (x1, y1) to (x2, y2), with the region {@code tc} standing upright along the
     * line: its bottom edge at (x1, y1), its top edge at (x2, y2).
     */
    public void drawLine(float x1, float y1, float x2, float y2, float width, TextureCoordinates tc) {
        quadUV(tc);
        putLine(x1, y1, x2, y2, width);
    }

    private void putLine(float x1, float y1, float x2, float y2, float width) {
        float dx = x2 - x1, dy = y2 - y1;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        // A line of zero length has no direction and draws nothing.
        if (length == 0) return;
        // half the width, to the left of the direction
        float nx = -dy / length * width / 2, ny = dx / length * width / 2;
        setCorners(x1 + nx, y1 + ny, x1 - nx, y1 - ny, x2 - nx, y2 - ny, x2 + nx, y2 + ny);
        putQuad();
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Text

    /**
     * Draw one line of text in the current font, binding its texture.
     * @param anchorX where (x, y) is on the line: -1 left end, 0 centre, 1 right end
     * @param anchorY -1 bottom of the line, 0 middle, 1 top
     * @param angle rotation around (x, y) in radians, counter-clockwise
     */
    public void drawString(float x, float y, float lineHeight, float anchorX, float anchorY, float angle, String s) {
        finishStrip();
        // The font texture stays bound after this call, so later quads sample it until another
        // texture is bound.
        mTranslator.bindTexture(mFont.getTexture());
        // This is the left end of the line relative to x: anchorX -1 gives 0, 0 gives minus half
        // the width, and 1 gives minus the whole width. A centred string 10 wide starts at -5.
        float pen = -(anchorX + 1) / 2 * mFont.stringWidth(lineHeight, s);
        // anchorY 1 puts the bottom of the line one line height below y; anchorY -1 puts it at y.
        float bottom = -(anchorY + 1) / 2 * lineHeight;
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A space only advances the pen; no quad is written for it.
            if (c != ' ') {
                float width = mFont.getGlyphWidth(c) * lineHeight;
                quadRotated(x, y, pen, bottom, pen + width, bottom + lineHeight, cos, sin);
                quadUV(mFont.getGlyph(c));
                putQuad();
            }
            // The advance is separate from the glyph's drawn width, so neighbouring glyphs can
            // overlap or leave a gap.
            pen += mFont.getAdvance(c) * lineHeight;
        }
    }

    /** Text centred on (x, y). */
    public void drawStringC(float x, float y, float lineHeight, String s) {
        drawString(x, y, lineHeight, 0, 0, 0, s);
    }

    /** Text centred on (x, y) and rotated by angle (radians). */
    public void drawStringC(float x, float y, float lineHeight, float angle, String s) {
        drawString(x, y, lineHeight, 0, 0, angle, s);
    }

    /** Text starting at x, with y the bottom of the line. */
    public void drawStringL(float x, float y, float lineHeight, String s) {
        drawString(x, y, lineHeight, -1, -1, 0, s);
    }

    /** Lines of text, the first at y, each next one 1.25 line heights lower; the anchors apply to each line. */
    public void drawText(float x, float y, float lineHeight, float anchorX, float anchorY, String[] lines) {
        drawText(x, y, lineHeight, lineHeight * TEXT_LINE_DISTANCE, anchorX, anchorY, lines);
    }

    /** Lines of text, the first at y, each next one {@code lineDistance} lower; the anchors apply to each line. */
    public void drawText(float x, float y, float lineHeight, float lineDistance, float anchorX, float anchorY,
            String[] lines) {
        for (int i = 0; i < lines.length; i++) {
            // y grows upward, so later lines go lower.
            drawString(x, y - i * lineDistance, lineHeight, anchorX, anchorY, 0, lines[i]);
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Triangle strips
    //
    // A strip is given as all its positions first (startStrip, then continueStrip: two vertices each), then for every
    // vertex its add colour, colour and texture coordinates (putAddColorBlack, putColor/putColorWhite,
    // putTextureArray, in any order). It is drawn as soon as all three are complete; values beyond the strip's
    // vertex count are dropped. An attribute still missing when the next drawing operation starts is taken as black
    // add colour, the current colour and texture coordinates (0, 0).

    /** Start a new strip with the vertices (x1, y1) and (x2, y2). */
    public void startStrip(float x1, float y1, float x2, float y2) {
        // Any pending strip is finished first, with defaults for its missing attributes.
        finishStrip();
        continueStrip(x1, y1, x2, y2);
    }

    /** Add the vertices (x1, y1) and (x2, y2), and so two triangles, to the strip. */
    public void continueStrip(float x1, float y1, float x2, float y2) {
        stripVertex(x1, y1);
        stripVertex(x2, y2);
    }

    /** n vertices of the strip get the add colour (0, 0, 0, 0). */
    public void putAddColorBlack(int n) {
        // Values beyond the strip's vertices are dropped, and an n of zero or less writes nothing.
        n = Math.min(n, mStripVertices - mStripAddCount);
        for (int i = 0; i < n; i++) System.arraycopy(ADD_BLACK, 0, mStripAddColors, 4 * mStripAddCount++, 4);
        drawStripIfComplete();
    }

    /** n vertices of the strip get the colour white. */
    public void putColorWhite(int n) {
        putColor(WHITE, n);
    }

    /** n vertices of the strip get the colour {@code rgba}. */
    public void putColor(float[] rgba, int n) {
        n = Math.min(n, mStripVertices - mStripColorCount);
        for (int i = 0; i < n; i++) System.arraycopy(rgba, 0, mStripColors, 4 * mStripColorCount++, 4);
        drawStripIfComplete();
    }

    /** The next uv.length / 2 vertices of the strip get the texture coordinates (u, v) of {@code uv}. */
    public void putTextureArray(float[] uv) {
        // An odd length leaves the last value unused.
        int n = Math.min(uv.length / 2, mStripVertices - mStripTexCount);
        System.arraycopy(uv, 0, mStripTexCoords, 2 * mStripTexCount, 2 * n);
        mStripTexCount += n;
        drawStripIfComplete();
    }

    private void stripVertex(float x, float y) {
        // The arrays grow when the next vertex does not fit, to twice the current vertex count: at
        // 64 vertices all four double to hold 128.
        if (2 * mStripVertices + 2 > mStripPositions.length) {
            int vertices = 2 * mStripVertices;
            mStripPositions = Arrays.copyOf(mStripPositions, 2 * vertices);
            mStripTexCoords = Arrays.copyOf(mStripTexCoords, 2 * vertices);
            mStripColors = Arrays.copyOf(mStripColors, 4 * vertices);
            mStripAddColors = Arrays.copyOf(mStripAddColors, 4 * vertices);
        }
        // Positions are transformed as they come in, so changing mWorldTransform in the middle of
        // a strip affects only later vertices. finishStrip does not transform them again.
        if (mGlobalTransformEnabled) {
            float tx = mWorldTransform.apply2DX(x, y);
            y = mWorldTransform.apply2DY(x, y);
            x = tx;
        }
        mStripPositions[2 * mStripVertices] = x;
        mStripPositions[2 * mStripVertices + 1] = y;
        mStripVertices++;
    }

    private void drawStripIfComplete() {
        // Only the put methods check this. Once the strip is written, a following continueStrip
        // starts a new strip without the earlier vertices.
        if (mStripAddCount == mStripVertices && mStripColorCount == mStripVertices
                && mStripTexCount == mStripVertices) {
            finishStrip();
        }
    }

    /** Write the pending strip as triangles, completing missing attributes with defaults. */
    private void finishStrip() {
        int n = mStripVertices;
        if (n == 0) return;
        // Defaults for the attributes not given: black add colour, the colour current at this
        // moment, and texture coordinates (0, 0).
        for (int k = mStripAddCount; k < n; k++) System.arraycopy(ADD_BLACK, 0, mStripAddColors, 4 * k, 4);
        for (int k = mStripColorCount; k < n; k++) System.arraycopy(mColor, 0, mStripColors, 4 * k, 4);
        Arrays.fill(mStripTexCoords, 2 * mStripTexCount, 2 * n, 0);
        // The counters are reset before the early return, so a strip of a single pair (2 vertices)
        // is dropped without drawing.
        mStripVertices = 0;
        mStripAddCount = 0;
        mStripColorCount = 0;
        mStripTexCount = 0;
        if (n < 3) return;
        // n vertices give n - 2 triangles of 3 vertices each, written out separately, so 6
        // vertices become 12.
        mTarget.ensureSpace(3 * (n - 2));
        for (int i = 0; i + 2 < n; i++) {
            for (int k = i; k < i + 3; k++) {
                putVertex(mStripPositions[2 * k], mStripPositions[2 * k + 1], mStripTexCoords[2 * k],
                        mStripTexCoords[2 * k + 1], mStripColors, 4 * k, mStripAddColors, 4 * k);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Batch recording

    /** Write all following drawing into a new batch instead of the screen; {@code capacity} in vertices is a hint. */
    public void startBatchRecording(int capacity) {
        finishStrip();
        // The pending strip goes to the old target before the switch.
        mTarget = new DrawBatch(mTranslator, 2, capacity);
    }

    /** @return the batch recorded since startBatchRecording; drawing goes to the screen again */
    public DrawBatch finishBatchRecording() {
        // The last strip belongs to the batch, so it is written before the target goes back to the
        // screen buffer.
        finishStrip();
        DrawBatch batch = mTarget;
        mTarget = mBuffer;
        return batch;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Vertex writing

    private void setCorners(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        mQuadXY[0] = x1;
        mQuadXY[1] = y1;
        mQuadXY[2] = x2;
        mQuadXY[3] = y2;
        mQuadXY[4] = x3;
        mQuadXY[5] = y3;
        mQuadXY[6] = x4;
        mQuadXY[7] = y4;
    }

    private void quadRect(float x1, float y1, float x2, float y2) {
        // For x1 < x2 and y1 < y2 this gives the order bottom left, bottom right, top right, top
        // left that QUAD_ORDER and quadUV expect.
        setCorners(x1, y1, x2, y1, x2, y2, x1, y2);
    }

    /** Corners (left, bottom)-(right, top) relative to (cx, cy), rotated by the angle of cos and sin around it. */
    private void quadRotated(float cx, float cy, float left, float bottom, float right, float top, float cos,
            float sin) {
        // Each corner (a, b) becomes (a cos - b sin, a sin + b cos) added to the centre. At 90
        // degrees, (-1, -0.5) goes to (0.5, -1) from the centre.
        setCorners(cx + left * cos - bottom * sin, cy + left * sin + bottom * cos,
                cx + right * cos - bottom * sin, cy + right * sin + bottom * cos,
                cx + right * cos - top * sin, cy + right * sin + top * cos,
                cx + left * cos - top * sin, cy + left * sin + top * cos);
    }

    /** Texture region (u1, v1) top left to (u2, v2) bottom right onto the corners. */
    private void quadUV(float u1, float v1, float u2, float v2) {
        // The bottom corners get v2 and the top corners v1, because v grows downward.
        mQuadUV[0] = u1;
        mQuadUV[1] = v2;
        mQuadUV[2] = u2;
        mQuadUV[3] = v2;
        mQuadUV[4] = u2;
        mQuadUV[5] = v1;
        mQuadUV[6] = u1;
        mQuadUV[7] = v1;
    }

    private void quadUV(TextureCoordinates tc) {
        quadUV(tc.getX1(), tc.getY1(), tc.getX2(), tc.getY2());
    }

    /** Write the quad of mQuadXY and mQuadUV as two triangles in the current colour. */
    private void putQuad() {
        // The strip comes first in the buffer, which keeps the drawing order of the calls.
        finishStrip();
        mTarget.ensureSpace(6);
        // mQuadXY is transformed in place; every quad sets its corners anew before it reaches this
        // point.
        if (mGlobalTransformEnabled) {
            for (int i = 0; i < 8; i += 2) {
                float x = mQuadXY[i], y = mQuadXY[i + 1];
                mQuadXY[i] = mWorldTransform.apply2DX(x, y);
                mQuadXY[i + 1] = mWorldTransform.apply2DY(x, y);
            }
        }
        for (int k : QUAD_ORDER) {
            // All six vertices share the current colour, read from offset 0 of mColor.
            putVertex(mQuadXY[2 * k], mQuadXY[2 * k + 1], mQuadUV[2 * k], mQuadUV[2 * k + 1], mColor, 0, ADD_BLACK, 0);
        }
    }

    /** Write one vertex (position already transformed) into the current target. */
    private void putVertex(float x, float y, float u, float v, float[] color, int colorOffset, float[] addColor,
            int addOffset) {
        DrawBatch b = mTarget;
        // Each vertex writes 2 + 2 + 4 + 4 floats (position, uv, colour and add colour) to the
        // four buffers of the target in step.
        b.mPositions.put(x).put(y);
        b.mTexCoords.put(u).put(v);
        b.mColors.put(color, colorOffset, 4);
        b.mAddColors.put(addColor, addOffset, 4);
    }

    /** The debug font: a plain sans serif on the atlas {@code textures/segoe_ui.png} (grid as in AbstractFont). */
    private static class SegoeUIFont extends AbstractFont {

        SegoeUIFont() {
            filename = "segoe_ui";
            setWidths(20, "ABCDEGHKNOPQRUVXYZ");
            setWidths(18, "FJLST0123456789abdeghnopquy?#$+=<>~_*^");
            setWidths(24, "MWmw@%&");
            setWidths(14, "ckrsvxz");
            setWidths(10, "\"()[]{}fjt-/\\I");
            setWidths(8, "!'.,:;|il`");
        }
    }
}
