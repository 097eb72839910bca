/*
 * Finishes level 2-4 by calling enteredFinish directly and notes the best time, goal count and
 * score. It then restarts the harness and reads them back from the new StateManager's GameStats.
 * Debug.unlockAllLevels is turned off after the restart so that getLevelUnlocked reflects the
 * stored data: level index 4 of chapter 1 is unlocked, index 5 is not.
 */
package ninja.game.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import model.Debug;

import ninja.game.fileio.GameStats;
import ninja.game.fileio.LevelStats;

import org.junit.Test;

/** The stats and goals of a finished level are still there after the program starts again. */
public class StatsPersistenceTest {

    @Test
    public void finishedLevelKeepsStatsGoalsAndUnlockAcrossARestart() {
        GameHarness h = new GameHarness();
        h.click(664, 384); // leave the start screen
        h.frames(40);
        Game game = (Game) h.state();
        game.enteredFinish(game.mPlayer); // what the ninja does on the level's end cell
        LevelStats played = game.getLevelStats();
        float time = played.getBestTime();
        int goals = played.getBestGoalCount(), score = played.getBestScore();
        assertTrue(time > 0);
        assertTrue(goals > 0);

        h.restart();
        boolean unlockAll = Debug.unlockAllLevels;
        Debug.unlockAllLevels = false;
        try {
            GameStats stats = h.mStateManager.getGameStats();
            LevelStats kept = stats.getLevelStats(1, 3);
            assertEquals(time, kept.getBestTime(), 0);
            assertEquals(goals, kept.getBestGoalCount());
            assertEquals(score, kept.getBestScore());
            // The chapter total must equal this level's goals, which holds only while no other
            // level of chapter 1 has stored goals.
            assertEquals(goals, stats.amountGoals(1));
            assertTrue(stats.getLevelUnlocked(1, 4));
            assertFalse(stats.getLevelUnlocked(1, 5));
        } finally {
            Debug.unlockAllLevels = unlockAll;
        }
    }
}
