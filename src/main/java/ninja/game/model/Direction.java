/*
 * Integer codes for horizontal direction: +1 for right, -1 for left.
 */
package ninja.game.model;

public class Direction {
	public static final int RIGHT = 1;
	public static final int LEFT = -1;
}
