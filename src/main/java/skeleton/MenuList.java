/*
 * The main menu as an implicit list: items[0] is the title, and items[1], Continue, is kept aside
 * and inserted at the top only while a game can be resumed. Selections are turned into ids for
 * GameController.handleMenu that mean the same thing whether or not Continue is shown.
 */
package skeleton;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class MenuList extends List implements CommandListener {

    private GameController controller;
    /**
     * Guards insert and delete, so repeated show or hide calls neither add a second Continue nor
     * delete New game at index 0.
     */
    private boolean continueShown = false;
    private String continueItem;

    public MenuList(GameController controller, String[] items) {
        super(items[0], IMPLICIT);
        this.controller = controller;
        continueItem = items[1];
        // The entries after items[1] give New game, Settings, Instructions, About and Exit indexes
        // 0..4 while Continue is hidden.
        for (int i = 2; i < items.length; i++) {
            append(items[i], null);
        }
        this.setCommandListener(this);
    }

    public final void showContinue() {
        if (!continueShown) {
            insert(0, continueItem, null);
            continueShown = true;
        }
    }

    public final void hideContinue() {
        if (continueShown) {
            delete(0);
            continueShown = false;
        }
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == List.SELECT_COMMAND) {
            // the inserted entry at the top shifts the other entries by one
            if (continueShown) {
                // Example: with Continue shown, index 0 becomes -1 (Continue) and index 1 becomes
                // 0 (New game).
                controller.handleMenu(this.getSelectedIndex()-1);
            } else {
                controller.handleMenu(this.getSelectedIndex());
            }
        }
    }
}
