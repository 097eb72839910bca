/*
 * Compiles and links a vertex and fragment shader pair into one GL program through libGDX's GL20,
 * then serves as the handle for that program. Attribute and uniform lookups, uniform uploads,
 * texture binding and activation all go to the program id that compile stored. compile must
 * therefore run first, on the thread that owns the GL context. A failed compile or link throws a
 * RuntimeException carrying the driver's info log.
 */
package gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;

import graphics.programs.GLProgram;

import java.nio.IntBuffer;

/** A GLSL program on libGDX's GL20. */
public class GdxGLProgram implements GLProgram {

    private int mProgram;
    /**
     * GL20's status getters write into a buffer rather than return an int, so this one-int direct
     * buffer is kept and reused for every query.
     */
    private final IntBuffer mStatus = BufferUtils.newIntBuffer(1);

    @Override
    public void compile(String vertexSource, String fragmentSource) {
        GL20 gl = Gdx.gl;
        int vertexShader = compileShader(GL20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compileShader(GL20.GL_FRAGMENT_SHADER, fragmentSource);
        mProgram = gl.glCreateProgram();
        gl.glAttachShader(mProgram, vertexShader);
        gl.glAttachShader(mProgram, fragmentShader);
        // some desktop drivers draw nothing unless attribute 0 is an enabled array: make it the position
        gl.glBindAttribLocation(mProgram, 0, "vPosition");
        gl.glLinkProgram(mProgram);
        // the shaders are freed together with the program
        gl.glDeleteShader(vertexShader);
        gl.glDeleteShader(fragmentShader);
        if (!succeeded(true, mProgram, GL20.GL_LINK_STATUS))
            throw new RuntimeException("Linking a shader program failed:\n" + gl.glGetProgramInfoLog(mProgram));
    }

    private int compileShader(int type, String source) {
        GL20 gl = Gdx.gl;
        int shader = gl.glCreateShader(type);
        gl.glShaderSource(shader, source);
        gl.glCompileShader(shader);
        // A failed shader throws with that shader's own log, so compile stops before it creates
        // the program.
        if (!succeeded(false, shader, GL20.GL_COMPILE_STATUS))
            throw new RuntimeException("Compiling a shader failed:\n" + gl.glGetShaderInfoLog(shader));
        return shader;
    }

    /** Query a compile or link status. */
    private boolean succeeded(boolean program, int id, int status) {
        if (program) Gdx.gl.glGetProgramiv(id, status, mStatus);
        else Gdx.gl.glGetShaderiv(id, status, mStatus);
        // GL writes GL_TRUE or GL_FALSE here; any non-zero value counts as success.
        return mStatus.get(0) != GL20.GL_FALSE;
    }

    @Override
    public int getAttributeLocation(String name) {
        return Gdx.gl.glGetAttribLocation(mProgram, name);
    }

    @Override
    public int getUniformLocation(String name) {
        return Gdx.gl.glGetUniformLocation(mProgram, name);
    }

    /**
     * The uniform setters act on the program currently in use, so activate must come first; a
     * handle of -1 from getUniformLocation is silently ignored by GL.
     */
    @Override
    public void setUniformMatrix(int handle, float[] matrix) {
        // Uploads one 4x4 matrix, not transposed, so the array must be column-major with at least
        // 16 floats, as PCTransformationMatrix keeps it.
        Gdx.gl.glUniformMatrix4fv(handle, 1, false, matrix, 0);
    }

    @Override
    public void setUniform4f(int handle, float x, float y, float z, float w) {
        Gdx.gl.glUniform4f(handle, x, y, z, w);
    }

    @Override
    public void setUniformFloat(int handle, float value) {
        Gdx.gl.glUniform1f(handle, value);
    }

    @Override
    public void setUniformInt(int handle, int value) {
        // For a sampler uniform the value is the texture unit number, the same number passed as
        // level to bindTexture.
        Gdx.gl.glUniform1i(handle, value);
    }

    @Override
    public void bindTexture(int texId, int level) {
        // Selects unit level and leaves it selected after the call.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0 + level);
        Gdx.gl.glBindTexture(GL20.GL_TEXTURE_2D, texId);
    }

    @Override
    public void activate() {
        // Makes this program the one used by the uniform setters and by the draws that follow.
        Gdx.gl.glUseProgram(mProgram);
    }
}
