/*
 * Callbacks to which the game canvas forwards drawing, key presses and its Back command.
 */
package skeleton;

import javax.microedition.lcdui.Graphics;

public interface GameView {
	void paint(Graphics g);

	void keyPressed(int keyCode);

	void returnToMenu();
}
