package graphics.programs;

import graphics.AbstractGFXLoader;
import graphics.FloatColor;
import graphics.translator.GraphicsTranslator;

/**
 * Abstract class for running GLSL programs used for rendering in OpenGL programs. This class provides functionality
 * for setting and using vertex buffers with your GLSL program.
 */
public abstract class BasicProgram {

    /**
     * Null until init runs, so every method that uses it must wait for init.
     */
    protected GLProgram mProgram;

    public int vsPositionHandle;
    public int vsTextureHandle;
    public int vsColorHandle;
    public int vsAddColorHandle;
    public int vsNormalHandle;
    public int fsTexSamplerHandle;
    public int vsProjHandle;
    public int vsAmbientHandle;
    public int vsTimeHandle;

    public boolean mHasAddColor;
    public boolean mHasNormal;

    /**
     * Kept from init so that restart can compile again with the same loader. A restart before any
     * init passes null.
     */
    private AbstractGFXLoader mGFXLoader;

    /**
     * Compile and prepare the program for rendering.
     * @param programFactory The environment to create the program in.
     */
    public void  init(GLProgramFactory programFactory, AbstractGFXLoader gfxLoader) {

        mGFXLoader = gfxLoader;
        
        //create a program and store the shaders
        mProgram = programFactory.createProgram();
        // The program must be compiled before the handles below are looked up. The shader sources
        // come from the subclass each time this runs.
        mProgram.compile(getVertexShader(mGFXLoader), getFragmentShader(mGFXLoader));

        //get the handles for the shader
        vsPositionHandle = mProgram.getAttributeLocation("vPosition");
        // Normal and add color are optional inputs. A location below zero means the shader lacks
        // them, which the flags at the end of init record. Position, color and texture get no such
        // check.
        vsNormalHandle = mProgram.getAttributeLocation("vNormal");
        vsTextureHandle = mProgram.getAttributeLocation("vTexture");
        vsColorHandle = mProgram.getAttributeLocation("vColor");
        vsAddColorHandle = mProgram.getAttributeLocation("vAddColor");
        vsProjHandle = mProgram.getUniformLocation("projTransform");
        vsAmbientHandle = mProgram.getUniformLocation("ambientColor");
        vsTimeHandle = mProgram.getUniformLocation("time");
        fsTexSamplerHandle = mProgram.getUniformLocation("texSampler");

        //remember which optional attributes the program has
        mHasAddColor = vsAddColorHandle >= 0;
        mHasNormal = vsNormalHandle >= 0;
    }

    /**
     * Restart the program by initializing it again with the stored loader.
     */
    public void restart(GLProgramFactory programFactory) {
        // This rebuilds the program and re-reads every handle, so any uniform set before it must
        // be set again.
        init(programFactory, mGFXLoader);
    }

    /**
     * Provide the vertex shader string for the program. This must follow whatever
     * implementation of OpenGL ES shader language you will need to use.
     * @return The string that is the vertex shader source.
     */
    protected abstract String getVertexShader(AbstractGFXLoader gfxLoader);

    /**
     * Provide the fragment shader string for the program. This must follow whatever
     * implementation of OpenGL ES shader language you will need to use.
     * @return The string that is the fragment shader source.
     */
    protected abstract String getFragmentShader(AbstractGFXLoader gfxLoader);

    /**
     * Returns null before init.
     */
    public GLProgram getProgram() {
        return mProgram;
    }

    public void setProjection(float[] mvpMatrix) {
        mProgram.setUniformMatrix(vsProjHandle, mvpMatrix);
    }

    public void setAmbientColor(float[] color) {
        // The array needs at least four elements in RGBA order. Extra elements are ignored.
        mProgram.setUniform4f(vsAmbientHandle, color[0], color[1], color[2], color[3]);
    }

    public void setAmbientColor(float r, float g, float b) {
        // Alpha is fixed at 1.
        mProgram.setUniform4f(vsAmbientHandle, r, g, b, 1f);
    }

    public void setAmbientColor(float r, float g, float b, float a) {
        mProgram.setUniform4f(vsAmbientHandle, r, g, b, a);
    }

    public void setAmbientColor(FloatColor color) {
        mProgram.setUniform4f(vsAmbientHandle, color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    public void setTime(int time) {
        // The int becomes a float, which is exact only up to 16,777,216. Larger times lose
        // precision.
        mProgram.setUniformFloat(vsTimeHandle, time);
    }

    /**
     * Activate a texture into the program.
     */
    public void bindTexture(int texId, int level) {
        mProgram.bindTexture(texId, level);
    }

    /**
     * Activate the program to start using to draw. Be sure to call bindBuffers after this.
     */
    public void activate(GraphicsTranslator graphics) {
        mProgram.activate();
        // This runs after activate so that it sets the sampler on this program. texSampler always
        // reads texture unit 0.
        mProgram.setUniformInt(fsTexSamplerHandle, 0);
    }

    /**
     * Bind the program to the vertex coordinate attributes.
     * @param graphics The rendering environment that contains vertex buffer information
     */
    public void bindBuffers(GraphicsTranslator graphics) {

        //set the shader position attribute to the position buffer
        graphics.setAttributeBuffer(vsPositionHandle, 0);

        //set the shader color attribute to the color buffer
        graphics.setAttributeBuffer(vsColorHandle, 2);

        //set the texture attribute
        graphics.setAttributeBuffer(vsTextureHandle, 1);

        //if this has an add color attribute in the program
        if (mHasAddColor) {
            // Buffer slots are 0 position, 1 texture, 2 color, 3 add color and 4 normal. The calls
            // above don't go in slot order.
            graphics.setAttributeBuffer(vsAddColorHandle, 3);
        }

        //if this has a normal attribute in the program
        if (mHasNormal) {
            graphics.setAttributeBuffer(vsNormalHandle, 4);
        }
    }

    /**
     * Activate the vertex pointers (tell OpenGL it can use what we bound already)
     * @param graphics The environment to use.
     */
    public void enableBuffers(GraphicsTranslator graphics) {
        //enable the position
        graphics.enableAttributePointer(vsPositionHandle);
        //enable color
        graphics.enableAttributePointer(vsColorHandle);
        //enable texture
        graphics.enableAttributePointer(vsTextureHandle);
        //enable add color (if program has it)
        if (mHasAddColor)
            graphics.enableAttributePointer(vsAddColorHandle);
        //enable normal (if program has it)
        if (mHasNormal)
            graphics.enableAttributePointer(vsNormalHandle);
    }

    /**
     * This mirrors enableBuffers, using the same optional-attribute flags.
     */
    public void disableBuffers(GraphicsTranslator graphics) {
        //disable the position
        graphics.disableAttributePointer(vsPositionHandle);
        //disable color
        graphics.disableAttributePointer(vsColorHandle);
        //disable texture
        graphics.disableAttributePointer(vsTextureHandle);
        //disable add color (if program has it)
        if (mHasAddColor)
            graphics.disableAttributePointer(vsAddColorHandle);
        //disable normal (if program has it)
        if (mHasNormal)
            graphics.disableAttributePointer(vsNormalHandle);
    }
}
