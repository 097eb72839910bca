/*
 * A level-select button that shows a caption and a row of goal stars, or a lock icon while locked.
 * Its id switches between two values: idA while toggled on and idB while off, so getId tells the
 * caller which state was chosen. A press flips the toggle, and a release by a different pointer
 * than the one that pressed flips it back. update sets the goal count and the locked and active
 * flags from outside; it writes mIsActive directly, so mId keeps its current value until the next
 * toggle call.
 */
package ninja.game.view.menus.items.buttons;

import graphics.defaults.Default2DGraphics;

import javax.vecmath.Vector4f;

import ninja.game.fileio.LevelStats;
import ninja.game.graphics.shaders.Programs;
import ninja.game.model.Goals;
import ninja.game.model.StandardColors;
import ninja.game.model.StandardTexCoords;
import ninja.game.model.StandardTextures;

public class LevelButton extends Button {
	private boolean mIsLocked;
	private boolean mIsActive;
	private String mCaption;
	private int mIdA, mIdB;
	private float mX, mY, mH;
	private float[] mStarL, mStarR;
	private float mStarT, mStarB;
	private int mGoalsDone;
	private Vector4f mLockedRect;

	public LevelButton(Default2DGraphics graphics, int texId, int idA, int idB, String caption, float left, float top,
			float right, float bottom) {
		// This runs setPosition before the fields below are assigned, which is why setPosition
		// allocates its arrays lazily.
		super(graphics, texId, idA, left, top, right, bottom);
		
		mIdA = idA;
		mIdB = idB;
		mCaption = caption;

		mGoalsDone = 0;
		
		// Starts off, with id idB.
		toggle(false);
	}
	
	@Override
	public void setDown(int pId) {
		if (mIsLocked) return;
		
		super.setDown(pId);
		// A NONE pointer marks the button down without flipping it, and toggle reapplies the
		// current state.
		if (pId != NONE) {
			mIsActive = !mIsActive;
		}
		toggle(mIsActive);
	}
	
	@Override
	public void setUp(int pId) {
		if (mIsLocked) return;
		
		// Undoes the press flip only when a different pointer releases.
		if (mPointerId != NONE && mPointerId != pId) {
			mIsActive = !mIsActive;
			toggle(mIsActive);
		}
		super.setUp(pId);
	}

	@Override
	public void setPosition(float left, float top, float right, float bottom) {
		super.setPosition(left, top, right, bottom);
		
		mX = (mX1 + mX2) / 2;
		mY = ((mY1 + mY2) / 2) + 0.02f;
		// The caption height is half the button height, and the text sits slightly off centre at
		// +0.02.
		mH = (mY2 - mY1) * 0.5f;
		
		// Called from the super constructor before the fields are set up
		if (mLockedRect == null) { 
			mLockedRect = new Vector4f();
			mStarL = new float[Goals.AMOUNT];
			mStarR = new float[Goals.AMOUNT];
		}
		
		// The lock is inset by a sixth of the button height; for a height of 0.3, mH is 0.15 and
		// the border is 0.05.
		float border = mH / 3;	
		mLockedRect.x = left + border;
		mLockedRect.y = top + border;
		mLockedRect.z = right - border;
		mLockedRect.w = bottom - border;
	
		// The width is split into Goals.AMOUNT square cells starting at the top edge. For example,
		// width 0.6 with an AMOUNT of 3 gives cells 0.2 wide and 0.2 tall.
		float step = (right - left) / Goals.AMOUNT;
		mStarT = top + step;
		mStarB = top;
		for (int i = 0; i < Goals.AMOUNT; ++i) {
			mStarL[i] = mX1 + (i+0) * step;
			mStarR[i] = mX1 + (i+1) * step; 
		}

	}
	
	public void toggle(boolean active) {
		mIsActive = active;

		if (mIsActive) {
			mId = mIdA;
		} else {
			mId = mIdB;
		}
	}

	public void update(LevelStats stats, boolean unlocked, boolean active) {
		// The draw loop indexes the star arrays up to this count, so it must not exceed
		// Goals.AMOUNT.
		mGoalsDone = stats.getBestGoalCount();
		mIsLocked = !unlocked;
		mIsActive = active;
	}

	@Override
	public void derivedDrawText() {
		if (mIsLocked) return;
		
		mGraphics2D.setShaderProgram(Programs.FONT);
		mGraphics2D.setFont(StandardTextures.getDefaultFont());
		
		if (mIsActive) {
			// The toggled colour replaces the fade blend while active.
			mGraphics2D.setColor(StandardColors.TEXT_TOGGLED);
		} else {
			mGraphics2D.setColor(blendColor(StandardColors.TEXT_ACTIVE, StandardColors.TEXT_INACTIVE, mProgress));
		}
		mGraphics2D.drawString(mX, mY, mH, 0, 0, 0, mCaption);
	}

	@Override
	public void derivedDrawImages() {
		mGraphics2D.setDefaultProgram();
		mGraphics.bindTexture(StandardTextures.ALL_MENU);
		
		if (mIsLocked) {
			mGraphics2D.drawRect(
					mLockedRect.x,
					mLockedRect.y,
					mLockedRect.z,
					mLockedRect.w,
					StandardTexCoords.MENU.LOCK);
		} else {
			// Earned stars fill the first cells and the remaining cells show disabled stars.
			for (int i = 0; i < mGoalsDone; ++i) {
				mGraphics2D.drawRect(mStarL[i], mStarB, mStarR[i], mStarT,
						StandardTexCoords.MENU.STAR_ENABLED);
			}
			for (int i = mGoalsDone; i < Goals.AMOUNT; ++i) {
				mGraphics2D.drawRect(mStarL[i], mStarB, mStarR[i], mStarT,
						StandardTexCoords.MENU.STAR_DISABLED);
			}
		}
	}

}
