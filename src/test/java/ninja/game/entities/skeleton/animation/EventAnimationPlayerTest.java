/*
 * Steps a fresh game frame by frame and checks which node and pose the ninja's animation player
 * shows, first while standing without a sword and then through a run that picks up the sword.
 * mCurrentLifeTime counts steps in the current node, and pose switches are counted by comparing
 * the pose before and after each frame.
 */
package ninja.game.entities.skeleton.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import graphics.skeletons.pose.Pose;

import java.util.Arrays;

import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.ninja.Player;
import ninja.game.entities.ninja.animations.NinjaStand;
import ninja.game.state.Game;

import org.junit.Test;

/** The ninja's animation player as the running game steps it (120 steps a second, frame durations in steps). */
public class EventAnimationPlayerTest {

    @Test
    public void standLoopsItsFramesEveryThirtyStepsAndEventsSwitchNodes() {
        GameHarness h = new GameHarness();
        Player ninja = ((Game) h.state()).mPlayer;
        EventAnimationPlayer<?> player = ninja.animationPlayer;
        assertSame(NinjaAnimationSystem.STAND, player.mCurrentNode);
        int switches = 0;
        for (int i = 0; i < 50; i++) {
            Pose before = ninja.mSkeleton.mCurrentPose;
            h.frames(1);
            // Completed 30-step spans; their parity picks the frame, so lifetime 31 gives 1 and
            // frame 4, and lifetime 30 gives 0 and frame 3.
            int advanced = (player.mCurrentLifeTime - 1) / 30; // the swordless frames 3 and 4
            assertSame(advanced % 2 == 0 ? NinjaStand.frame3 : NinjaStand.frame4, ninja.mSkeleton.mCurrentPose);
            switches += before == ninja.mSkeleton.mCurrentPose ? 0 : 1;
        }
        assertTrue(switches > 0);

        // The tap is held for one frame before the release.
        h.mGame.touchDown(800, 384, 0, 0); // a tap at floor level 3.5 to the right, past 2-4's sword
        h.frames(1);
        h.mGame.touchUp(800, 384, 0, 0);
        boolean ran = false;
        // Up to 30 frames, ending once the run has been seen and the node is back at STAND.
        for (int i = 0; i < 30 && !(ran && player.mCurrentNode == NinjaAnimationSystem.STAND); i++) {
            h.frames(1);
            if (player.mCurrentNode == NinjaAnimationSystem.RUN) {
                ran = true;
                assertTrue(Arrays.asList(player.mCurrentNode.mFrames).contains(ninja.mSkeleton.mCurrentPose));
                // Running height 1.7, against 1.9 while standing with the sword.
                assertEquals(1.7f, ninja.getHeight(), 1e-5f);
            }
        }
        assertSame(NinjaAnimationSystem.STAND, player.mCurrentNode);
        assertTrue(ran && ninja.hasSword());
        // Forty frames let the stand loop reach the sword frames.
        h.frames(40);
        Pose pose = ninja.mSkeleton.mCurrentPose;
        assertTrue("sword frames", pose == NinjaStand.frame1 || pose == NinjaStand.frame2);
        assertEquals(1.9f, ninja.getHeight(), 1e-5f);
    }
}
