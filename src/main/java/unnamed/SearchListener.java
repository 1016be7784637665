/*
 * Callback a SearchTask invokes on its own thread once the search returns.
 */
package unnamed;

public interface SearchListener {
    public void onSearchDone();
}
