/*
 * EffectParticle subtype adding nothing; FluidParticleBuffer uses it as its element type.
 */
package ninja.game.entities.particles.defaults;

public class FluidParticle extends EffectParticle{
	
}
