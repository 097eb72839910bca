package graphics.defaults;

import graphics.AbstractGFXLoader;
import graphics.programs.BasicProgram;

/**
 * Like {@link DefaultProgram} for 3D, but shades with the vertex normals and one directional light.
 */
public class LightProgram extends BasicProgram {

    @Override
    protected String getVertexShader(AbstractGFXLoader gfxLoader) {
        return gfxLoader.getShader("light_vertex");
    }

    @Override
    protected String getFragmentShader(AbstractGFXLoader gfxLoader) {
        return gfxLoader.getShader("light_fragment");
    }

    /** Set the direction the light travels in (it need not be normalised). The program must be the active one. */
    public void setLightDirection(float x, float y, float z) {
        mProgram.setUniform4f(mProgram.getUniformLocation("lightDirection"), x, y, z, 0);
    }
}
