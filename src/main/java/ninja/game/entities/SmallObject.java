package ninja.game.entities;

import ninja.game.entities.interfaces.Recycable;
import ninja.game.state.World;

/** Base class for recyclable moving objects. */
public abstract class SmallObject extends MovingEntity implements Recycable {
    /**
     * Adds nothing itself; concrete subclasses implement subStep, Drawable and Recycable.
     */
    public SmallObject(World state, float scale) {
        super(state, scale);
    }
}
