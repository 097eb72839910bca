/*
 * Abstract base for menu buttons. It holds the bounds, id, pointer state and a fade progress, and
 * draws a nine-patch background tinted by that progress before calling the subclass hooks.
 * drawImages and drawText do nothing for off-screen or disabled buttons. drawImages moves
 * mProgress toward 1 while the button is pressed and back toward 0 otherwise. Input code is
 * expected to call contains and then setDown or setUp with a pointer id.
 */
package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;
import graphics.translator.GraphicsTranslator;

import java.util.LinkedList;

import javax.vecmath.Vector3f;

import ninja.game.model.StandardColors;
import ninja.game.state.StateManager;
import ninja.game.view.menus.items.NinePatchTexture;

public abstract class Button {
	/**
	 * Shared by all buttons; each SeekBarButton constructor appends its id, and nothing here
	 * removes ids.
	 */
	public static LinkedList<Integer> seekbarbuttons = new LinkedList<Integer>();

	private Vector3f mColor;

	public static final int NONE = -1;
	
	public static final float PROGRESS_MIN = 0.0f;
	public static final float PROGRESS_MAX = 1.0f;
	/**
	 * Progress changes by deltaTime / FADE_TIME per frame, so a deltaTime of half FADE_TIME moves
	 * it by 0.5.
	 */
	public static final float FADE_TIME = 200000000f;
	
	protected int mId;
	private NinePatchTexture mTexture;
	protected Default2DGraphics mGraphics2D;
	protected GraphicsTranslator mGraphics;
	protected int mPointerId; // -1 if not pressed
	protected float mX1, mY1;
	protected float mX2, mY2;
	private boolean mActive;
	private boolean mEnabled;
	protected float mProgress;

	public Button(Default2DGraphics graphics, int texId, int id, float x1,
			float y1, float x2, float y2) {
		mId = id;
		mGraphics2D = graphics;
		mGraphics = graphics.mTranslator;
		mTexture = new NinePatchTexture(texId);
		mEnabled = true;
		mPointerId = NONE;

		// setPosition is overridable and runs here, before any subclass field initialisers, so
		// overrides must cope with unset fields.
		setPosition(x1, y1, x2, y2);
		mProgress = PROGRESS_MIN;

		mColor = new Vector3f();
	}

	public void drawImages() {
		if (!mGraphics2D.inScreen2D(mX1, mY1, mX2 - mX1, mY2 - mY1))
			return;
		if (!mEnabled)
			return;

		if (mActive) {
			// Clamped, so a long frame cannot push progress past 1 or below 0.
			mProgress = Math.min(PROGRESS_MAX, mProgress
					+ (StateManager.deltaTime / FADE_TIME));
		} else {
			mProgress = Math.max(PROGRESS_MIN, mProgress
					- (StateManager.deltaTime / FADE_TIME));
		}

		mGraphics2D.setDefaultProgram();
		// Progress 1 gives TEXT_ACTIVE and progress 0 gives TEXT_INACTIVE.
		mGraphics2D.setColor(blendColor(StandardColors.TEXT_ACTIVE,     // Start color
										StandardColors.TEXT_INACTIVE,   // End Color
										mProgress),                     // Blend amount
										
										1);                             // Alpha
		mTexture.draw(mGraphics2D, mX1, mY1, mX2, mY2);
		mGraphics2D.setColor(1, 1, 1);
		derivedDrawImages();
	}
	
	public void drawText() {
		if (!mGraphics2D.inScreen2D(mX1, mY1, mX2 - mX1, mY2 - mY1))
			return;
		if (!mEnabled)
			return;
		
		derivedDrawText();
	}

	public abstract void derivedDrawText();
	public abstract void derivedDrawImages();

	public boolean contains(float x, float y) {
		// Strict comparisons exclude the edges, and a disabled button never contains a point.
		if (mEnabled && (mX1 < x && mX2 > x && mY1 < y && mY2 > y)) {
			return true;
		}
		return false;
	}

	public int getId() {
		return mId;
	}

	public void setDown(int pId) {
		mActive = true;
		mPointerId = pId;
	}

	public void setUp(int pId) {
		// The pointer id passed in is ignored; any release clears the pressed state.
		mActive = false;
		mPointerId = NONE;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public int getPointerId() {
		return mPointerId;
	}

	public void setPosition(float left, float top, float right, float bottom) {
		mX1 = left;
		mY1 = top;
		mX2 = right;
		mY2 = bottom;
	}
	
	public void cleanup() {
		mProgress = PROGRESS_MIN;
		mActive = false;
		mPointerId = NONE;
	}

	/**
	 * Writes into the single mColor vector and returns it, so each call overwrites the previous
	 * result. For example, progress 0.25 gives 0.25 * color1 + 0.75 * color2.
	 */
	public Vector3f blendColor(Vector3f color1, Vector3f color2, float progress) {
		mColor.x = (progress * color1.x) + ((1 - progress) * color2.x);
		mColor.y = (progress * color1.y) + ((1 - progress) * color2.y);
		mColor.z = (progress * color1.z) + ((1 - progress) * color2.z);

		return mColor;
	}

}
