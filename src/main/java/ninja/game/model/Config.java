package ninja.game.model;

import model.Debug;

import ninja.game.state.Game;
import ninja.game.state.PoserState;
import ninja.game.state.StateManager;
import ninja.game.state.World;
import ninja.game.state.teststates.GdxTestState;
import ninja.game.state.teststates.TerrainTest;

public class Config {

    /*
     * Configuration Parameters
     */
	public static final int RESOLUTION_X = 1328;
	public static final int RESOLUTION_Y = 768;
	public static final boolean LOW_PERFORMANCE_MACHINE = false;

	public static void init(StateManager stateManager){
	};
	
    /**
     * Sets the Debug flags on every call, then picks the start state. MAIN_CASE 1 is Game, 2
     * PoserState, 3 TerrainTest, 4 GdxTestState, and any other value falls back to Game.
     */
    public static World getMainState(StateManager stateManager) {
        
		/*
		 * This variable controls which test state is the main state
		 * and started on default.
		 */
		int MAIN_CASE = 1;
		
		// Unlock all levels if true 
		Debug.unlockAllLevels = true;
		
		// God mode if enabled
		Debug.godMode = false;
		
		// Draw collision table
		Debug.drawCollisions = false;
		
		// If true, all levels have highDetail maps
		Debug.useHighDetailMap = true;
		
		// Draw the paths of the saw
		Debug.drawSawPaths = true;
		
		// Batch the map
		Debug.batchedMap = true;
		
		// Amount of times the map should be drawn
		Debug.mapDrawCount = 1;
		
		// Draw collisions of the map
		Debug.drawCollisions = false;
		
		// Draw the blood on the screen
		Debug.drawBlood = false;
		
		// Draw the mainMenu or not
		Debug.useMainMenu = false;
		
		Debug.useGameMenu = true;

		// Set the start Level
		Debug.setLevel(2, 4);
		
		switch(MAIN_CASE){
		case 1:
			// Case 1 forces the main menu off, whatever was set above.
			Debug.useMainMenu = false;
			return new Game(stateManager);
		case 2:
			return new PoserState(stateManager);
		case 3: 
			return new TerrainTest(stateManager);
		case 4: return new GdxTestState(stateManager);
		}
		
		return new Game(stateManager);
	}
}
