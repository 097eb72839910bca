/*
 * Wraps a modal dialog. The constructor builds either a text-only or an icon DialogMenu and runs
 * its init, and open hands the dialog to the StateManager. Pointer events are forwarded to the
 * menu. When a button is released, or key code 313 arrives, the DialogListener gets the dialog id
 * and the chosen action, and the dialog removes itself by setting the StateManager's dialog to
 * null. draw covers the whole screen with a dark translucent rectangle before drawing the menu's
 * images and text.
 */
package ninja.game.view.menus.dialogs;

import graphics.defaults.Default2DGraphics;
import graphics.translator.Texture;
import graphics.translator.TextureCoordinates;

import ninja.game.state.StateManager;
import ninja.game.view.menus.items.Menu;

public class Dialog {

    // IDs
    public static final int ID_EXIT = 0;

    // button configuration
    public static final int BUTTONS_OK = 1;
    /**
     * BUTTONS_ values select which buttons DialogMenu.init creates; any other value makes init
     * throw a RuntimeException.
     */
    public static final int BUTTONS_YES_NO = 2;

    // action after click
    public static final int ACTION_CANCEL = 0;
    /**
     * These action codes are what the listener receives. YES and NO are also the ids given to the
     * dialog buttons, so pointerUp passes a button id straight through as the action.
     */
    public static final int ACTION_NO = 1;
    public static final int ACTION_YES = 2;

    private Menu mMenu;

    private Default2DGraphics mGraphics2D;

    private DialogListener mListener;

    private StateManager mStateManager;
    private int mId;

    /**
     * Creates a new dialog
     * 
     * @param graphics Default2DGraphics object
     * @param title
     * @param text
     * @param buttons
     * @param dialogId
     *            id of the dialog to distinguish between multiple opened
     *            dialogs
     */
    public Dialog(Default2DGraphics graphics, String title, String[] text,
            int buttons, int dialogId, DialogListener listener,
            StateManager stateManager) {
        mGraphics2D = graphics;
        mId = dialogId;
        mListener = listener;
        mStateManager = stateManager;
        mMenu = new DialogTextMenu(graphics, buttons, title, text);
        // init runs inside the constructor, so an unsupported buttons value fails while the Dialog
        // is being built.
        mMenu.init();
    }

    public Dialog(Default2DGraphics graphics, Texture tex,
            TextureCoordinates coords, String title, String[] text,
            int buttons, int dialogId, DialogListener listener,
            StateManager stateManager) {
        mGraphics2D = graphics;
        mId = dialogId;
        mListener = listener;
        mStateManager = stateManager;
        mMenu = new DialogIconMenu(graphics, buttons, tex, coords, title, text);
        mMenu.init();
    }

    public void pointerDown(float x, float y, int pId) {
        mMenu.pointerDown(x, y, pId);
    }

    public void pointerUp(float x, float y, int pId) {
        int button = mMenu.pointerUp(x, y, pId);
        // The menu reports -1 when the release hit no button, and in that case the dialog stays
        // open.
        if (button != -1) {
            // implicitly closes the dialog after user input
            mListener.dialogClosed(mId, button);
            mStateManager.setDialog(null);
        }

    }

    public void pointerDragged(float x, float y, int pId) {
        mMenu.pointerDragged(x, y, pId);
    }

    public void keyUp(int code) {
    }

    public void keyDown(int code) {
        // Only key code 313 is handled; it closes the dialog with ACTION_CANCEL, in the same way a
        // button closes it.
        if (code == 313) {
            mListener.dialogClosed(mId, ACTION_CANCEL);
            mStateManager.setDialog(null);
        }
    }

    public void draw() {
        // darken background since dialog is modal
        mGraphics2D.switchGameCoordinates(false);

        // No texture is bound, so the overlay rectangle is drawn in the flat color set next.
        mGraphics2D.mTranslator.bindTexture(null);

        mGraphics2D.setColor(0.0f, 0.0f, 0.0f, 0.8f);
        mGraphics2D.drawRect(mGraphics2D.getScreenLeft(),
                mGraphics2D.getScreenBottom(), mGraphics2D.getScreenRight(),
                mGraphics2D.getScreenTop());

        // menu
        mGraphics2D.setColor(1.0f, 1.0f, 1.0f);
        // The color was put back to opaque white just above, so the overlay's 0.8 alpha black does
        // not carry over to the menu; images are drawn before text.
        mMenu.drawImages();
        mMenu.drawText();

    }

    public void open() {
        // This only registers the dialog; closing happens through setDialog(null) in pointerUp and
        // keyDown.
        mStateManager.setDialog(this);
    }
}
