package garvifen;

import java.util.concurrent.Future;

/**
 * Receives a background task's future once the task has finished; get() then does not block.
 */
public interface FutureReadyCallback<T> {
    /**
     * get() returns the task's value, or throws its failure wrapped in ExecutionException, or
     * CancellationException.
     */
    void onTargetReady(Future<T> result);
}
