package garvifen;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Feeds touch segments to the stroke. Painting runs on the GL thread; the painter hears of each
 * painted segment on the UI thread.
 */
public class StrokeController {
    private final Painter painter;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private Stroke stroke;
    private float scale = 1;

    public StrokeController(Painter painter) {
        this.painter = painter;
    }

    /**
     * A null stroke makes the controller ignore segments.
     */
    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    /**
     * Screen pixels per image pixel, for the segments that follow.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * @param from segment start, in image pixels
     * @param to segment end, in image pixels
     */
    public void addSegment(PointF from, PointF to) {
        // Stroke and scale are read once here, so a later setStroke or setScale does not change
        // segments already queued.
        final Stroke target = stroke;
        if (target == null) {
            return;
        }
        // Copies, because the caller may reuse or change its points before the GL thread runs.
        final PointF start = new PointF(from.x, from.y);
        final PointF end = new PointF(to.x, to.y);
        final float segmentScale = scale;
        GlContext.getInstance().post(() -> {
            // Checked when the task runs, so disabling the stroke also drops segments already
            // queued.
            if (!target.isEnabled()) {
                return;
            }
            final List<Vector2> dabs = target.addSegment(start, end, segmentScale);
            final RectF area = target.paintDabs(dabs, target.getDiameter(segmentScale));
            // A null area (stroke disabled, or no dabs) sends no callback.
            if (area != null) {
                uiHandler.post(() -> painter.onSegmentPainted(target, area, dabs));
            }
        });
    }

    /**
     * Ends the current stroke once its queued segments are painted.
     */
    public void finish() {
        final Stroke target = stroke;
        if (target != null) {
            GlContext.getInstance().post(target::finish);
        }
    }
}
