package ninja.game.state;

import app.App;

import graphics.tail.Tail;

import model.Debug;

import ninja.game.NinjaApp;
import ninja.game.entities.Entity;
import ninja.game.entities.miscellaneous.Coin;
import ninja.game.entities.ninja.Ninja;
import ninja.game.entities.ninja.NinjaAnimationSystem;
import ninja.game.entities.ninja.Player;
import ninja.game.entities.ninja.PreviewPlayer;
import ninja.game.entities.particles.defaults.EffectParticle;
import ninja.game.fileio.LevelStats;
import ninja.game.model.DefaultSettings;
import ninja.game.model.Direction;
import ninja.game.model.StandardSounds;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.model.VFX;
import ninja.game.view.menus.ingamemenu.GameMenu;
import ninja.game.view.menus.ingamemenu.SideMenu;

public class Game extends World{

	private static final float PREVIEW_TIME_FACTOR = 1f;
	/**
	 * The preview simulates at most one second of game time in 120 steps of 1/120 s each.
	 */
	private static final float PREVIEW_STEPS_PER_SECOND_GAMETIME = PREVIEW_TIME_FACTOR*120;
	
	private static final float BULLET_TIME_SPEED = 1/4f;
	private static final float MAX_BULLET_TIME = 10f; 	//in seconds
	private static final float BULLET_TIME_RECHARGE_DELAY = 1f; //in seconds
	private static final float BULLET_TIME_MIN_CHARGE_BEFORE_REENABLE = 1f;
	
	private static final float CURSOR_OFFSET = 0;
	
	private static final int COLLECT_SPARKS = 7;
	private static final float COLLECT_SPARKS_ANGLE_OFFSET = 0f;
	/**
	 * 0.142857 * 2π ≈ 0.898 rad. Seven sparks spaced by this cover a full circle.
	 */
	private static final float COLLECT_SPARKS_DIFFANGLE = 0.14285714285714f*2f*(float)Math.PI;//one seventh of a full circle
	
	/**Fuzzy value for bullet time visible changes.*/
	private float mBulletTimeFuzzy= 0f;
	
	/**The player.*/
	public Player mPlayer;
	private PreviewPlayer previewPlayer;
	private Tail previewTail;
	/**Pseudo time to interpolate between alpha of zero and the desired alpha value of a tail. 0 <= tailTime <= 1. Use this so show tail, only!*/
	private float tailTime;
	
	private boolean mapFinished;
	
	/**Remember stats of different reached goals in this level.*/
	private LevelStats mLevelStats;
	
	private float bulletTimeProgress;
	private boolean bulletTimePossible;
	private long bulletTimeLastUsage;
	/**True the control button (Shift) is currently pressed.*/
	private boolean controlPressed = false;
	
	private SideMenu mSideMenu;
	
	private int mLvl, mCh;
	/**The menu to display inside the game, like a start view or a pause screen.*/
	private GameMenu mGameMenu;
	
	public Game(StateManager stateManager) {
		super(stateManager);
		// The bullet-time fuzzy value rests at 0, so the screen starts at full brightness.
		mBulletTimeFuzzy = 0f;
	}
	
	@Override
	public void init() {
		super.init();
		
		//init the preview stuff to show movement
		previewPlayer = new PreviewPlayer(this);
		previewTail = new Tail(mGraphics2D, 150, 0.3f, 0.3f, 1f, 1f, Debug.subPreviews);
		previewTail.createNodeEveryNthStep(2);
		previewTail.setWidth(0.2f);
		previewTail.setInverted(true);
		previewTail.mMinDist = -1f;
		tailTime = 0;
		
		//init our player
		mPlayer = new Player(this, 1f);
		mPlayer.startAnimationPlayer();
		
		mSideMenu = new SideMenu(mGraphics2D);
		mSideMenu.init();
		mSideMenu.updateButtons();
		
		mGameMenu = new GameMenu(mGraphics2D, this);
		mGameMenu.init();
		
		mLevelStats = mStateManager.getGameStats().getLevelStats(Debug.defaultChapter-1, Debug.defaultLevel-1);
		if (!Debug.useMainMenu)
			startGame(Debug.defaultChapter-1, Debug.defaultLevel-1);
		
		//set zoom back to default zoom
		mCamera.setZoom(10);
		mCursorOffset = CURSOR_OFFSET;
	}
	
	@Override
	public void step(long curGameTime, float deltaGameTime) {
		// mPlayer is null until init has run, so steps before then are skipped.
		if (mPlayer == null) 	// is everything loaded and initialized?
			return;
		
		//update the bullet time gui fuzzy value
		float bFuzz = isBulletTime()?1:0;
		// This moves 17% of the remaining gap toward 1 (bullet time on) or 0 (off) each step,
		// which smooths the dimming.
		mBulletTimeFuzzy += (bFuzz-mBulletTimeFuzzy)*0.17f;
		
		//update the camera
		mCamera.setPos(mPlayer.getWorldOrigMidX(), mPlayer.getWorldOrigMidY());
		mCamera.update();
		
		//update particles apart the physics engine to force a proper particles' rendering order
		effectParticles.step();
		fluidParticles .step();
		directedParticles.step();
		
		// derivedDraw and loadMap hold the same lock, so a physics step never interleaves with
		// drawing or map loading.
		synchronized (mPhysics) {		
			//update bullet time
			if (isBulletTime()){
				//consume bullet time
				bulletTimeProgress += deltaGameTime / (speed*MAX_BULLET_TIME);
				if (bulletTimeProgress>1){
					bulletTimeProgress = 1f;//disable bullet time when empty
					// In god mode the bar stays pinned at empty while bullet time continues.
					if (!Debug.godMode) {
						bulletTime(false);
						bulletTimePossible = false;
					}
				}
				// This is refreshed on every step while active, so recharging starts only 1e9 ns
				// (BULLET_TIME_RECHARGE_DELAY) after bullet time ends and not while the control is
				// held.
				bulletTimeLastUsage = curGameTime;
				mSideMenu.setBulletTimeTimer(bulletTimeProgress, false);
			} else if (curGameTime - bulletTimeLastUsage > 1000000000*BULLET_TIME_RECHARGE_DELAY && !controlPressed) {
				//charge after not using it for BULLET_TIME_RECHARGE_DELAY seconds, unless we are just pressing the button
				bulletTimeProgress -= deltaGameTime / MAX_BULLET_TIME;
				// Recharge removes 1/10 per game second, so an empty bar refills in 10 s. Bullet
				// time is allowed again once progress falls below 1 - 1/10 = 0.9, i.e. after one
				// second of charge.
				if (bulletTimeProgress < 0){
					bulletTimeProgress = 0;
					mSideMenu.setBulletTimeTimer(bulletTimeProgress, false);
				} else 
					mSideMenu.setBulletTimeTimer(bulletTimeProgress, true);
				//allow bullet time again after sufficient charge
				if (bulletTimeProgress < 1 - BULLET_TIME_MIN_CHARGE_BEFORE_REENABLE / MAX_BULLET_TIME)
					bulletTimePossible = true;
			} else
				mSideMenu.setBulletTimeTimer(bulletTimeProgress, false);
			
			//update game logic only, if we are not in a menu
			mPhysics.setUpdateGameLogic(!mGameMenu.clickable());
			//update physics
			mPhysics.step(curGameTime, deltaGameTime);
		}
		
		//count game time for stats
		if (!mGameMenu.clickable() && mPlayer.isAlive())
			mLevelStats.eventIncreaseTime(deltaGameTime);
		mSideMenu.setTime(mLevelStats.getCurTimeString(true));
	}
	
	@Override
	public void derivedDraw() {
		VFX.update(getCurGameTime());
		
		synchronized (mPhysics) {
			// Brightness is 1 normally and 0.6 at full bullet time.
			float brightness = 1f-mBulletTimeFuzzy*0.4f;
			
			
			//drawing all effects without a zbuffer enabled
			mGraphics2D.switchZBuffer(false);
			
			// A dead player scales green and blue to 25%, which turns the scene red.
			float redFac = mPlayer.isAlive()?1f:0.25f;
			//clear screen to a grey color, reddish when the player is dead
			mGraphics.clear(0.2f*brightness, 0.2f*brightness*redFac, 0.2f*brightness*redFac);
			
			//set alpha blend color
			if (mGameMenu.opened()){
				mGameMenu.useAmbientColor(redFac);
			} else {
				// At full bullet time this gives (0.6, 0.6, 0.656), so blue stays a little
				// stronger than red and green.
				mGraphics.setAmbientColor(brightness, brightness*redFac, (1-(1-brightness)*0.86f)*redFac);
			}
			
			//draw background
			if (Debug.drawBackground){
				mGraphics2D.switchGameCoordinates(false);
				mGraphics.bindTexture(StandardTextures.DAY_BG);
				float size = mGraphics2D.getScreenLeft();
				float offset = 0;
				mGraphics2D.switchGameCoordinates(false);
				float bgBrightness = 1f-mBulletTimeFuzzy*0.9f;
				
				mGraphics2D.setColor(bgBrightness, bgBrightness*redFac, (1-mBulletTimeFuzzy*0.7f)*redFac);
				mGraphics2D.drawRect(size, size-offset, -size, -size-offset);
			}
			mGraphics2D.switchGameCoordinates(true);
			
			// Map hints are hidden while the start screen or any game menu is shown.
			boolean drawHints = mGameMenu.showsStartScreen() || mGameMenu.opened()?false:true;
			
			//draw back layer of the map
			if (Debug.drawMap){
				for (int i=0; i < Debug.mapDrawCount; i++)
					mMap.draw(mGraphics2D, mPhysics, drawHints);
			}
			
			//set alpha blend color
			if (!mGameMenu.opened() && mPlayer.isAlive()){
				// The ambient color is reset to white only while playing alive. Otherwise the menu
				// or death tint set above also covers entities and particles.
				mGraphics.setAmbientColor(1, 1, 1);
			}
			
			//preview the player's path
			float tailAlpha = previewPlayer.reachable?0.8f:0.3f;//the alpha value of a fully displayed tail
			// The path preview is only computed while dragging and before the player has dodged.
			if (mDragging && !mPlayer.alreadyDodged){
				//use standard shader for path tail
				mGraphics2D.setDefaultProgram();
				
				//prepare
				previewPlayer.resetByPreface(mPlayer);
				previewPlayer.setTarget(unprojCursX, unprojCursY);
				// render only small triangles to form a wrinkle like tail
				mGraphics.bindTexture(StandardTextures.TAIL_SQRT);
				previewTail.clear();
				// simulate the time running forward starting from a custom time origin
				long curPreviewTime = curGameTime;
				// Each step uses (1000/120)/1000 ≈ 0.00833 s and advances the clock by
				// (long)(1e9/120) = 8,333,333 ns. The loop stops early once the simulated player
				// stops moving.
				for (int i=0; i<PREVIEW_STEPS_PER_SECOND_GAMETIME; i++){
					// update tail
					float lastX=previewPlayer.getWorldMidX(), lastY=previewPlayer.getWorldMidY();
					if (previewPlayer.mMovementInterrupted && Debug.subPreviews)
						previewTail.incCountPos();
					previewTail.refreshFront(lastX, lastY);
					
					// update simulated player
					previewPlayer.step(curPreviewTime, (1000/PREVIEW_STEPS_PER_SECOND_GAMETIME)/1000f);
					if (!previewPlayer.mControlledMoving)
						break;// end early if the player will not move anymore
					curPreviewTime += (long)(1000000000/PREVIEW_STEPS_PER_SECOND_GAMETIME);
				}
				
				//draw tail
				if (previewPlayer.mDieing)
					previewTail.setColor(1, 0.4f, 0.4f, tailAlpha);
				else
					previewTail.setColor(0.6f, 0.6f, 1, tailAlpha);
				// While dragging, tailTime halves its gap to 1 and is then scaled by 0.88 below.
				// Together these settle at 0.44 / 0.56 ≈ 0.786.
				tailTime += (1f-tailTime)*0.5f;
			}
			// After the drag ends, tailTime decays by 0.88 per frame. From 0.786 it drops under
			// 0.1 after about 16 frames, and the tail is then no longer drawn.
			if (tailTime > 0.1f){
				previewTail.setAlpha(tailTime*tailAlpha);
				mGraphics.bindTexture(StandardTextures.TAIL_SQRT);
				previewTail.drawWholeTail();
				tailTime *= 0.88f;
			}
			
			//draw particles under the entities
			effectParticles.draw();
			
			//draw the entities
			mPhysics.drawEntities(mGraphics2D, true);
			
			//draw particles above the entities
			fluidParticles.draw();
			directedParticles.draw();
			
			//draw the player
			//always draw the player fully red
			if (mPlayer.mDieing) {
				mGraphics.setAmbientColor(1,1,1);
				mPlayer.draw();
				//disable full red fading again
				mGraphics.setAmbientColor(brightness, brightness*redFac, (1-(1-brightness)*0.86f)*redFac);
			} else
				mPlayer.draw();
			
			//draw front layer of the map
			if (Debug.drawMap) for (int i=0; i < Debug.mapDrawCount; i++){
				if (Debug.batchedMap){
					mMap.drawBatchedAuxFG(mGraphics2D);
				} else
					mMap.drawAuxFGObjects(mGraphics2D, false);
			}
			
			//draw the level stats
			mGraphics2D.setFont(StandardTextures.getDefaultFont());
			mLevelStats.draw(mGraphics2D);
			
			if (Debug.drawCollisions){
				//draw collision lines
				for (Entity e : mPhysics.entities)
					if (e.mExists)
						e.drawCollision(mGraphics2D);
				mPlayer.drawCollision(mGraphics2D);
			}
			
			//render gui with the default shader
			mGraphics2D.setDefaultProgram();
			mGraphics2D.switchGameCoordinates(false);
			//draw gui
			mSideMenu.drawImages();
			mSideMenu.drawText();
			
			//render gameMenu
			if (mGameMenu.opened()){
				mGraphics.setAmbientColor(1, 1, 1);
			}
			mGameMenu.draw();
		}
	}
	
	/**
	 * Prepares the game to play the specific level and restarts it via {@link #restart()}.
	 * @param chapter The chapter of the level.
	 * @param level The number of the level.
	 */
	public void startGame(int chapter, int level){
		mCh = chapter;
		mLvl = level;
		mSideMenu.cleanup();
		
		restart();
	}
	
	@Override
	public void pointerDown(float x, float y, int pId) {
		// The game menu consumes input first. After a finish, only the menu reacts.
		if (mGameMenu.pointerDown(x, y, 0))
			return;
		if (mapFinished)
			return;
		int gui = mSideMenu.pointerDown(x, y, pId);
		switch (gui){
		case SideMenu.B_BULLETTIME_L:
			//bullet Time left
			bulletTime(true);
			// The pointer id is remembered so that later drags and releases of this pointer do not
			// reach the map.
			mSideMenu.setBTButtonID(true, pId);
			return;
		case SideMenu.B_BULLETTIME_R:
			//bullet Time right
			bulletTime(true);
			mSideMenu.setBTButtonID(false, pId);
			return;
		case SideMenu.B_MENU:
			//pose button/back button
			return;
		case SideMenu.B_ITEM:
			//center button
			return;
		default:
			//gui not interesting, hit the map
			if (mPlayer.isAlive()){
				super.pointerDown(x, y, pId);
			}
			break;
		}
	}

	@Override
	public void pointerDragged(float x, float y, int pId) {
		if (mGameMenu.pointerDragged(x, y, 0))
			return;
		if (mSideMenu.isBulletTimePointer(pId)) 
			return;
		if (mPlayer.isAlive()){
			super.pointerDragged(x, y, pId);
		}
	}

	@Override
	public void pointerUp(float x, float y, int pId) {
		if (mGameMenu.pointerUp(x, y, 0)) 
			return;
		int gui = mSideMenu.pointerUp(x, y, pId);
		switch (gui){
		case SideMenu.B_BULLETTIME_L:
			//bullet time left
			if (!mSideMenu.btButtonPressed()){
				mSideMenu.setBTButtonID(true, pId);
				mSideMenu.releaseBulletTime(true, false);
				bulletTime(false);
			}
			return;
		case SideMenu.B_BULLETTIME_R:
			//bullet time right
			if (!mSideMenu.btButtonPressed()){
				mSideMenu.setBTButtonID(false, pId);
				mSideMenu.releaseBulletTime(false, true);
				bulletTime(false);
			}
			return;
		case SideMenu.B_MENU:
			//back button / pause menu
			backPressed();
			return;
		case SideMenu.B_ITEM:
			//center button, switch sword
			mPlayer.setSword(!mPlayer.hasSword());
			return;
		default:
			//game map or block bullet time button
			if (mSideMenu.isBulletTimePointer(pId)){
				mSideMenu.releaseBulletTime(pId);
				if (!mSideMenu.btButtonPressed()){
					if (isBulletTime()) {
						mSideMenu.releaseBulletTime(false, false);
						bulletTime(false);
					}
				}
			} else {
				if (mPlayer.isAlive()){
					super.pointerUp(x, y, pId);
					mPlayer.setTarget(unprojCursX, unprojCursY);
				}
			}
			break;
		}
	}
	
	/**
	 * Returns true if the bullet time is active.
	 * @return True if bullet time is active.
	 */
	public boolean isBulletTime(){
		// A speed below 1 is exactly what marks bullet time as active.
		if (speed < 1) 
			return true;
		else 
			return false;
	}
	
	@Override
	public void zoom(float factor) {
		//currently zooming not allowed!
	}

	public void backPressed() {
		// Back is ignored during bullet time.
		if (isBulletTime())
			return;
		//unblock AR/BR buttons
		mSideMenu.releaseBulletTime(false, false);
		if (mGameMenu.backPressed())
			return;
		//stop dragging and open the pause menu
		mDragging = false;
		if (Debug.useGameMenu) {
			//open pause menu only if no other menu is open
			if (!mGameMenu.clickable()) 
				mGameMenu.openPause(false);
		} else 
			mStateManager.exit();
	}
	
	/**
	 * Enables or disables bullet time.
	 * @param enable True to enable bullet time, False to disable it.
	 */
	public void bulletTime(boolean enable){
		// This records the request, not whether bullet time actually started. While it is true,
		// recharging is paused in step.
		controlPressed  = enable;
		
		// The start sound plays only on the transition, but the usage event, setSpeed and the loop
		// run on every enabling call.
		if (enable && (bulletTimePossible || Debug.godMode)) {
			//enable bullet time
			mLevelStats.eventUseBulletTime();
			if (!isBulletTime())
				App.soundManager.play(StandardSounds.BULLET_TIME_START);
			setSpeed(BULLET_TIME_SPEED); //start bullet time
			App.soundManager.playLoop(StandardSounds.BULLET_TIME);
		} else {
			//disable bullet time
			if (isBulletTime())
				App.soundManager.play(StandardSounds.BULLET_TIME_END);
			setSpeed(); //stop bullet time
			App.soundManager.stopLoop(StandardSounds.BULLET_TIME);
		}
	}
	
	private void loadMap(int ch, int lvl){
		synchronized (mPhysics) {
			mPhysics.reset();
			mMap.load(NinjaApp.mapLoader.loadMap(mCh, mLvl));
			mMap.generatePatterns();
			mPlayer.reset(mMap.getStart().x, mMap.getStart().y, false);
			mPhysics.setPlayer(mPlayer);
			mPhysics.setMap(mMap);
		}
		mapFinished = false;
	}
	
	/**
	 * This method must be called, when the player has succeeded a level.
	 * @param ninja The ninja instance to check whether it is the player or not.
	 */
	public void enteredFinish(Ninja ninja){
		// Only the first finish by the player counts, and other ninjas are ignored.
		if (!mapFinished && ninja == mPlayer){
			mapFinished = true;
			App.soundManager.play(StandardSounds.LEVEL_FINISH);
			
			mSideMenu.cleanup();
			bulletTime(false);
			mDragging = false;
			mLevelStats.eventLevelFinished();
			//file the level stats
			mStateManager.getGameStats().levelFinished(mCh, mLvl, mLevelStats);
			if (Debug.useGameMenu){
				//open the win menu with reached stats
				mGameMenu.openWin(mCh, mLvl, mLevelStats);
			} else {
				//continue directly with the next level
				nextLevel();
			}
		}
	}
	
	@Override
	public void keyDown(int code) {
		switch (code) {
		case 99:
			//toggle collision drawing and print the cursor cell
			Debug.drawCollisions = !Debug.drawCollisions;
			System.out.printf("[%d,%d]\n", (int)Math.floor(unprojCursX), (int)Math.floor(unprojCursY));
			break;
		case 106:
			//allow double jump
			Debug.allowDoubleJump = !Debug.allowDoubleJump;
			break;
		case 115:
			mPlayer.setSword(!mPlayer.hasSword());
			break;
		case 313:
			//back key
			if (!Debug.allowBackButton)
				return;
			backPressed();
			break;
		case 314:
			//activate bullet time
			bulletTime(true);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void keyUp(int code) {
		switch (code) {
		case 314:
			//deactivate bullet time
			bulletTime(false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void cleanup() {
		mSideMenu.cleanup();
	}

	public int getLevel() {
		return mLvl;
	}
	
	public int getChapter(){
		return mCh;
	}
	
	public LevelStats getLevelStats(){
		return mLevelStats;
	}

	public void enteredCheckpoint(Ninja ninja) {
	}

	public void respawn() {
		mPlayer.respawn();
		//reset further time relevant stuff
		bulletTimeProgress = 0f;
		bulletTimePossible = true;
		bulletTimeLastUsage = 0;
		//resume the game
		resume();
	}
	
	public void restart(){ //ruft loadMap() auf
		loadMap(mCh, mLvl);
		
		// hide player on specific levels
		if (mCh == 0){
			mMap.mHideStartPose = ( (mLvl == 5) || (mLvl == 8) ) ? true : false;
		}
		if (mCh == 1){
			mMap.mHideStartPose = ( (mLvl == 4) || (mLvl == 5) || (mLvl == 6) || (mLvl == 7) ) ? true : false;
		}
		if (mCh == 2){
			mMap.mHideStartPose = ( (mLvl == 2) || (mLvl == 4) || (mLvl == 7) ) ? true : false; 
		}
		
		//reset animation player
		mMap.resetCheckPoints();
		// Hidden-start levels use START and all others use DOOR_START.
		if (mMap.mHideStartPose)
			mPlayer.animationPlayer.setAnimationNode(NinjaAnimationSystem.START);
		else
			mPlayer.animationPlayer.setAnimationNode(NinjaAnimationSystem.DOOR_START);
		mPlayer.setLookDirection(Direction.RIGHT);
		
		mPlayer.respawn();
		mSideMenu.updateButtons();
		setGoreLevel(mStateManager.getSettings().getGoreLevel());
		setParticleLevel(mStateManager.getSettings().getParticleLevel());
		
		//reset further time relevant stuff
		bulletTimeProgress = 0f;
		bulletTimePossible = true;
		bulletTimeLastUsage = 0;
		//reset the level stats
		start();
		mSideMenu.setTime(mLevelStats.getCurTimeString(true));
		if (Debug.useGameMenu){
			//open level start menu
			App.soundManager.play(StandardSounds.LEVEL_START);
			mGameMenu.openStart();
		}
		//start game logic
		resume();
	}
	
	public void nextLevel(){
		//9 levels per chapter, 3 chapters; stay on the last level after the end
		if (++mLvl < DefaultSettings.AMOUNT_LEVEL)
			restart();
		else
			if (++mCh < DefaultSettings.AMOUNT_CHAPTER) {
				mLvl = 0;
				restart();
			} else {
				// Past the final chapter, mCh has already been incremented, so the last level (2,
				// 8) is set explicitly and replayed.
				mCh = 2;
				mLvl = 8;
				restart();
			}
	}
	
	public void death() {
		mSideMenu.cleanup();
		bulletTime(false);
		mDragging = false;
		mLevelStats.eventPlayerDied();
		if (Debug.useGameMenu){
			//show that we died
			mGameMenu.openDeath(mCh, mLvl, mLevelStats);
		} else { 
			//let try the player his luck again
			respawn();
		}
	}
	
	// methods to manage the level time and the statistics
	public void start(){
		// The stats object is replaced here, so callers must not keep the old instance across
		// restarts.
		mLevelStats = mStateManager.getGameStats().getLevelStats(mCh, mLvl);
		mLevelStats.setGoals(mMap.getGoals());
		mLevelStats.eventLevelStart(mMap.getSpawnPoints().size(), mMap.getAmountCoins());
		mSideMenu.setStats(mLevelStats);
	}
	
	public void seenByEnemy(){
		mLevelStats.eventSeenByEnemy();
	}
	
	public void enemyKilled(float posX, float posY){
		App.soundManager.play(StandardSounds.KILL);
		mLevelStats.eventEnemyKilled(posX, posY);
	}

	/**
	 * A progress of 0 means a fully recharged bar.
	 */
	public void addBulletTime() {
		bulletTimeProgress = 0f;
	}
	
	public void collectedCoin(Coin c){
		float angle = COLLECT_SPARKS_ANGLE_OFFSET;
		for (int i=0; i < COLLECT_SPARKS; i++){
			EffectParticle p = effectParticles.spawnParticle(c.mPosX, c.mPosY, StandardTexCoords.EFFECTS.getRandomSpark(), 0.99f);
			p.setSpeedRangeSpread(0.04f, 0.05f, angle, 0.2f);
			// This adds an upward push on top of the radial spread.
			p.mVelY += 0.02f;
			p.setStartScale(0.5f, 0.6f);
			p.mAccelerationY = -0.004f;
			p.shiftPositionSpread(0.4f, 0.6f, angle, 0.2f);
			p.setScaleSpeedRange(-0.015f, -0.02f);
			
			angle += COLLECT_SPARKS_DIFFANGLE;
		}
		
		
		mLevelStats.eventCollectedCoin(c.mPosX, c.mPosY);
	}

	public void onPause() {
		// The pause menu is not opened over a menu that is already interactive.
		if (!mGameMenu.clickable())
			mGameMenu.openPause(true);
	}
}
