/*
 * Ring buffer of fluid particles that draws a black outline pass at 1.1 times each particle's
 * size, and scales particles along a sampled curve over their life time.
 */
package ninja.game.entities.particles.defaults;

import graphics.defaults.Default2DGraphics;

import ninja.game.entities.particles.ParticleRingBuffer;

import util.lookuptable.Function;
import util.lookuptable.LookUpTable;

public class FluidParticleBuffer extends ParticleRingBuffer<FluidParticle>{

	public FluidParticleBuffer(Default2DGraphics graphics,
			int maxParticleCount){
		super(graphics, maxParticleCount);
		
		mCelShading = 1.1f;
		
		//Funktion mit der die Skalierung über ihr Dasein interpoliert wird
		//Realisiert durch ein gesampleds LookUpTable
		Function func = new Function(){
			@Override
			public float evaluate(float x){
				return (float)Math.sin(Math.pow(1 - x, 3d) * Math.PI);
			}
		};
		// This curve gives 0 at x = 0 and x = 1, and at x = 0.5 gives sqrt(1 - 0) * 0.5^(1/3) ≈
		// 0.79.
		func = new Function(){

			@Override
			public float evaluate(float x){
				return (float)(Math.sqrt(1 - Math.pow(x*2 - 1, 6d)) * Math.pow(1 - x, (1f/3f)));
			}
			
		};
		// Sampled from 0 to 1 in steps of 0.001; draw multiplies each particle's scale by the
		// value at its mLifeTime.
		mScaleLookUp = new LookUpTable(0f, 1f, 0.001f, func);
	}

	@Override
	protected FluidParticle createParticle(){
		return new FluidParticle();
	}

}
