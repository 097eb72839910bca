/*
 * Poses the running game's own skeletons and checks where their joints end up. One harness game,
 * built once before all tests, is shared through a static field, so pose, rotation and anchor
 * changes made by one test carry into the next. assertStands walks the joints in list order and
 * consumes the pose's entries as it goes: two absolute coordinates for a root joint, one angle for
 * a joint with an angle parent, none for a normal-constraint joint. assertTurned compares every
 * joint after a rotation with unrotated rest positions turned about the anchor.
 */
package graphics.skeletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import gdx.GameHarness;

import graphics.skeletons.elements.Joint;
import graphics.skeletons.elements.JointNormalConstraint;
import graphics.skeletons.pose.AnglePose;

import ninja.game.entities.Body;
import ninja.game.entities.Entity;
import ninja.game.entities.enemies.swordenemy.SwordEnemy;
import ninja.game.entities.enemies.swordenemy.animations.SwordEnemyStand;
import ninja.game.entities.ninja.NinjaSkeleton;
import ninja.game.entities.ninja.animations.NinjaPreface;
import ninja.game.entities.ninja.animations.NinjaStand;
import ninja.game.physics.Physics;
import ninja.game.state.Game;

import org.junit.BeforeClass;
import org.junit.Test;

/** The game's own skeletons (the ninja and the sword enemy of level 2-4) in the game's own poses. */
public class SkeletonTest {

    private static Game sGame;

    @BeforeClass
    public static void startGame() {
        sGame = (Game) new GameHarness().state();
    }

    /** The feet (and toes) on the ground, the rest above; every angle entry reads back (0 = straight below the
     * parent). */
    private static void assertStands(Body body, AnglePose pose, int feet) {
        Skeleton s = body.mSkeleton;
        pose.applyPose(s);
        assertSame(pose, s.mCurrentPose);
        int c = 0, grounded = 0;
        for (Joint j : s.mJoints) {
            // Height above the body's position in units of its scale, so one set of bands fits
            // both the ninja and the 1.2-scaled sword enemy; a sword-enemy joint 0.06 world units
            // up reads 0.05.
            float height = (s.getJointWorldY(j) - body.mPosY) / body.getScale();
            // A joint is either in the ground band (-0.01 to 0.12) or clearly lifted (over 0.2); a
            // joint between 0.12 and 0.2, or below the body's position, fails.
            assertTrue("joint " + s.mJoints.indexOf(j) + " at " + height, height > -0.01f && height < 0.12f
                    || height > 0.2f);
            // Counted before the constraint check, so normal-constraint joints on the ground count
            // toward the feet too.
            grounded += height < 0.12f ? 1 : 0;
            // These joints own no pose entry, so c must not advance for them.
            if (j instanceof JointNormalConstraint) {
                continue;
            }
            if (j.mAngleParent == null) {
                assertEquals(pose.mAngles[c++], j.mPosX, 1e-5f);
                assertEquals(pose.mAngles[c++], j.mPosY, 1e-5f);
            } else {
                // The pi/2 shift turns the measured angle into the pose's convention;
                // IEEEremainder folds the difference into -pi..pi, so an angle off by whole turns
                // still passes (d = 2pi + 0.00005 gives 0.00005).
                double d = j.getAngle(j.mAngleParent) - Math.PI / 2 - pose.mAngles[c++];
                assertEquals(0, Math.IEEEremainder(d, 2 * Math.PI), 1e-4);
                assertEquals(j.mParentDistance, j.getDistance(j.mAngleParent), 1e-4f);
            }
        }
        // Every entry was read, no more and no fewer, so the joint order matches the pose's
        // layout.
        assertEquals(pose.mAngles.length, c);
        assertEquals(feet, grounded);
    }

    @Test
    public void standPosesPutTheFeetOnTheGroundWithTheAnglesAsSet() {
        assertStands(sGame.mPlayer, NinjaStand.frame1, 4);
        // The physics entity list is private and is read by reflection.
        for (Entity e : ((Physics) GameHarness.get(sGame, "mPhysics")).entities) {
            if (e instanceof SwordEnemy) { // scale 1.2, no toes
                assertStands((Body) e, SwordEnemyStand.frame1, 2);
            }
        }
    }

    /** Turns the figure by rot and checks every joint (the shoulders on the body bone too) against rest. */
    private static void assertTurned(float[] rest, Body body, float rot, float ax, float ay) {
        Skeleton s = body.mSkeleton;
        // Set before reApplyPose so the pose is recomputed with the new rotation.
        s.mRotation = rot;
        body.reApplyPose();
        float cos = (float) Math.cos(rot), sin = (float) Math.sin(rot);
        for (int i = 0; i < s.mJoints.size(); i++) {
            // Offset from the anchor; the next two lines rotate it by rot, so an offset (1, 0) at
            // rot = pi/2 lands at (ax, ay + 1).
            float dx = rest[2 * i] - ax, dy = rest[2 * i + 1] - ay;
            Joint j = s.mJoints.get(i);
            assertEquals("joint " + i, ax + dx * cos - dy * sin, j.mPosX, 1e-4f);
            assertEquals("joint " + i, ay + dx * sin + dy * cos, j.mPosY, 1e-4f);
        }
    }

    @Test
    public void rotationTurnsTheWholeFigureAboutTheRotationAnchor() {
        Body ninja = sGame.mPlayer;
        Skeleton s = ninja.mSkeleton;
        // Taken before any anchor change, to check that the reset restores it.
        float middle = s.mRotAnchorY;
        // Zero rotation makes the recorded positions the unrotated rest.
        s.mRotation = 0;
        NinjaStand.frame3.applyPose(s);
        float[] rest = new float[2 * s.mJoints.size()];
        for (int i = 0; i < s.mJoints.size(); i++) {
            rest[2 * i] = s.mJoints.get(i).mPosX;
            rest[2 * i + 1] = s.mJoints.get(i).mPosY;
        }
        ninja.setRotationAnchor(0.2f, 0.5f); // as a roll or salto does
        assertTurned(rest, ninja, 1.1f, 0.2f, 0.5f);
        ninja.resetRotationAnchor(); // back to the ninja's middle
        assertTurned(rest, ninja, -2.5f, 0, middle);
    }

    @Test
    public void thePrefacePoseKeepsTheSwordInTheHand() {
        NinjaSkeleton s = sGame.mPlayer.mNinjaSkeleton;
        NinjaStand.frame1.applyPose(s);
        // Applied on top of the stand pose; the sword peak must keep its bone length to its
        // parent.
        NinjaPreface.frame1.applyPose(s);
        Joint peak = s.mSwordPeakJoint;
        assertEquals(peak.mParentDistance, peak.getDistance(peak.mAngleParent), 1e-4f);
    }
}
