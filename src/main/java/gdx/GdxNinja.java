/*
 * Bridges libGDX to the game. create() puts the platform services (factory, map saver and loader,
 * sound manager and loader, graphics loader, storage, exit callback) into the static slots on
 * Factory, NinjaApp and App, then builds the StateManager that all later callbacks talk to. The
 * lifecycle calls render, resize, pause and resume are passed to that manager one to one. Because
 * the class registers itself as the input processor, key, touch and mouse events arrive here and
 * are turned into the manager's key codes and pointer calls. It also acts as the game's exit
 * callback, closing the libGDX application when asked.
 */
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
	/**
	 * Assigned at the end of create(); all other lifecycle and input methods forward to it.
	 */
	private StateManager mStateManager;

	@Override
	public void create()
	{
		// Registering this object makes libGDX send key, touch and mouse events to the methods
		// below.
		Gdx.input.setInputProcessor(this);
		// Stops the back key from closing the app on Android, so keyDown and keyUp can pass it to
		// the game.
		Gdx.input.setCatchBackKey(true);
		
		// One translator fills two roles: its mGFXLoader becomes App.gfxLoader and the translator
		// itself goes to the StateManager, so images load through the same graphics object that
		// draws them.
		GdxGraphicsTranslator gt = new GdxGraphicsTranslator();
		// Installed first, so PC transformation matrices are what the factory hands out from here
		// on.
		Factory.init(new PCFactory());
		NinjaApp.mapSaver = new GdxMapSaver();
		NinjaApp.mapLoader = new GdxMapLoader();
		App.soundManager = new GdxSoundManager();
		App.soundLoader = new GdxSoundLoader(); 
		App.gfxLoader = gt.mGFXLoader;
		App.storage = new GdxDataStorage();
		App.exit = this;

		// Created only after every static service above has been assigned.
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
        // The state manager draws each frame; nothing is cleared or timed here.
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
        // Each listed libGDX key maps to one fixed game code. Some pairs share a code (BACK and
        // ESCAPE, both SHIFT keys, both ALT keys, both CONTROL keys), and F1 to F12 map to the
        // consecutive codes 301 to 312. Unlisted keys are not forwarded.
        switch(keycode)
        {
            case Input.Keys.BACK:
                mStateManager.keyDown(313); break;
            case Input.Keys.DPAD_UP:
            	mStateManager.keyDown(318); break;
            case Input.Keys.DPAD_DOWN:
            	mStateManager.keyDown(317); break;
            case Input.Keys.DPAD_LEFT:
            	mStateManager.keyDown(315); break;
            case Input.Keys.DPAD_RIGHT:
            	mStateManager.keyDown(316); break;
	 		case Input.Keys.SHIFT_LEFT:
	 		case Input.Keys.SHIFT_RIGHT:
	 			mStateManager.keyDown(65535); break;
	 		case Input.Keys.ALT_LEFT:
	 			mStateManager.keyDown(322); break;
	 		case Input.Keys.ALT_RIGHT:
	 			mStateManager.keyDown(322); break;
	 		case Input.Keys.TAB:
	 			mStateManager.keyDown(319); break;
	 		case Input.Keys.ENTER:
	 			mStateManager.keyDown(320); break;
	 		case Input.Keys.DEL:
	 			mStateManager.keyDown(321); break;
	 		case Input.Keys.CONTROL_LEFT:
	 			mStateManager.keyDown(314); break;
	 		case Input.Keys.CONTROL_RIGHT:
	 			mStateManager.keyDown(314); break;
	 		case Input.Keys.ESCAPE:
	 			mStateManager.keyDown(313); break;
	 		case Input.Keys.F1:
	 			mStateManager.keyDown(301); break;
	 		case Input.Keys.F2:
	 			mStateManager.keyDown(302); break;
	 		case Input.Keys.F3:
	 			mStateManager.keyDown(303); break;
	 		case Input.Keys.F4:
	 			mStateManager.keyDown(304); break;
	 		case Input.Keys.F5:
	 			mStateManager.keyDown(305); break;
	 		case Input.Keys.F6:
	 			mStateManager.keyDown(306); break;
	 		case Input.Keys.F7:
	 			mStateManager.keyDown(307); break;
	 		case Input.Keys.F8:
	 			mStateManager.keyDown(308); break;
	 		case Input.Keys.F9:
	 			mStateManager.keyDown(309); break;
	 		case Input.Keys.F10:
	 			mStateManager.keyDown(310); break;
	 		case Input.Keys.F11:
	 			mStateManager.keyDown(311); break;
	 		case Input.Keys.F12:
	 			mStateManager.keyDown(312); break;
        }
        // Returns true even for unlisted keys, so libGDX counts every key press as handled.
        return true;
	}

	@Override
	public boolean keyUp(int keycode)
	{
        // Uses the same table as keyDown, so a release reaches the game under the same code as its
        // press. Only this method has a default branch, for the digit keys.
        switch(keycode)
        {
            case Input.Keys.BACK:
                mStateManager.keyUp(313); break;
            case Input.Keys.DPAD_UP:
            	mStateManager.keyUp(318); break;
            case Input.Keys.DPAD_DOWN:
            	mStateManager.keyUp(317); break;
            case Input.Keys.DPAD_LEFT:
            	mStateManager.keyUp(315); break;
            case Input.Keys.DPAD_RIGHT:
            	mStateManager.keyUp(316); break;
	 		case Input.Keys.SHIFT_LEFT:
	 		case Input.Keys.SHIFT_RIGHT:
	 			mStateManager.keyUp(65535); break;
	 		case Input.Keys.ALT_LEFT:
	 			mStateManager.keyUp(322); break;
	 		case Input.Keys.ALT_RIGHT:
	 			mStateManager.keyUp(322); break;
	 		case Input.Keys.TAB:
	 			mStateManager.keyUp(319); break;
	 		case Input.Keys.ENTER:
	 			mStateManager.keyUp(320); break;
	 		case Input.Keys.DEL:
	 			mStateManager.keyUp(321); break;
	 		case Input.Keys.CONTROL_LEFT:
	 			mStateManager.keyUp(314); break;
	 		case Input.Keys.CONTROL_RIGHT:
	 			mStateManager.keyUp(314); break;
	 		case Input.Keys.ESCAPE:
	 			mStateManager.keyUp(313); break;
	 		case Input.Keys.F1:
	 			mStateManager.keyUp(301); break;
	 		case Input.Keys.F2:
	 			mStateManager.keyUp(302); break;
	 		case Input.Keys.F3:
	 			mStateManager.keyUp(303); break;
	 		case Input.Keys.F4:
	 			mStateManager.keyUp(304); break;
	 		case Input.Keys.F5:
	 			mStateManager.keyUp(305); break;
	 		case Input.Keys.F6:
	 			mStateManager.keyUp(306); break;
	 		case Input.Keys.F7:
	 			mStateManager.keyUp(307); break;
	 		case Input.Keys.F8:
	 			mStateManager.keyUp(308); break;
	 		case Input.Keys.F9:
	 			mStateManager.keyUp(309); break;
	 		case Input.Keys.F10:
	 			mStateManager.keyUp(310); break;
	 		case Input.Keys.F11:
	 			mStateManager.keyUp(311); break;
	 		case Input.Keys.F12:
	 			mStateManager.keyUp(312); break;
	 		// The shift of 41 keeps the ten digits in order, e.g. NUM_0 (7) becomes 48 and NUM_9
	 		// (16) becomes 57.
	 		default: if (keycode >= Input.Keys.NUM_0 && keycode <= Input.Keys.NUM_9) mStateManager.keyUp(keycode + 41); // digits; Alt+digit types nothing
        }
        return true;
	}

	@Override
	public boolean keyTyped(char character)
	{
        // A typed character is sent as an immediate press and release, with the character's value
        // as the key code; false marks the event as unhandled for libGDX.
        mStateManager.keyDown(character);
        mStateManager.keyUp(character);
        return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Right-button presses go to their own handlers with no pointer index. Any other button,
		// and touches, go to pointerDown with libGDX's pointer index.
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
		// Drag events carry no button, so the current right-button state decides which handler
		// gets the move.
		if (Gdx.input.isButtonPressed(Input.Buttons.RIGHT)) mStateManager.pointerRightDragged(screenX, screenY);
		else mStateManager.pointerDragged(screenX, screenY, pointer);
		return true;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		// Hover motion is reported as a drag of pointer 0, so the game sees mouse movement even
		// with no button held.
		mStateManager.pointerDragged(screenX, screenY, 0);
		return true;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		// Scroll input is not used; false marks it as unhandled.
		return false;
	}

    @Override
    public void exit()
    {
        // Asks libGDX to end the application; libGDX then runs its shutdown callbacks instead of
        // stopping at once.
        Gdx.app.exit();
    }
}
