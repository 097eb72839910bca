package gdx.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import model.TransformationMatrix;

import org.junit.Test;

/** The matrices as the graphics use them: world transforms, texture mappings, the 2D projection. */
public class PCTransformationMatrixTest {

    private static final float PI = (float) Math.PI;

    @Test
    public void operationsActFromTheRight() {
        // Each operation multiplies on the right, so the last one, scale, is applied to a point
        // first.
        TransformationMatrix m = new PCTransformationMatrix();
        m.translate(3, 1);
        m.rotateY(PI);
        m.scale(2);
        // (1, 0) scaled to (2, 0), turned half round the y axis to (-2, 0), moved to (1, 1)
        assertEquals(1, m.apply2DX(1, 0), 1e-5);
        assertEquals(1, m.apply2DY(1, 0), 1e-5);

        TransformationMatrix product = new PCTransformationMatrix();
        product.translate(3, 1);
        TransformationMatrix rest = new PCTransformationMatrix();
        rest.rotateY(PI);
        rest.scale(2);
        // multiply also appends on the right, so translate times (rotate, scale) equals the chain
        // above.
        product.multiply(rest);
        assertArrayEquals(m.getMatrix(), product.getMatrix(), 1e-5f);
    }
}
