package ninja.game.entities.particles;

import graphics.defaults.Default2DGraphics;
import graphics.programs.BasicProgram;
import graphics.translator.GraphicsTranslator;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import java.util.ArrayList;

import ninja.game.model.StandardTextures;

import util.Util;
import util.lookuptable.LookUpTable;

/*
 * Realisiert Partikels die im Endeffekt auf einem Ringbuffer von Partikels agieren.
 * besitzt einen eigenen Partikeltyp.
 */
public abstract class ParticleRingBuffer<ParticleType extends Particle>{

	//Eigenes Programm/Textur/GraphicsTranslator
	protected Texture mTexture;
	public BasicProgram mProgram;
	protected Default2DGraphics mGraphics2D;
	protected GraphicsTranslator mGraphics;

	//in welches partikel muss die nächste Emission gemacht werden?
	protected int mCurParticleIndex;

	//wie viele partikels gibt es maximal in diesem System
	protected int mMaxParticleCount;

	//der "cel shading" effect wird über eine zweite, schwarze und vergrößerte Instanz der Partikel gemacht
	//hierfür wird die Partikel gezeichnet bevor das eigentliche gezeichnete wird
	public float mCelShading;

	//skalierungsfaktor für alle Spawns
	protected float mGlobalScale;

	//Sollen die Partikel in die Richtung ihrer Geschwindigkeit rotieren
	public boolean mRotationByVelo;

	//Skalierung über die Lebenszeit der Partikel
	public LookUpTable mScaleLookUp;


	protected ArrayList<ParticleType> mParticles;
	
	public ParticleRingBuffer(Default2DGraphics graphics, int maxParticleCount, float globalScale){
		mGraphics2D = graphics;
		mGraphics = graphics.mTranslator;
        // Every slot is created up front and spawning only reuses them, so maxParticleCount must
        // be at least 1 or spawnParticle fails on get(0).
        mParticles = new ArrayList<ParticleType>(maxParticleCount);
		mMaxParticleCount = maxParticleCount;
		for(int i = 0; i < maxParticleCount; i++){
			mParticles.add(createParticle());
		}
		mProgram = graphics.getDefaultProgram();
		mTexture = StandardTextures.ENTITIES;
		mCelShading = 1f;
		// Scale passed in is divided by 0.0625, so the default 1f becomes 16 for every drawn
		// particle.
		mGlobalScale = globalScale / 0.0625f;
		mRotationByVelo = false;
		mScaleLookUp = null;
	}
	
	public ParticleRingBuffer(Default2DGraphics graphics, int maxParticleCount){
		this(graphics, maxParticleCount, 1f);
	}

	//Erzeugt einen neuen ParticleType
	protected abstract ParticleType createParticle();

	protected void derivedDraw(){}
	public void draw(){
		
		mGraphics2D.setShaderProgram(mProgram);
		mGraphics.bindTexture(mTexture);
		
		//Cel-Shading, wenn es gesetzt ist
		mGraphics2D.setBlack();
		// The black outline pass runs only when mCelShading differs from 1. It draws first,
		// enlarged, so the coloured pass below covers all but a rim. With 1.1 the rim is 10%
		// larger.
		if(mCelShading != 1f){
			for(ParticleType particle: mParticles){
				if(particle.mExists){
					float uScale;
					if(mScaleLookUp != null){
						uScale = mScaleLookUp.get(particle.mLifeTime) * particle.mScale;
					} else{
						uScale = particle.mScale;
					}
					mGraphics2D.drawRectCentered(particle.mPosX, particle.mPosY, uScale*mCelShading*mGlobalScale, particle.mRotation, particle.mTextureCoordinates);
				}

			}
		}

		//"Regulärer" Partikeldraw Prozess
		for(ParticleType particle: mParticles){
			if(particle.mExists){
				mGraphics2D.setColor(particle.mColor);
				float uScale;
				if(mScaleLookUp != null){
					uScale = mScaleLookUp.get(particle.mLifeTime) * particle.mScale;
				} else{
					uScale = particle.mScale;
				}
				mGraphics2D.drawRectCentered(particle.mPosX, particle.mPosY, uScale*mGlobalScale, particle.mRotation, particle.mTextureCoordinates);
			}
		}
	}
	

	public void step(){
		for(ParticleType particle: mParticles){
			if(particle.mExists){
				particle.step();
				if(mRotationByVelo){
					// Overwrites any rotation the particle set in step(). The quarter turn lines
					// the sprite up with the velocity angle.
					particle.mRotation = Util.getAngle(particle.mVelX, particle.mVelY) + (float)Math.PI/2;
				}

			}
		}
	}
	
	
	/**
	 * Always takes the next slot in turn, even if that particle still exists, so a full buffer
	 * replaces its oldest particle. Only the fields set here are reset; colour and velocity keep
	 * their old values until the caller sets them.
	 */
	public ParticleType spawnParticle(float posX, float posY, TextureCoordinates texCoords, float friction){
		ParticleType particle = mParticles.get(mCurParticleIndex);
		particle.mExists = true;
		particle.mTextureCoordinates = texCoords;
		particle.mFriction = friction;
		particle.mScale = 1f;
		particle.setPosition(posX, posY);
		mCurParticleIndex++;
		if(mCurParticleIndex >= mMaxParticleCount){
			mCurParticleIndex = 0;
		}
		return particle;
	}
	
	public ParticleType spawnParticle(float posX, float posY, TextureCoordinates texCoords){
		return spawnParticle(posX, posY, texCoords, 0.9995f);
	}

}
