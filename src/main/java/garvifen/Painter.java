package garvifen;

import android.graphics.RectF;

import java.util.List;

/**
 * Told by the StrokeController when a segment of a stroke has been painted.
 */
public interface Painter {
    /**
     * Runs on the UI thread.
     *
     * @param area the painted area, in content coordinates
     * @param segment the dab centres of the segment
     */
    void onSegmentPainted(Stroke stroke, RectF area, List<Vector2> segment);
}
