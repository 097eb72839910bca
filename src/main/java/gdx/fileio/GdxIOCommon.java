/*
 * Holds the shader folder prefix shared by the loaders in this package.
 */
package gdx.fileio;

public class GdxIOCommon
{
    protected static final String SHADER_PATH = "shaders/";
}
