package model;

/**
 * A 4x4 transformation matrix. The operations translate, scale and rotate multiply from the right
 * (this = this * operation), so the last one given acts first on a point. Rotation angles are in radians.
 */
public abstract class TransformationMatrix {

    public abstract void loadIdentity();

    /** Copies the values of other. */
    public abstract void set(TransformationMatrix other);

    public abstract void translate(float x, float y);

    public abstract void translate(float x, float y, float z);

    /** Scales uniformly in x, y and z. */
    public abstract void scale(float s);

    public abstract void scaleZ(float s);

    public abstract void rotateX(float rad);

    public abstract void rotateY(float rad);

    /** Maps the unit square onto the rectangle (x1, y1)-(x2, y2) at depth z. */
    public abstract void setRect(float x1, float y1, float x2, float y2, float z);

    /** this = this * other. */
    public abstract void multiply(TransformationMatrix other);

    /** Sets an orthographic projection, as glOrtho. */
    public abstract void setOrthogonal(float left, float right, float bottom, float top, float near, float far);

    /** Sets a perspective projection, as gluPerspective but with fovy in radians. */
    public abstract void setPerspective(float fovy, float aspect, float near, float far);

    /** Sets a view matrix looking from the eye to the look point, as gluLookAt with +y up. */
    public abstract void setLookAt(float eyeX, float eyeY, float eyeZ, float lookX, float lookY, float lookZ);

    /** x of the transformed point (x, y, 0, 1). */
    public abstract float apply2DX(float x, float y);

    /** y of the transformed point (x, y, 0, 1). */
    public abstract float apply2DY(float x, float y);

    /** The live values, column-major: element (row r, column c) is at index c * 4 + r. */
    public abstract float[] getMatrix();
}
