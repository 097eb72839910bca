package ninja.game.state;

import app.App;

public class InitState extends ProgramState {

	private int mState = 0; 
	
	public InitState(StateManager stateManager) {
		super(stateManager);
	}

	@Override
	public void init() {
		//no constant init needs
	}
	
	@Override
	public void draw() {
		
		//set coordinate system
		mGraphics2D.switchGameCoordinates(false);
		//set default shader
		mGraphics2D.setDefaultProgram();
		
		// One step runs per frame. Frames 0 and 1 only show the logo, so it is already visible
		// before the blocking initialization in frame 2.
		switch (mState){
		case 0: /* draw logo */; 
			break;
		case 1: /* draw logo */; 
			break;
		case 2: /* initialize states */ initialize(); 
			break;
		case 3: /* start */ complete(); 
			break;
		}
		
		float size = 0.8f;
		mGraphics.bindTexture(App.gfxLoader.getImage("logo"));
		mGraphics2D.drawRect(-size, -size, size, size);
		
		// mState keeps counting past 3, so initialization and start each run exactly once.
		mState++;
	}
	
	private void initialize(){
		//init states
		mStateManager.init();
	}
	
	private void complete(){
		mStateManager.start();
	}

	@Override
	public void cleanup() {
		// Resetting to 0 replays the whole sequence on the next entry.
		mState = 0;
	}

}
