/*
 * Gives the game's Factory a PCTransformationMatrix each time it creates a transformation matrix;
 * GdxNinja installs it through Factory.init.
 */
package gdx;

import gdx.graphics.PCTransformationMatrix;

import model.TransformationMatrix;

import ninja.game.model.Factory;

public class PCFactory extends Factory
{

    @Override
    protected TransformationMatrix createTransformationMatrix() {
        return new PCTransformationMatrix();
    }
}
