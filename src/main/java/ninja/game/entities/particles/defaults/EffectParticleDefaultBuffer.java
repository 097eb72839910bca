/*
 * Ring buffer of EffectParticle with global scale 1; the base constructor calls createParticle
 * once per slot, filling all maxParticleCount slots before any spawn.
 */
package ninja.game.entities.particles.defaults;

import graphics.defaults.Default2DGraphics;

import ninja.game.entities.particles.ParticleRingBuffer;

/*
 * Ringbuffer für EffectParticle.
 */
public class EffectParticleDefaultBuffer extends ParticleRingBuffer<EffectParticle>{

	public EffectParticleDefaultBuffer(Default2DGraphics graphics,
			int maxParticleCount){
		super(graphics, maxParticleCount);
	}

	@Override
	protected EffectParticle createParticle(){
		return new EffectParticle();
	}
}
