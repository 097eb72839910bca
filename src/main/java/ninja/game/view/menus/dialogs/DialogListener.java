/*
 * Receives a closing Dialog's id and its ACTION_ code.
 */
package ninja.game.view.menus.dialogs;

public interface DialogListener {
    public void dialogClosed(int dialogId, int action);
}
