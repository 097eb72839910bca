package ninja.game.state;

import static gdx.GameHarness.get;
import static org.junit.Assert.assertSame;

import gdx.GameHarness;

import java.util.HashMap;

import ninja.game.entities.enemies.bowenemy.BowEnemyAnimationSystem;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.state.teststates.Benchmark;
import ninja.game.state.teststates.GdxTestState;
import ninja.game.state.teststates.Graphics3DTest;
import ninja.game.state.teststates.PaletteTextureTest;
import ninja.game.state.teststates.TailTest;
import ninja.game.state.teststates.TerrainTest;
import ninja.game.state.teststates.TestState;
import ninja.game.state.teststates.VBOTests;

import org.junit.Test;

/**
 * The poser and each test state start and draw when selected as the main state, in the place where
 * Config.getMainState's result goes; the poser loads its three figures and applies frames by key.
 */
public class TestStatesTest {

    /** Puts the state where Config.getMainState's result goes, starts it as the program does and draws it. */
    private static void select(GameHarness h, ProgramState state) {
        // mStates maps state ids to states. Replacing the GAME entry makes start() switch to this
        // state.
        HashMap<Integer, ProgramState> states = get(h.mStateManager, "mStates");
        states.put(StateManager.GAME, state);
        // init comes before start, as in the program, and uses the manager's 2D graphics.
        state.init(h.mStateManager.getGraphics2D());
        h.mStateManager.start();
        // The fade runs on real time, so 60 frames is only a cap, not the fade's length.
        for (int i = 0; i < 60 && h.state() != state; i++)
            h.frames(1); // the change fades for a third of a second of real time
        // The class name labels the failure, which tells apart the states in the loop.
        assertSame(state.getClass().getSimpleName(), state, h.state());
    }

    @Test
    public void thePoserAndEachTestStateStartAndDraw() throws Exception {
        GameHarness h = new GameHarness();
        PoserState poser = new PoserState(h.mStateManager);
        select(h, poser);
        // '.', '-' and ',' select the bow enemy, the sword enemy and the ninja. '2' then applies
        // frame index 1 of the stand.
        h.type(".");
        assertSame(poser.bowEnemy, poser.figure);
        h.type("-");
        assertSame(poser.swordEnemy, poser.figure);
        h.type(",");
        assertSame(poser.ninja, poser.figure);
        h.type("2");
        assertSame(NinjaAnimationSystem.STAND.mFrames[1], poser.ninja.mSkeleton.mCurrentPose);
        h.frames(3);

        Class<?>[] classes = {TerrainTest.class, GdxTestState.class, TestState.class, VBOTests.class, TailTest.class,
            Benchmark.class, Graphics3DTest.class, PaletteTextureTest.class};
        // Each state needs a public constructor taking the StateManager. All of them run on one
        // harness, each replacing the previous one.
        for (Class<?> c : classes)
            select(h, (ProgramState) c.getConstructor(StateManager.class).newInstance(h.mStateManager));
    }

    @Test
    public void shiftAndALetterChooseThePosersAnimation() {
        GameHarness h = new GameHarness();
        PoserState poser = new PoserState(h.mStateManager);
        select(h, poser);
        // Shift is held only around the typed letter, so the keys typed later come unshifted.
        h.mGame.keyDown(59); // left Shift held
        h.type("B");
        h.mGame.keyUp(59);
        // Shift+'B' selects animation node 1 of the ninja's animation system.
        assertSame(poser.ninjaAnimationSystem.mAnimationNodes.get(1), poser.curAnimationNode);
    }

    @Test
    public void aFigureLoadedInThePoserTakesFramesAndAnimationsOfItsOwn() {
        GameHarness h = new GameHarness();
        PoserState poser = new PoserState(h.mStateManager);
        select(h, poser);
        h.type(".1"); // the bow enemy, then the first frame
        // '1' gives frame index 0, one below the digit, as '2' gave index 1 above.
        assertSame(BowEnemyAnimationSystem.STAND.mFrames[0], poser.bowEnemy.mSkeleton.mCurrentPose);
        h.mGame.keyDown(59);
        h.type("B"); // the bow enemy's run, after its stand is cleaned up on it
        h.mGame.keyUp(59);
        assertSame(BowEnemyAnimationSystem.RUN, poser.curAnimationNode);
    }
}
