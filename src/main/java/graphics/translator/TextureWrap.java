package graphics.translator;

/**
 * What a texture shows outside the coordinates 0..1: the edge texels (CLAMP), the image again (REPEAT) or the image
 * mirrored every other time (MIRROR).
 */
public enum TextureWrap {
    CLAMP, REPEAT, MIRROR
}
