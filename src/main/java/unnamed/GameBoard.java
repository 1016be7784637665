/*
 * Operations the search needs from a position: playing and testing moves, scoring, listing
 * columns, copying.
 */
package unnamed;

public interface GameBoard {

    public boolean play(Point move);
    public boolean isWinningMove(Point move);
    public long evaluate();
    public int[][] getGrid();
    public int getWidth();
    public int getHeight();
    public Point nextMove();
    public GameBoard copy();




}
