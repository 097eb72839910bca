/*
 * Queue of popups in which only the oldest is drawn, and it is removed once done. Both methods are
 * synchronized so that adding and drawing never touch the list at the same time.
 */
package ninja.game.view.overlays;

import graphics.defaults.Default2DGraphics;

import java.util.LinkedList;

import ninja.game.model.StandardTextures;

public class Popups {
	private static final int MAX_QUEUE = 1;
	private LinkedList<Popup> mPopups;
	private Default2DGraphics mGraphics2D;

	public Popups(Default2DGraphics graphics) {
		mPopups = new LinkedList<Popup>();
		mGraphics2D = graphics;
	}

	public synchronized void addPopup(String text) {
		// The queue tops out at two: with two present, the oldest, which is the one showing, is
		// dropped before the new one is appended.
		if (mPopups.size() > MAX_QUEUE)
			mPopups.removeFirst();
		mPopups.addLast(new Popup(mGraphics2D, text));
	}

	public synchronized void draw() {
		if (mPopups.size() > 0) {
			Popup current = mPopups.getFirst();
			mGraphics2D.switchGameCoordinates(false);
			mGraphics2D.setFont(StandardTextures.getDefaultFont());
			current.draw();
			// Removal happens only after the final faded draw, so the next popup starts on the
			// following call.
			if (current.isDone())
				mPopups.remove(current);
		}
	}
}
