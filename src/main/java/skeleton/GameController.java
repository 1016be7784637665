/*
 * Connects the screens to the game logic held in unnamed.GameController: menu ids become screen
 * switches, canvas key presses become game moves, and painting is passed straight to the game.
 * Menu ids come from MenuList with the Continue offset already removed, so -1 arrives only when
 * Continue is shown. While a game runs, every key ends with a synchronous repaint through the
 * MIDlet. Once the game is over, any key removes Continue and returns to the menu.
 */
package skeleton;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameController implements GameView {
    private AppMIDlet midlet;
	private Strings strings;
	private unnamed.GameController game;

    /**
     * id counts from New game as 0; a visible Continue entry maps to -1, and any id outside -1..4
     * falls through and does nothing.
     */
    public void handleMenu(final int id) {
        switch (id) {
            case -1:  // Continue
            	midlet.showScreen(midlet.getCanvas());
            	break;
            case  0:  // Start new game
            	midlet.showScreen(midlet.getCanvas());
            	startGame();
            	break;
            case  1:  // Show settings form
            	midlet.showScreen(midlet.getSettings());
            	break;
            case  2:  // Show instructions form
            {
            	final String helpText = strings.getString(Strings.HELP_TEXT);
            	final InfoForm helpForm =
                    new InfoForm(midlet, strings.getString(Strings.INSTRUCTIONS), helpText, strings.getString(Strings.BACK));
            	midlet.showScreen(helpForm);
            	break;
            }
            case  3:  // Show about form
            {
                // These values are application attributes; one that is missing comes back as null
                // and appears as the text "null" in the about form.
                final String name = midlet.getAppProperty("MIDlet-Name");
                final String version = strings.getString(Strings.VERSION) + ": " + midlet.getAppProperty("MIDlet-Version");
                final String url = midlet.getAppProperty("MIDlet-Info-URL");
                final String aboutText = name + "\n" + version + "\n" + url;
                final InfoForm aboutForm =
                    new InfoForm(midlet, strings.getString(Strings.ABOUT), aboutText, strings.getString(Strings.BACK));
                midlet.showScreen(aboutForm);
                break;
            }
            case  4:  // Exit
                exit();
                break;
        }
    }

	public GameController(AppMIDlet midlet, SettingsForm settings) {		
		this.midlet = midlet;
		strings = Strings.getInstance();
		game = new unnamed.GameController(midlet, settings);
	}

	/**
	 * Called from the MIDlet constructor so the board holds a game before the canvas first paints.
	 */
	public void refresh() {
		newGame();
	}

	/**
	 * Resets the game, puts Continue into the menu and shows the board; when the settings say the
	 * player does not start, the computer is told to start thinking so that it moves first.
	 */
	public void startGame() {
		newGame();
		midlet.getMenu().showContinue();
		midlet.showScreen(midlet.getCanvas());
		if (!midlet.getSettings().isPlayerStarts())
			game.startThinking();
	}

	public void newGame() {
		game.newGame();
	}

	public void paint(final Graphics g) {
		game.paint(g);
	}

	public void keyPressed(final int keyCode) {
		// A finished game cannot be resumed, so Continue is removed before the menu is shown, and
		// the key itself is not passed on to the game.
		if (game.isGameOver()) {
			midlet.getMenu().hideContinue();
			midlet.showScreen(midlet.getMenu());
		} else {
        	// Converts the device key code to a game action, so the same moves work on keypads
        	// that map LEFT, RIGHT and FIRE to different keys.
        	final int action = midlet.getCanvas().getGameAction(keyCode);
            switch (action) {
            case Canvas.LEFT:
                game.moveLeft();
                break;
            case Canvas.RIGHT:
        			game.moveRight();
                  break;
            case Canvas.FIRE:
              	game.dropPiece();
              break;
            case Canvas.GAME_A:
          		// After the mode is toggled, the computer is told to think right away rather than
          		// waiting for the next key.
          		game.toggleMode();
          		game.startThinking();
                  break;
            }

        	// Repaints after every key in a running game, including keys that map to no action.
        	midlet.refresh();
        }
	}

	public void returnToMenu() {
		midlet.showScreen(midlet.getMenu());
	}

	public void exit() {
        // destroyApp is called by hand because notifyDestroyed does not call it.
        midlet.destroyApp(false);
        midlet.notifyDestroyed();
    }
}
