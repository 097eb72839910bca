/*
 * Runs an interactive level editor on top of World: pointer and key events change the editing
 * state (current field type, aux object preview, tool mode, drag rectangle, path settings), and
 * mostly on pointer release that state is written into a Map. The integer mMode picks the tool and
 * is set from menu buttons 0 to 30; pointerUp dispatches on it. The menu gets each pointer event
 * first, and while it is visible most map edits are skipped. init must run before any event or
 * draw, since it creates mMenu, mMap and mTextInputView. Each frame derivedDraw renders the map,
 * the drag rectangle or hover box, the aux preview, the text box and the menu.
 */
package ninja.game.state;

import graphics.defaults.Default2DGraphics;
import graphics.translator.TextureCoordinates;

import java.util.Random;

import javax.vecmath.Point2f;
import javax.vecmath.Point2i;

import model.Debug;

import ninja.game.NinjaApp;
import ninja.game.entities.pathobjects.DiskSaw;
import ninja.game.entities.pathobjects.Platform;
import ninja.game.fileio.MapLoader;
import ninja.game.map.AuxObject;
import ninja.game.map.FieldType;
import ninja.game.map.Map;
import ninja.game.model.Direction;
import ninja.game.model.Goals;
import ninja.game.model.StandardTextures;
import ninja.game.view.menus.MapEditorMenu;
import ninja.game.view.menus.items.TextInputView;
import ninja.game.view.menus.items.buttons.TextIconButton;

public class MapEditor extends World {
    /**
     * Receives every pointer event before the editor does; the button index it returns decides
     * whether the event edits the map.
     */
    private MapEditorMenu mMenu;
    
    private Map mMap;
    
    /**
     * Pointer positions in the coordinates the pointer handlers receive, converted with
     * normToGameX/Y before use; mDragEnd also follows the cursor for the previews.
     */
    private Point2f mDragStart = new Point2f();
    private Point2f mDragEnd = new Point2f();
    
    /**
     * Tile coordinates; mDragEndDisc is the hovered tile for single-tile tools, and both ends
     * bound the rectangle that endDraggingRect applies.
     */
    private Point2i mDragStartDisc = new Point2i();
    private Point2i mDragEndDisc = new Point2i();
    
    /**
     * Collects hint text and time values; while it is visible it takes keys first and saveMap does
     * nothing.
     */
    private TextInputView mTextInputView;

    private FieldType mCurrentFieldType;
    private AuxObject mCurrentAux;
    /**
     * Angle and scale given to new aux objects; key releases change them and push them into
     * mCurrentAux.
     */
    private float mCurrentAngle;
    private float mCurrentScale;
    /**
     * 1 after a left press (put), -1 after a right press (erase); passed unchanged to the map's
     * rectangle tools.
     */
    private int mPutOrEraseMode;
    private int mMode;
    
    /**
     * Chapter and level of the last loadMap, reused by the reload key and by saveMap.
     */
    private int mLvl;
    private int mCh;
    
    /**
     * Facing and walk flag (1 walks, 0 stands) given to new opponents and written into spawn
     * points by modes 6 to 9.
     */
    private int mEnemyLookDirection = Direction.RIGHT;
    private int mEnemyWalk = 0;
    
    /**
     * Layer flag for aux objects: mode 13 sets 1 (background), mode 14 sets 0.
     */
    private int mCurrentIsBG;
    
    /**
     * Path settings for new saw and platform points, set by digit keys while mode 17 or 18 is
     * active.
     */
    private int mSawSpeed = 1;
    private int mPlatformSpeed = 1;
    private int mSawPause = 0;
    private int mPlatformPause = 0;
    private int mSawType;
    private int mPlatformType;
    
    /**
     * Icons shown on buttons 17 and 18, kept in step with the type index by switchSawType and
     * switchPlatformType.
     */
    private TextureCoordinates mSawTypeIcon;
    private TextureCoordinates mPlatformTypeIcon;
    
    /**
     * True from startDraggingRect until the next pointer release; while true, a rectangle is drawn
     * instead of the hover box.
     */
    private boolean mDragging;
    /**
     * Held-state of the modifier key; while true, digit keys set the pause instead of the speed.
     */
    private boolean mKeyAltPressed;
    
    /**
     * Layer visibility, handed to the map only during derivedDraw.
     */
    private boolean mShowFG;
    private boolean mShowBG;
    private boolean mShowAux;
    /**
     * Set on release and cleared on the next press or drag; while set, the hover box is drawn one
     * tile lower and further left.
     */
    private boolean mPointerUp;
    
    /**
     * Shared source for the random angle and scale key.
     */
    private static final Random r = new Random();
    
    public MapEditor(final StateManager stateManager) {
        super(stateManager);

        // The defaults give mCurrentAux a value before any palette pick, so the draw and key
        // handlers can always call it.
        mCurrentAngle = 0f;
        mCurrentScale = 10f;
        mCurrentIsBG = 1;
        mKeyAltPressed = false;
        
        mSawTypeIcon = DiskSaw.TYPE_ICONS[0];
        mPlatformTypeIcon = Platform.TYPE_ICONS[0];
        
        mCurrentFieldType = FieldType.getEmptyFieldType();
        mCurrentAux = new AuxObject(mCurrentFieldType, mCurrentAngle, mCurrentScale, mCurrentIsBG);
    }
    
    @Override
    public void init() {
        // super.init runs first; mGraphics2D is then passed to the menu.
        super.init();

        mMenu = new MapEditorMenu(mGraphics2D);
        mMenu.init();

        mMap = new Map(this);
        
        mTextInputView = new TextInputView(-0.7f, -0.3f, 0.7f, 0.3f);
        mTextInputView.init();
    }
    
    @Override
    protected void derivedDraw() {
        // The flags apply only for this frame's map draw; they are reset to all true at the end.
        mMap.setThingsToShow(mShowFG, mShowBG, mShowAux);
        
        Debug.batchedMap = false;
        mGraphics.clear(0.2f, 0.2f, 0.2f);
        mGraphics2D.switchGameCoordinates(true);
        mCamera.update();

        // Draw order: background aux preview, map, foreground aux objects, debug overlay, then
        // rectangle and foreground preview, so each preview lands in its own layer.
        drawCurrentAux(mGraphics2D, true);
        mMap.draw(mGraphics2D, mPhysics, true);
        if (mShowAux && mShowFG) mMap.drawAuxFGObjects(mGraphics2D, false);
        mMap.drawDebug(mGraphics2D);
        
        mGraphics.bindTexture(null);
        
        drawDraggingRect(mGraphics2D);
        
        drawCurrentAux(mGraphics2D, false);
        
        // Back to screen coordinates, so the text box and menu are drawn on top without the
        // camera's transform.
        mGraphics2D.switchGameCoordinates(false);

        if (mTextInputView.isVisible()) mTextInputView.draw(mGraphics2D);

        mMenu.draw();
        
        Debug.batchedMap = true;
        // Other map drawing outside the editor sees every layer again.
        mMap.setThingsToShow(true, true, true);
    }
    
    /**
     * Called twice per frame; drawBG picks which pass draws the preview, so a background object
     * appears behind the map and a foreground one in front. Each call moves mCurrentAux to the
     * cursor, which is why pointerDown swaps in a fresh object after placing one.
     */
    private void drawCurrentAux(final Default2DGraphics g, final boolean drawBG) {
        if (!mCurrentFieldType.isAux()) return;

        if (mCurrentAux.isBackground() == drawBG) {
            g.mTranslator.bindTexture(mCurrentFieldType.getTexture());
            g.setColor(1f, 1f, 1f);
            mCurrentAux.setPos(g.normToGameX(mDragEnd.x), g.normToGameY(mDragEnd.y));
            mCurrentAux.draw(g);
        }
    }

    private void drawDraggingRect(final Default2DGraphics g) {
        // Adds 1 to the larger end on each axis so the truncated rectangle covers both end tiles.
        // Example: start x 3.4, end 5.7 gives 3 and 6, covering tiles 3 to 5; start 5.7, end 3.4
        // gives 6 and 3. The ends written here are the ones endDraggingRect applies on release.
        if (mDragging) {
            g.setColor(1f, 1f, 1f, 0.1f);
        
            float cx1 = g.normToGameX(mDragStart.x);
            float cy1 = g.normToGameY(mDragStart.y);
            float cx2 = g.normToGameX(mDragEnd.x);
            float cy2 = g.normToGameY(mDragEnd.y);
            
            if (cx1 <= cx2) {
                cx2 += 1f;
            } else {
                cx1 += 1f;
            }
            
            if (cy1 <= cy2) {
                cy2 += 1f;
            } else {
                cy1 += 1f;
            }
            
            mDragStartDisc.x = (int) cx1;
            mDragStartDisc.y = (int) cy1;
            
            mDragEndDisc.x = (int) cx2;
            mDragEndDisc.y = (int) cy2;
            
            // Green for put (left button), red for erase (right button).
            if (mPutOrEraseMode == 1) g.setColor(0f, 1f, 0f, 0.3f);
            else if (mPutOrEraseMode == -1) g.setColor(1f, 0f, 0f, 0.3f);
            
        
           g.drawRect(mDragStartDisc.x, mDragStartDisc.y, mDragEndDisc.x, mDragEndDisc.y);
        } else if (!mCurrentFieldType.isAux()) {
            int offset = 0;
            if (mPointerUp) offset = -1;
            if (mCurrentFieldType.getDefaultMapping() != null && mMode == 0) {
                g.mTranslator.bindTexture(StandardTextures.BASIC);
                g.setColor(1f, 1f, 1f, 0.5f);
                
                g.drawRect(mDragEndDisc.x + offset, mDragEndDisc.y + offset, mDragEndDisc.x + 1 + offset,
                        mDragEndDisc.y + 1 + offset, mCurrentFieldType.getDefaultMapping());
            } else {
                g.drawRect(mDragEndDisc.x + offset, mDragEndDisc.y + offset, mDragEndDisc.x + 1 + offset,
                        mDragEndDisc.y + 1 + offset);
            }
            // Texture unbinding keeps later plain-colour drawing untextured.
            g.mTranslator.bindTexture(null);
        }
    }
    
    @Override
    public void pointerRightDown(final float x, final float y) {
        // Erase mode is set even when the menu is open; the menu check only stops a drag from
        // starting.
        mPutOrEraseMode = -1;
        mPointerUp = false;
        
        if (mMenu.isVisible()) return;
        
        // Only the rectangle tools (modes 0, 2, 3, 10) start a drag.
        if (mMode == 0) startDraggingRect(x, y);
        if (mMode == 3) startDraggingRect(x, y);
        if (mMode == 2) startDraggingRect(x, y);
        if (mMode == 10) startDraggingRect(x, y);
    }
    
    @Override
    public void pointerDown(final float x, final float y, final int pId) {
        // The menu sees the press first; the index it returns decides whether the press reaches
        // the map.
        final int button = mMenu.pointerDown(x, y, pId);

        mPutOrEraseMode = 1;
        mPointerUp = false;
        
        if (mMenu.isVisible()) {
            // A palette pick resets angle and scale to their defaults and returns to mode 0; the
            // field type itself is taken on release.
            if (mMenu.clickedPalette(button)) {
                mCurrentAngle = 0f;
                mCurrentScale = 10f;
                mMode = 0;
                return;
            } else if (mMenu.clickedGoal(button)) return;
            
            // Presses on buttons 0 to 30 are consumed here and acted on in pointerUp; any other
            // index falls through and edits the map even with the menu open.
            switch (button) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                return;
            default: break;
            }
        }
        
        if (mCurrentFieldType.isAux()) {
            // mode 15 deletes aux objects instead of placing them
            if (mMode != 15) {
                // The placed object keeps its position, and a new one takes over as the preview,
                // because drawCurrentAux moves mCurrentAux every frame.
                mMap.addAux(mCurrentAux);
                mCurrentAux = new AuxObject(mCurrentFieldType, mCurrentAngle, mCurrentScale, mCurrentIsBG);
            }
        } else {
            if (mMode == 0) startDraggingRect(x, y);
            if (mMode == 3) startDraggingRect(x, y);
            if (mMode == 2) startDraggingRect(x, y);
            if (mMode == 10) startDraggingRect(x, y);
            // World's own press handling runs only for tile types, not for aux placement.
            super.pointerDown(x, y, pId);
        }
    }

    /**
     * Fixes the start corner with the same +1 rule as drawDraggingRect, measured against the
     * current drag end.
     */
    private void startDraggingRect(final float x, final float y) {
        mDragStart.set(x, y);
        mDragging = true;
        
        float cx1 = mGraphics2D.normToGameX(mDragStart.x);
        float cy1 = mGraphics2D.normToGameY(mDragStart.y);
        float cx2 = mGraphics2D.normToGameX(mDragEnd.x);
        float cy2 = mGraphics2D.normToGameY(mDragEnd.y);
        
        if (cx1 <= cx2) {
            cx2 += 1f;
        } else {
            cx1 += 1f;
        }
        
        if (cy1 <= cy2) {
            cy2 += 1f;
        } else {
            cy1 += 1f;
        }
        
        mDragStartDisc.x = (int) cx1;
        mDragStartDisc.y = (int) cy1;
        
        int decX = mDragStartDisc.x;
        int decY = mDragStartDisc.y;
        if (mDragStartDisc.x > mDragEndDisc.x) decX--;
        if (mDragStartDisc.y > mDragEndDisc.y) decY--;
        decX = mMap.keepInsideX(decX);
        decY = mMap.keepInsideY(decY);
    }

    @Override
    public void pointerRightUp(final float px, final float py) {
        // A right release without a started drag is ignored, so it leaves mPointerUp and the map
        // unchanged.
        if (!mDragging) return;
        mPointerUp = true;
        mDragging = false;
        
        if (mMode == 0) endDraggingRect();
        if (mMode == 2) endDraggingRect();
        if (mMode == 3) endDraggingRect();
        if (mMode == 10) endDraggingRect();
    }
    
    @Override
    public void pointerUp(final float px, final float py, final int pId) {
        // The drag ends on any release, before the menu check, so the rectangle is no longer drawn
        // even if the menu takes this release.
        mDragging = false;
        mPointerUp = true;

        final int button = mMenu.pointerUp(px, py, pId);
        if (mMenu.isVisible()) {
            if (mMenu.clickedPalette(button)) {
                final FieldType ft = (FieldType) mMenu.getPaletteObject(button);
                // A palette slot without an object leaves the selection as it was.
                if (ft == null) return;

                mCurrentFieldType = ft;

                // Tile types go to the map; aux types get a new preview built from the current
                // angle, scale and layer.
                if (!mCurrentFieldType.isAux()) {
                    mMap.setCurrentFieldType(ft);
                } else mCurrentAux = new AuxObject(ft, mCurrentAngle, mCurrentScale, mCurrentIsBG);
                
                return;
            } else  if (mMenu.clickedGoal(button)) {
                final int id = mMenu.getGoalID(button);
                // Goals.idxToMask turns the goal id into a bit mask; the map's toggle result goes
                // to the menu's tooMuchGoals.
                mMenu.tooMuchGoals(mMap.toggleGoalBit(Goals.idxToMask(id)));
                return;
            }

            // On buttons 0 to 30 the button index becomes the new mode; every other index returns,
            // so map edits on release only happen while the menu is hidden.
            switch (button) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                // clicking the already selected saw/platform button cycles its type
                if (mMode == 18 && button == 18) {
                    // Runs before mMode is overwritten, so the first click only selects the tool
                    // and each later click on the same button cycles the type.
                    switchPlatformType();
                }
                if (mMode == 17 && button == 17) {
                    switchSawType();
                }
                if (mMenu.isVisible()) {
                    mMode = button;
                }
                // Modes 22, 23 and 11 open the text box for speed-run time, finish time and hint
                // text; mode 12 closes it.
                if (mMode == 22) mTextInputView.setVisible(true);
                if (mMode == 23) mTextInputView.setVisible(true);
                if (mMode == 11) mTextInputView.setVisible(true);
                if (mMode == 12) mTextInputView.setVisible(false);
                if (mMode == 13) {
                    mCurrentAux.setBackground(1);
                    mCurrentIsBG = 1;
                }
                if (mMode == 14) {
                    mCurrentAux.setBackground(0);
                    mCurrentIsBG = 0;
                }
                if (mMode == 6) mEnemyLookDirection = Direction.RIGHT;
                if (mMode == 7) mEnemyLookDirection = Direction.LEFT;
                if (mMode == 8) mEnemyWalk = 1;
                if (mMode == 9) mEnemyWalk = 0;
                // Mode 24 turns all layers on in both the editor and the menu; 25 to 27 toggle
                // single layers through the menu.
                if (mMode == 24) mShowFG = mShowBG = mShowAux = true;
                if (mMode == 24) mMenu.showAll();
                if (mMode == 25) toggleShowAux();
                if (mMode == 26) toggleShowBG();
                if (mMode == 27) toggleShowObstacles();
                updateLabels();
                return;
                
            default:
                return;
            }

        }
        
        // Mode 15 deletes at the cursor's game position rather than at a tile.
        if (mMode == 15) delAuxObject();

        // Aux types are placed on press, so a release does nothing more for them.
        if (mCurrentFieldType.isAux()) {
            return;
        }
        
        // Entity modes toggle an entity at the hovered tile; for example mode 21 calls
        // putOrRemoveEntity with the coin header.
        if (mMode == 16) setEntity(MapLoader.HEADER_SWORD,
                mDragEndDisc.x, mDragEndDisc.y, 0);
        if (mMode == 19) setEntity(MapLoader.HEADER_HOURGLASS,
                mDragEndDisc.x, mDragEndDisc.y, 0);
        if (mMode == 20) setEntity(MapLoader.HEADER_SPIKE,
                mDragEndDisc.x, mDragEndDisc.y, 0);
        if (mMode == 21) setEntity(MapLoader.HEADER_COIN,
                mDragEndDisc.x, mDragEndDisc.y, 0);
        if (mMode == 30) setEntity(MapLoader.HEADER_CHECKPOINT,
                mDragEndDisc.x, mDragEndDisc.y, 0);
        // Modes 13 and 14 only switch the aux layer; they never edit tiles.
        if (mMode != 13 && mMode != 14) {
            if (mMode == 0) endDraggingRect();
            if (mMode == 2) endDraggingRect();
            if (mMode == 3) endDraggingRect();
            if (mMode == 10) endDraggingRect();
            // Modes 4, 5, 28 and 29 place opponents of kinds 0, 1, 3 and 2 with the current facing
            // and walk flag.
            if (mMode == 1) mMap.setStart(mDragEndDisc.x, mDragEndDisc.y);
            if (mMode == 5) mMap.setOpponent(mDragEndDisc.x, mDragEndDisc.y, 1, mEnemyLookDirection, mEnemyWalk);
            if (mMode == 4) mMap.setOpponent(mDragEndDisc.x, mDragEndDisc.y, 0, mEnemyLookDirection, mEnemyWalk);
            if (mMode == 29) mMap.setOpponent(mDragEndDisc.x, mDragEndDisc.y, 2, mEnemyLookDirection, mEnemyWalk);
            if (mMode == 28) mMap.setOpponent(mDragEndDisc.x, mDragEndDisc.y, 3, mEnemyLookDirection, mEnemyWalk);
            if (mMode == 6 || mMode == 7) {
                setLookingDir(mMode, mDragEndDisc.x, mDragEndDisc.y);
            }
            if (mMode == 8 || mMode == 9) {
                setIsMoving(mMode, mDragEndDisc.x, mDragEndDisc.y);
            }
            if (mMode == 11) addHint(mDragEndDisc.x, mDragEndDisc.y);
            if (mMode == 12) removeHint(mDragEndDisc.x, mDragEndDisc.y);
            if (mMode == 17) mMap.addSawPoint(mDragEndDisc.x, mDragEndDisc.y,
                    mSawSpeed, mSawPause, mSawType);
            if (mMode == 18) mMap.addPlatformPoint(mDragEndDisc.x, mDragEndDisc.y,
                    mPlatformSpeed, mPlatformPause, mPlatformType);
        }
    }
    
    /**
     * The menu owns the toggle state; the editor mirrors the value it returns.
     */
    private void toggleShowObstacles() {
        mShowFG = mMenu.toggleShowFG();
    }

    private void toggleShowBG() {
        mShowBG = mMenu.toggleShowBG();
    }

    private void toggleShowAux() {
        mShowAux = mMenu.toggleAux();    
    }

    /**
     * Steps the saw type and wraps to 0 after the last of DiskSaw.TYPES, then picks the matching
     * icon.
     */
    private void switchSawType() {
        mSawType++;
        if (mSawType >= DiskSaw.TYPES) mSawType = 0;
        mSawTypeIcon = DiskSaw.TYPE_ICONS[mSawType];
    }
    
    /**
     * Same cycling as switchSawType, over Platform.TYPES.
     */
    private void switchPlatformType() {
        mPlatformType++;
        if (mPlatformType >= Platform.TYPES) mPlatformType = 0;
        mPlatformTypeIcon = Platform.TYPE_ICONS[mPlatformType];
    }

    /**
     * Always passes param 0 from the call sites shown.
     */
    private void setEntity(final int header, final int x, final int y, final int param) {
        mMap.putOrRemoveEntity(header, x, y, param);
    }

    /**
     * Uses the cursor's game position, not the clamped tile, so it can hit objects between tiles.
     */
    private void delAuxObject() {
        mMap.delAuxObject(mGraphics2D.normToGameX(mDragEnd.x), mGraphics2D.normToGameY(mDragEnd.y));
    }
    
    private void removeHint(final int x, final int y) {
        // The hint position handed to the map is one tile up and right of the hovered tile on each
        // axis; addHint uses the same shift.
        mMap.removeHint(x + 1, y + 1);
    }

    private void addHint(final int x, final int y) {
        mMap.addHint(x + 1, y + 1, mTextInputView.getText());
    }

    /**
     * Also changes the default walk flag for opponents placed later.
     */
    private void setIsMoving(final int button, final int x, final int y) {
        if (button == 8) mEnemyWalk = 1;
        else if (button == 9) mEnemyWalk = 0;
        
        mMap.changeSpawnPoint(x, y, mEnemyLookDirection, mEnemyWalk);
    }
    
    /**
     * Also changes the default facing for opponents placed later.
     */
    private void setLookingDir(final int button, final int x, final int y) {
        if (button == 6) mEnemyLookDirection = Direction.RIGHT;
        else if (button == 7) mEnemyLookDirection = Direction.LEFT;
        
        mMap.changeSpawnPoint(x, y, mEnemyLookDirection, mEnemyWalk);
    }

    /**
     * Walks the half-open range between the two ends, clamped to the map: ends 3 and 6 give x = 3,
     * 4, 5, and a start of -2 is raised to 0. The sign in mPutOrEraseMode tells the map whether to
     * set or clear each tile.
     */
    private void endDraggingRect() {
        for (int x = Math.max(0, Math.min(mDragStartDisc.x, mDragEndDisc.x)) ;
                 x < Math.min(mMap.getWidth(), Math.max(mDragStartDisc.x, mDragEndDisc.x)) ;
                 x++) {
            for (int y = Math.max(0, Math.min(mDragStartDisc.y, mDragEndDisc.y)) ;
                     y < Math.min(mMap.getHeight(), Math.max(mDragStartDisc.y, mDragEndDisc.y)) ;
                     y++) {
                if (mMode == 0) mMap.putOrErase(mPutOrEraseMode, x, y);
                if (mMode == 3) mMap.setSavePoint(mPutOrEraseMode, x, y);
                if (mMode == 2) mMap.setEndPoint(mPutOrEraseMode, x, y);
                if (mMode == 10) mMap.setBlockerPoint(mPutOrEraseMode, x, y);
            }
        }
    }
    
    @Override
    public void pointerDragged(final float x, final float y, final int pId) {
        mPointerUp = false;
        
        // The menu always sees the drag, so scrolling or sliding in it works; while it is visible
        // the editor cursor does not move.
        mMenu.pointerDragged(x, y, pId);
        
        if (mMenu.isVisible()) return;
        
        mDragEnd.set(x, y);
        
        // The hover tile is clamped into the map, while mDragEnd keeps the raw position for
        // previews and the rectangle.
        mDragEndDisc.x = mMap.keepInsideX(mGraphics2D.normToGameX(mDragEnd.x));
        mDragEndDisc.y = mMap.keepInsideY(mGraphics2D.normToGameY(mDragEnd.y));
        
        // cursX and cursY are inherited cursor fields; for example, the centring key uses
        // unprojCursX/Y.
        cursX = x;
        cursY = y;
        
        super.pointerDragged(x, y, pId);
    }
    
    @Override
    public void pointerRightDragged(final float x, final float y) {
        // Same cursor update as pointerDragged, but it ignores the menu and skips World's drag
        // handling.
        mDragEnd.set(x, y);
        
        mDragEndDisc.x = mMap.keepInsideX(mGraphics2D.normToGameX(mDragEnd.x));
        mDragEndDisc.y = mMap.keepInsideY(mGraphics2D.normToGameY(mDragEnd.y));
        
        cursX = x;
        cursY = y;
    }

    @Override
    protected void step(final long curGameStep, final float deltaGameTime) {
        
    }
    
    @Override
    public void keyDown(final int code) {
        // The text box takes keys first; on a key it handles in modes 22 and 23, the text is read
        // as a whole number and its absolute value stored, so "-45" becomes 45. Text that will not
        // parse keeps the box open.
        if (mTextInputView.isVisible() && mTextInputView.keyDown(code)) {
            if (mMode == 22) {
                final String time = mTextInputView.getText();
                try {
                    mMap.mSpeedRunTime = Math.abs(Integer.parseInt(time));
                } catch (final Exception e) {
                    mTextInputView.setVisible(true);
                }
            }
            if (mMode == 23) {
                final String time = mTextInputView.getText();
                try {
                    mMap.mFinishTime = Math.abs(Integer.parseInt(time));
                } catch (final Exception e) {
                    mTextInputView.setVisible(true);
                }
            }
            return;
        }
        
        switch (code) {
        // These four keys scroll the view one unit up, down, right and left.
        case 119:
            scroll(0, 1f);
            break;
        case 115:
            scroll(0, -1f);
            break;
        case 100:
            scroll(1f, 0);
            break;
        case 97:
            scroll(-1f, 0);
            break;
        // Zooms to 10 and centres on the unprojected cursor.
        case 99:
            mCamera.setZoom(10f);
            mCamera.setPos(unprojCursX, unprojCursY);
            break;
        // Zooms to 10 and centres half a tile right of and one tile above the map start.
        case 120:
            mCamera.setZoom(10f);
            mCamera.setPos(mMap.getStart().x + 0.5f, mMap.getStart().y + 1f);
            break;
        case 45:
            mCamera.zoomOut();
            break;
        case 43:
            mCamera.zoomIn();
            break;
        case 322:
            mKeyAltPressed = true;
            break;
        // This key hands control from the editor back through the state manager.
        case 313:
            mStateManager.toggleEditor();
            break;
        // The menu is shown while this key is held; keyUp hides it.
        case 314:
            mMenu.setVisible(true);
            break;
        // Reloads the last loaded chapter and level, dropping unsaved edits.
        case 311:
            loadMap(mCh, mLvl);
            break;
        case 312:
            saveMap();
            break;
        case 35:
            saveMap();
            break;
        // Opens the text box in hint mode without going through the menu.
        case 104:
            mMode = 11;
            mTextInputView.setVisible(true);
            break;
        default:
            break;
        }
    }
    
    public void loadMap(final int chapter, final int level) {
        mCh = chapter;
        mLvl = level;

        // The flag is set only for the duration of the load, and cleared again afterwards.
        Debug.dontActivateStubs = true;
        mMap.load(NinjaApp.mapLoader.loadMap(mCh, mLvl));
        Debug.dontActivateStubs = false;
        
        // Syncs the goal buttons with the goals of the loaded map.
        mMenu.toggleButtons(mMap.getGoals());
        
        mShowAux = true;
        mShowBG = true;
        mShowFG = true;
        mMenu.showAll();
    }

    private void saveMap() {
        if (!mTextInputView.isVisible()) {
            // The name is 1-based, so chapter 0, level 2 is saved as "1-3".
            NinjaApp.mapSaver.saveMap((mCh + 1) + "-" + ((mLvl + 1)), mMap.getMapData());
        }
    }
    
    @Override
    public void keyUp(final int code) {
        // typed characters come here too (GdxNinja.keyTyped): while the text input takes them they do nothing else
        if (mTextInputView.isVisible() && code < 300) return;
        switch (code) {
        case 322:
            mKeyAltPressed = false;
            break;
        case 105:
            // The bound is checked before the step, so the scale can end up to 0.3 above 20 or
            // below 5.
            if (mCurrentScale < 20f) {
                mCurrentScale += 0.3f;
            }
            break;
        case 107:
            if (mCurrentScale > 5f) {
                mCurrentScale -= 0.3f;
            }
            break;
        case 112:
            // Angle steps are unbounded in both directions.
            mCurrentAngle -= 0.05;
            break;
        case 111:
            mCurrentAngle += 0.05;
            break;
        case 114:
            // Random angle in [0, PI) and scale in [5, 20).
            mCurrentAngle = r.nextFloat() * PI;
            mCurrentScale = 5f + r.nextFloat() * 15f;
            break;
        // digit keys set speed, or pause while alt is held
        case 48:
            // Digit 0 means speed 10 but pause 0; the other digits use their own value.
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 10;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 10;
            if (mKeyAltPressed && mMode == 17) mSawPause = 0;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 0;
            break;
        case 49:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 1;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 1;
            if (mKeyAltPressed && mMode == 17) mSawPause = 1;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 1;
            break;
        case 50:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 2;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 2;
            if (mKeyAltPressed && mMode == 17) mSawPause = 2;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 2;
            break;
        case 51:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 3;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 3;
            if (mKeyAltPressed && mMode == 17) mSawPause = 3;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 3;
            break;
        case 52:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 4;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 4;
            if (mKeyAltPressed && mMode == 17) mSawPause = 4;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 4;
            break;
        case 53:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 5;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 5;
            if (mKeyAltPressed && mMode == 17) mSawPause = 5;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 5;
            break;
        case 54:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 6;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 6;
            if (mKeyAltPressed && mMode == 17) mSawPause = 6;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 6;
            break;
        case 55:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 7;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 7;
            if (mKeyAltPressed && mMode == 17) mSawPause = 7;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 7;
            break;
        case 56:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 8;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 8;
            if (mKeyAltPressed && mMode == 17) mSawPause = 8;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 8;
            break;
        case 57:
            if (!mKeyAltPressed && mMode == 17) mSawSpeed = 9;
            if (!mKeyAltPressed && mMode == 18) mPlatformSpeed = 9;
            if (mKeyAltPressed && mMode == 17) mSawPause = 9;
            if (mKeyAltPressed && mMode == 18) mPlatformPause = 9;
            break;
        // Closes the saw or platform path being built, depending on the active mode.
        case 101:
            if (mMode == 17) mMap.endSawPath();
            if (mMode == 18) mMap.endPlatformPath();
            break;
        case 314:
            mMenu.setVisible(false);
            break;
        default:
            break;
        }
        
        // Runs on each release that passes the text-box check, so the labels and the preview's
        // angle, scale and layer follow the latest keys.
        updateLabels();
        
        mCurrentAux.update(mCurrentAngle, mCurrentScale, mCurrentIsBG);
    }

    /** @return True while the text input takes the typed keys. */
    public boolean isTyping() {
        // True while the text box is visible, the same state keyUp checks.
        return mTextInputView.isVisible();
    }

    /**
     * Casts buttons 17, 18, 22 and 23 to TextIconButton; the saw and platform labels read "speed
     * (pause)", for example "3 (2)".
     */
    private void updateLabels() {
        final TextIconButton saw = (TextIconButton) mMenu.getButtonByID(17);
        saw.setText(mSawSpeed + " (" + mSawPause + ")");
        saw.setCoords(mSawTypeIcon);
        
        final TextIconButton platform = (TextIconButton) mMenu.getButtonByID(18);
        platform.setText(mPlatformSpeed + " (" + mPlatformPause + ")");
        platform.setCoords(mPlatformTypeIcon);
        
        final TextIconButton speedruntime = (TextIconButton) mMenu.getButtonByID(22);
        speedruntime.setText("" + mMap.mSpeedRunTime);
        
        final TextIconButton finishtime = (TextIconButton) mMenu.getButtonByID(23);
        finishtime.setText("" + mMap.mFinishTime);
    }
    
    @Override
    public void cleanup() {
        // Only the menu is released here.
        mMenu.cleanup();
    }
}
