/*
 * Keeps the state of a drop-piece game on a width-by-height grid: the cells, whose turn it is, the
 * free-cell count and the last move. play drops the current player's piece into the lowest empty
 * cell of a column and passes the turn, after which isWinningMove inspects that column's top
 * piece. evaluate scores the position for the search, and nextMove hands out candidate columns
 * through a ColumnPicker that reads this board's grid.
 */
package unnamed;

public final class Board implements GameBoard{



    /**
     * Indexed [row][column] with row 0 at the top, since pieces settle at the highest free row
     * index; 0 is empty, otherwise PLAYER1 or PLAYER2.
     */
    private int[][] grid;
    private int width;
    private int height;
    private int player;
    private int mode;
    private Point lastMove;
    private int freeCells;

    public static final int PLAYER1=1;
    public static final int PLAYER2=2;

    public static final int SINGLE_PLAYER=1;
    public static final int TWO_PLAYER=2;

    /**
     * Caches this board's width and height, so it must be reset whenever they change.
     */
    private ColumnPicker picker;

    /**
     * Leaves grid null and both sizes 0, so setSize must run before any move; the picker built
     * here sees a size of 0.
     */
    public Board() {
        player = PLAYER1;
        mode=SINGLE_PLAYER;
        picker= new ColumnPicker(this);
    }

    /**
     * this() runs first so the copy gets its own ColumnPicker bound to it; the assignments then
     * overwrite the defaults, and lastMove stays null.
     */
    private Board(int[][]grid,int width,int height,int player,int mode,int freeCells) {
        this();
        this.grid = grid;
        this.width = width;
        this.height = height;
        this.player = player;
        this.mode=mode;
        this.freeCells = freeCells;

    }

    /**
     * The cell loops use this board's own height and width, so both grids are expected to be the
     * same size; lastMove ends up shared rather than copied.
     */
    public final void copyFrom(Board other) {
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                grid[i][j] = other.grid[i][j];
            }
        }

        width = other.width;
        height = other.height;
        player = other.player;
        mode=other.mode;
        lastMove=other.lastMove;
        freeCells = other.freeCells;
    }

    public final GameBoard copy() {
        int[][] newGrid = new int[height][width];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                newGrid [i][j]=grid[i][j];
            }
        }
        Board newBoard=new Board(newGrid,width,height,player,mode,freeCells);
        // The new picker was built by this() while the size was still 0, so it must re-read width
        // and height here.
        newBoard.picker.reset();
        return newBoard;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        grid = new int[height][width];
        clear();
    }

    public final void clear() {
        player = PLAYER1;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                grid[i][j] = 0;
            }
        }
        freeCells = width * height;
        picker.reset();
    }

    /**
     * Only move's x is used. A full column returns false and changes nothing; otherwise the piece
     * is placed, move recorded, the turn passed and freeCells decremented.
     */
    public final boolean play(Point move) {

        int x = move.getX();

        // A column of -1 is played as column 3.
        if (x == -1) {
            x = 3;
        }

        int y;
        if ((y = findDropRow(x)) >= 0) {

            grid[y][x] = player;
            lastMove=move;
            player = player == PLAYER1 ? PLAYER2 : PLAYER1;
            freeCells--;
            return true;
        }


        return false;
    }

    /**
     * Scans upward from the bottom row: with height 6 and the two bottom cells filled it returns
     * 3, and for a full column -1.
     */
    private int findDropRow(int x) {
        for (int y = height - 1; y >= 0; y--) {
            if (grid[y][x] == 0) {
                return y;
            }
        }
        return -1;
    }

    /**
     * Expects move to be already played, so y + 1 is the row of the column's top piece and last is
     * its owner. Each of the four lines adds the matching pieces on both sides; more than 2 means
     * four in a row with that piece, e.g. own pieces in columns 1 to 3 plus the new one in 4 give
     * 3.
     */
    public final boolean isWinningMove(Point move){
        int x;
        if(move==null){
            return false;
        }

        if((x=move.getX())<0){
            return false;
        }

        int y=findDropRow(x);
        int last=grid[y+1][x];
        int count;

        count = countDirection(last, x, y + 1, 1, 0)+countDirection(last, x, y + 1, -1, 0);
        if (count > 2) return true;

        count = countDirection(last, x, y + 1, 0, -1)+countDirection(last, x, y + 1, 0, 1);
        if (count > 2) return true;

        count = countDirection(last, x, y + 1, 1, 1)+countDirection(last, x, y + 1, -1, -1);
        if (count > 2) return true;

        count = countDirection(last, x, y + 1, 1, -1)+countDirection(last, x, y + 1, -1, 1);
        if (count > 2) return true;

        return false;

    }

    /**
     * For each occupied cell it adds the empty cells around it, scoreLine for its four lines and a
     * column term peaking at the middle. Cells of the side to move are subtracted four times over
     * and the rest added, so a higher value favours the side not to move.
     */
    public final long evaluate() {

        long score = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {

                int pos = grid[y][x];
                if (pos == 0) {
                    continue;
                }


                int count=0;
                int threshold;



                long piecePositionScore=0;
                // With marker 0 these calls count empty cells, up to 5 per direction.
                count+=countDirection(0, x, y, -1, 0);
                count += countDirection(0, x, y, 1, 0);
                count += countDirection(0, x, y, 0, -1);
                count += countDirection(0, x, y, 0, 1);
                count += countDirection(0, x, y, -1, -1);
                count += countDirection(0, x, y, -1, 1);
                count += countDirection(0, x, y, 1, -1);
                count += countDirection(0, x, y, 1, 1);


                // Four calls cover every line because scoreLine walks each one in both directions.
                piecePositionScore+=scoreLine(pos,x, y, -1, 0);
                piecePositionScore+=scoreLine(pos,x, y, 0, -1);
                piecePositionScore+=scoreLine(pos,x, y, 1, -1);
                piecePositionScore+=scoreLine(pos,x, y, 1, 1);

                // With width 7 the threshold is 3, so columns 0 to 3 contribute x and columns 4, 5
                // and 6 contribute 2, 1 and 0.
                threshold=width / 2;
                piecePositionScore+=count+x;

                if(x>threshold) {
                    piecePositionScore -= (x - threshold) << 1;
                }

                if (pos == player) {
                    score -= piecePositionScore << 2;
                } else {
                    score += piecePositionScore;
                }
            }
        }
        return score;
    }

    /**
     * count is the matching pieces on both sides, not counting the piece itself, with one empty
     * cell skippable across both sides together. openEnds counts every empty cell on each side up
     * to an opponent piece or the edge, passing over pos's own pieces.
     */
    private long scoreLine(int pos, int x, int y, int dx, int dy) {
        long score = 0;
        int minusdx = -dx;
        int minusdy = -dy;

        // Shared by both calls, so once one side skips a gap the other stops at its first empty
        // cell.
        Flag gapUsed = new Flag(false);
        int count = countRun(pos, x, y, dx, dy,gapUsed) + countRun(pos, x, y, minusdx, minusdy,gapUsed);
        int openEnds=0;

        int cx = x, cy = y;

        cx+=dx;
        cy+=dy;
        while(cx>=0 && cy>=0 && cx<width && cy<height) {
            if (grid[cy][cx] != pos){
                if(grid[cy][cx]==0){
                    openEnds++;
                }else {
                    break;
                }

              }
            cx+=dx;
            cy+=dy;
        }

        cx = x;
        cy = y;

        cx+=minusdx;
        cy+=minusdy;
        while(cx>=0 && cy>=0 && cx<width && cy<height) {
            if (grid[cy][cx] != pos){
                if(grid[cy][cx]==0){
                    openEnds++;
                }else {
                    break;
                }
            }
            cx+=minusdx;
            cy+=minusdy;
        }


        // Exactly two empty cells count as 4, so such a pair scores 400 instead of 200.
        if(openEnds==2){
            openEnds+=2;
        }
        // count 3 means four in the line; 0, or 4 and more, add nothing.
        switch (count) {
            case 3:
                score += 10000;
                break;
            case 2:
                score += 100*openEnds;
                break;
            case 1:
                score += 10*openEnds;
                break;
        }

        if(gapUsed.getFlag()){
            // The compound assignment truncates back to long: 400 becomes 320.
            score*=0.8;
        }

        return score;
    }


    private int countDirection(int marker, int x, int y, int dx, int dy) {
        int count = 0;

        x += dx;
        y += dy;

        while (x >= 0 && y >= 0 && x < width && y < height) {
            if (grid[y][x] == marker) {
                count++;
                x += dx;
                y += dy;
            } else {
                break;
            }
            if (count == 5) {
                break;
            }
        }
        return count;
    }

    /**
     * The first empty cell met on either side sets gapUsed and is stepped over; a second empty
     * cell, an opponent piece, the edge or a count of 5 ends the run. The flag is set even when no
     * matching piece lies beyond the gap.
     */
    private int countRun(int marker, int x, int y, int dx, int dy,Flag gapUsed) {
        int count = 0;

        x += dx;
        y += dy;

        while (x >= 0 && y >= 0 && x < width && y < height) {

            if (grid[y][x] == marker) {
                count++;
            }else if (grid[y][x]==0){
                if(gapUsed.getFlag()){
                    break;
                }else {
                    gapUsed.setFlag(true);
                }
            }else {
                break;
            }
            x += dx;
            y += dy;
            if (count == 5) {
                break;
            }
        }
        return count;
    }

    public final String toString() {
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[0].length; j++) {
                System.out.print(grid[i][j]);
            }
            System.out.println("");
        }
        return "";
    }

    /**
     * Returns the live array, through which ColumnPicker and BoardView read the cells.
     */
    public final int[][]getGrid(){
        return  grid;
    }

    public final int getWidth(){
        return  width;
    }

    public final int getHeight(){
        return  height;
    }

    public final int getPlayer(){
        return  player;
    }

    public final int getMode()  {
        return  mode;
    }

    public final void setMode(int mode){
        this.mode=mode;
    }

    public final void setLastMove(Point p){
        lastMove=p;
    }

    public final Point getLastMove() {
        return lastMove;
    }

    public final int getFreeCells(){
        return freeCells;
    }

    /**
     * Returns the picker's next column, or null once every column has been offered.
     */
    public final Point nextMove(){
        return picker.nextColumn();
    }




}
