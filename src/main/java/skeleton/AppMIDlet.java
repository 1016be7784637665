/*
 * Builds every screen once in the constructor and switches between them. The build order matters:
 * Strings comes first, then SettingsForm, which loads the stored settings, then the GameScreen,
 * which uses the loaded full-screen flag, then GameController, then MenuList, which needs the
 * controller. Last, the canvas gets the controller as its view before the first refresh starts a
 * game. Screen changes go through showScreen, except the alert in showInfo; startApp only shows
 * the menu.
 */
package skeleton;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class AppMIDlet extends MIDlet {

    private final Strings strings;
    private GameController controller = null;
    private SettingsForm settings;
    private final MenuList menu;
    private Display display;
    private GameScreen canvas;

    public AppMIDlet() {
        display = Display.getDisplay(this);
        strings = Strings.getInstance();

        // Init main menu
        String[] items = {
        	strings.getString(Strings.TITLE),
        	strings.getString(Strings.CONTINUE),
        	strings.getString(Strings.NEW_GAME),
        	strings.getString(Strings.SETTINGS),
        	strings.getString(Strings.INSTRUCTIONS),
        	strings.getString(Strings.ABOUT),
        	strings.getString(Strings.EXIT) };

        // Settings
        settings = new SettingsForm(this, strings);

        // Reads the full-screen flag only after SettingsForm has loaded the stored options, so a
        // saved choice is applied at startup.
        canvas = new GameScreen(strings.getString(Strings.MENU), settings.isFullScreen());

        controller = new GameController(this, settings);
        // items[0] becomes the list title and items[1] the Continue entry, which MenuList holds
        // back until a game has been started.
        menu = new MenuList(controller, items);

        // The view must be set before the canvas is ever shown, because GameScreen forwards paint
        // and keys to it without a null check.
        canvas.setView(controller);
        
        controller.refresh();   	
    }

    public final void refresh() {
    	// serviceRepaints blocks until the queued repaint has been painted, so the board is
    	// redrawn before the caller, such as a key handler, returns.
    	canvas.repaint();
    	canvas.serviceRepaints();
    }

    public void startApp() {    	    	
        showScreen(menu);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {    	
    }

    public final void showInfo(String text) {    	
        // FOREVER keeps the alert up until the user dismisses it, and the display then returns to
        // the screen that was current; if an alert is already showing, the new text is simply not
        // shown.
        Alert alert = new Alert("Info", text, null, AlertType.INFO);
        Displayable cur = display.getCurrent();
        alert.setTimeout(Alert.FOREVER);
        if (!(cur instanceof Alert)) {
            display.setCurrent(alert, cur);
        }
    }

    public final void showScreen(final Displayable screen) {
        display.setCurrent(screen);
    }

	public final Canvas getCanvas() {
		return canvas;
	}

	public final MenuList getMenu() {
		return menu;
	}

	public final SettingsForm getSettings() {
		return settings;
	}

	public final GameController getController() {
		return controller;
	}	
}
