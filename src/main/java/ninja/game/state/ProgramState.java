/*
 * Defines the base of the program states: the StateManager hands graphics over through
 * init(Default2DGraphics), which stores the 2D graphics and its translator before calling the
 * subclass's init, so both fields are set when that init runs. Input hooks do nothing by default,
 * except keyDown, which exits on code 313.
 */
package ninja.game.state;

import graphics.defaults.Default2DGraphics;
import graphics.translator.GraphicsTranslator;

/**
 * Spiele Status
 */
public abstract class ProgramState {

	protected StateManager mStateManager;
	protected Default2DGraphics mGraphics2D;
	protected GraphicsTranslator mGraphics;
	
	public abstract void init();
	public abstract void draw();
	
	public ProgramState(StateManager stateManager) {
		mStateManager = stateManager;
	}
	
	public void init(Default2DGraphics graphics) {
		mGraphics2D = graphics;
		mGraphics = graphics.mTranslator;
		init();
	}
	
	public abstract void cleanup();
	
	public Default2DGraphics getGraphics() {
		return mGraphics2D;
	}

	public StateManager getStateManager() {
		return mStateManager;
	}
	
	public void pointerDown(float x, float y, int pId) { }

	public void pointerUp(float x, float y, int pId) { }

	public void pointerDragged(float x, float y, int pId) { }
	
	public void pointerRightDown(float x, float y) { }

	public void pointerRightUp(float x, float y) { }

	public void pointerRightDragged(float x, float y) { }
	
	public void zoom(float factor) { }
	
	public void keyDown(int code) {
		// key code 313 exits the program
		if( code == 313 ) {
			mStateManager.exit();
		}
	}
	
	public void keyUp(int code) { }

}
