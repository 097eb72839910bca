/*
 * Holds a menu's buttons in insertion order and routes drawing, cleanup and pointer events to
 * them. A subclass fills the list through addButton, normally from init, and may set the back and
 * neighbour ids. Pointer handlers first convert normalized coordinates to screen coordinates and
 * then test each button in list order. A button stores the pointer id that pressed it, with -1
 * meaning free; pointerDown, pointerDragged and pointerUp set it with setDown and setUp, and the
 * id of the button that was pressed or released is returned.
 */
package ninja.game.view.menus.items;

import graphics.defaults.Default2DGraphics;
import graphics.translator.GraphicsTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import model.Debug;

import ninja.game.view.menus.items.buttons.Button;

public abstract class Menu {
	
	
	public static final long FADE_TIME = 167000000L;
	public static final float HEADLINE_H = 0.24f;
	public static final float HEADLINE_H2 = HEADLINE_H/2;
	public static final float HEADLINE_H_SMALL = 0.14f;
	public static final float HEADLINE_H2_SMALL = HEADLINE_H_SMALL/2;
	
	/**
	 * Order matters: every lookup returns the first button that matches, so an earlier button wins
	 * where buttons overlap.
	 */
	private List<Button> mButtons;
	protected Default2DGraphics mGraphics2D;
	protected GraphicsTranslator mGraphics;
	/**
	 * Set to -1 by the constructor; backPressed and the neighbour getters return these values
	 * unchanged.
	 */
	protected int mBackId;
	
	protected int mTopId;
	protected int mLeftId;
	protected int mRightId;
	protected int mBottomId;
	private int mPosX;
	private int mPosY;
	/**
	 * Inset from each screen edge that getLeft, getRight, getTop and getBottom apply.
	 */
	protected float mBorder;
	private boolean mEnabled;
	
	public Menu(Default2DGraphics graphics) {
		this(0, 0, graphics, 0);
	}
	
	/**
	 * All target ids start at -1 and the menu starts enabled; the translator is taken from the 2D
	 * graphics so both draw into the same context.
	 */
	public Menu(int x, int y, Default2DGraphics graphics, float border) {
		mButtons = new LinkedList<Button>();
		mGraphics2D = graphics;
		mGraphics = graphics.mTranslator;
		
		mBackId = -1;
		mTopId = -1;
		mLeftId = -1;
		mRightId = -1;
		mBottomId = -1;
		
		mPosX = x;
		mPosY = y;
		mBorder = border;
		mEnabled = true;
	}
	
	public abstract void init();
	
	public void addButton(Button button) {
		mButtons.add(button);
	}
	
	public int getButtonAmount() {
		return mButtons.size();
	}
	
	/**
	 * Takes a list index, not a button id; compare getButtonByID, which searches by id and returns
	 * null when no button matches.
	 */
	public Button getButton(int id) {
		return mButtons.get(id);
	}
	
	public Button getButtonByID(int id) {
		for (Button b : mButtons) {
			if (b.getId() == id) {
				return b;
			}
		}
		return null;
	}
	
	/**
	 * Unlike the pointer handlers, this does not convert coordinates, so it expects values that
	 * are already in screen space; it returns null rather than -1 when nothing is hit.
	 */
	public Integer getButtonAt(float x, float y) {
		for (Button b : mButtons) {
			if (b.contains(x, y)) {
				return b.getId();
			}
		}
		return null;
	}
	
	public void drawImages() {
		// Draws four untextured black lines, each 0.001 thick, along the inset edges; binding a
		// null texture stops the last bound texture from being used for them.
		if (Debug.drawMenuBorders) {
			float left = getLeft();
			float right = getRight();
			float top = getTop();
			float bottom = getBottom();
			final float lineWidth = 0.001f;
			
			mGraphics2D.setColor(0,0,0);
			mGraphics.bindTexture(null);
			
			mGraphics2D.drawRect(left,top-lineWidth,right,top);
			mGraphics2D.drawRect(left,bottom,right,bottom+lineWidth);
			mGraphics2D.drawRect(left,bottom,left+lineWidth,top);
			mGraphics2D.drawRect(right-lineWidth,bottom,right,top);
		}
		
		for (Button b : mButtons) {
			b.drawImages();
		}
	}
	
	public void drawText() {
		for (Button b : mButtons) {
			b.drawText();
		}
	}
	
	/**
	 * Only a button that is not held by another pointer can be pressed, and at most one button is
	 * pressed per call; the result is its id, or -1 if none was hit.
	 */
	public int pointerDown(float x, float y, int pId) {
		x = mGraphics2D.normToScreenX(x);
		y = mGraphics2D.normToScreenY(y);
		for (Button b : mButtons) {
			if (b.contains(x, y) && b.getPointerId() == -1) {
				b.setDown(pId);
				return b.getId();
			}
		}
		return -1;
	}
	
	/**
	 * The held button releases with pId and returns its id only if the pointer ends inside it;
	 * released elsewhere it is reset with -1. Free buttons are reset as well, but the loop stops
	 * at the first matching release, so buttons after it are left as they are.
	 */
	public int pointerUp(float x, float y, int pId) {
		x = mGraphics2D.normToScreenX(x);
		y = mGraphics2D.normToScreenY(y);
		for (Button b : mButtons) {
			if (b.getPointerId() == pId) {
				if (b.contains(x, y)) {
					b.setUp(pId);
					return b.getId();
				} else {
					b.setUp(-1);
				}
			} else {
				if (b.getPointerId() == -1) {
					b.setUp(-1);
				}
			}
		}
		return -1;
	}
	
	/**
	 * Free buttons under the pointer are shown as down without being claimed, and buttons the
	 * pointer leaves are reset if this pointer or no pointer holds them.
	 */
	public void pointerDragged(float x, float y, int pId) {
		x = mGraphics2D.normToScreenX(x);
		y = mGraphics2D.normToScreenY(y);
		for (Button b : mButtons) {
			if (b.contains(x, y)) {
				if (b.getPointerId() == -1) {
					b.setDown(-1);
				}
			} else {
				if (b.getPointerId() == pId || b.getPointerId() == -1) {
					b.setUp(-1);
				}
			}
		}
	}
	
	public int backPressed() {
		return mBackId;
	}
	
	public void select() {
		// override if needed
	}
	
	public void prepare() {
		// override if needed
	}
	
	public void cleanup() {
		for(Button b : mButtons) {
			b.cleanup();
		}
	}
	
	public int getPosX() {
		return mPosX;
	}
	
	public int getPosY() {
		return mPosY;
	}
	
	public void setPos(int x, int y) {
		mPosX = x;
		mPosY = y;
	}
	
	protected float getLeft() {
		return mGraphics2D.getScreenLeft() + mBorder;
	}
	
	protected float getRight() {
		return mGraphics2D.getScreenRight() - mBorder;
	}
	
	/**
	 * Y grows upward here, so the inset subtracts: with a screen top of 1 and a border of 0.1, the
	 * top is 0.9 while the bottom gains 0.1.
	 */
	protected float getTop() {
		return mGraphics2D.getScreenTop() - mBorder;
	}
	
	protected float getBottom() {
		return mGraphics2D.getScreenBottom() + mBorder;
	}
	
	public int getLeftId() {
		return mLeftId;
	}
	
	public int getRightId() {
		return mRightId;
	}
	
	public int getTopId() {
		return mTopId;
	}
	
	public int getBottomId() {
		return mBottomId;
	}
	
	public void setEnabled(boolean enable) {
		mEnabled = enable;
	}
	
	public boolean isEnabled() {
		return mEnabled;
	}
	
	
	
}
