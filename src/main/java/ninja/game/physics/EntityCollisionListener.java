package ninja.game.physics;

import ninja.game.entities.Entity;

/** Receives the colliding entities that intersect a rect ({@link Physics#checkEntityCollisions}). */
public interface EntityCollisionListener {
    /** Called for every existing colliding entity that intersects the rect.
     * @param e The intersecting entity.
     * @return True to stop the scan. */
    boolean entityCollision(Entity e);
}
