package skeleton;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts AppMIDlet in MicroEmulator's Headless mode, as the host loads it, and drives it as a user
 * does: menu entries, canvas keys and screen commands. The host runs one MIDlet a JVM.
 */
final class Host {

	static AppMIDlet start() {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"skeleton.AppMIDlet", "--propertiesjad", "src/main/jad/Connect4.jad"});
		return (AppMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable shown(AppMIDlet midlet) {
		return Display.getDisplay(midlet).getCurrent();
	}

	/** The host shows a screen a moment after setCurrent, so this waits for it. */
	static void showing(AppMIDlet midlet, Displayable screen) throws InterruptedException {
		waitFor(() -> shown(midlet) == screen);
	}

	/** The menu's title, a colon, then its entries, each after a space. */
	static String entries(AppMIDlet midlet) {
		final MenuList menu = midlet.getMenu();
		String entries = menu.getTitle() + ":";
		for (int i = 0; i < menu.size(); i++)
			entries += " " + menu.getString(i);
		return entries;
	}

	static void choose(AppMIDlet midlet, String entry) {
		final MenuList menu = midlet.getMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getString(i).equals(entry)) {
				menu.setSelectedIndex(i, true);
				menu.commandAction(List.SELECT_COMMAND, menu);
				return;
			}
		}
		throw new AssertionError("no menu entry " + entry);
	}

	/** Chooses the screen's first command, as its soft key would. */
	static void command(Displayable screen) throws Exception {
		final java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		final Command command = (Command) ((Vector) commands.invoke(screen)).elementAt(0);
		((CommandListener) screen).commandAction(command, screen);
	}

	/**
	 * Fills the settings form and chooses Save: options holds the five On/Off choices in the
	 * form's order as 1 or 0, then come skill, time, columns and rows.
	 */
	static void save(AppMIDlet midlet, String options, int skill, int time, int columns, int rows)
			throws Exception {
		choose(midlet, "Settings");
		final SettingsForm form = midlet.getSettings();
		for (int i = 0; i < options.length(); i++)
			((ChoiceGroup) form.get(0)).setSelectedIndex(i, options.charAt(i) == '1');
		final int[] values = {skill, time, columns, rows};
		for (int i = 0; i < values.length; i++)
			((TextField) form.get(i + 1)).setString(Integer.toString(values[i]));
		command(form);
		showing(midlet, midlet.getMenu());
	}

	/** For each column: moves the cursor bar there from the left edge, then drops a piece. */
	static void drop(AppMIDlet midlet, int... columns) {
		for (int c = 0; c < columns.length; c++) {
			for (int i = 0; i < 9; i++)
				key(midlet, Canvas.LEFT);
			for (int i = 0; i < columns[c]; i++)
				key(midlet, Canvas.RIGHT);
			key(midlet, Canvas.FIRE);
		}
	}

	static void key(AppMIDlet midlet, int gameAction) {
		final Canvas canvas = midlet.getCanvas();
		((GameScreen) canvas).keyPressed(canvas.getKeyCode(gameAction));
	}

	/** The computer answers on a thread of its own, so its move is awaited for a bounded time. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	static Painted paint(AppMIDlet midlet) {
		final Painted painted = new Painted();
		((GameScreen) midlet.getCanvas()).paint(painted);
		return painted;
	}

	/** What one paint of the canvas shows: the pieces by colour and the texts with their anchors. */
	static final class Painted extends Graphics {
		private int color;
		/** A character a cell, row by row from the top: '.' empty, '1' or '2' a player's piece. */
		final StringBuffer cells = new StringBuffer();
		boolean squareCells = true;
		final StringBuffer text = new StringBuffer();

		public void setColor(int color) {
			this.color = color;
		}

		public void setFont(Font font) {
		}

		public void fillRect(int x, int y, int width, int height) {
		}

		public void drawRect(int x, int y, int width, int height) {
		}

		public void fillArc(int x, int y, int width, int height, int start, int angle) {
			final boolean one = color == 0xff0000 || color == 0xaa0000;
			final boolean two = color == 0xffff00 || color == 0xaaaa00;
			cells.append(one ? '1' : two ? '2' : '.');
			squareCells &= width == height;
		}

		public void drawString(String s, int x, int y, int anchor) {
			text.append(s).append(anchor == (Graphics.TOP | Graphics.HCENTER) ? " (centred)" : "");
		}

		int pieces(char player) {
			int count = 0;
			for (int i = 0; i < cells.length(); i++)
				if (cells.charAt(i) == player)
					count++;
			return count;
		}
	}
}
