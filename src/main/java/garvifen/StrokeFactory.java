package garvifen;

import com.google.common.base.Preconditions;

/**
 * Builds a stroke from its config. No GL work is done here, so it may run on any thread.
 */
public class StrokeFactory implements ValueProvider<Stroke> {
    private final StrokeConfig config;

    public StrokeFactory(StrokeConfig config) {
        // A null config fails here rather than in get.
        this.config = Preconditions.checkNotNull(config);
    }

    @Override
    public Stroke get() {
        // Each call builds a new stroke.
        return new Stroke(config);
    }
}
