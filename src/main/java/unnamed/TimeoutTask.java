/*
 * Timer task that, when it fires, cancels the SearchTask it was given, ending an iterative search.
 */
package unnamed;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    private final SearchTask task;

    TimeoutTask(GameController controller, SearchTask task) {
        this.task = task;
    }

    public final void run() {
        task.cancel();
    }
}
