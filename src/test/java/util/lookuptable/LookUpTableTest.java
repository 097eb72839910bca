package util.lookuptable;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LookUpTableTest {

    /**
     * The scale curve of FluidParticleBuffer is NaN outside [0, 1]; a particle's age runs a little past either end,
     * so the table must give the nearest sample and clamp.
     */
    @Test
    public void givesTheNearestSampleAndClampsBothEnds() {
        Function f = x -> (float) (Math.sqrt(1 - Math.pow(x * 2 - 1, 6d)) * Math.pow(1 - x, 1f / 3f));
        // The table holds a sample every 0.001 over [0, 1].
        LookUpTable table = new LookUpTable(0f, 1f, 0.001f, f);
        // 0.2504 is nearest 0.250 and 0.2506 nearest 0.251, so lookup rounds rather than
        // truncates.
        assertEquals(f.evaluate(0.25f), table.get(0.2504f), 1e-6);
        assertEquals(f.evaluate(0.251f), table.get(0.2506f), 1e-6);
        // Inputs outside the range return the end samples.
        assertEquals(f.evaluate(0), table.get(-0.5f), 1e-6);
        assertEquals(f.evaluate(1), table.get(1.7f), 1e-6);
    }
}
