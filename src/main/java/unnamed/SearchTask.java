/*
 * Runs one search and then notifies the listener on the same thread. cancel stops the searcher
 * only for iterative searches.
 */
package unnamed;

public final class SearchTask implements Runnable {
    private Searcher searcher;
    private SearchListener listener;
    private boolean iterative;


    public SearchTask(SearchListener listener, Searcher searcher,boolean iterative) {
        this.searcher = searcher;
        this.listener=listener;
        this.iterative = iterative;

    }

    public final void run() {
        searcher.search(iterative);
        listener.onSearchDone();
    }

    public final void cancel() {
        if(iterative) {
            searcher.stop();
        }
    }
}
