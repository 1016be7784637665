package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The rules the jobs rest on: wins, full columns, the computer's choice of move and of columns. */
public class RulesTest {

	/** A 7 by 6 board after the columns given, played in turn from player 1. */
	private static Board board(int[] columns) {
		final Board board = new Board();
		board.setSize(7, 6);
		for (int i = 0; i < columns.length; i++)
			assertTrue(board.play(new Point(columns[i], 0)));
		return board;
	}

	private static boolean wins(int[] columns) {
		return board(columns).isWinningMove(new Point(columns[columns.length - 1], 0));
	}

	@Test
	public void fourInARowWinsInEachDirection() {
		assertTrue("horizontal", wins(new int[] {0, 0, 1, 1, 3, 3, 2}));
		assertTrue("vertical", wins(new int[] {4, 5, 4, 5, 4, 5, 4}));
		assertTrue("rising", wins(new int[] {0, 1, 1, 2, 2, 3, 2, 3, 3, 6, 3}));
		assertTrue("falling", wins(new int[] {6, 5, 5, 4, 4, 3, 4, 3, 3, 0, 3}));
		assertFalse("three", wins(new int[] {0, 0, 1, 1, 2}));
		assertFalse("broken", wins(new int[] {0, 0, 1, 1, 3, 3, 4}));
	}

	@Test
	public void fullColumnRefusesAPiece() {
		final Board board = board(new int[] {2, 2, 2, 2, 2, 2});
		assertFalse(board.play(new Point(2, 0)));
		assertEquals(36, board.getFreeCells());
		assertEquals("a copy", 36, ((Board) board.copy()).getFreeCells());
		assertEquals(Board.PLAYER1, board.getPlayer());
	}

	private static int searched(int[] columns) {
		final Searcher searcher = new Searcher(2, new GameNode(board(columns)));
		searcher.search(true);
		return searcher.getBestMove().getX();
	}

	@Test
	public void searcherWinsOrBlocks() {
		assertEquals("win", 3, searched(new int[] {0, 0, 1, 1, 2, 2}));
		assertEquals("block", 3, searched(new int[] {6, 0, 6, 1, 5, 2}));
	}

	@Test
	public void pickerOffersEachFreeColumnOnceThenNull() {
		final Board board = board(new int[] {2, 2, 2, 2, 2, 2});
		String offered = "";
		Point column;
		while ((column = board.nextMove()) != null)
			offered += column.getX();
		// The first column of a round is offered unchecked, so the full column 2 may come only first.
		final char[] free = (offered.startsWith("2") ? offered.substring(1) : offered).toCharArray();
		Arrays.sort(free);
		assertEquals(offered, "013456", new String(free));
	}
}
