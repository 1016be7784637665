/*
 * Wraps a GameBoard for the search together with the move that led to it and a score. childNode
 * gives a copy of the board with no move yet, play records the move once it succeeds, and
 * isGameOver asks whether that move won.
 */
package unnamed;

public final class GameNode {
    /**
     * One below Long.MAX_VALUE, so even a lost position at -WINNING_SCORE still beats the search's
     * starting bound of -Long.MAX_VALUE.
     */
    public static final long WINNING_SCORE =  Long.MAX_VALUE-1;
    private final GameBoard board;
    private Point move;
    private long score;

    public GameNode(GameBoard board) {
        this.board = board;
        score = 0L;
    }

    /**
     * Needs move to be set, since it copies it alongside the board.
     */
    public final GameNode copy() {
        GameNode n = new GameNode(board.copy());
        n.move = move.copy();
        n.score = score;
        return n;
    }

    public final boolean play(Point move) {
        if (board.play(move)) {
            this.move = move;
            return true;
        }
        return false;
    }

    public final Point getMove() {
        return move;
    }

    public final void setScore(long score) {
        this.score = score;
    }

    public final long evaluate() {
        return board.evaluate();
    }

    public final boolean isGameOver() {
        return board.isWinningMove(move);
    }

    public final Point nextMove() {
        return board.nextMove();
    }

    public final void applyMove() {
        board.play(move);

    }

    public final GameNode childNode() {
        return new GameNode(board.copy());
    }
}
