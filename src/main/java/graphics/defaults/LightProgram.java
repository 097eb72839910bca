package graphics.defaults;

import graphics.AbstractGFXLoader;
import graphics.programs.BasicProgram;
import graphics.programs.GLProgramFactory;
import graphics.translator.GraphicsTranslator;

/**
 * Like {@link DefaultProgram} for 3D, but shades with the vertex normals and one directional light.
 */
public class LightProgram extends BasicProgram {

    private int mLightHandle;
    private final float[] mLightDirection = {0, -1, 0};

    @Override
    public void init(GLProgramFactory programFactory, AbstractGFXLoader gfxLoader) {
        super.init(programFactory, gfxLoader);
        mLightHandle = mProgram.getUniformLocation("lightDirection");
    }

    @Override
    protected String getVertexShader(AbstractGFXLoader gfxLoader) {
        return gfxLoader.getShader("light_vertex");
    }

    @Override
    protected String getFragmentShader(AbstractGFXLoader gfxLoader) {
        return gfxLoader.getShader("light_fragment");
    }

    @Override
    public void activate(GraphicsTranslator graphics) {
        super.activate(graphics);
        sendLightDirection();
    }

    /**
     * Set the direction the light travels in (it need not be normalised). The program must be the active one; the
     * direction is sent again whenever it is activated.
     */
    public void setLightDirection(float x, float y, float z) {
        mLightDirection[0] = x;
        mLightDirection[1] = y;
        mLightDirection[2] = z;
        sendLightDirection();
    }

    private void sendLightDirection() {
        mProgram.setUniform4f(mLightHandle, mLightDirection[0], mLightDirection[1], mLightDirection[2], 0);
    }
}
