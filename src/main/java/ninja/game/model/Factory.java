package ninja.game.model;

import model.TransformationMatrix;

/** Creates the platform's implementations of engine types; the platform entry point installs one with init. */
public abstract class Factory {

    private static Factory mInstance;

    public static void init(Factory factory) {
        mInstance = factory;
    }

    /** A new identity matrix of the installed platform. */
    public static TransformationMatrix createMatrix() {
        return mInstance.createTransformationMatrix();
    }

    protected abstract TransformationMatrix createTransformationMatrix();
}
