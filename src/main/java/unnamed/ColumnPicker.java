/*
 * Hands out a GameBoard's columns one at a time for the search. The first call picks a random
 * start column; later calls step right, wrapping round and passing over full columns; and null
 * marks the end of a round, after which the next call starts again at random.
 */
package unnamed;

import java.util.Random;

public final class ColumnPicker {
    private int columns;
    private int rows;
    private int startColumn;
    private Point move;
    private GameBoard board;

    public ColumnPicker(GameBoard board) {
        rows = board.getHeight();
        columns = board.getWidth();
        this.board=board;
    }

    /**
     * Also re-reads the board's size, which is 0 when the picker is built inside Board's
     * constructor.
     */
    public final void reset() {
        move = null;
        rows = board.getHeight();
        columns = board.getWidth();
    }

    /**
     * The first column is returned without checking whether it is full. With 7 columns starting at
     * 5 the calls give 5, 6, 0, 1, 2, 3, 4, then null.
     */
    public final Point nextColumn() {

        int[][] grid = board.getGrid();
        boolean allOffered = false;

        if (move == null) {
            Random rng = new Random();
            int col = rng.nextInt(columns);
            move = new Point(col, 0);
            startColumn = move.getX();
            return move;
        }

        int col = move.getX();
        col++;
        if (col >= columns) {
            col = 0;
        }

        if (col == startColumn) {
            allOffered = true;
        }

        while (findFreeRow(grid, col) == -1) {
            col++;
            if (col >= columns) {
                col = 0;

            }
            if (col == startColumn) {
                allOffered = true;
                break;
            }
        }

        if (!allOffered) {
            move = new Point(col, 0);
        } else {
            move = null;
            reset();
        }


        return move;
    }

    private int findFreeRow(int[][] grid, int col) {
        for (int r = rows - 1; r >= 0; r--) {
            if (grid[r][col] == 0) {
                return r;
            }
        }
        return -1;
    }
}
