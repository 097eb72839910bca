/*
 * Collects level 2-4's coin by clicking the ninja onto it, then counts the effect particles still
 * alive frame by frame. The particle list belongs to the game's effect system and is read by
 * reflection; particles that have ended stay in the list with mExists false.
 */
package ninja.game.entities.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import java.util.List;

import ninja.game.entities.Entity;
import ninja.game.entities.miscellaneous.Coin;
import ninja.game.physics.Physics;
import ninja.game.state.Game;

import org.junit.Test;

public class ParticleTest {

    private GameHarness mHarness = new GameHarness();
    private Game mGame = (Game) mHarness.state();
    /**
     * The live list, not a copy, so alive() reflects every frame stepped since.
     */
    private List<Particle> mSparks = GameHarness.get(mGame.effectParticles, "mParticles");

    private int alive() {
        int n = 0;
        for (Particle p : mSparks) {
            n += p.mExists ? 1 : 0;
        }
        return n;
    }

    @Test
    public void coinSparksFlyOutThenShrinkAway() {
        Coin coin = null;
        for (Entity e : ((Physics) GameHarness.get(mGame, "mPhysics")).entities) {
            coin = e instanceof Coin ? (Coin) e : coin;
        }
        mHarness.click(950, 384); // the ninja runs right onto 2-4's coin
        for (int i = 0; i < 30 && coin.mExists; i++) {
            mHarness.frames(1);
        }
        assertFalse("collected", coin.mExists);
        // Collecting the coin spawns seven sparks.
        assertEquals(7, alive());
        for (Particle p : mSparks) {
            float d = (float) Math.hypot(p.mPosX - coin.mPosX, p.mPosY - coin.mPosY);
            // Ended particles are skipped; each live one is 0.3 to 1.2 units from the coin's
            // position.
            assertTrue("around the coin: " + d, !p.mExists || d > 0.3f && d < 1.2f);
        }
        mHarness.frames(40);
        // Forty more frames later every spark has shrunk away.
        assertEquals(0, alive());
    }
}
