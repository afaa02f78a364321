package garvifen;

/**
 * A surface painted through one stroke source at a time; BrushRenderer swaps the paint and erase
 * sources on it.
 */
public interface BrushSurface {
    /**
     * The source that strokes currently go through; only one is set at a time.
     */
    StrokeSource getStrokeSource();

    /**
     * Replaces the current source for the strokes that follow.
     */
    void setStrokeSource(StrokeSource strokeSource);
}
