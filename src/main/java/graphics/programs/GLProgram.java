package graphics.programs;

/**
 * A linked pair of GLSL shaders in the graphics library. {@link BasicProgram} wraps one; a
 * {@link GLProgramFactory} creates it.
 */
public interface GLProgram {

    /**
     * Compile both shaders and link them into this program.
     * @throws RuntimeException with the info log of the graphics library if compiling or linking fails
     */
    public void compile(String vertexSource, String fragmentSource);

    /** @return the location of the attribute, or -1 if the program does not use it */
    public int getAttributeLocation(String name);

    /** @return the location of the uniform, or -1 if the program does not use it */
    public int getUniformLocation(String name);

    /** Set a 4x4 matrix uniform (column-major float[16]) of this program, which must be active. */
    public void setUniformMatrix(int handle, float[] matrix);

    public void setUniform4f(int handle, float x, float y, float z, float w);

    public void setUniformFloat(int handle, float value);

    public void setUniformInt(int handle, int value);

    /** Bind the texture with the given id to texture unit {@code level}. */
    public void bindTexture(int texId, int level);

    /** Make this the program the next draws use. */
    public void activate();
}
