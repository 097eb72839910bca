package model;

/** Interface to create matrices. */
public interface TransformationFactory {
    /**
     * Both factory methods return the same TransformationMatrix type, for geometry and for
     * textures.
     */
    public TransformationMatrix createTransformationMatrix();
    public TransformationMatrix createTextureMatrix();
}
