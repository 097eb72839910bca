package graphics.programs;

/**
 * Provides functionality for creating GLProgram objects when at least one is needed.
 */
public interface GLProgramFactory {

    /**
     * Creates a GLProgram in the current environment. That environment is determined by the implementation of this
     * interface method.
     * @return The program created.
     */
    public GLProgram createProgram();

}
