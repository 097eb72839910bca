/*
 * Simulates blood droplet particles. spawn scatters a scaled number of droplets around a hit
 * velocity and adds each one to the physics particles. create takes droplets from a static pool
 * and rolls size, stickiness, colour, lifespan and texture variant only for new ones. subStep ages
 * a droplet: it falls under gravity over free fields or slides slowly over obstacle fields, scaled
 * by stickiness. draw shrinks the droplet with age. initBloodParticels must fill both texture
 * tables before any droplet is drawn.
 */
package ninja.game.entities.miscellaneous;

import graphics.translator.GraphicsTranslator;
import graphics.translator.TextureCoordinates;

import java.util.ArrayDeque;
import java.util.Random;

import model.Debug;

import ninja.game.entities.SmallObject;
import ninja.game.map.Field;
import ninja.game.model.StandardTextures;
import ninja.game.physics.Physics;
import ninja.game.state.World;

/**
 * 
 * A single blood droplet.
 * 
 */
public class Blood extends SmallObject {
    /**
     * Nanoseconds, because subStep divides elapsed game time by the lifespan: a droplet lives 10 s
     * plus up to 5 s more.
     */
    public static final float LIFESPAN = 1.0E10f, LIFEVAR = 5.0E9f;
    private static final int VARIANCES = 4;
    public static final TextureCoordinates[] texCoordsFall = new TextureCoordinates[VARIANCES];
    public static final TextureCoordinates[] texCoordsWall = new TextureCoordinates[VARIANCES];
    /**
     * Multiplier on each requested droplet count, changed through setAmount; at 0.5, the 16
     * requested by Arrow become 8.
     */
    private static float amount = .5f;

    private float velX, velY;
    private long birth;
    private boolean falling;
    private float clVar;
    private float mLife;
    private float mLifeSpan;
    private float radius;
    public float stickyness;
    public int mVariance;
    private boolean killme;

    private static final Random r = new Random();
    private static final ArrayDeque<Blood> pool = new ArrayDeque<Blood>();
    private static final float SCALE_ON_WALL = 6.0f;

    public static void initBloodParticels(GraphicsTranslator graphics) {
	// Each variant is a 32-pixel cell of a 512-pixel texture. Falling sprites sit in cell row 0
	// and wall sprites in cell row 3, with the four variants in columns 0 to 3.
	int dVariances = 512 / 16;
	for (int i = 0; i < VARIANCES; i++) {
	    texCoordsFall[i] = graphics.createTexCoords().initI(dVariances * i, 0,
		    dVariances * (i + 1), dVariances, 512, 512);
	    texCoordsWall[i] = graphics.createTexCoords().initI(dVariances * i, dVariances * 3,
		    dVariances * (i + 1), dVariances * 4, 512, 512);
	}
    }

    private Blood(World state) {
	super(state, 1.0f);
    }

    public static Blood create(World state, float posX, float posY, float velX, float velY) {
	Blood blood = pool.poll();
	if (blood == null) {
	    blood = new Blood(state);
	    // Random traits are rolled only here, so a pooled droplet keeps its size, colour,
	    // stickiness and lifespan for every reuse.
	    blood.radius = r.nextFloat() * 0.4f + 0.15f;
	    blood.stickyness = r.nextFloat();
	    // Less sticky droplets get larger: stickiness 0 adds 0.3, while 0.5 adds 0.5^4 * 0.3 ≈
	    // 0.019, all before the 0.13 scale below.
	    blood.radius += (1 - blood.stickyness) * (1 - blood.stickyness) * (1 - blood.stickyness)
		    * (1 - blood.stickyness) * 0.3f;
	    blood.clVar = blood.stickyness * 0.4f + 0.5f + r.nextFloat() * 0.1f;
	    blood.stickyness *= 0.6f;
	    blood.mLifeSpan = LIFESPAN + r.nextFloat() * LIFEVAR;
	    blood.radius *= .13f;
	    blood.mVariance = 3;
	    // Tested after the 0.6 scale: droplets above 0.1 get variant 2, and the rest get 0 or 1 at
	    // random.
	    if (blood.stickyness > 0.1f) {
		blood.mVariance = 2;
	    }
	    else {
		blood.mVariance = r.nextInt(2);
	    }
	}
	blood.setPos(posX, posY);
	blood.velX = velX;
	blood.velY = velY;
	// Resets age and flags on every reuse, so a droplet that marked itself for removal before
	// recycling starts over.
	blood.mLife = 0.0f;
	blood.birth = state.getCurGameTime();
	blood.falling = true;
	blood.killme = false;
	return blood;
    }

    @Override
    public void recycle() {
	pool.offer(this);
    }

    @Override
    public void draw() {
	if (!Debug.drawBlood) {
	    return;
	}
	if (!this.inScreen(mGraphics2D))
	    return;

	mGraphics2D.setDefaultProgram();
	// Shrinks linearly with age. Below 0.02 the droplet sets killme, and its next subStep returns
	// false.
	float r1 = radius * (1.0f - mLife);
	if (r1 < 0.02f) {
	    killme = true;
	}
	mGraphics.bindTexture(StandardTextures.ENTITIES);
	mGraphics2D.setColor(clVar, clVar * 0.1f, clVar * 0.05f, 0.9f);
	// Droplets moving right faster than 10 keep the small falling sprite even over a wall field.
	if (falling || velX > 10.0f) {
	    mGraphics2D.drawRect(mPosX - r1, mPosY - r1, mPosX + r1, mPosY + r1,
		    texCoordsFall[mVariance]);
	}
	else {
	    mGraphics2D.drawRect(mPosX - r1 * SCALE_ON_WALL, mPosY - r1 * SCALE_ON_WALL, mPosX + r1
		    * SCALE_ON_WALL, mPosY + r1 * SCALE_ON_WALL, texCoordsWall[mVariance]);
	}
    }

    @Override
    public boolean subStep(long curGameTime, float deltaGameTime) {
	// Fraction of lifespan used so far; above 1 the droplet ends.
	mLife = (curGameTime - birth) / mLifeSpan;
	if (mLife > 1.0f || killme)
	    return false;

	// Math.floor, not a plain cast, so negative coordinates map to the field on their left or
	// below.
	Field field = world.getMap().getField((int) Math.floor(mPosX), (int) Math.floor(mPosY));

	boolean wasFalling = falling;
	// A droplet counts as falling outside the map (null field) or over a field without the
	// obstacle bit.
	falling = (field == null || (field.getType() & Field.PARAM_OBSTACLE) == 0);
	if (falling) {
	    if (!wasFalling) {
		// Leaving a wall clears vertical speed, so the fall starts from rest vertically.
		velY = 0;
	    }
	    mPosX += velX * deltaGameTime;
	    mPosY += velY * deltaGameTime;

	    velY -= Physics.GRAVITY * deltaGameTime;
	}
	else {
	    if (wasFalling) {
		// On first contact the droplet slides down at -stickyness, scaled again by stickyness. For
		// example, stickyness 0.5 moves it 0.25 per unit of deltaGameTime, while horizontal speed
		// loses 10% each step.
		velY = -stickyness;
	    }
	    velX *= 0.9f;
	    mPosY += velY * stickyness * deltaGameTime;
	    mPosX += velX * stickyness * deltaGameTime;
	}
	return true;
    }

    public static void spawn(World state, int count, float posX, float posY, float velX, float velY) {
	// The compound assignment truncates: 16 at 0.5 gives 8, and 3 gives 1.
	count *= amount;
	Physics physics = state.getPhysics();
	// The spread radius is three quarters of the hit speed, never less than 4; speed 10 gives 7.5.
	float vL = Math.max(0.75f * (float) Math.sqrt(velX * velX + velY * velY), 4);
	for (int i = 0; i < count; i++) {
	    // A uniform angle and uniform distance place offsets in a disc of radius vL, more densely
	    // near its centre.
	    float angle = r.nextFloat();
	    float distance = r.nextFloat();
	    float dX = vL * distance * (float) Math.cos(angle * Math.PI * 2);
	    float dY = vL * distance * (float) Math.sin(angle * Math.PI * 2);
	    physics.addParticle(create(state, posX, posY, velX + dX, velY + dY));
	}
    }

    public static void setAmount(float level) {
	amount = level;
    }
}
