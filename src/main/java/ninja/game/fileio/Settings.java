/*
 * Holds the gore level, the particle level and the sound flag, and mirrors them into App.storage.
 * It also pushes them to the StateManager and the sound manager. Call init after construction so
 * the stored values are loaded and applied. Until then the getters return Java defaults. Each
 * setter stores its value and applies it at once.
 */
package ninja.game.fileio;

import app.App;

import ninja.game.model.PrefKeys;
import ninja.game.state.StateManager;

public class Settings 
{
	private float mGoreLevel;
	private float mParticleLevel;
	private boolean mSoundEnabled;
	private StateManager mStateManager; 
	/**
	 * Width over height of a 640x480 frame, about 1.333.
	 */
	public static final float GAME_RATIO = 640.0f / 480.0f;
	
	public Settings(StateManager stateManager)
	{		
		mStateManager = stateManager;
	}
	
	public void init()
	{
		mSoundEnabled = App.storage.getBoolean(PrefKeys.SOUND);
		mGoreLevel = App.storage.getFloat(PrefKeys.GORE);
		mParticleLevel = App.storage.getFloat(PrefKeys.PARTICLES);

		mStateManager.setGoreLevel(mGoreLevel);
		mStateManager.setParticleLevel(mParticleLevel);
		// One flag switches both music and sound effects.
		App.soundManager.enableMusic(mSoundEnabled);
		App.soundManager.enableSound(mSoundEnabled);
	}

	public boolean getSoundEnabled(){
		return mSoundEnabled;
	}

	public float getGoreLevel(){
		return mGoreLevel;
	}

	public float getParticleLevel(){
		return mParticleLevel;
	}

	public void setParticleLevel(float particleLevel) {
		mParticleLevel = particleLevel;
		App.storage.putFloat(PrefKeys.PARTICLES, particleLevel);
		mStateManager.setParticleLevel(mParticleLevel);
	}

	public void setGoreLevel(float goreLevel) {
		mGoreLevel = goreLevel;
		App.storage.putFloat(PrefKeys.GORE, goreLevel);
		mStateManager.setGoreLevel(mGoreLevel);
	}
	
	public void setSoundEnabled(boolean enabled)
	{
		mSoundEnabled = enabled;
		App.storage.putBoolean(PrefKeys.SOUND, enabled);
		App.soundManager.enableMusic(mSoundEnabled);
		App.soundManager.enableSound(mSoundEnabled);
		
	}
}
