package garvifen;

import java.util.concurrent.Future;

/**
 * A stroke source that builds its stroke asynchronously and hands out the pending result.
 */
public interface StrokeProvider extends ValueProvider<Stroke> {
    /**
     * The pending stroke, for callers that wait or chain instead of calling get.
     */
    Future<Stroke> getFuture();
}
