package ninja.game.model;

import javax.vecmath.Vector3f;

/**
 * Stores all standard colors.
 *
 */
public class StandardColors {
	
	// Text colors are associated with GUIs (Game and menus)
	public static final Vector3f TEXT_NORMAL = new Vector3f(1,0.02f,0);
	/**
	 * Components are RGB from 0 to 1. Vector3f is mutable, so changing a component changes the
	 * color everywhere it is used.
	 */
	public static final Vector3f TEXT_ACTIVE = new Vector3f(1,0.4f,0.15f);
	public static final Vector3f TEXT_INACTIVE = new Vector3f(0.9f,0,0);
	public static final Vector3f TEXT_TOGGLED = new Vector3f(1,1,1);
	public static final Vector3f TEXT_DISABLED = new Vector3f(0.6f,0.6f,0.6f);

}
