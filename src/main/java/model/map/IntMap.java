package model.map;

/** A 2D integer array. */
public interface IntMap {
    /**
     * Handling of coordinates outside getWidth() by getHeight() is left to implementations.
     */
    public int getValue(int x, int y);
    public int getWidth();
    public int getHeight();
}
