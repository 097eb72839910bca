package gdx.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gdx.PCFactory;

import model.TransformationMatrix;

import ninja.game.model.Factory;

import org.junit.Test;

/** The matrices as the graphics use them: world transforms, texture mappings, the 2D projection. */
public class PCTransformationMatrixTest {

    private static final float PI = (float) Math.PI;

    private static TransformationMatrix matrix() {
        Factory.init(new PCFactory()); // as GdxNinja.create does
        return Factory.createMatrix();
    }

    @Test
    public void operationsActFromTheRightAndInvertBack() {
        TransformationMatrix m = matrix();
        m.translate(3, 1);
        m.rotateZ(PI / 2);
        m.scale(2);
        // (1, 0) scaled to (2, 0), turned counter-clockwise to (0, 2), moved to (3, 3)
        assertEquals(3, m.apply2DX(1, 0), 1e-5);
        assertEquals(3, m.apply2DY(1, 0), 1e-5);

        TransformationMatrix inverse = matrix();
        inverse.set(m);
        assertTrue(inverse.invert());
        assertEquals(1, inverse.apply2DX(3, 3), 1e-5);
        assertEquals(0, inverse.apply2DY(3, 3), 1e-5);
        inverse.multiply(m);
        assertArrayEquals(matrix().getMatrix(), inverse.getMatrix(), 1e-5f);

        TransformationMatrix flat = matrix();
        flat.scale(1, 0, 1);
        float[] before = flat.getMatrix().clone();
        assertFalse(flat.invert());
        assertArrayEquals(before, flat.getMatrix(), 0);
    }
}
