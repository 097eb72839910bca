/*
 * Simulates an arrow fired at the player. Instances come from a static pool through create, which
 * resets position, velocity, birth time and the trail. Each subStep moves the arrow, pulls its
 * velocity down by scaled gravity, and tests the tip point from computePeak. If the tip hits the
 * player, blood spawns, the player is damaged and subStep returns false. If the tip hits a wall,
 * the arrow stops, pulled back to the tile edge, and stays until its lifespan ends. draw renders
 * the trail first, then the shaft from position to tip.
 */
package ninja.game.entities.miscellaneous;

import graphics.tail.Tail;

import java.util.ArrayDeque;

import ninja.game.entities.SmallObject;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.physics.Physics;
import ninja.game.state.World;

/**
 * 
 * A bow's arrow.
 * 
 */
public class Arrow extends SmallObject {
    public static final int ATTACK_DAMAGE = 25;
    public static final float SPEED_FACTOR = 0.125f;
    /**
     * Given in seconds; subStep converts it to nanoseconds, so each arrow lasts 10 s of game time
     * after create.
     */
    public static final float LIFESPAN = 10.0f;

    public static final float LENGTH = 0.75f;
    public static final float IMPULSE_FACTOR = 0.75f;

    private float mVelX;
    private float mVelY;
    private float peakX;
    private float peakY;
    private long birth;
    private boolean moving;
    private Tail tail;

    /**
     * Pooled arrows keep the World from their first construction and their Tail, because create
     * replaces only position, velocity, birth and moving.
     */
    private static final ArrayDeque<Arrow> pool = new ArrayDeque<Arrow>();

    private Arrow(World state) {
	super(state, 1.0f);
    }

    public static Arrow create(World state, float posX, float posY, float velX, float velY) {
	Arrow arrow = pool.poll();
	if (arrow == null) {
	    arrow = new Arrow(state);
	    // The trail is built only for new arrows; reused ones keep theirs and have it emptied
	    // further down.
	    arrow.tail = new Tail(state.getGraphics(), 25, .7f, .7f, .8f, 0.6f, false);
	    arrow.tail.setWidth(.09f);
	    arrow.tail.createNodeEveryNthStep(3);
	}
	arrow.setPos(posX, posY);
	arrow.mVelX = velX;
	arrow.mVelY = velY;
	arrow.birth = state.getCurGameTime();
	arrow.moving = true;

	arrow.tail.clear();
	return arrow;
    }

    @Override
    public void recycle() {
	pool.offer(this);
    }

    @Override
    public void draw() {
	mGraphics2D.setDefaultProgram();
	mGraphics.bindTexture(StandardTextures.TAIL_INVSQRT);
	tail.drawWholeTail();
	computePeak();
	mGraphics.bindTexture(StandardTextures.ENTITIES);
	mGraphics2D.setColor(1.0f, 1.0f, 1.0f, 1.0f);
	mGraphics2D.drawLine(mPosX, mPosY, peakX, peakY, .25f, StandardTexCoords.ENTITIES.BOW_ARROW);
    }

    private void computePeak() {
	float velLength = (float) Math.sqrt(mVelX * mVelX + mVelY * mVelY);
	// The tip lies LENGTH units ahead along the velocity direction. For example, velocity (3, 4)
	// has length 5, so the tip is at position plus (0.45, 0.6).
	peakX = mPosX + mVelX * LENGTH / velLength;
	peakY = mPosY + mVelY * LENGTH / velLength;
    }

    @Override
    protected boolean subStep(long curGameTime, float deltaGameTime) {
	if (curGameTime - birth > LIFESPAN * 1000000000L) // [s -> ns]
	    return false;

	if (moving) {
	    mPosX += mVelX * deltaGameTime;
	    mPosY += mVelY * deltaGameTime;
	    computePeak();

	    // Scaled by SPEED_FACTOR, so the arrow drops under one eighth of Physics.GRAVITY.
	    mVelY -= Physics.GRAVITY * deltaGameTime * SPEED_FACTOR;

	    // Check for player hit
	    if (mPhysics.getPlayer().inRect(peakX, peakY)) {
		// The spray of 16 droplets carries the arrow's velocity, and the player is pushed by three
		// quarters of it.
		Blood.spawn(world, 16, mPosX, mPosY, mVelX, mVelY);
		mPhysics.getPlayer().hit(ATTACK_DAMAGE, mVelX * IMPULSE_FACTOR, mVelY * IMPULSE_FACTOR);

		moving = false;
		return false; // killed
	    }

	    // check map collision
	    if (world.getMap().isObstacle(peakX, peakY)) {
		moving = false;

		float deltaX = peakX - mPosX;
		float deltaY = peakY - mPosY;

		// Pulls the arrow back so its tip meets the solid tile's edge; only the first matching
		// branch applies, and x is tried before y. For example, moving right from mPosX 3.6 with
		// the tip at 4.2 (deltaX 0.6): mPosX becomes 3 - 0.6 + 1 = 3.4, which puts the tip at 4.0.
		if (mVelX > 0 && (int) mPosX < (int) peakX
			&& !world.getMap().isObstacle(peakX - 1, peakY)) {
		    mPosX = (int) mPosX - deltaX + 1f;
		} else if (mVelX < 0 && (int) mPosX > (int) peakX
			&& !world.getMap().isObstacle(peakX + 1, peakY)) {
		    mPosX = (int) mPosX - deltaX;
		} else if (mVelY > 0 && (int) mPosY < (int) peakY
			&& !world.getMap().isObstacle(peakX, peakY - 1)) {
		    mPosY = (int) mPosY - deltaY + 1f;
		} else if (mVelY < 0 && (int) mPosY > (int) peakY
			&& !world.getMap().isObstacle(peakX, peakY + 1)) {
		    mPosY = (int) (mPosY) - deltaY;
		}
		// Needed after the pull-back because draw and later hit tests read the tip from peakX and
		// peakY.
		computePeak();
	    }
	}
	// Runs even after the arrow stops, so the trail front stays at the arrow's position.
	tail.refreshFront(mPosX, mPosY);
	return true;
    }
}
