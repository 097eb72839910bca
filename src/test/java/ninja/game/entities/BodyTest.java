/*
 * Drives level 2-4 through screen clicks and whole frames to check hits, death poses, respawn and
 * a zero-time step. Private game state is read by reflection through GameHarness.get. The harness
 * and game are instance fields, and JUnit builds a new instance for each test, so every test
 * starts from a fresh game.
 */
package ninja.game.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import ninja.game.entities.enemies.swordenemy.SwordEnemy;
import ninja.game.entities.enemies.swordenemy.animations.SwordEnemyDie;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.ninja.Player;
import ninja.game.entities.ninja.PreviewPlayer;
import ninja.game.entities.ninja.animations.NinjaDie;
import ninja.game.entities.statesystem.StateMachine;
import ninja.game.physics.Physics;
import ninja.game.state.Game;

import org.junit.Test;

/** Hits, dying and respawning in level 2-4 (floor top at y = 1). */
public class BodyTest {

    private GameHarness mHarness = new GameHarness();
    private Game mGame = (Game) mHarness.state();

    @Test
    public void hitsWearHitPointsDownTheLastKillsAndTheCorpseStaysDown() {
        SwordEnemy enemy = null;
        for (Entity e : ((Physics) GameHarness.get(mGame, "mPhysics")).entities) {
            // Keeps the last sword enemy in the entity list; it stays null if there is none.
            enemy = e instanceof SwordEnemy ? (SwordEnemy) e : enemy;
        }
        mHarness.click(664, 384); // start; the enemy (120 hit points) patrols to the right
        StateMachine<?, ?, ?> ai = GameHarness.get(enemy, "mStateMachine");
        enemy.hit(50, 0, 0);
        enemy.hit(50, 0, 0);
        // 120 - 50 - 50 leaves 20.
        assertEquals(20, enemy.mHitPoints);
        assertTrue(enemy.isAlive() && ai.mCurrentState != null);

        // This hit takes it to 20 - 50 = -30; the x speed is taken from the hit.
        enemy.hit(50, -3, 6); // against its look direction: it falls backward
        assertFalse(enemy.isAlive());
        assertNull("the AI stops", ai.mCurrentState);
        assertEquals(-3, enemy.mVelX, 0);
        // Two frames let the animation pick up the fall pose.
        mHarness.frames(2);
        assertSame(SwordEnemyDie.flyBackward, enemy.mSkeleton.mCurrentPose);

        // Forty frames let the body land before it is hit again.
        mHarness.frames(40);
        // A hit on the corpse changes nothing: hit points stay at -30, and it stays on the floor
        // in the lying pose.
        enemy.hit(50, 10, 10);
        assertEquals(-30, enemy.mHitPoints);
        assertFalse(enemy.isAlive());
        assertNull(ai.mCurrentState);
        assertSame("lies on its back", SwordEnemyDie.layBackward, enemy.mSkeleton.mCurrentPose);
        assertEquals(0, enemy.mVelY, 0);
        assertEquals(1, enemy.getWorldBottom(), 0.01f);
        // Lying height, lower than standing.
        assertEquals(1.5f, enemy.getHeight(), 1e-5f);
    }

    @Test
    public void deadNinjaStaysDeadUntilTheDeathMenuRespawnsIt() {
        Player ninja = mGame.mPlayer;
        mHarness.click(664, 384);
        float anchorY = ninja.mSkeleton.mRotAnchorY;
        // One point of damage kills the ninja, who respawns with 1; the x speed of 4 along the
        // look direction makes the fall forward.
        ninja.hit(1, 4 * ninja.mLookDirection, 4); // forward
        assertFalse(ninja.isAlive());
        mHarness.frames(40);
        // A second hit on the dead ninja leaves the lying pose in place.
        ninja.hit(1, -20, 0);
        assertFalse(ninja.isAlive());
        assertSame(NinjaDie.layForward, ninja.mSkeleton.mCurrentPose);
        assertEquals(1, ninja.getWorldBottom(), 0.01f);

        mHarness.click(664, 384); // brings the death menu in at once
        mHarness.click(818, 672); // its respawn button
        assertTrue(ninja.isAlive());
        assertEquals(1, ninja.mHitPoints);
        assertEquals(3, ninja.mPosX, 0.05f); // the level's start, the last checkpoint
        assertSame(NinjaAnimationSystem.STAND, ninja.animationPlayer.mCurrentNode);
        assertEquals(1, ninja.getWidth(), 1e-5f);
        // Respawn restores the rotation anchor that the fall moved.
        assertEquals(anchorY, ninja.mSkeleton.mRotAnchorY, 1e-5f);
        mHarness.frames(20);
        assertTrue(ninja.isAlive());
    }

    @Test
    public void aStepWithoutElapsedTimeLeavesTheRunningNinjaWhereHeIs() {
        Player ninja = mGame.mPlayer;
        ninja.setSpeed(5, 0);
        float x = ninja.mPosX;
        // Zero elapsed time must move nothing while the velocity is kept.
        ninja.step(0, 0);
        assertEquals(x, ninja.mPosX, 0);
        assertEquals(5, ninja.mVelX, 0);
    }

    @Test
    public void theTaillessPreviewNinjaDrawsAlsoInBulletTime() {
        PreviewPlayer preview = GameHarness.get(mGame, "previewPlayer");
        preview.resetByPreface(mGame.mPlayer);
        mGame.bulletTime(true);
        assertTrue(mGame.isBulletTime());
        // Passes as long as drawing in bullet time without tails does not throw.
        preview.draw(); // without tails to draw
    }
}
