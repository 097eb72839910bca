/*
 * Keeps a 4x4 transform as 16 floats in column-major order, at index column * 4 + row, the layout
 * glUniformMatrix4fv takes untransposed. translate, scale and the rotations right-multiply the
 * current matrix, so the last call applies first to a point. setRect, setOrthogonal,
 * setPerspective and setLookAt overwrite the matrix instead. getMatrix hands out the live array,
 * so readers always see the current values, while set copies another matrix's array in.
 */
package gdx.graphics;

import model.TransformationMatrix;

/** The desktop TransformationMatrix: a column-major float[16]. */
public class PCTransformationMatrix extends TransformationMatrix {

    private final float[] mMatrix = new float[16];
    /**
     * Scratch array for multiply, so that the product is never written into the array it reads; it
     * is reused to avoid an allocation per call.
     */
    private final float[] mTemp = new float[16];

    public PCTransformationMatrix() {
        loadIdentity();
    }

    @Override
    public void loadIdentity() {
        // Indices 0, 5, 10 and 15 are the diagonal, and they are the only multiples of 5 in 0..15.
        for (int i = 0; i < 16; i++)
            mMatrix[i] = (i % 5 == 0) ? 1 : 0;
    }

    @Override
    public void set(TransformationMatrix other) {
        // other must hold 16 floats in the same column-major layout.
        System.arraycopy(other.getMatrix(), 0, mMatrix, 0, 16);
    }

    @Override
    public void translate(float x, float y) {
        translate(x, y, 0);
    }

    @Override
    public void translate(float x, float y, float z) {
        float[] m = mMatrix;
        // Adds x, y and z times the first three columns to the fourth, giving M * T(x, y, z); from
        // identity, translate(2, 3) sets m[12] = 2 and m[13] = 3.
        for (int r = 0; r < 4; r++)
            m[12 + r] += m[r] * x + m[4 + r] * y + m[8 + r] * z;
    }

    @Override
    public void scale(float s) {
        scale(s, s, s);
    }

    private void scale(float x, float y, float z) {
        for (int r = 0; r < 4; r++) {
            // Scales columns 0..2, giving M * diag(x, y, z, 1); the translation column is
            // untouched, so a scale after a translate keeps the offset.
            mMatrix[r] *= x;
            mMatrix[4 + r] *= y;
            mMatrix[8 + r] *= z;
        }
    }

    @Override
    public void scaleZ(float s) {
        scale(1, 1, s);
    }

    @Override
    public void rotateX(float rad) {
        // Positive angles turn y toward z here and z toward x in rotateY, both right-handed.
        rotateColumns(1, 2, rad);
    }

    @Override
    public void rotateY(float rad) {
        rotateColumns(2, 0, rad);
    }

    /**
     * Right-multiplies a rotation in the plane of axes a and b, turning a toward b: column a becomes
     * cos * a + sin * b, column b becomes cos * b - sin * a.
     */
    private void rotateColumns(int a, int b, float rad) {
        float c = (float) Math.cos(rad);
        float s = (float) Math.sin(rad);
        float[] m = mMatrix;
        for (int r = 0; r < 4; r++) {
            // Both old values are read before either one is written, because each new column needs
            // the other column's old value.
            float ma = m[a * 4 + r];
            float mb = m[b * 4 + r];
            m[a * 4 + r] = c * ma + s * mb;
            m[b * 4 + r] = c * mb - s * ma;
        }
    }

    @Override
    public void setRect(float x1, float y1, float x2, float y2, float z) {
        // Maps the unit square onto the rectangle at depth z; setRect(1, 2, 4, 6, 0) sends (0.5,
        // 0.5) to (1 + 0.5 * 3, 2 + 0.5 * 4) = (2.5, 4).
        loadIdentity();
        translate(x1, y1, z);
        scale(x2 - x1, y2 - y1, 1);
    }

    @Override
    public void multiply(TransformationMatrix other) {
        float[] a = mMatrix;
        float[] b = other.getMatrix();
        for (int c = 0; c < 4; c++) {
            for (int r = 0; r < 4; r++) {
                // Entry (row r, column c) of this * other: row r of this, read with stride 4,
                // dotted with column c of other, which is contiguous.
                mTemp[c * 4 + r] = a[r] * b[c * 4] + a[4 + r] * b[c * 4 + 1] + a[8 + r] * b[c * 4 + 2]
                        + a[12 + r] * b[c * 4 + 3];
            }
        }
        // The product is copied back only once it is complete, because every entry reads old
        // values; this also gives the right result when other is this matrix.
        System.arraycopy(mTemp, 0, mMatrix, 0, 16);
    }

    @Override
    public void setOrthogonal(float left, float right, float bottom, float top, float near, float far) {
        loadIdentity();
        // Maps [left, right] onto [-1, 1]; left -2 and right 2 give m[0] = 0.5 and m[12] = 0.
        mMatrix[0] = 2 / (right - left);
        mMatrix[5] = 2 / (top - bottom);
        // With the minus signs the view looks down -z: z = -near maps to -1 and z = -far maps to
        // +1.
        mMatrix[10] = -2 / (far - near);
        mMatrix[12] = -(right + left) / (right - left);
        mMatrix[13] = -(top + bottom) / (top - bottom);
        mMatrix[14] = -(far + near) / (far - near);
    }

    @Override
    public void setPerspective(float fovy, float aspect, float near, float far) {
        // f = cot(fovy / 2), with fovy in radians.
        float f = (float) (1 / Math.tan(fovy / 2));
        for (int i = 0; i < 16; i++)
            mMatrix[i] = 0;
        mMatrix[0] = f / aspect;
        mMatrix[5] = f;
        mMatrix[10] = (far + near) / (near - far);
        // Sets clip w to -z, so the divide by w gives the perspective; the matrix was zeroed first
        // because m[15] must be 0, not the identity's 1.
        mMatrix[11] = -1;
        // With near 1 and far 100, z = -1 lands at depth -1 after the divide and z = -100 at +1.
        mMatrix[14] = 2 * far * near / (near - far);
    }

    @Override
    public void setLookAt(float eyeX, float eyeY, float eyeZ, float lookX, float lookY, float lookZ) {
        // forward f = normalised (look - eye); side s = normalised (f x up) with up = (0, 1, 0); u = s x f
        float fx = lookX - eyeX;
        float fy = lookY - eyeY;
        float fz = lookZ - eyeZ;
        float len = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
        fx /= len;
        fy /= len;
        fz /= len;
        // f x (0, 1, 0) = (-fz, 0, fx), so the side vector has no y component.
        float sx = -fz;
        float sz = fx;
        len = (float) Math.sqrt(sx * sx + sz * sz);
        sx /= len;
        sz /= len;
        // u = s x f with sy = 0; s and f are unit length and perpendicular, so u needs no
        // normalising.
        float ux = -sz * fy;
        float uy = sz * fx - sx * fz;
        float uz = sx * fy;

        float[] m = mMatrix;
        // The rows are s, u and -f, and each translation entry is minus that row dotted with the
        // eye, so the eye maps to the origin looking down -z; the first row has no y term because
        // sy is 0.
        m[0] = sx;  m[4] = 0;   m[8] = sz;   m[12] = -(sx * eyeX + sz * eyeZ);
        m[1] = ux;  m[5] = uy;  m[9] = uz;   m[13] = -(ux * eyeX + uy * eyeY + uz * eyeZ);
        m[2] = -fx; m[6] = -fy; m[10] = -fz; m[14] = fx * eyeX + fy * eyeY + fz * eyeZ;
        m[3] = 0;   m[7] = 0;   m[11] = 0;   m[15] = 1;
    }

    @Override
    public float apply2DX(float x, float y) {
        // Uses only the x-y block and the translation, ignoring z and perspective.
        return mMatrix[0] * x + mMatrix[4] * y + mMatrix[12];
    }

    @Override
    public float apply2DY(float x, float y) {
        return mMatrix[1] * x + mMatrix[5] * y + mMatrix[13];
    }

    @Override
    public float[] getMatrix() {
        return mMatrix;
    }
}
