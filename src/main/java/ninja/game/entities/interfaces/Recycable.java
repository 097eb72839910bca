package ninja.game.entities.interfaces;

/**
 * Arrow and Blood put themselves back into a static pool here, and their create methods reuse
 * them.
 */
public interface Recycable {

    /**
     * Recycles (kills) this object.
     */
    public void recycle();
}
