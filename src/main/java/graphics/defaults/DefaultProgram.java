package graphics.defaults;

import graphics.AbstractGFXLoader;
import graphics.programs.BasicProgram;

/**
 * The default program of {@link Default2DGraphics} and {@link Default3DGraphics}: texture colour times vertex colour,
 * plus the add colour, all times the ambient colour. It takes positions of 2 or 3 floats.
 */
public class DefaultProgram extends BasicProgram {

    @Override
    protected String getVertexShader(AbstractGFXLoader gfxLoader) {
        return gfxLoader.getShader("default_vertex");
    }

    @Override
    protected String getFragmentShader(AbstractGFXLoader gfxLoader) {
        return gfxLoader.getShader("default_fragment");
    }
}
