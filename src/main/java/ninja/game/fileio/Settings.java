package ninja.game.fileio;

import app.App;

import ninja.game.state.StateManager;

public class Settings 
{
	private float mGoreLevel;
	private float mParticleLevel;
	private boolean mSoundEnabled;
	private StateManager mStateManager; 
	public static final float GAME_RATIO = 640.0f / 480.0f;
	
	public Settings(StateManager stateManager)
	{		
		mStateManager = stateManager;
	}
	
	public void init()
	{
		mSoundEnabled = App.storage.getBoolean("k_sound");
		mGoreLevel = App.storage.getFloat("k_gore");
		mParticleLevel = App.storage.getFloat("k_particles");

		mStateManager.setGoreLevel(mGoreLevel);
		mStateManager.setParticleLevel(mParticleLevel);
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
		App.storage.putFloat("k_particles", particleLevel);
		mStateManager.setParticleLevel(mParticleLevel);
	}

	public void setGoreLevel(float goreLevel) {
		mGoreLevel = goreLevel;
		App.storage.putFloat("k_gore", goreLevel);
		mStateManager.setGoreLevel(mGoreLevel);
	}
	
	public void setSoundEnabled(boolean enabled)
	{
		mSoundEnabled = enabled;
		App.storage.putBoolean("k_sound", enabled);
		App.soundManager.enableMusic(mSoundEnabled);
		App.soundManager.enableSound(mSoundEnabled);
		
	}
}
