package ninja.game.model;

import model.TransformationMatrix;

/** Creates the platform's implementations of engine types. */
public abstract class Factory {

    private static Factory mInstance;

    /** Keeps the factory of the platform the game runs on. */
    public static void init(Factory factory) {
        mInstance = factory;
    }

    protected abstract TransformationMatrix createTransformationMatrix();
}
