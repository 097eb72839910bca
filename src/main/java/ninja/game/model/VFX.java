/*
 * Holds shared animation values that update recomputes from a time count: y and glowVar swing as
 * sines, angle grows linearly, and a stays between 0.15 and 0.65.
 */
package ninja.game.model;

public class VFX {

	public static float hoverVar;
	public static float x = 0;
	public static float y;
	public static float angle;

	public static float glowVar;

	public static float r, g, b, a;

	public static void update(long time){
		y = (float)Math.sin(time*0.000000005f)*0.18f;
		glowVar = (float)Math.sin(time*0.000000003f)*0.25f;
		
		r = 0.9f;
		g = 0.9f;
		b = 1.0f;
		
		a = 0.40f + glowVar;
		
		angle = time*0.000000012f;
	}

}
