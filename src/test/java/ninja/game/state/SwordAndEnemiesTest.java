/*
 * Three tests on level 2-4 through Play. The 's' key gives and takes the sword, and an armed ninja
 * running through the sword enemy kills it, which counts under Score.KILLS. An unarmed ninja
 * placed 4 units ahead of the sword enemy is seen, pursued and killed. A ninja sent to x 12.5 is
 * seen by the bow enemy, whose arrow appears in the physics' projectiles and kills him. The state
 * helper reads each enemy's current state from its private state machine.
 */
package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import ninja.game.entities.enemies.Enemy;
import ninja.game.entities.enemies.bowenemy.BowEnemy;
import ninja.game.entities.enemies.pursuingenemy.states.PursuingState;
import ninja.game.entities.enemies.pursuingenemy.states.SurprisedState;
import ninja.game.entities.enemies.swordenemy.SwordEnemy;
import ninja.game.entities.miscellaneous.Arrow;
import ninja.game.entities.statesystem.StateMachine;
import ninja.game.model.Score;

import org.junit.Test;

/** The sword on and off with 's'; the sword enemy and the bow enemy of level 2-4 see, pursue, shoot and die. */
public class SwordAndEnemiesTest {

    @Test
    public void sKeyArmsTheNinjaWhoKillsTheSwordEnemyByRunningIntoIt() {
        Play p = new Play().start();
        SwordEnemy enemy = p.entity(SwordEnemy.class);
        // putNinja waits for the camera, so the later click at enemy.mPosX + 3 can land inside the
        // window.
        p.putNinja(17);    // behind the sword enemy, past the sword lying in the level
        p.h.type("s");
        assertTrue(p.ninja.hasSword());

        p.clickAt(enemy.mPosX + 3, p.ninja.mPosY + 0.5f);
        assertTrue("the enemy dies", p.until(() -> !enemy.isAlive(), 60));
        assertTrue(p.ninja.isAlive());
        assertTrue("the kill counts", p.game.getLevelStats().getSubScore(Score.KILLS) > 0);
        p.h.type("s");
        assertFalse(p.ninja.hasSword());
    }

    @Test
    public void swordEnemySeesPursuesAndKillsTheUnarmedNinja() {
        Play p = new Play().start();
        SwordEnemy enemy = p.entity(SwordEnemy.class);
        // Setting mPosX directly skips any run, so the enemy's sight is tested without a click.
        p.ninja.mPosX = enemy.mPosX + 4;    // in front of him
        assertTrue("he sees the ninja", p.until(() -> state(enemy) instanceof SurprisedState, 30));
        assertTrue("and runs at him", p.until(() -> state(enemy) instanceof PursuingState, 60));
        assertTrue("and kills him", p.until(() -> !p.ninja.isAlive(), 90));
        assertTrue(enemy.isAlive());
    }

    @Test
    public void bowEnemySeesTheNinjaAndShootsHimWithAnArrow() {
        Play p = new Play().start();
        BowEnemy bowman = p.entity(BowEnemy.class);
        p.clickAt(12.5f, p.ninja.mPosY + 0.5f);    // in sight below the bowman's platform
        assertTrue("he sees the ninja", p.until(() -> state(bowman) instanceof PursuingState, 90));
        List<?> projectiles = get(p.game.getPhysics(), "projectiles");
        assertTrue("and shoots", p.until(() -> !projectiles.isEmpty(), 120));
        assertTrue(projectiles.get(0) instanceof Arrow);
        assertTrue("the arrow kills the ninja", p.until(() -> !p.ninja.isAlive(), 90));
        // The sword enemy must still stand more than 5 units to the ninja's right, so the death
        // came from the arrow and not from that enemy.
        assertTrue(p.entity(SwordEnemy.class).mPosX > p.ninja.mPosX + 5);
    }

    private static Object state(Enemy enemy) {
        StateMachine<?, ?, ?> machine = get(enemy, "mStateMachine");
        return machine.mCurrentState;
    }
}
