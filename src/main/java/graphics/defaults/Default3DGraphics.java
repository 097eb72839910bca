package graphics.defaults;

import graphics.buffers.DrawBatch;
import graphics.translator.GraphicsTranslator;

import java.nio.FloatBuffer;

import model.TransformationMatrix;

/**
 * Immediate 3D drawing on top of a {@link GraphicsTranslator}: quads, cubes and terrain grids, written as white
 * triangles with normals into one vertex buffer (positions of 3 floats). The projection sent to the programs is the
 * projection matrix times the camera (view) matrix, so positions and normals are in world space.
 */
public class Default3DGraphics {

    private static final float[] WHITE = {1, 1, 1, 1};
    private static final float[] ADD_BLACK = {0, 0, 0, 0};
    /** Corner order of the two triangles of a quad (corners: bottom left, bottom right, top right, top left). */
    private static final int[] QUAD_ORDER = {0, 1, 2, 0, 2, 3};
    /** Texture coordinates of the quad corners: the whole texture, upright. */
    private static final float[] QUAD_UV = {0, 1, 1, 1, 1, 0, 0, 0};
    /** The faces of the cube of side 1 around the origin, each as its corners in quad order seen from outside. */
    private static final float[][] CUBE_FACES = {
        {-.5f, -.5f, .5f, .5f, -.5f, .5f, .5f, .5f, .5f, -.5f, .5f, .5f},
        {.5f, -.5f, -.5f, -.5f, -.5f, -.5f, -.5f, .5f, -.5f, .5f, .5f, -.5f},
        {.5f, -.5f, .5f, .5f, -.5f, -.5f, .5f, .5f, -.5f, .5f, .5f, .5f},
        {-.5f, -.5f, -.5f, -.5f, -.5f, .5f, -.5f, .5f, .5f, -.5f, .5f, -.5f},
        {-.5f, .5f, .5f, .5f, .5f, .5f, .5f, .5f, -.5f, -.5f, .5f, -.5f},
        {-.5f, -.5f, -.5f, .5f, -.5f, -.5f, .5f, -.5f, .5f, -.5f, -.5f, .5f}
    };
    /** Grid offsets (column, row) of the six vertices of a terrain cell's two triangles. */
    private static final int[] CELL_CORNERS = {0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1};

    private final GraphicsTranslator mTranslator;

    private DefaultProgram mDefaultProgram;
    /** The immediate buffer the translator draws. */
    private DrawBatch mBuffer;
    /** Where vertices go: the immediate buffer or the batch being recorded. */
    private DrawBatch mTarget;
    private TransformationMatrix mProjection, mView, mCombined, mCube;
    private final float[] mPoint = new float[3];

    private int mTerrainCountX, mTerrainCountY;
    private float mTerrainDimX, mTerrainDimY;

    public Default3DGraphics(GraphicsTranslator translator) {
        mTranslator = translator;
    }

    /** Create the vertex buffer, the default program and the matrices. Needs the graphics context. */
    public void init() {
        mBuffer = new DrawBatch(mTranslator, 3, 1000);
        mTarget = mBuffer;
        mDefaultProgram = new DefaultProgram();
        mTranslator.addProgram(mDefaultProgram);
        mProjection = mTranslator.createTransformationMatrix();
        mView = mTranslator.createTransformationMatrix();
        mCombined = mTranslator.createTransformationMatrix();
        mCube = mTranslator.createTransformationMatrix();
    }

    /** Make this the translator's drawing context: its vertex buffer, the default program, its projection. */
    public void activate() {
        mTranslator.setVertexBuffer(mBuffer);
        mTranslator.setShaderProgram(mDefaultProgram);
        updateProjection();
    }

    /** Orthographic projection of [-ratio, ratio] x [-1, 1] between the distances near and far. */
    public void setOrthogonalProjection(float near, float far) {
        float ratio = mTranslator.mScreenRatio;
        mProjection.setOrthogonal(-ratio, ratio, -1, 1, near, far);
        updateProjection();
    }

    /** @param fovy vertical field of view in radians */
    public void setPerspectiveProjection(float fovy, float near, float far) {
        mProjection.setPerspective(fovy, mTranslator.mScreenRatio, near, far);
        updateProjection();
    }

    /** Place the camera at the eye, looking at the look point, +y up. */
    public void setCameraLookAt(float eyeX, float eyeY, float eyeZ, float lookX, float lookY, float lookZ) {
        mView.setLookAt(eyeX, eyeY, eyeZ, lookX, lookY, lookZ);
        updateProjection();
    }

    private void updateProjection() {
        mCombined.set(mProjection);
        mCombined.multiply(mView);
        mTranslator.setProjection(mCombined.getMatrix());
    }

    /** Draw everything written so far. */
    public void flush() {
        mTranslator.flush();
    }

    /** A quad from (x1, y1) to (x2, y2) in the plane z = 0, facing +z, with the whole texture. */
    public void drawRect(float x1, float y1, float x2, float y2) {
        mTarget.ensureSpace(6);
        float[] xy = {x1, y1, x2, y1, x2, y2, x1, y2};
        for (int k : QUAD_ORDER) putVertex(xy[2 * k], xy[2 * k + 1], 0, QUAD_UV[2 * k], QUAD_UV[2 * k + 1], 0, 0, 1);
    }

    /** A cube of side {@code size} centred at (x, y, z), the whole texture on every face. */
    public void drawCubeCentered(float x, float y, float z, float size) {
        mCube.loadIdentity();
        mCube.translate(x, y, z);
        mCube.scale(size);
        drawCubeCentered(mCube);
    }

    /**
     * The cube of side 1 around the origin transformed by {@code t}, the whole texture on every face. Its normals are
     * left for {@link #fillNormals}.
     */
    public void drawCubeCentered(TransformationMatrix t) {
        mTarget.ensureSpace(36);
        float[] m = t.getMatrix();
        for (float[] face : CUBE_FACES) {
            for (int k : QUAD_ORDER) {
                transform(m, face[3 * k], face[3 * k + 1], face[3 * k + 2]);
                putVertex(mPoint[0], mPoint[1], mPoint[2], QUAD_UV[2 * k], QUAD_UV[2 * k + 1], 0, 0, 0);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Terrain: a grid of countX x countY vertices, written as two triangles per cell (counter-clockwise seen from +z),
    // each stream by its own put method: beginTerrain, then putTerrainWhite, putTerrainTextureCoordinates and
    // putTerrainPositionRect, then fillNormals.

    /** Start a terrain grid of countX x countY vertices covering dimX x dimY around the origin of the x-y plane. */
    public void beginTerrain(int countX, int countY, float dimX, float dimY) {
        mTerrainCountX = countX;
        mTerrainCountY = countY;
        mTerrainDimX = dimX;
        mTerrainDimY = dimY;
        mTarget.ensureSpace(getTerrainVertexCount());
    }

    /** Colour white and add colour black for every terrain vertex. */
    public void putTerrainWhite() {
        for (int k = getTerrainVertexCount(); k > 0; k--) {
            mTarget.mColors.put(WHITE);
            mTarget.mAddColors.put(ADD_BLACK);
        }
    }

    /** Texture coordinates of the terrain vertices: {@code scale} texture widths per unit of the grid. */
    public void putTerrainTextureCoordinates(float scale) {
        for (int k = 0; k < getTerrainVertexCount(); k++) {
            mTarget.mTexCoords.put(getTerrainColumn(k) * mTerrainDimX / (mTerrainCountX - 1) * scale);
            mTarget.mTexCoords.put(getTerrainRow(k) * mTerrainDimY / (mTerrainCountY - 1) * scale);
        }
    }

    /**
     * Positions of the terrain vertices: the grid point (x, y) with z = heights[row][column], transformed by
     * {@code t}. The normals are left for {@link #fillNormals}.
     */
    public void putTerrainPositionRect(float[][] heights, TransformationMatrix t) {
        float[] m = t.getMatrix();
        for (int k = 0; k < getTerrainVertexCount(); k++) {
            int column = getTerrainColumn(k), row = getTerrainRow(k);
            transform(m, column * mTerrainDimX / (mTerrainCountX - 1) - mTerrainDimX / 2,
                    row * mTerrainDimY / (mTerrainCountY - 1) - mTerrainDimY / 2, heights[row][column]);
            mTarget.mPositions.put(mPoint);
            mTarget.mNormals.put(0).put(0).put(0);
        }
    }

    private int getTerrainVertexCount() {
        return 6 * (mTerrainCountX - 1) * (mTerrainCountY - 1);
    }

    private int getTerrainColumn(int vertex) {
        return vertex / 6 % (mTerrainCountX - 1) + CELL_CORNERS[2 * (vertex % 6)];
    }

    private int getTerrainRow(int vertex) {
        return vertex / 6 / (mTerrainCountX - 1) + CELL_CORNERS[2 * (vertex % 6) + 1];
    }

    /**
     * Give every vertex from {@code startIndex} on the normal of its triangle (flat shading), taking the vertices
     * as triangles in counter-clockwise order.
     */
    public void fillNormals(int startIndex) {
        FloatBuffer p = mTarget.mPositions, n = mTarget.mNormals;
        int count = mTarget.getVertexCount();
        for (int v = startIndex; v + 2 < count; v += 3) {
            int a = 3 * v, b = a + 3, c = a + 6;
            float ux = p.get(b) - p.get(a), uy = p.get(b + 1) - p.get(a + 1), uz = p.get(b + 2) - p.get(a + 2);
            float wx = p.get(c) - p.get(a), wy = p.get(c + 1) - p.get(a + 1), wz = p.get(c + 2) - p.get(a + 2);
            float nx = uy * wz - uz * wy, ny = uz * wx - ux * wz, nz = ux * wy - uy * wx;
            float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
            if (length > 0) {
                nx /= length;
                ny /= length;
                nz /= length;
            }
            for (int i = a; i <= c; i += 3) {
                n.put(i, nx);
                n.put(i + 1, ny);
                n.put(i + 2, nz);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Batch recording

    /** Write all following drawing into a new batch instead of the screen; {@code capacity} in vertices is a hint. */
    public void startBatchRecording(int capacity) {
        mTarget = new DrawBatch(mTranslator, 3, capacity);
    }

    /** @return the batch recorded since startBatchRecording; drawing goes to the screen again */
    public DrawBatch finishBatchRecording() {
        DrawBatch batch = mTarget;
        mTarget = mBuffer;
        return batch;
    }

    /** mPoint = the point (x, y, z) transformed by the column-major matrix m. */
    private void transform(float[] m, float x, float y, float z) {
        mPoint[0] = m[0] * x + m[4] * y + m[8] * z + m[12];
        mPoint[1] = m[1] * x + m[5] * y + m[9] * z + m[13];
        mPoint[2] = m[2] * x + m[6] * y + m[10] * z + m[14];
    }

    /** Write one white vertex into the current target (room must have been made). */
    private void putVertex(float x, float y, float z, float u, float v, float nx, float ny, float nz) {
        DrawBatch b = mTarget;
        b.mPositions.put(x).put(y).put(z);
        b.mTexCoords.put(u).put(v);
        b.mColors.put(WHITE);
        b.mAddColors.put(ADD_BLACK);
        b.mNormals.put(nx).put(ny).put(nz);
    }
}
