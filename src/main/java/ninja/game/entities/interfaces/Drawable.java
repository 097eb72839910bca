package ninja.game.entities.interfaces;

/**
 * Implemented by entities that render themselves, apart from the animation step.
 */
public interface Drawable {

    /**
     * This method is for animation decoupled drawing.
     */
    public void draw();
}
