/*
 * A canvas that does no drawing or input handling of its own: paint and keyPressed are forwarded
 * to the GameView, which must be set with setView before the canvas is painted or receives keys.
 * Its one command, labelled by the caller, sends the view back to the menu.
 */
package skeleton;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Canvas implements CommandListener {
	
	private GameView view;

	public GameScreen(String backText, boolean fullScreen) {
		super();
		this.addCommand(new Command(backText, Command.BACK, 1) );
		this.setCommandListener(this);
		// Any Exception thrown while switching to full-screen mode is ignored, and the canvas
		// stays in normal mode.
		if (fullScreen)
			try {
				this.setFullScreenMode(true);						
			} catch (Exception e) {
			}
	}

	public final void setView(final GameView view) {
		this.view = view;		
	}
	
	public final void hideNotify() {
	}

	public final void showNotify() {
	}

	public final void keyPressed(final int keyCode) {
		view.keyPressed(keyCode);
	}

	public final void keyReleased(final int keyCode) {
	}

	
	public final void pointerPressed(int x, int y) {
	}

	public final void paint(final Graphics g) {
		view.paint(g);
	}

	public final void commandAction(final Command cmd, final Displayable canvas) {
		// The canvas carries only the Back command, so any command returns to the menu.
		view.returnToMenu();
	}
}
