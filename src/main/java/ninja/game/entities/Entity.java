package ninja.game.entities;

import graphics.defaults.Default2DGraphics;
import graphics.translator.GraphicsTranslator;

import ninja.game.physics.CollisionRect;
import ninja.game.physics.Physics;
import ninja.game.state.World;

/** Abstract class for a world object. Uses collision detection. */
public abstract class Entity extends CollisionRect {
    protected World world;

    protected Physics mPhysics;

    /** Should this instance be removed? */
    public boolean mExists;

    public Default2DGraphics mGraphics2D;

    public GraphicsTranslator mGraphics;

    /** May be initially set to false to indicate
     * that this instance should be drawn in the background. */
    protected boolean mInForeground;

    /**
     * World must already provide graphics and physics; both are cached here, so later replacements
     * in World are not seen.
     */
    public Entity(World state, float scale) {
        super(scale);
        world = state;
        mGraphics2D = state.getGraphics();
        mGraphics = mGraphics2D.mTranslator;
        mPhysics = state.getPhysics();
        mExists = true;
        mInForeground = true;
    }

    public Entity(World state) {
        this(state, 1f);
    }

    /** Do simulations.
     * @param curGameTime The current game time.
     * @param deltaGameTime Time since the last frame.
     * @return True if this {@link Entity} should continue to exist. */
    public boolean step(long curGameTime, float deltaGameTime) {
        // Returns false once mExists is cleared, which is how an entity asks to be removed.
        return mExists;
    }

    /** Get the superordinate World.
     *  @return The World of this instance. */
    public World getWorld() {
       return world;
    }

    /**
     * Tests three points on the row fieldY: the centre and the centre plus or minus width. Any
     * single hit counts.
     */
    public boolean collidesY(float fieldY, float width) {
        return mPhysics.collides(getWorldMidX(), fieldY) || mPhysics.collides(getWorldMidX() - width, fieldY) || mPhysics.collides(getWorldMidX() + width, fieldY);
    }

    public boolean collidesX(float fieldX, float height) {
        return mPhysics.collides(fieldX, getWorldMidY()) || mPhysics.collides(fieldX, getWorldMidY() - height) || mPhysics.collides(fieldX, getWorldMidY() + height);
    }

    /**
     * Packs hits as bits: 1 for the centre, 2 for centre - width, 4 for centre + width. The bits
     * stay separate only if collidesInt returns 0 or 1.
     */
    public int collidesYInt(float fieldY, float width) {
        return mPhysics.collidesInt(getWorldMidX(), fieldY) | 2 * mPhysics.collidesInt(getWorldMidX() - width, fieldY) | 4 * mPhysics.collidesInt(getWorldMidX() + width, fieldY);
    }

    public int collidesXInt(float fieldX, float height) {
        // Bit order is the reverse of collidesYInt: 2 is +height and 4 is -height. Example: hits
        // at the centre and +height give 3.
        return mPhysics.collidesInt(fieldX, getWorldMidY()) | 2 * mPhysics.collidesInt(fieldX, getWorldMidY() + height) | 4 * mPhysics.collidesInt(fieldX, getWorldMidY() - height);
    }

    /**
     * fieldParam is passed unchanged to every physics query.
     */
    public int collidesXInt(float fieldX, float height, int fieldParam) {
        return mPhysics.collidesInt(fieldX, getWorldMidY(), fieldParam) | 2 * mPhysics.collidesInt(fieldX, getWorldMidY() + height, fieldParam) | 4 * mPhysics.collidesInt(fieldX, getWorldMidY() - height, fieldParam);
    }

    public int collidesYInt(float fieldY, float width, int fieldParam) {
        return mPhysics.collidesInt(getWorldMidX(), fieldY, fieldParam) | 2 * mPhysics.collidesInt(getWorldMidX() - width, fieldY, fieldParam) | 4 * mPhysics.collidesInt(getWorldMidX() + width, fieldY, fieldParam);
    }

    /** Is this instance currently in the foreground, e.g. for drawing? */
    public boolean isInForeground() {
        return mInForeground;
    }
}
