/*
 * Declares an empty class with no fields or methods.
 */
package ninja.game.fileio;

public class Achievements
{
}
