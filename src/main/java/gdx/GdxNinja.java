package gdx;

import app.App;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import gdx.fileio.GdxDataStorage;
import gdx.fileio.GdxMapLoader;
import gdx.fileio.GdxMapSaver;
import gdx.fileio.GdxSoundLoader;
import gdx.graphics.GdxGraphicsTranslator;
import gdx.sound.GdxSoundManager;

import model.ExitCallback;

import ninja.game.NinjaApp;
import ninja.game.model.Factory;
import ninja.game.state.StateManager;

/**
 * Basic entry into the ninja game framework.
 * 
 */
public class GdxNinja implements ApplicationListener, InputProcessor, ExitCallback
{
	private StateManager mStateManager;

	@Override
	public void create()
	{
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		
		GdxGraphicsTranslator gt = new GdxGraphicsTranslator();
		Factory.init(new PCFactory());
		NinjaApp.mapSaver = new GdxMapSaver();
		NinjaApp.mapLoader = new GdxMapLoader();
		App.soundManager = new GdxSoundManager();
		App.soundLoader = new GdxSoundLoader(); 
		App.gfxLoader = gt.mGFXLoader;
		App.storage = new GdxDataStorage();
		App.exit = this;

		mStateManager = new StateManager();
        mStateManager.setGraphics(gt);
	}

	@Override
	public void dispose()
	{
	}

	@Override
    public void render()
    {
        mStateManager.draw();
    }

	@Override
	public void resize(int width, int height)
    {
        mStateManager.surfaceChanged(width, height);
    }

	@Override
	public void pause()
	{
		mStateManager.onPause();
	}

	@Override
	public void resume()
    {
        mStateManager.onResume();
    }

	// Translates libGDX key codes into the game's own key codes.
	@Override
	public boolean keyDown(int keycode)
	{
        switch(keycode)
        {
            case 4: // back
                mStateManager.keyDown(313); break;
            case 19: // dpad up
            	mStateManager.keyDown(318); break;
            case 20: // dpad down
            	mStateManager.keyDown(317); break;
            case 21: // dpad left
            	mStateManager.keyDown(315); break;
            case 22: // dpad right
            	mStateManager.keyDown(316); break;
	 		case 59: // shift left
	 		case 60: // shift right
	 			mStateManager.keyDown(65535); break;
	 		case 57: // alt left
	 			mStateManager.keyDown(322); break;
	 		case 58: // alt right
	 			mStateManager.keyDown(322); break;
	 		case 61: // tab
	 			mStateManager.keyDown(319); break;
	 		case 66: // enter
	 			mStateManager.keyDown(320); break;
	 		case 67: // del
	 			mStateManager.keyDown(321); break;
	 		case 129: // control left
	 			mStateManager.keyDown(314); break;
	 		case 130: // control right
	 			mStateManager.keyDown(314); break;
	 		case 131: // escape
	 			mStateManager.keyDown(313); break;
	 		case 244: // F1
	 			mStateManager.keyDown(301); break;
	 		case 245: // F2
	 			mStateManager.keyDown(302); break;
	 		case 246: // F3
	 			mStateManager.keyDown(303); break;
	 		case 247: // F4
	 			mStateManager.keyDown(304); break;
	 		case 248: // F5
	 			mStateManager.keyDown(305); break;
	 		case 249: // F6
	 			mStateManager.keyDown(306); break;
	 		case 250: // F7
	 			mStateManager.keyDown(307); break;
	 		case 251: // F8
	 			mStateManager.keyDown(308); break;
	 		case 252: // F9
	 			mStateManager.keyDown(309); break;
	 		case 253: // F10
	 			mStateManager.keyDown(310); break;
	 		case 254: // F11
	 			mStateManager.keyDown(311); break;
	 		case 255: // F12
	 			mStateManager.keyDown(312); break;
        }
        return true;
	}

	@Override
	public boolean keyUp(int keycode)
	{
        switch(keycode)
        {
            case 4: // back
                mStateManager.keyUp(313); break;
            case 19: // dpad up
            	mStateManager.keyUp(318); break;
            case 20: // dpad down
            	mStateManager.keyUp(317); break;
            case 21: // dpad left
            	mStateManager.keyUp(315); break;
            case 22: // dpad right
            	mStateManager.keyUp(316); break;
	 		case 59: // shift left
	 		case 60: // shift right
	 			mStateManager.keyUp(65535); break;
	 		case 57: // alt left
	 			mStateManager.keyUp(322); break;
	 		case 58: // alt right
	 			mStateManager.keyUp(322); break;
	 		case 61: // tab
	 			mStateManager.keyUp(319); break;
	 		case 66: // enter
	 			mStateManager.keyUp(320); break;
	 		case 67: // del
	 			mStateManager.keyUp(321); break;
	 		case 129: // control left
	 			mStateManager.keyUp(314); break;
	 		case 130: // control right
	 			mStateManager.keyUp(314); break;
	 		case 131: // escape
	 			mStateManager.keyUp(313); break;
	 		case 244: // F1
	 			mStateManager.keyUp(301); break;
	 		case 245: // F2
	 			mStateManager.keyUp(302); break;
	 		case 246: // F3
	 			mStateManager.keyUp(303); break;
	 		case 247: // F4
	 			mStateManager.keyUp(304); break;
	 		case 248: // F5
	 			mStateManager.keyUp(305); break;
	 		case 249: // F6
	 			mStateManager.keyUp(306); break;
	 		case 250: // F7
	 			mStateManager.keyUp(307); break;
	 		case 251: // F8
	 			mStateManager.keyUp(308); break;
	 		case 252: // F9
	 			mStateManager.keyUp(309); break;
	 		case 253: // F10
	 			mStateManager.keyUp(310); break;
	 		case 254: // F11
	 			mStateManager.keyUp(311); break;
	 		case 255: // F12
	 			mStateManager.keyUp(312); break;
	 		default: if (keycode >= 7 && keycode <= 16) mStateManager.keyUp(keycode + 41); // digits; Alt+digit types nothing
        }
        return true;
	}

	@Override
	public boolean keyTyped(char character)
	{
        mStateManager.keyDown(character);
        mStateManager.keyUp(character);
        return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		if (button == Input.Buttons.RIGHT) mStateManager.pointerRightDown(screenX, screenY);
		else mStateManager.pointerDown(screenX, screenY, pointer);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		if (button == Input.Buttons.RIGHT) mStateManager.pointerRightUp(screenX, screenY);
		else mStateManager.pointerUp(screenX, screenY, pointer);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		if (Gdx.input.isButtonPressed(Input.Buttons.RIGHT)) mStateManager.pointerRightDragged(screenX, screenY);
		else mStateManager.pointerDragged(screenX, screenY, pointer);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		mStateManager.pointerDragged(screenX, screenY, 0);
		return true;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}

    @Override
    public void exit()
    {
        Gdx.app.exit();
    }
}
