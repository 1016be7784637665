/*
 * Chooses a move by negamax with alpha-beta pruning over GameNodes, trying columns in the order
 * the board's ColumnPicker gives them. The iterative mode deepens one ply at a time up to maxDepth
 * and ends early when stop is called from another thread or a win is found. The best move of the
 * top level is kept in bestChild, which becomes the next root.
 */
package unnamed;

public final class Searcher  {
    private GameNode root;
    private GameNode bestChild;
    private int depth;
    private int maxDepth;
    private int nodeCount;
    private volatile boolean stopped;
    private boolean searching;

    public Searcher(int depth,GameNode root) {
        this.root = root;
        this.depth=depth;
        this.maxDepth=depth;
        bestChild=null;
        searching = false;
    }

    public final long search(boolean iterative) {
        nodeCount = 0;
        stopped = false;
        bestChild = null;
        long score = 0;
        searching=true;

        if (iterative) {
            GameNode currentRoot = root;
            // The bounds start at -Long.MAX_VALUE, not Long.MIN_VALUE, so negating them in negamax
            // cannot overflow.
            long a = -Long.MAX_VALUE, b = Long.MAX_VALUE;

            GameNode lastGoodBestChild=null;


            for (int i = 1; i <= maxDepth; i++) {

                // Saved before each deeper pass, so it holds the best move of the last depth that
                // completed.
                if(bestChild!=null){
                    lastGoodBestChild=bestChild.copy();
                }

                depth = i;
                score = negamax(currentRoot, i, a, b);
                if (stopped || score == GameNode.WINNING_SCORE) {
                    break;
                }

            }

            // an interrupted depth is incomplete, so fall back to the previous depth's best move
            if(stopped){
                bestChild=lastGoodBestChild;

            }
        }else {
            depth = maxDepth;
            score = negamax(root, depth, -Long.MAX_VALUE, Long.MAX_VALUE);
        }
        root=bestChild;
        if(bestChild!=null) {
            bestChild.applyMove();
        }
        searching=false;
        return score;
    }

    /**
     * Scores are from the view of the side to move at gameNode: if the move into it won, that side
     * has lost. Only at the top level of the current pass, where depth equals this.depth, is
     * bestChild replaced.
     */
    private long negamax(GameNode gameNode, int depth, long a, long b) {
        if (stopped) {
            return GameNode.WINNING_SCORE;
        }

        if (gameNode.isGameOver()) {
            return -GameNode.WINNING_SCORE;
        }
        if (depth == 0) {
            return gameNode.evaluate()*-1;

        }


        Point move;
        long alpha = a;
        long beta = b;

        // Full columns make play fail and are skipped; nextMove returns null once every column has
        // been offered, which ends the loop.
        while ((move = gameNode.nextMove()) != null) {
            GameNode child = gameNode.childNode();

            if (!child.play(move)) {
                continue;
            }

            nodeCount++;

            long s = -negamax(child, depth - 1, -beta, -alpha);
            child.setScore(s);
            if (s > alpha) {
                alpha = s;
                if(depth==this.depth) {
                    bestChild = child.copy();
                }
            }
            // The opponent already has a better option elsewhere, so the remaining moves are not
            // tried.
            if (alpha >= beta) {
                break;
            }
            if (stopped) {
                return alpha;
            }
        }
        return alpha;
    }

    public final Point getBestMove() {
        return (bestChild != null) ? bestChild.getMove() : null;
    }

    public final void stop() {
        stopped = true;
    }

    public final boolean isSearching() {
        return searching;
    }

    public final void setRoot(GameNode root){
            this.root=root;
    }
}
