/*
 * Drives one AppMIDlet, started once through Host, with menu choices, canvas keys and screen
 * commands, then checks what the screens show. Each test first resets the settings through
 * Host.save, which opens Settings, fills it, saves and waits for the menu, so every test starts
 * from the menu. The board is read by painting the GameScreen into Host.Painted, which records the
 * pieces row by row as '1', '2' or '.' along with the infobar text. The computer moves on its own
 * thread, so its moves are awaited with Host.waitFor, which fails after 20 seconds.
 */
package skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the game, one test each, through the MIDlet as the host starts it. Every test begins
 * on the menu with the settings of @Before and a fresh game.
 */
public class AppMIDletTest {

	private static AppMIDlet midlet;

	@BeforeClass
	public static void startHost() {
		midlet = Host.start();
	}

	/**
	 * Besides the options, sets skill 1, time 10 and a 7 by 6 board, which the cell indexes below
	 * assume.
	 */
	@Before
	public void defaults() throws Exception {
		// FullScreen off, Infobar on, 2-Player off, Player starts on, Square board on.
		Host.save(midlet, "01011", 1, 10, 7, 6);
	}

	/**
	 * Returns the info screen's title, a colon and the text of its first item, which must be a
	 * StringItem.
	 */
	private static String shownText() throws InterruptedException {
		Host.waitFor(() -> Host.shown(midlet) instanceof InfoForm);
		final Form form = (Form) Host.shown(midlet);
		return form.getTitle() + ": " + ((StringItem) form.get(0)).getText();
	}

	@Test
	public void startShowsTheMenu() throws Exception {
		Host.showing(midlet, midlet.getMenu());
		assertEquals("Connect4: New game Settings Instructions About Exit", Host.entries(midlet));
	}

	@Test
	public void computerAnswersAMove() throws Exception {
		Host.choose(midlet, "New game");
		Host.showing(midlet, midlet.getCanvas());
		// 42 dots are the 7 by 6 empty cells.
		assertEquals("..........................................", Host.paint(midlet).cells.toString());
		Host.key(midlet, Canvas.RIGHT);
		Host.key(midlet, Canvas.RIGHT);
		// Two steps right and one left leave the cursor one column right of where it started, and
		// index 36 (bottom row 5 times 7, plus 1) shows it started at column 0.
		Host.key(midlet, Canvas.LEFT);
		Host.key(midlet, Canvas.FIRE);
		Host.waitFor(() -> Host.paint(midlet).pieces('2') == 1);
		final Host.Painted painted = Host.paint(midlet);
		assertEquals('1', painted.cells.charAt(36));
		assertEquals(1, painted.pieces('1'));
		assertTrue(painted.squareCells);
		assertEquals("Your move", painted.text.toString());
	}

	@Test
	public void dropIntoAFullColumnIsIgnored() throws Exception {
		// Two players on a 7 by 2 board: the third drop into full column 0 is ignored and player 1
		// keeps the turn, so the top row reads "2......" and the bottom row "11.....".
		Host.save(midlet, "01111", 1, 10, 7, 2);
		Host.choose(midlet, "New game");
		Host.drop(midlet, 0, 0, 0, 1);
		assertEquals("2......11.....", Host.paint(midlet).cells.toString());
	}

	@Test
	public void fourInARowEndsTheGame() throws Exception {
		Host.save(midlet, "01111", 1, 10, 7, 6);
		Host.choose(midlet, "New game");
		// Player 1's fourth piece in column 0 completes a vertical four.
		Host.drop(midlet, 0, 1, 0, 1, 0, 1, 0);
		assertEquals("Player 1 won!", Host.paint(midlet).text.toString());
		// After the game ends, FIRE returns to the menu, which has no Continue entry.
		Host.key(midlet, Canvas.FIRE);
		Host.showing(midlet, midlet.getMenu());
		assertEquals("Connect4: New game Settings Instructions About Exit", Host.entries(midlet));
	}

	@Test
	public void theSecondPlayersWinIsNamed() throws Exception {
		Host.save(midlet, "01111", 1, 10, 7, 6);
		Host.choose(midlet, "New game");
		// Player 1 plays column 6 instead of a fourth piece in column 0, so player 2's fourth
		// piece in column 1 wins.
		Host.drop(midlet, 0, 1, 0, 1, 0, 1, 6, 1);
		assertEquals("Player 2 won!", Host.paint(midlet).text.toString());

		// Four in a row on the last free cell is a win, not a draw.
		Host.save(midlet, "01111", 1, 10, 5, 2);
		Host.choose(midlet, "New game");
		// On the 5 by 2 board, player 2 fills the top row's columns 0 to 3 with the tenth drop,
		// which also fills the board.
		Host.drop(midlet, 0, 0, 1, 1, 2, 2, 4, 3, 4, 3);
		assertEquals("Player 2 won!", Host.paint(midlet).text.toString());
	}

	@Test
	public void menuCommandLeavesAndContinueResumes() throws Exception {
		Host.choose(midlet, "New game");
		Host.key(midlet, Canvas.FIRE);
		Host.waitFor(() -> Host.paint(midlet).pieces('2') == 1);
		final String cells = Host.paint(midlet).cells.toString();
		// The canvas's first command leaves to the menu, which now offers Continue first.
		Host.command(midlet.getCanvas());
		Host.showing(midlet, midlet.getMenu());
		assertEquals("Connect4: Continue New game Settings Instructions About Exit", Host.entries(midlet));
		Host.choose(midlet, "Continue");
		Host.showing(midlet, midlet.getCanvas());
		assertEquals(cells, Host.paint(midlet).cells.toString());
	}

	/** Waits for the computer's piece as player 1's, on a board where nobody else has moved. */
	private static void computerMadeTheFirstMove() throws InterruptedException {
		// Player 1's piece appearing while no piece of player 2 exists shows the computer moved
		// first.
		Host.waitFor(() -> Host.paint(midlet).pieces('1') == 1);
		assertEquals(0, Host.paint(midlet).pieces('2'));
		assertEquals("Your move", Host.paint(midlet).text.toString());
	}

	@Test
	public void computerStartsWhenThePlayerDoesNot() throws Exception {
		// Player starts is off, so the computer moves first as player 1.
		Host.save(midlet, "01001", 1, 10, 7, 6);
		Host.choose(midlet, "New game");
		computerMadeTheFirstMove();
	}

	@Test
	public void gameAMakesTheComputerMoveForThePlayer() throws Exception {
		Host.choose(midlet, "New game");
		// GAME_A before any move hands player 1's move to the computer.
		Host.key(midlet, Canvas.GAME_A);
		computerMadeTheFirstMove();
	}

	@Test
	public void twoPlayersTakeTurnsWithoutTheComputer() throws Exception {
		Host.save(midlet, "01111", 1, 10, 7, 6);
		Host.choose(midlet, "New game");
		Host.drop(midlet, 3);
		assertEquals("", Host.paint(midlet).text.toString());
		Host.drop(midlet, 4);
		final Host.Painted painted = Host.paint(midlet);
		assertEquals("", painted.text.toString());
		// Index 35 starts the bottom row: player 1's piece in column 3, player 2's in column 4.
		assertEquals("...12..", painted.cells.substring(35));
	}

	@Test
	public void settingsAreAppliedAndStored() throws Exception {
		final int height = midlet.getCanvas().getHeight();
		Host.choose(midlet, "Settings");
		final SettingsForm form = midlet.getSettings();
		Host.showing(midlet, form);
		final ChoiceGroup options = (ChoiceGroup) form.get(0);
		String labels = "";
		for (int i = 0; i < options.size(); i++)
			labels += options.getString(i) + ", ";
		for (int i = 1; i < form.size(); i++)
			labels += form.get(i).getLabel() + ", ";
		assertEquals("FullScreen, Infobar, 2-Player, Player starts, Square board, "
				+ "Computer skill, Computer time, Columns, Rows, ", labels);

		// FullScreen on, Infobar off, 2-Player on, Player starts on, Square board off.
		Host.save(midlet, "10110", 3, 7, 2, 1);
		// FullScreen on must give the canvas more height than with FullScreen off.
		assertTrue(midlet.getCanvas().getHeight() > height);
		Host.choose(midlet, "New game");
		// On a 2 by 1 board, player 1 takes column 1 and player 2 column 0, filling it with no
		// four, so the game is a draw.
		Host.drop(midlet, 1, 0);
		final Host.Painted painted = Host.paint(midlet);
		assertEquals("21", painted.cells.toString());
		assertFalse(painted.squareCells);
		assertEquals("It's a draw! (centred)", painted.text.toString());

		// A field left empty keeps its value.
		Host.choose(midlet, "Settings");
		((TextField) form.get(1)).setString("");
		// Saving with the skill field empty keeps the earlier value 3.
		Host.command(form);
		assertEquals("3", ((TextField) form.get(1)).getString());

		// The next start reads the record store "Settings" as this form does.
		final SettingsForm stored = new SettingsForm(midlet, Strings.getInstance());
		// A newly built form reads the options and the time 7 back from storage.
		assertEquals("10110 4 7", (stored.isFullScreen() ? "1" : "0") + (stored.isInfobar() ? "1" : "0")
				+ (stored.isTwoPlayer() ? "1" : "0") + (stored.isPlayerStarts() ? "1" : "0")
				+ (stored.isSquareBoard() ? "1" : "0") + " " + stored.getSkill() + " " + stored.getTimeLimit());
	}

	@Test
	public void computerTimeStopsTheSearch() throws Exception {
		// The computer starts, on a 9 by 9 board with a skill far too deep to finish in its second.
		Host.save(midlet, "01001", 9, 1, 9, 9);
		final long start = System.currentTimeMillis();
		Host.choose(midlet, "New game");
		assertEquals("Computer is thinking...", Host.paint(midlet).text.toString());
		Host.waitFor(() -> Host.paint(midlet).pieces('1') == 1);
		final long took = System.currentTimeMillis() - start;
		// Time 1 must end the search after one second at the earliest, and the upper bound leaves
		// room for a slow host.
		assertTrue("took " + took, took >= 1000 && took < 6000);
		assertEquals("Your move", Host.paint(midlet).text.toString());
	}

	@Test
	public void instructionsNameTheDevicesKeys() throws Exception {
		Host.choose(midlet, "Instructions");
		final Canvas canvas = midlet.getCanvas();
		final String text = shownText();
		assertTrue(text, text.startsWith("Instructions: Get 4 of your markers in a row."));
		// Key names come from the canvas, so the text follows the device's key mapping.
		assertTrue(text, text.contains(canvas.getKeyName(canvas.getKeyCode(Canvas.FIRE)) + ": Drop"));
		assertTrue(text, text.contains(canvas.getKeyName(canvas.getKeyCode(Canvas.GAME_A)) + ": Switch side"));
		Host.command(Host.shown(midlet));
		Host.showing(midlet, midlet.getMenu());
	}

	@Test
	public void aboutShowsTheDescriptor() throws Exception {
		Host.choose(midlet, "About");
		// Name, version and address come from the JAD file that Host.start passes to the host.
		assertEquals("About: Connect4\nVersion: 1.0\nhttp://example.com/connect4", shownText());
		Host.command(Host.shown(midlet));
		Host.showing(midlet, midlet.getMenu());
	}
}
