package ninja.game.physics;

import ninja.game.map.Field;

/** Receives the map fields a rect covers ({@link Physics#checkMapCollisions}). */
public interface MapCollisionListener {
    /** Called for every non-null field the rect covers.
     * @param x The field column.
     * @param y The field row.
     * @param field The field.
     * @return True if the collision was handled. */
    boolean mapCollision(int x, int y, Field field);
}
