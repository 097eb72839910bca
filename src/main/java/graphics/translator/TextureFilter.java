package graphics.translator;

/**
 * How a texture is sampled when it is scaled: the nearest texel, linear interpolation, or linear interpolation
 * between linearly filtered mipmap levels (mipmaps are built when the texture is created).
 */
public enum TextureFilter {
    NEAREST, LINEAR, LINEAR_MIP_LINEAR
}
