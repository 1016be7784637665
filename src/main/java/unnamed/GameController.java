/*
 * Runs one game between the player and, unless two-player play is configured, the computer. It
 * keeps the main Board and copies it into the view's board after each move. The computer's turn
 * runs a Searcher on its own thread, with a Timer that stops the search once the configured time
 * is up; onSearchDone then plays the chosen move on the same board and checks for a win or draw.
 * newGame must run before any move, since it creates the board and the searcher.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;

import skeleton.AppMIDlet;
import skeleton.SettingsForm;
import skeleton.Strings;

public final class GameController implements SearchListener {
    private Board board;
    private Searcher searcher;

    private BoardView view;


    private SettingsForm config;
    private Strings strings;


    private int cursor;
    private int columnCount;
    private int rowCount;
    /**
     * Set from startThinking until onSearchDone, which runs on the search thread; newGame polls it
     * and dropPiece ignores input while it is set.
     */
    private volatile boolean searching;
    private boolean gameOver;
    private int depth;
    private Timer timer;



    public GameController(AppMIDlet midlet,SettingsForm settings) {
        config=settings;
        view = new BoardView(this,midlet,settings);
        strings=Strings.getInstance();
    }

    /**
     * Stops a running search and waits, sleeping 10 ms at a time, for searching to clear before
     * the board and searcher are replaced.
     */
    public final void newGame() {
        if(searcher!=null && searcher.isSearching()){
            searcher.stop();

            while(searching){
                try {
                    Thread.sleep(10);

                }catch (InterruptedException e){

                }

            }
        }

        if(timer!=null){
            timer.cancel();
        }

        depth=config.getSkill();
        rowCount=config.getRows();
        columnCount=config.getColumns();
        board = new Board();
        board.setSize(columnCount, rowCount);
        board.clear();

        if(config.isPlayerStarts()){
            board.setMode(Board.TWO_PLAYER);
        }
        searcher = new Searcher(depth,new GameNode(board));

        // layout reads rowCount and columnCount, so they must be set first.
        view.layout();
        view.getBoard().setSize(columnCount,rowCount);
        view.getBoard().clear();
        searching=false;
        gameOver=false;

    }

    public final void paint(Graphics graphics) {
        view.paint(graphics);
    }

    public final void moveLeft() {
        cursor--;
        if (cursor < 0) {
            cursor = 0;
        }
    }

    public final void moveRight() {
        cursor++;
        if (cursor >= columnCount) {
            cursor = columnCount - 1;
        }
    }

    /**
     * The search starts from a fresh GameNode on the current board, and the Timer cancels it after
     * getTimeLimit() seconds.
     */
    public final void startThinking() {
        searching=true;

        if (!searcher.isSearching()) {
            view.setMessage(strings.getString(Strings.COMPUTER)+strings.getString(Strings.THINKING));
            searcher.setRoot(new GameNode(board));
            SearchTask searchTask = new SearchTask(this,searcher, true);
            timer=new Timer();
            TimeoutTask task = new TimeoutTask(this, searchTask);
            timer.schedule(task,1000L*config.getTimeLimit());
            new Thread(searchTask).start();

        }
    }

    public final void toggleMode() {
        if(board.getMode()==Board.SINGLE_PLAYER){
            board.setMode(Board.TWO_PLAYER);
        }else {
            board.setMode(Board.SINGLE_PLAYER);
        }
    }

    /**
     * Ignored while the computer is thinking or when the column is full. After a drop the view's
     * board is synced, and unless the game ended or two-player play is on, the computer starts its
     * reply.
     */
    public final void dropPiece() {
        if(searching)return;

        Point move = new Point(cursor, 0);
        if (board.play(move)) {
            board.setLastMove(move);
            view.getBoard().copyFrom(board);
        } else {
            return;
        }

        if (!checkEnd(move)) {
            if(!config.isTwoPlayer()) {
                startThinking();
            }
        }
        view.repaint();
    }





    /**
     * Runs on the search thread. With no best move, which happens when time ran out before depth 1
     * completed, nothing is played and searching is cleared so the player can act.
     */
    public final void onSearchDone() {
        timer.cancel();
        if(searcher.getBestMove()==null){
            view.setMessage("Increase computer time!");
            searching = false;

        }else {
            Point move = searcher.getBestMove();
            // Played on the board the search started from, so the turn passes back to the player.
            board.play(move);
            view.setMessage("");
            view.getBoard().copyFrom(board);
            searching = false;


            if (!checkEnd(move)) {
                if (config.isInfobar()) {
                    view.setMessage(strings.getString(Strings.YOUR_MOVE));
                }
            }
        }
        view.repaint();
    }


    private boolean checkEnd(Point move) {
        // A full board is a draw, unless the move that filled it also won.
        if (board.getFreeCells() == 0 && !board.isWinningMove(move)) {
            view.setMessage(strings.getString(Strings.DRAW));
            gameOver=true;
            return true;
        }
        if (board.isWinningMove(move)) {
            // the turn has already passed on, so player 1 to move means player 2 made the winning move
            if(board.getPlayer()==Board.PLAYER1){
                view.setMessage(strings.getString(Strings.PLAYER2_WON));
            }else {
                view.setMessage(strings.getString(Strings.PLAYER1_WON));
            }
            gameOver=true;
            return true;
        }
        return false;
    }

    public final int getCursor(){
        return cursor;
    }

    public final boolean isGameOver(){
        return gameOver;
    }

    public final int getColumnCount(){
        return columnCount;
    }
    public final int getRowCount(){
        return rowCount;
    }

}
