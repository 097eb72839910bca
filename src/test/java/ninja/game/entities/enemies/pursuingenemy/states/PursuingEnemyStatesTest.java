package ninja.game.entities.enemies.pursuingenemy.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import ninja.game.entities.Entity;
import ninja.game.entities.enemies.pursuingenemy.PursuingStateMachine;
import ninja.game.entities.enemies.swordenemy.SwordEnemy;
import ninja.game.entities.ninja.Player;
import ninja.game.physics.Physics;
import ninja.game.state.Game;

import org.junit.Test;

/** 2-4's sword enemy: on the floor, told to patrol by the map, an enemy blocker at x = 27. */
public class PursuingEnemyStatesTest {

    private GameHarness mHarness = new GameHarness();
    private Game mGame = (Game) mHarness.state();
    private SwordEnemy mEnemy;
    private PursuingStateMachine mAi;

    public PursuingEnemyStatesTest() {
        // The loop keeps the last SwordEnemy in the entity list.
        for (Entity e : ((Physics) GameHarness.get(mGame, "mPhysics")).entities) {
            mEnemy = e instanceof SwordEnemy ? (SwordEnemy) e : mEnemy;
        }
        mAi = GameHarness.get(mEnemy, "mStateMachine");
    }

    /** WatchState reads the map's walk flag (Enemy.mPatroller). */
    @Test
    public void patrollerWalksToTheBlockerWaitsAndTurnsBack() {
        // At x = 25.5 the enemy starts 1.5 units left of the blocker at x = 27.
        mEnemy.mPosX = 25.5f;
        mHarness.click(664, 384); // starts the level; the ninja at x = 3 stays out of sight
        // Frames run until the enemy is blocked, for at most 60 frames.
        for (int i = 0; i < 60 && !mEnemy.mIsBlocked; i++) {
            mHarness.frames(1);
        }
        assertTrue(mAi.mCurrentState instanceof WatchState);
        float stop = mEnemy.mPosX;
        // The enemy must stop short, so that its right edge (x plus half its width) stays left of
        // 27.
        assertTrue("walked right to " + stop, stop > 26f && stop + mEnemy.getWidth() / 2 < 27f);
        // The wait is measured on the wall clock, so the assertion below depends on frames running
        // in real time.
        long start = System.nanoTime();
        mHarness.frames(30);
        assertEquals(stop, mEnemy.mPosX, 1e-4f);
        // The loop waits for the turn to face left, for at most 150 frames.
        for (int i = 0; i < 150 && mEnemy.mLookDirection == 1; i++) {
            mHarness.frames(1);
        }
        assertEquals(-1, mEnemy.mLookDirection);
        assertEquals("waits 1.5 s", 1.5, (System.nanoTime() - start) / 1e9, 0.2);
        mHarness.frames(20);
        assertTrue("walks back", mEnemy.mPosX < stop - 0.3f);
    }

    /** PursuingState asks whether the sword tip sees the target from the tip's own height: with the ninja in reach
     * just above the blade it does, and the enemy holds its ground instead of running in. */
    @Test
    public void enemyInReachHoldsItsGroundWhileItsSwordTipSeesTheTarget() {
        Player ninja = mGame.mPlayer;
        mEnemy.mPosX = 25.5f;
        mEnemy.mLookDirection = -1;
        ninja.mPosX = 25.1f;
        ninja.mPosY = 1.9f;
        // The attack peak joint is lower than the ninja's feet, so the ninja hangs just above the
        // blade.
        assertTrue(mEnemy.mSkeleton.getJointWorldY(mEnemy.mAttackPeakJoint) < ninja.getWorldBottom());
        assertTrue(mEnemy.getDistance(ninja) < SwordEnemy.DEFAULT_STATE_SYSTEM.mMaxAttackDistance);
        mAi.setState(mEnemy.mStateSystem.mPursuing);
        // One step of 1/120 s is enough for the state to decide.
        mAi.step(1 / 120f);
        assertEquals("runs in", 0, mEnemy.mCurrentMoveMode);
        // A zero x speed shows that the enemy holds its ground instead of moving toward the
        // target.
        assertEquals(0, mEnemy.mVelX, 0);
        assertTrue(mAi.mCurrentState instanceof PursuingState);
        assertEquals(ninja, mEnemy.mTarget);
    }
}
