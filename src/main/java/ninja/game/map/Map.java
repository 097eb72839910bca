/*
 * Holds one tile map as a grid of Field cells indexed [x][y], together with the lists the map
 * editor builds: entity stubs, enemy spawn points, text hints, decorative aux objects, and saw and
 * platform paths. Editing methods change the grid or these lists and then call updateBatches. That
 * drops the cached DrawBatch recordings, so the next batched draw records them again from the
 * current data. getMapData packs the current state for saving. load rebuilds the grid from a
 * MapData and spawns the stubs, paths and enemies as entities in the World's physics.
 * generatePatterns picks tile variations and underlays from each cell's neighbours, and it needs a
 * grid where every cell is non-null, as load leaves it.
 */
package ninja.game.map;

import graphics.buffers.DrawBatch;
import graphics.defaults.Default2DGraphics;
import graphics.translator.TextureCoordinates;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import javax.vecmath.Point2f;

import model.Debug;

import ninja.game.NinjaApp;
import ninja.game.entities.enemies.Enemy;
import ninja.game.entities.enemies.bowenemy.BowEnemy;
import ninja.game.entities.enemies.swordenemy.SwordEnemy;
import ninja.game.entities.miscellaneous.CheckPoint;
import ninja.game.entities.miscellaneous.Coin;
import ninja.game.entities.miscellaneous.HourGlass;
import ninja.game.entities.miscellaneous.Sword;
import ninja.game.entities.pathobjects.DiskSaw;
import ninja.game.entities.pathobjects.Platform;
import ninja.game.fileio.MapLoader;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.Direction;
import ninja.game.model.Goals;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;
import ninja.game.physics.Physics;
import ninja.game.state.World;

/**
 * Class that holds all the fields the player can interact with.
 */
public class Map {

	/**
	 * Grid size is static, so it is shared by every Map; load overwrites it, and a later
	 * constructor builds its border with whatever size the last load set.
	 */
	private static int fieldsX = 32;
	private static int fieldsY = 32;

	/**
	 * Evaluated once at class initialisation from the starting size, 32/2 = 16 in integer maths. A
	 * later load that changes fieldsX does not move it.
	 */
	public static final float CURSOR_START_X = fieldsX/2;
	public static final float CURSOR_START_Y = fieldsY/2;
	public static final int LAYER_PLAYER = 0;
	/**
	 * Indices into the first dimension of mRenderSections: BG holds the non-obstacle tile layer
	 * and FG the obstacle layer.
	 */
	private static final int BG = 1;
	private static final int FG = 0;

	/**
	 * Cells may be null: the constructor leaves the interior null, while load fills every cell
	 * with a Field of the empty type.
	 */
	private Field[][] mFields;

	/**
	 * Builds a blank editor map: a one-cell ring of the default wall around null interior cells,
	 * with the start point in the centre. For 32×32 the walls sit at x or y equal to 0 or 31.
	 */
	public Map(World state) {
		this.mState = state;
		mHideStartPose = false;
		mStartPoint = new Point2f(fieldsX/2, fieldsY/2);
		mEnemySpawnPoints = new LinkedList<EnemySpawnPoint>();
		mEntityStubs = new LinkedList<EntityStub>();
		mHints = new ArrayList<MapHint>();

		mSawPaths = new ArrayList<Path>();
		mPlatformPaths = new ArrayList<Path>();

		mDrawInstant = false;
		mEraseInstant = false;
		mShowMenu = false;
		this.mGoals = new Goals();
		this.mCurrentType = NinjaApp.mapLoader.getDefaultWall();
		mAuxBGList = new ArrayList<AuxObject>();
		mAuxFGList = new ArrayList<AuxObject>();

		mFields = new Field[fieldsX][fieldsY];
		for (int x = 0; x < fieldsX; x++) {
			for (int y = 0; y < fieldsY; y++) {
				mFields[x][y] = null;
				if (x == 0 || y == 0 || x == fieldsX-1 || y == fieldsY-1) {
					mFields[x][y] = new Field(NinjaApp.mapLoader.getDefaultWall());
				}
			}
		}
	}

	/**
	 * Draws cells in the half-open ranges [minX,maxX) × [minY,maxY) and returns a rectangle count,
	 * 2 per rectangle, that the batch code multiplies by 3 to size a recording. Every cell in the
	 * range must be non-null, because isEmpty is called on each one.
	 */
	public int drawMainLayer(Default2DGraphics g, int minX, int maxX, int minY, int maxY, boolean inBG) {
		int sum = 0;
		for (int x = minX; x < maxX; x++) {
			for (int y = minY; y < maxY; y++) {

				g.setColor(1f, 1f, 1f);

				if (!mFields[x][y].isEmpty()) {
					// A non-empty cell is drawn only in the pass whose flag differs from its
					// obstacle flag. inBG=true draws non-obstacles and inBG=false draws obstacles,
					// so each tile lands in exactly one layer.
					if (!(mFields[x][y].getFieldType().isObstacle() == inBG)) {
						// Underlays go under obstacles in the obstacle pass, and under platform
						// types in the background pass.
						if (!inBG || mFields[x][y].getFieldType().isPlatform() ) {
							if (mMapEditorShowBG) {
								sum += drawUnderlay(g, x, y);
							}
						}
						if (inBG && mMapEditorShowBG || !inBG && mMapEditorShowFG) {
							sum += drawField(g, x, y);
						}
						if (mMapEditorShowAux) {
							sum += drawAuxiliaryField(g, x, y);
						}
						if (mMapEditorShowFG) {
							sum += drawOverlay(g, x, y);
						}
					}
				} else {
					// For empty cells, the background pass draws aux variations when aux is shown;
					// otherwise, including that pass with aux hidden, the cell's overlay is drawn
					// if foreground display is on.
					if (inBG && mMapEditorShowAux) {
						sum += drawAuxiliaryField(g, x, y);
					} else if (mMapEditorShowFG) {
						sum += drawOverlay(g, x, y);
					}
				}
			}
		}
		return sum;
	}

	/**
	 * Debug.batchedMap chooses between the cached-recording path and the immediate path.
	 */
	public void draw(Default2DGraphics g, Physics p, boolean drawHints) {
		if (Debug.batchedMap) {
			drawBatched(g, p, drawHints);
		} else {
			drawUnbatched(g, drawHints);
		}
	}

	/**
	 * Layer order sets what covers what: background aux objects, non-obstacle tiles, rear aux
	 * objects, entities, obstacle tiles on top of entities, then hints. BASIC is bound again
	 * before each tile layer because the aux and entity draws bind other textures.
	 */
	private void drawBatched(Default2DGraphics g, Physics p, boolean drawHints) {
		g.setDefaultProgram();
		drawBatchedAuxBG(g);
		g.mTranslator.bindTexture(StandardTextures.BASIC);
		drawBatchedMapBG(g, false);


		drawBatchedAuxMid(g);
		p.drawEntities(g, false);
		g.mTranslator.bindTexture(StandardTextures.BASIC);
		drawBatchedMapBG(g, true);

		drawBatchedHints(g, drawHints);
	}

	/**
	 * The first call after an invalidation only records the hints, into a batch of capacity 1000.
	 * Later calls replay the batch, and only when both drawHints and Debug.drawLevelText are set.
	 */
	private void drawBatchedHints(Default2DGraphics g, boolean drawHints) {
		if (mHintsDrawBatch == null) {
			g.startBatchRecording(1000);
			drawMapHints(g);
			mHintsDrawBatch = g.finishBatchRecording();
		} else if (drawHints && Debug.drawLevelText) {
			g.setShaderProgram(Programs.FONT);
			g.mTranslator.bindTexture(StandardTextures.getDefaultFont().getTexture(), 0);
			mHintsDrawBatch.draw();
		}
	}

	/**
	 * The first pass runs only to count rectangles for the recording's size. flush is called
	 * before recording starts, and the batch is replayed only on later calls. Only aux foreground
	 * objects whose isBehind() is true are included here.
	 */
	private void drawBatchedAuxMid(Default2DGraphics g) {
		if (mAuxRearFGDrawBatch == null) {
			int verts = 3 * drawAuxFGObjects(g, true);
			g.flush();
			g.startBatchRecording(verts);
			drawAuxFGObjects(g, true);
			mAuxRearFGDrawBatch = g.finishBatchRecording();
		} else {
			g.mTranslator.bindTexture(StandardTextures.AUX);
			mAuxRearFGDrawBatch.draw();
		}
	}

	/**
	 * The first call after an invalidation builds both tile layers for every section and replays
	 * nothing. Later calls replay only the layer the flag asks for.
	 */
	private void drawBatchedMapBG(Default2DGraphics g, boolean foreground){
		if (mRenderSections == null) {
			// Sections are half the ortho view in size. Example: ortho width 20 gives sections 10
			// wide, and fieldsX 32 gives 32/10+1 = 4 columns of sections starting at x 0, 10, 20
			// and 30. The last one is cut to [30,32) by the Math.min.
			mSectionWidth = g.getOrthoWidth()/2;
			mSectionHeight = g.getOrthoHeight()/2;
			mXSections = fieldsX/mSectionWidth +1;
			mYSections = fieldsY/mSectionHeight +1;
			mRenderSections = new DrawBatch[2][mXSections][mYSections];
			for (int xSection = 0; xSection < mXSections; xSection++) {
				for (int ySection = 0; ySection < mYSections; ySection++) {
					int x = xSection*mSectionWidth;
					int y = ySection*mSectionHeight;
					boolean background = false;
					// Counting pass for the obstacle layer (background=false); its count plus one
					// sizes the recording made next.
					int verts = 3*drawMainLayer(g,
							 keepInsideX(x),
							 Math.min(x+mSectionWidth, fieldsX),
							 keepInsideY(y),
							 Math.min(y+mSectionHeight, fieldsY),
							 background);
					g.flush();
					g.startBatchRecording(verts +1);
					drawMainLayer(g,
							keepInsideX(x),
							Math.min(x+mSectionWidth, fieldsX),
							keepInsideY(y),
							Math.min(y+mSectionHeight, fieldsY),
							background);
					// With background=false this stores into the FG slot, and the same expression
					// after the flag flips stores the non-obstacle layer into BG.
					mRenderSections[background ? BG : FG][xSection][ySection] = g.finishBatchRecording();
					background = true;
					verts = 3*drawMainLayer(g,
							 keepInsideX(x),
							 Math.min(x+mSectionWidth, fieldsX),
							 keepInsideY(y),
							 Math.min(y+mSectionHeight, fieldsY),
							 background);
					g.flush();
					g.startBatchRecording(verts+1);
					drawMainLayer(g,
							keepInsideX(x),
							Math.min(x+mSectionWidth, fieldsX),
							keepInsideY(y),
							Math.min(y+mSectionHeight, fieldsY),
							background);
					mRenderSections[background ? BG : FG][xSection][ySection] = g.finishBatchRecording();
				}
			}
		}  else {
			// Replays the 3×3 block of sections around the section under the screen centre.
			// Example: with 10-wide sections and the centre at game x 25, cx = 2 and columns 1 to
			// 3 are drawn.
			int cx = (int)(g.screenCenterToGameX()/mSectionWidth);
			int cy = (int)(g.screenCenterToGameY()/mSectionHeight);
			for (int x = cx-1; x <= cx+1; x++) {
				for (int y = cy-1; y <= cy+1; y++) {

					// Skips neighbour sections outside the built array; the upper bound
					// fieldsX/mSectionWidth is mXSections-1.
					if(x >= 0 && x <= fieldsX/mSectionWidth && y >= 0 && y <= fieldsY/mSectionHeight) {
						if (!foreground){
							mRenderSections[BG][x][y].draw();
						} else {
							mRenderSections[FG][x][y].draw();
						}
					}
				}
			}
		}
	}

	/**
	 * Same count, flush, record and replay pattern as the other aux batch, limited to objects
	 * whose isBackground() is true; capacity gets one extra vertex.
	 */
	private void drawBatchedAuxBG(Default2DGraphics g) {
		if (mAuxBGDrawBatch == null) {
			int verts = 3* drawAuxBGObjects(g);
			g.flush();
			g.startBatchRecording(verts +1);
			drawAuxBGObjects(g);
			mAuxBGDrawBatch = g.finishBatchRecording();
		} else {
			g.mTranslator.bindTexture(StandardTextures.AUX);
			mAuxBGDrawBatch.draw();
		}
	}

	/**
	 * Public counterpart for the front aux objects (isBehind() false); the recording gets 30 spare
	 * vertices over the counted amount.
	 */
	public void drawBatchedAuxFG(Default2DGraphics g) {
		g.setDefaultProgram();
		if (mAuxFrontFGDrawBatch == null) {
			int verts = 3* drawAuxFGObjects(g, false);
			g.flush();
			g.startBatchRecording(verts +30);
			drawAuxFGObjects(g, false);
			mAuxFrontFGDrawBatch = g.finishBatchRecording();
		} else {
			g.mTranslator.bindTexture(StandardTextures.AUX);
			mAuxFrontFGDrawBatch.draw();
		}
	}

	@Deprecated
	private void drawUnbatched(Default2DGraphics g, boolean drawHints) {
		g.setDefaultProgram();
		if (mMapEditorShowAux && mMapEditorShowBG) {
			drawAuxBGObjects(g);
		}

		g.mTranslator.bindTexture(StandardTextures.BASIC);
		drawMainLayer(g,
				 keepInsideX(g.screenLeftToGameX() - 1),
				 keepInsideX(g.screenRightToGameX()) + 1,
				 keepInsideY(g.screenBottomToGameY() - 1),
				 keepInsideY(g.screenTopToGameY()) + 1,
				 true);
		drawMainLayer(g,
				 keepInsideX(g.screenLeftToGameX() - 1),
				 keepInsideX(g.screenRightToGameX()) + 1,
				 keepInsideY(g.screenBottomToGameY() - 1),
				 keepInsideY(g.screenTopToGameY()) + 1,
				 false);


		// Rear aux objects are drawn here only when both the aux and foreground flags are on;
		// background aux needs aux and background on.
		if (mMapEditorShowAux && mMapEditorShowFG){
			drawAuxFGObjects(g, true);
		}

		if (drawHints && Debug.drawLevelText) {
			drawMapHints(g);
		}
	}

	/**
	 * Returns the summed counts reported by each drawn object's draw call, used by
	 * drawBatchedAuxBG to size its recording.
	 */
	private int drawAuxBGObjects(Default2DGraphics g) {
		g.mTranslator.bindTexture(StandardTextures.AUX);
		int sum = 0;
		g.setColor(1f, 1f, 1f);
		for (AuxObject aux : mAuxBGList) {
			if (aux.isBackground()) {
				sum += aux.draw(g);
			}
		}
		return sum;
	}

	/**
	 * Draws only the foreground aux objects whose behind flag equals the argument, so rear and
	 * front objects can go into separate layers. Returns their summed draw counts.
	 */
	public int drawAuxFGObjects(Default2DGraphics g, boolean behind) {
		int sum = 0;
		g.setDefaultProgram();
		g.mTranslator.bindTexture(StandardTextures.AUX);
		g.setColor(1f, 1f, 1f);
		for (AuxObject aux : mAuxFGList) {
			if (aux.isBehind() == behind) {
				sum += aux.draw(g);
			}
		}
		return sum;
	}

	/**
	 * Draws every foreground aux object, with no behind filter.
	 */
	public int drawAuxFGObjects(Default2DGraphics g) {
		g.setDefaultProgram();
		g.mTranslator.bindTexture(StandardTextures.AUX);
		g.setColor(1f, 1f, 1f);
		int sum = 0;
		for (AuxObject aux : mAuxFGList) {
				sum += aux.draw(g);
		}
		return sum;
	}

	public void drawMapHints(Default2DGraphics g) {
		g.setShaderProgram(Programs.FONT);
		g.setFont(StandardTextures.getDefaultFont());
		g.setColor(1f,0.8f, 0f);
		for (MapHint hint : mHints) {
			hint.draw(g);
		}
	}

	/**
	 * Editor overlay drawn at 0.3 alpha over the visible cells: property markers, markers for save
	 * point, end point and enemy blocker, entity stub icons, spawn points, the start point and,
	 * with Debug.drawSawPaths, the paths.
	 */
	public void drawDebug(Default2DGraphics g) {
		g.setDefaultProgram();
		g.setColor(1f, 1f, 1f, 0.3f);
		g.mTranslator.bindTexture(null);
		for (int x = keepInsideX(g.screenLeftToGameX() - 1); x < keepInsideX(g.screenRightToGameX()) + 1; x++) {
			for (int y = keepInsideY(g.screenBottomToGameY() - 1); y < keepInsideY(g.screenTopToGameY()) + 1; y++) {
				if (mFields[x][y] != null) {
					drawFieldProps(g,x,y);
				}
				if (mFields[x][y].isSavePoint()){
					g.mTranslator.bindTexture(StandardTextures.MAPEDITOR);
					g.drawRect(x + 0.1f, y + 0.1f, x + 0.9f, y + 0.9f, StandardTexCoords.MAP_EDITOR.CP_ZONE);
				}
				if (mFields[x][y].isEndPoint()){
					g.mTranslator.bindTexture(StandardTextures.MAPEDITOR);
					g.drawRect(x + 0.1f, y + 0.1f, x + 0.9f, y + 0.9f, StandardTexCoords.MAP_EDITOR.ENDPOINT);
				}
				if (mFields[x][y].isEnemyBlocker()){
					g.mTranslator.bindTexture(StandardTextures.MAPEDITOR);
					g.drawRect(x + 0.1f, y + 0.1f, x + 0.9f, y + 0.9f, StandardTexCoords.MAP_EDITOR.EN_BLOCKER);
				}
		 	}
		}
		g.mTranslator.bindTexture(StandardTextures.ENTITIES);
		for (EntityStub stub : mEntityStubs) {
			// Sprite boxes differ by stub type. The sword spans 1.8 cells wide, from x-0.4 to
			// x+1.4, and the checkpoint pole is almost two cells tall. Unknown headers get a plain
			// cell-sized rectangle.
			switch (stub.header){
				case MapLoader.HEADER_SWORD: // sword
					g.drawRect(stub.x - 0.4f, stub.y + 0.1f, stub.x + 1.4f, stub.y + 0.9f, StandardTexCoords.ENTITIES.SWORD);
					break;
				case MapLoader.HEADER_HOURGLASS: // bullet time
					g.drawRect(stub.x + 0.1f, stub.y + 0.1f, stub.x + 0.9f, stub.y + 0.9f, StandardTexCoords.ENTITIES.BULLETTIME);
					break;
				case MapLoader.HEADER_SPIKE: // spike
					g.drawRect(stub.x+0.1f, stub.y+0.1f, stub.x + 0.9f, stub.y + 0.9f, StandardTexCoords.MAP_EDITOR.SPIKE);
					break;
				case MapLoader.HEADER_COIN: // coin
					g.drawRect(stub.x + 0.1f, stub.y + 0.1f, stub.x + 0.9f, stub.y + 0.9f, StandardTexCoords.ENTITIES.COIN);
					break;
				case MapLoader.HEADER_CHECKPOINT: // checkpoint
					g.drawRect(stub.x + 0.1f, stub.y + 0.1f, stub.x + 0.9f, stub.y +1+ 0.9f, StandardTexCoords.ENTITIES.CHECKPOINT_POLE);
					break;
				default:
					g.drawRect(stub.x, stub.y, stub.x+1, stub.y+1);
			}
		}

		drawEnemySpawnPoints(g);

		drawStartEnd(g);

		if (Debug.drawSawPaths) {
			drawSawPaths(g);
			drawPlatformPaths(g);
		}
	}

	/**
	 * For each spawn point it draws the enemy icon, a horizontal bar when the enemy walks, and a
	 * small square shifted by 0.35 × left to show facing. Example: left = -1 puts the square at
	 * x+0.0 to x+0.3, and left = 1 at x+0.7 to x+1.0. The colour is reset to the 0.3 alpha that
	 * drawDebug uses afterwards.
	 */
	private void drawEnemySpawnPoints(Default2DGraphics g) {
		TextureCoordinates tCoord = null;
		for (EnemySpawnPoint sp : mEnemySpawnPoints) {
			if (sp.type == Enemy.OPPONENT_BOW) tCoord = StandardTexCoords.MAP_EDITOR.EN_BOW;
			if (sp.type == Enemy.OPPONENT_SWORD) tCoord = StandardTexCoords.MAP_EDITOR.EN_SWORD;
			if (sp.type == Enemy.OPPONENT_STRAW) tCoord = StandardTexCoords.MAP_EDITOR.EN_STRAWMAN;
			if (sp.type == Enemy.OPPONENT_KARATE) tCoord = StandardTexCoords.MAP_EDITOR.EN_KARATE;
			g.mTranslator.bindTexture(StandardTextures.MAPEDITOR);
			g.drawRect(sp.x + 0.1f, sp.y + 0.1f, sp.x + 0.9f, sp.y + 0.9f, tCoord);
			g.setColor(1f, 1f, 1f);
			if (sp.walk == 1) {
				g.drawRect(sp.x, sp.y + 0.45f, sp.x + 1f, sp.y + 1 - 0.45f);
			}
			g.drawRect(sp.x + 0.35f + 0.35f * sp.left, sp.y + 0.35f,
					   sp.x + 1 - 0.35f + 0.35f * sp.left, sp.y + 1 - 0.35f);

			g.setColor(1f, 1f, 1f, 0.3f);
		}
	}

	/**
	 * Locks the same list as addSawPoint and endSawPath, so a path is not drawn while it is being
	 * changed under that lock. Finished paths are red and the one in progress is green.
	 */
	private void drawSawPaths(Default2DGraphics g) {
		g.mTranslator.bindTexture(null);
		g.setColor(1f, 0f, 0f, 0.5f);
		synchronized (mSawPaths) {
			for (Path sp : mSawPaths) {
				sp.draw(g);
			}
			if (mCurrentSawPath != null) {
				g.setColor(0f, 1f, 0f, 0.5f);
				mCurrentSawPath.draw(g);
			}
		}
	}
	/**
	 * Platform-path counterpart of drawSawPaths: finished paths are yellow and the in-progress one
	 * is green.
	 */
	private void drawPlatformPaths(Default2DGraphics g) {
		g.mTranslator.bindTexture(null);
		g.setColor(1f, 1f, 0f, 0.5f);
		synchronized (mPlatformPaths) {
			for (Path sp : mPlatformPaths) {
				sp.draw(g);
			}
			if (mCurrentPlatformPath != null) {
				g.setColor(0f, 1f, 0f, 0.5f);
				mCurrentPlatformPath.draw(g);
			}
		}
	}

	/**
	 * Draws the cell's tile with the stored variation, spanning getBlocksX × getBlocksY cells from
	 * the cell's corner. Returns 0 for an empty type or a type without variations, otherwise 2.
	 */
	private int drawField(Default2DGraphics g, int x, int y) {
		FieldType type = mFields[x][y].getFieldType();
		if (type.isEmpty()) {
			return 0;
		}
		if (type.getVariations() == 0) {
			return 0;
		}
		int var = mFields[x][y].getVariation();
		g.drawRect(x, y, x+type.getBlocksX(), y+type.getBlocksY(), type.getTexMapping(var));
		return 2;
	}

	/**
	 * An overlay has its own width and height in cells; a spike placed by activateEntityStubs is
	 * one example.
	 */
	private int drawOverlay(Default2DGraphics g, int x, int y) {
		Overlay overlay = mFields[x][y].mOverlay;
		if (overlay == null) {
			return 0;
		}
		g.drawRect(x, y, x + overlay.w, y + overlay.h, overlay.getTexMapping());
		return 2;
	}

	private int drawUnderlay(Default2DGraphics g, int x, int y) {
		FieldType underlay = mFields[x][y].mUnderlay;
		if (underlay == null) {
			return 0;
		}
		g.drawRect(x, y, x + underlay.getBlocksX(), y + underlay.getBlocksY(), underlay.getDefaultMapping());
		return 2;
	}

	/**
	 * Aux variations are drawn only with Debug.useHighDetailMap, one cell each, and each adds 2 to
	 * the count.
	 */
	private int drawAuxiliaryField(Default2DGraphics g, int x, int y) {
		int sum = 0;
		if (Debug.useHighDetailMap) {
			for (Field o : mFields[x][y].getAuxiliaryFields()) {
				int var = o.getVariation();
				g.drawRect(x, y, x + 1, y + 1, o.getFieldType().getTexMapping(var));
				sum += 2;
			}
		}
		return sum;
	}

	/**
	 * Draws up to four 0.1-wide swatches along the bottom of the cell, at offsets 0.1, 0.2, 0.3
	 * and 0.4: black for obstacle, red for killing, blue for hookable and green for stickable.
	 */
	private void drawFieldProps(Default2DGraphics g, int x, int y) {
		if (Debug.showFieldProps) {
			float o = 0.1f;
			if (isObstacle(x, y)) {
				g.setColor(0f, 0f, 0f);
				g.drawRect(x + 1 * o, y + o, x + 2 * o, y + 2 * o);
			}
			if (isKilling(x, y)) {
				g.setColor(1f, 0f, 0f);
				g.drawRect(x + 2 * o, y + o, x + 3 * o, y + 2 * o);
			}
			if (isHookable(x, y)) {
				g.setColor(0f, 0f, 1f);
				g.drawRect(x + 3 * o, y + o, x + 4 * o, y + 2 * o);
			}
			if (isStickable(x, y)) {
				g.setColor(0f, 1f, 0f);
				g.drawRect(x + 4 * o, y + o, x + 5 * o, y + 2 * o);
			}
		}
	}

	private void drawStartEnd(Default2DGraphics g) {
		float o = 0.1f;
		g.setColor(1f,1f,1f, 0.5f);
		g.mTranslator.bindTexture(StandardTextures.MAPEDITOR);
		g.drawRect(mStartPoint.x + o, mStartPoint.y + o, mStartPoint.x+1 - o, mStartPoint.y+1 - o,
				   StandardTexCoords.MAP_EDITOR.STARTPOINT);
	}

	/**
	 * Coordinates outside the grid count as obstacles, which keeps movement inside the map. A null
	 * cell counts as free.
	 */
	public boolean isObstacle(int x, int y) {
		if (x < 0 || y < 0 || x >= mFields.length || y >= mFields[x].length) {
			return true;
		}
		Field f = mFields[x][y];
		return (f == null) ? false : f.getFieldType().isObstacle();
	}

	/**
	 * Uses floor rather than a cast so that positions just left of or below the map stay outside
	 * it. Example: -0.5 floors to -1, which is an obstacle, where a cast would give 0.
	 */
	public boolean isObstacle(float x, float y) {
		return isObstacle((int) Math.floor(x), (int) Math.floor(y));
	}

	/**
	 * Truncates by cast and does no bounds check, so callers must pass coordinates inside [0,
	 * width) × [0, height). isKilling and isStickable below share this rule.
	 */
	public boolean isHookable(float x, float y) {
		Field f = mFields[(int) x][(int) y];
		if (f == null) {
			return false;
		}
		return f.getFieldType().isHookable();
	}

	public boolean isKilling(float x, float y) {
		Field f = mFields[(int) x][(int) y];
		if (f == null) {
			return false;
		}
		return f.isKilling();
	}

	public boolean isStickable(float x, float y) {
		Field f = mFields[(int) x][(int) y];
		if (f == null) {
			return false;
		}
		return f.getFieldType().isStickable();
	}

	public void pointerDown(float x, float y) {
	}

	/**
	 * Clamps to [0, fieldsX-1] and truncates. Example: 32.5 gives 31 on a 32-wide map, and -3
	 * gives 0.
	 */
	public int keepInsideX(float x) {
		if (x < 0) {
			return 0;
		}
		if (x >= fieldsX) {
			return fieldsX - 1;
		}
		return (int) x;
	}

	public int keepInsideY(float decY) {
		if (decY < 0) {
			return 0;
		}
		if (decY >= fieldsY) {
			return fieldsY - 1;
		}
		return (int) decY;
	}

	/**
	 * @return -1 if erased, 1 if drawn, 0 if nothing happened
	 */
	public int putOrErase(int com, float x, float y) {
		// With com 0, the instant modes decide what happens. Drawing fills only empty cells, and
		// erasing applies only to non-empty cells.
		if (com == 0) {
			if (mDrawInstant && mFields[keepInsideX(x)][keepInsideY(y)].getFieldType().isEmpty()) { // Drawing mode
				mFields[keepInsideX(x)][keepInsideY(y)] = new Field(mCurrentType);
				updateBatches();
				return 1;
			} else if (mEraseInstant && !mFields[(int) x][(int) y].getFieldType().isEmpty()) { // Erasing mode
				mFields[keepInsideX(x)][keepInsideY(y)] = null;
				updateBatches();
				return -1;
			}
		}
		// With a positive com the current type is always placed; with a negative com the cell gets
		// a Field of the empty type rather than null. Every branch invalidates the cached batches.
		if (com > 0) { // Drawing mode
			mFields[keepInsideX(x)][keepInsideY(y)] = new Field(mCurrentType);
			updateBatches();
			return 1;
		}
		if (com < 0) { // Erasing mode
			mFields[keepInsideX(x)][keepInsideY(y)] = new Field(FieldType.getEmptyFieldType());
			updateBatches();
			return -1;
		}
		updateBatches();
		return 0;
	}

	public void setCurrentFieldType(FieldType toSet) {
		this.mCurrentType = toSet;
	}

	public void setStart(float x, float y) {
		mStartPoint.x = x;
		mStartPoint.y = y;
	}

	public Point2f getStart() {
		return mStartPoint;
	}

	/**
	 * Only non-null cells are added, all on layer 0. Background aux objects are listed before
	 * foreground ones in the combined aux list.
	 */
	public MapData getMapData() {
		MapData mapData = new MapData();
		mapData.setWidth(fieldsX);
		mapData.setHeight(fieldsY);
		mapData.setStart(mStartPoint);
		mapData.setGoals(this.mGoals.getGoals());
		mapData.setTimes(mSpeedRunTime, mFinishTime);
		for (int x = 0; x < fieldsX; x++) {
			for (int y = 0; y < fieldsY; y++) {
				Field f = mFields[x][y];
				if (f != null) {
					mapData.addField(f, x, y, 0);
				}
			}
		}
		mapData.setEnemySpawnPoints(mEnemySpawnPoints);
		mapData.setHints(mHints);
		ArrayList<AuxObject> allAux = new ArrayList<AuxObject>();
		allAux.addAll(mAuxBGList);
		allAux.addAll(mAuxFGList);
		mapData.setAuxObjects(allAux);

		mapData.setEntityStubs(mEntityStubs);

		mapData.setSawPaths(mSawPaths);
		mapData.setPlatformPaths(mPlatformPaths);
		return mapData;
	}

	/**
	 * Resets the display flags to show everything and invalidates the caches so the next draw
	 * records the new map. It also replaces the static size, so the new size applies to every Map.
	 */
	public void load(MapData loadMap) {
		updateBatches();
		mCheckPoints = new ArrayList<CheckPoint>();
		mMapEditorShowAux = true;
		mMapEditorShowBG = true;
		mMapEditorShowFG = true;

		fieldsX = loadMap.getWidth();
		fieldsY = loadMap.getHeight();
		mStartPoint.set(loadMap.getStartX(), loadMap.getStartY());
		mGoals.setGoals(loadMap.extractGoals());

		mEnemySpawnPoints = loadMap.getEnemySpawnPoints();
		mHints = loadMap.getMapHints();
		mAuxBGList = loadMap.getAuxBGObjects();
		mAuxFGList = loadMap.getAuxFGObjects();
		mEntityStubs = loadMap.getEntityStubs();

		mSawPaths = loadMap.getSawPaths();
		mPlatformPaths = loadMap.getPlatformPaths();
		activatePathEntities();

		this.mSpeedRunTime = loadMap.getSpeedRunTime();
		this.mFinishTime = loadMap.getFinishInTime();

		// Every cell first gets an empty-type Field, so the grid has no nulls, which
		// generatePatterns and drawMainLayer depend on. Map objects then overwrite their cells.
		FieldType empty = NinjaApp.mapLoader.getFieldType(FieldType.EMPTY);
		mFields = new Field[fieldsX][fieldsY];
		for (int x = 0; x < fieldsX; x++) {
			for (int y = 0; y < fieldsY; y++) {
				mFields[x][y] = new Field(empty);
			}
		}

		for (MapObjectList l : loadMap.getMapObjectLists()) {
			for (MapObject o : l.getObjects()) {
				FieldType typeToSet = NinjaApp.mapLoader.getFieldType(o.getFieldType());
				if (typeToSet == null) System.err.println("Map: load: typeToSet  was null");
				Field newField = new Field(typeToSet, 0, o.getParams());
				mFields[o.getX()][o.getY()] = newField;
			}
		}
		// Stubs must be activated after the grid is built, because spikes and checkpoints write
		// into mFields, and after mCheckPoints is reset above.
		if (!Debug.dontActivateStubs) {
			activateEntityStubs();
		}

		// Sword and bow spawn points become enemies in physics. Straw and karate types only print
		// a message and spawn nothing. A left value below zero means facing LEFT, anything else
		// RIGHT, and walk 1 makes the enemy a patroller.
		for (EnemySpawnPoint sp : mEnemySpawnPoints) {
			Enemy enemy = null;
			switch (sp.type) {
				case Enemy.OPPONENT_SWORD: // swordman
					enemy = new SwordEnemy(mState);
					break;
				case Enemy.OPPONENT_BOW: // bowman
					enemy = new BowEnemy(mState);
					break;
				case Enemy.OPPONENT_STRAW: // strawman
					System.err.println("map.java: load(): Class: StrawEnemy, not implemented");
					break;
				case Enemy.OPPONENT_KARATE: // karateman
					System.err.println("map.java: load(): Class: KarateEnemy, not implemented");
					break;
			}
			if (enemy != null) {
				enemy.setInitialPosition(sp.x, sp.y, sp.left < 0 ? Direction.LEFT : Direction.RIGHT);
				if (sp.walk == 1) {
					enemy.mPatroller = true;
				}
				mState.getPhysics().addEntity(enemy, true);
				enemy.respawn();
			}
		}
	}

	/**
	 * Drops every cached recording. The next draw of each one records it again, and replays
	 * nothing on that call.
	 */
	public void updateBatches(){
		mAuxBGDrawBatch = null;
		mAuxRearFGDrawBatch = null;
		mAuxFrontFGDrawBatch = null;
		mHintsDrawBatch = null;
		mRenderSections = null;
	}

	/**
	 * Turns stubs into game objects and recounts coins. Checkpoints are numbered from 0 in list
	 * order, and each one is lifted 0.75 upward after being added. A spike does not become an
	 * entity: it becomes an overlay on its cell, and a Field of the empty type is created first if
	 * the cell is null.
	 */
	private void activateEntityStubs() {
		int checkpointCounter = 0;
		mAmountCoins = 0;
		for (EntityStub stub: mEntityStubs) {
			switch (stub.header){
			case MapLoader.HEADER_SWORD: // sword
				mState.getPhysics().addEntity(new Sword(mState, stub.x, stub.y), true);
				break;
			case MapLoader.HEADER_HOURGLASS: // bullet time
				mState.getPhysics().addEntity(new HourGlass(mState, stub.x, stub.y), true);
				break;
			case MapLoader.HEADER_SPIKE: // spike
				Field f = mFields[stub.x][stub.y];
				if (f == null) {
					f = new Field(FieldType.getEmptyFieldType());
					mFields[stub.x][stub.y] = f;
				}
				f.setOverlay(new Overlay(Overlay.TYPES.SPIKE));
				break;
			case MapLoader.HEADER_COIN: // coin
				mState.getPhysics().addEntity(new Coin(mState, stub.x, stub.y), true);
				mAmountCoins++;
				break;
			case MapLoader.HEADER_CHECKPOINT: // checkpoint
				CheckPoint cp = new CheckPoint(mState, stub.x, stub.y, checkpointCounter++);
				mCheckPoints.add(cp);
				mState.getPhysics().addEntity(cp, true).shiftPos(0,0.75f);
				assignCheckpointZones(cp);
				break;
			}
		}
	}
	public void resetCheckPoints() {
		for (CheckPoint cp : mCheckPoints) {
			cp.setVisited(false);
		}
	}

	/**
	 * Gives the checkpoint every save-point cell in the 4-connected region that touches it. Its
	 * own cell is then marked as a save point and assigned.
	 */
	private void assignCheckpointZones(CheckPoint cp) {
		int x = cp.getStartX();
		int y = cp.getStartY();
		assignToCheckPoint(x-1, y, cp);
		assignToCheckPoint(x, y-1, cp);
		assignToCheckPoint(x, y+1, cp);
		assignToCheckPoint(x+1, y, cp);
		mFields[x][y].setAsSavePoint();
		mFields[x][y].assign(cp);
	}

	/**
	 * Recursive flood fill. It stops at cells outside the grid, null cells, non-save-point cells,
	 * and cells already assigned, so each cell is assigned at most once. A region touching two
	 * checkpoints goes to whichever comes first in stub order. Recursion depth grows with the
	 * region's size.
	 */
	private void assignToCheckPoint(int x, int y, CheckPoint cp) {
		if (x >= 0 && x < fieldsX && y >= 0 && y < fieldsY) {
			Field f = mFields[x][y];
			if (f != null) {
				if (f.isSavePoint() && !f.isAssigned()) {
					f.assign(cp);
					assignToCheckPoint(x-1, y, cp);
					assignToCheckPoint(x, y-1, cp);
					assignToCheckPoint(x, y+1, cp);
					assignToCheckPoint(x+1, y, cp);
				}
			}
		}
	}

	/**
	 * One DiskSaw is created per saw path and one Platform per platform path, from the lists load
	 * has just set.
	 */
	private void activatePathEntities() {
		for (Path p : mSawPaths) {
			mState.getPhysics().addEntity(new DiskSaw(mState, p), false);
		}
		for (Path p : mPlatformPaths) {
			mState.getPhysics().addEntity(new Platform(mState, p), false);
		}
	}

	public int getAmountCoins() {
		return mAmountCoins;
	}

	public void toggleMenu() {
		this.mShowMenu = !this.mShowMenu;
	}

	public Field getField(int x, int y) {
		if (x < 0 || y < 0 || x >= mFields.length || y >= mFields[x].length) {
			return null;
		}
		return mFields[x][y];
	}

	/**
	 * Width and height come from the array, so getHeight needs at least one column.
	 */
	public int getWidth() {
		return mFields.length;
	}

	public int getHeight() {
		return mFields[0].length;
	}

	/**
	 * 1 sets the flag, -1 clears it, and any other value does nothing. The cell must be non-null.
	 * The two methods below follow the same pattern.
	 */
	public void setSavePoint(int putOrErase, int x, int y) {
		if (putOrErase == 1) {
			mFields[x][y].isSavePoint(true);
		} else if (putOrErase == -1) {
			mFields[x][y].isSavePoint(false);
		}
	}

	public void setEndPoint(int putOrErase, int x, int y) {
		if (putOrErase == 1) {
			mFields[x][y].isEndPoint(true);
		} else if (putOrErase == -1) {
			mFields[x][y].isEndPoint(false);
		}
	}

	public void setBlockerPoint(int putOrErase, int x, int y) {
		if (putOrErase == 1) {
			mFields[x][y].isEnemyBlocker(true);
		} else if (putOrErase == -1) {
			mFields[x][y].isEnemyBlocker(false);
		}
	}

	/**
	 * Acts as a toggle: any spawn point already at the cell is removed whatever its type, and
	 * nothing is added. Otherwise a new one is added. The shared field iterator is used for the
	 * scan.
	 */
	public void setOpponent(int x, int y, int type, int left, int walk) {
		for (it = mEnemySpawnPoints.iterator(); it.hasNext(); ) {
			EnemySpawnPoint sp = it.next();
			if (sp.x == x && sp.y == y) {
				it.remove();
				return;
			}
		}
		EnemySpawnPoint sp = new EnemySpawnPoint(x, y, type);
		sp.setParams(left, walk);
		mEnemySpawnPoints.add(sp);
	}

	/**
	 * Updates only an existing spawn point at the cell; if there is none, nothing happens.
	 */
	public void changeSpawnPoint(int x, int y, int left, int walk) {
		for (it = mEnemySpawnPoints.iterator(); it.hasNext(); ) {
			EnemySpawnPoint sp = it.next();
			if (sp.x == x && sp.y == y) {
				sp.setParams(left, walk);
				return;
			}
		}
	}

	public LinkedList<EnemySpawnPoint> getSpawnPoints() {
		return mEnemySpawnPoints;
	}

	/**
	 * First pass: for each cell it collects candidate types. An empty cell takes the distinct
	 * non-empty types of its eight neighbours, and a filled cell takes its own type. Each
	 * candidate's fitting variations are appended to the cell's auxiliary fields, and a replacing
	 * variation other than -1 becomes the cell's variation, so a later candidate overrides an
	 * earlier one.
	 */
	public void generatePatterns() {
		for (int x = 0; x < fieldsX; x++) {
			for (int y = 0; y < fieldsY; y++) {
				boolean empty = mFields[x][y].isEmpty();
				Field f = mFields[x][y];
				LinkedList<FieldType> fieldTypesToCheck = getNeighborTypes(x, y, empty);
				// A filled cell with no candidate is matched against the empty neighbourhood; the
				// aux list built here is not stored on the cell.
				if (fieldTypesToCheck.size() == 0) {
					if (!empty) {
						int[] neighbors = FieldType.getEmptyNeighborHood();
						FieldType type = f.getFieldType();
						LinkedList<Integer> variations = type.getFittingVariations(neighbors, empty);
						int replaceVar = type.getReplacingVariation(neighbors, empty);
						if (replaceVar != -1) { 
							mFields[x][y].setVariation(replaceVar);
						}
						LinkedList<Field> auxFields = new LinkedList<Field>();
						for (Integer var : variations) {
							if (type.isEmpty() || (type == null)) continue;
							auxFields.add(new Field(type, var, 0));
						}
					}
				} else {
					for (FieldType type : fieldTypesToCheck) {
						int[] neighbors = getNeighbors(x, y, type);
						LinkedList<Integer> variations = type.getFittingVariations(neighbors, empty);
						int replaceVar = type.getReplacingVariation(neighbors, empty);
						if (replaceVar != -1) { 
							mFields[x][y].setVariation(replaceVar);
						}
						LinkedList<Field> auxFields = f.getAuxiliaryFields();
						for (Integer var : variations) {
							if (type.isEmpty() || (type == null)) continue;
							auxFields.add(new Field(type, var, 0));
						}
					}
				}
			}
		}
		// Second pass: the || chain stops at the first pair or group of same-typed, non-empty
		// neighbours and takes that type as the underlay. The order is above and below, then the
		// four diagonals, left and right, then the corners below-right, below-left, above-right
		// and above-left. Example: a wall above and below settles it at the first check.
		for (int x = 0; x < fieldsX; x++) {
			for (int y = 0; y < fieldsY; y++) {
				Field f = mFields[x][y];
				if (f.needsUnderlay()) {
					FieldType t = getFieldType(x, y + 1);
					FieldType r = getFieldType(x + 1, y);
					FieldType b = getFieldType(x, y - 1);
					FieldType l = getFieldType(x - 1, y);
					FieldType bl = getFieldType(x - 1, y - 1);
					FieldType br = getFieldType(x + 1, y - 1);
					FieldType tl = getFieldType(x - 1, y + 1);
					FieldType tr = getFieldType(x + 1, y + 1);
					if (getUnderlayType(t, b, f) || 
							getUnderlayType(tl, bl, tr, br, f) || 
							getUnderlayType(l, r, f) || 
							getUnderlayType(b, r, f) ||
							getUnderlayType(b, l, f) ||
							getUnderlayType(t, r, f) ||
							getUnderlayType(t, l, f)) {
					}
					
				}
			}
		}
	}

	/**
	 * Will check if the underlaytype has the same value for every position provided in the call
	 * @param f Field to apply underlaytype
	 */
	private boolean getUnderlayType(FieldType a, FieldType b, FieldType c, FieldType d, Field f) {
		if (a == null || b == null || c == null || d == null) return false;
		if (a.isEmpty()) return false;
		if (a.equals(b) && b.equals(c) && c.equals(d)) {
			f.mUnderlay = a;
			System.out.println("asd");
			return true;
		}
		return false;
	}

	/**
	 * Two-way form: both must be present and equal, with a non-empty first type; a neighbour
	 * outside the grid arrives as null and fails.
	 */
	private boolean getUnderlayType(FieldType a, FieldType b, Field f) {
		if (a == null || b == null) return false;
		if (a.isEmpty()) return false;
		if (a.equals(b)) {
			f.mUnderlay = a;
			return true;
		}
		return false;
	}

	private FieldType getFieldType(int x, int y) {
		Field f = getField(x, y);
		return (f == null) ? null : f.getFieldType();
		
	}

	/**
	 * Neighbour order starts east and runs counter-clockwise; duplicate and empty types are
	 * skipped. A filled cell yields only its own type.
	 */
	private LinkedList<FieldType> getNeighborTypes(int x, int y, boolean empty) {
		LinkedList<FieldType> toReturn = new LinkedList<FieldType>();
		if (empty) {
			addNeighborType(x+1, y, toReturn); // 0
			addNeighborType(x+1, y+1, toReturn); // 1
			addNeighborType(x, y+1, toReturn); // 2
			addNeighborType(x-1, y+1, toReturn); // 3
			addNeighborType(x-1, y, toReturn); // 4
			addNeighborType(x-1, y-1, toReturn); // 5
			addNeighborType(x, y-1, toReturn); // 6
			addNeighborType(x+1, y-1, toReturn); // 7
		} else {
			addNeighborType(x, y, toReturn);
		}
		return toReturn;
	}

	private void addNeighborType(int x, int y, LinkedList<FieldType> toReturn) {
		if (x >= 0 && x < fieldsX && y >= 0 && y < fieldsY) {
			FieldType ft = mFields[x][y].getFieldType();
			if (!ft.isEmpty() && !toReturn.contains(ft)) toReturn.add(ft);
		}
	}

	/**
	 * Uses the same east-first, counter-clockwise order as getNeighborTypes, giving an 8-entry
	 * code array classified relative to the given type.
	 */
	private int[] getNeighbors(int x, int y, FieldType type) {
		int[] neighbors = new int[8];
		int i = 0;
		addNeighbor(x+1, y, neighbors, type, i++); // 0
		addNeighbor(x+1, y+1, neighbors, type, i++); // 1
		addNeighbor(x, y+1, neighbors, type, i++); // 2
		addNeighbor(x-1, y+1, neighbors, type, i++); // 3
		addNeighbor(x-1, y, neighbors, type, i++); // 4
		addNeighbor(x-1, y-1, neighbors, type, i++); // 5
		addNeighbor(x, y-1, neighbors, type, i++); // 6
		addNeighbor(x+1, y-1, neighbors, type, i++); // 7
		return neighbors;
	}

	/**
	 * Neighbor codes: 2 same type, 3 other obstacle, 4 other non-obstacle, 0 empty or outside.
	 */
	private void addNeighbor(int x, int y, int[] neighbors, FieldType type, int i) {
		if (x >= 0 && x < fieldsX && y >= 0 && y < fieldsY) {
			Field f = mFields[x][y];
			if (f.getFieldType().equals(type)) 
				neighbors[i] = FieldType.RULE_SAME;
			else if (!f.isEmpty()){
				if (f.isObstacle()) neighbors[i] = FieldType.RULE_FOREGROUND;
				else neighbors[i] = FieldType.RULE_BACKGROUND;
			} else neighbors[i] = FieldType.RULE_EMPTY;
		} else neighbors[i] = FieldType.RULE_EMPTY;
	}

	public int getGoals() {
		return mGoals.getGoals();
	}

	public boolean toggleGoalBit(int id) {
		return mGoals.toggleGoal(id);
	}

	/**
	 * Coordinates are ints, so the 0.1 tolerance amounts to an exact cell match. A hint at the
	 * same cell gets its text overwritten instead of a second hint being added.
	 */
	public void addHint(int x, int y, String text) {
		MapHint hint = null;
		for (MapHint h : mHints) {
			if (Math.abs(x-h.mX) < 0.1f && Math.abs(y-h.mY) < 0.1f) {
				hint = h;
				break;
			}
		}
		if (hint == null) {
			hint = new MapHint( x, y, text);
			mHints.add(hint);
		} else {
			hint.overwrite(text);
		}
		updateBatches();
	}
	/**
	 * Removes every hint at the cell, then invalidates the caches even if none matched.
	 */
	public void removeHint(int x, int y) {
		Iterator<MapHint> iter = mHints.iterator();
		while (iter.hasNext()) {
			MapHint h = iter.next();
			if (Math.abs(x-h.mX) < 0.1f && Math.abs(y-h.mY) < 0.1f) {
				iter.remove();
			}
		}
		updateBatches();
	}

	/**
	 * The object's own background flag decides which list, and therefore which layer, it joins.
	 */
	public void addAux(AuxObject mCurrentAux) {
		if (mCurrentAux.isBackground()) {
			mAuxBGList.add(mCurrentAux);
		} else {
			mAuxFGList.add(mCurrentAux);
		}
		updateBatches();
	}

	/**
	 * Removes at most one object, the first within 0.5 of the point. Background objects are
	 * searched before foreground ones, and the caches are invalidated only when something is
	 * removed.
	 */
	public void delAuxObject(float x, float y) {
		Iterator<AuxObject> iter = mAuxBGList.iterator();
		System.out.println("del pos: x: " + x + " , y: " + y);
		while (iter.hasNext()) {
			if (iter.next().dist(x,y) < 0.5f) {
				iter.remove();
				updateBatches();
				return;
			}
		}
		iter = mAuxFGList.iterator();
		while (iter.hasNext()) {
			if (iter.next().dist(x,y) < 0.5f) {
				iter.remove();
				updateBatches();
				return;
			}
		}
	}

	/**
	 * Acts as a toggle per cell: a stub already at the cell is removed whatever its header, and
	 * nothing is added. Otherwise a new stub is added.
	 */
	public void putOrRemoveEntity(int header, int x, int y, int param) {
		Iterator<EntityStub> iter = mEntityStubs.iterator();
		while (iter.hasNext()) {
			EntityStub stub = iter.next();
			if (stub.x == x && stub.y == y) {
				iter.remove();
				updateBatches();
				return;
			}
		}
		mEntityStubs.add(new EntityStub(header, x, y,param));
		updateBatches();
	}

	/**
	 * Path responses: 0 discards the current path, 2 stores it as finished.
	 */
	public void addSawPoint(int x, int y, float speed, int pause, int type) {
		// With no path in progress, clicking the start of an existing saw path deletes that path
		// and adds no point. Otherwise a new path is started. The point is then added, or removed
		// if it was the last one, and the response ends or stores the path.
		synchronized (mSawPaths) {
			if (mCurrentSawPath == null) {
				Iterator<Path> it = mSawPaths.iterator();
				while (it.hasNext()) {
					Path toCheck = it.next();
					if (toCheck.startsAt(x, y)) {
						it.remove();
						return;
					}
				}
				mCurrentSawPath = new Path(MapLoader.HEADER_SAW_PATH, type); // saw path
			}
			int response = mCurrentSawPath.addOrDeleteIfLast(new PathPoint(pause, x, y, speed), type);
			if (response == Path.EMPTY) {
				mCurrentSawPath = null;
			}
			if (response == Path.CLOSED) {
				mSawPaths.add(mCurrentSawPath);
				mCurrentSawPath = null;
			}
		}
	}
	/**
	 * Same flow as addSawPoint, applied to platform paths under their own lock.
	 */
	public void addPlatformPoint(int x, int y, float platformSpeed, int pause, int type) {
		synchronized (mPlatformPaths) {
			if (mCurrentPlatformPath == null) {
				Iterator<Path> it = mPlatformPaths.iterator();
				while (it.hasNext()) {
					Path toCheck = it.next();
					if (toCheck.startsAt(x, y)) {
						it.remove();
						return;
					}
				}
				mCurrentPlatformPath = new Path(MapLoader.HEADER_PLATFORM_PATH, type); // platform path
			}
			int response = mCurrentPlatformPath.addOrDeleteIfLast(new PathPoint(pause, x, y, platformSpeed), type);
			if (response == Path.EMPTY) {
				mCurrentPlatformPath = null;
			}
			if (response == Path.CLOSED) {
				mPlatformPaths.add(mCurrentPlatformPath);
				mCurrentPlatformPath = null;
			}
		}
	}

	/**
	 * Finishes the in-progress saw path on request; with none in progress it does nothing. The
	 * result is stored or discarded the same way as in addSawPoint.
	 */
	public void endSawPath() {
		synchronized (mSawPaths) {
			if (mCurrentSawPath == null) return;
			int response = mCurrentSawPath.endPath();
			if (response == Path.EMPTY) {
				mCurrentSawPath = null;
			}
			if (response == Path.CLOSED) {
				mSawPaths.add(mCurrentSawPath);
				mCurrentSawPath = null;
			}
		}
	}
	public void endPlatformPath() {
		synchronized (mPlatformPaths) {
			if (mCurrentPlatformPath == null) return;
			int response = mCurrentPlatformPath.endPath();
			if (response == Path.EMPTY) {
				mCurrentPlatformPath = null;
			}
			if (response == Path.CLOSED) {
				mPlatformPaths.add(mCurrentPlatformPath);
				mCurrentPlatformPath = null;
			}
		}
	}

	/**
	 * These flags are read at draw time but do not invalidate the caches, so the batched view
	 * keeps the old visibility until updateBatches runs.
	 */
	public void setThingsToShow(boolean showFG, boolean showBG, boolean showAux) {
		this.mMapEditorShowFG = showFG;
		this.mMapEditorShowBG = showBG;
		this.mMapEditorShowAux = showAux;
	}


	/**
	 * One iterator field shared by setOpponent and changeSpawnPoint; each call reassigns it before
	 * scanning.
	 */
	private Iterator<EnemySpawnPoint> it;

	private Goals mGoals;

	private FieldType mCurrentType;

	private World mState;

	public boolean mHideStartPose;

	private ArrayList<AuxObject> mAuxBGList;
	private ArrayList<AuxObject> mAuxFGList;
	private ArrayList<CheckPoint> mCheckPoints;
	private LinkedList<EntityStub> mEntityStubs;
	private DrawBatch mAuxBGDrawBatch;
	private DrawBatch mAuxRearFGDrawBatch;
	private DrawBatch mAuxFrontFGDrawBatch;
	private DrawBatch mHintsDrawBatch;

	private int mSectionWidth;
	private int mSectionHeight;
	/**
	 * Indexed [layer][xSection][ySection], where layer is BG or FG; null means the sections must
	 * be recorded again on the next draw.
	 */
	private DrawBatch[][][] mRenderSections;
	private int mXSections;
	private int mYSections;
	/**
	 * Public, and also used as the lock for saw-path edits and drawing; mPlatformPaths plays the
	 * same role for platforms.
	 */
	public ArrayList<Path> mSawPaths;
	/**
	 * The saw path being built in the editor. It stays out of mSawPaths until its response is
	 * CLOSED, and is set back to null on EMPTY or CLOSED.
	 */
	private Path mCurrentSawPath;
	public ArrayList<Path> mPlatformPaths;
	private Path mCurrentPlatformPath;

	private boolean mMapEditorShowFG;
	private boolean mMapEditorShowBG;
	private boolean mMapEditorShowAux;
	public int mSpeedRunTime;
	public int mFinishTime;
	private int mAmountCoins;

	private Point2f mStartPoint;

	private boolean mDrawInstant;

	private boolean mEraseInstant;

	private boolean mShowMenu;

	private LinkedList<EnemySpawnPoint> mEnemySpawnPoints;

	private ArrayList<MapHint> mHints;

}
