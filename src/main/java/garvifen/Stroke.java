package garvifen;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * User stroke: a mode, an origin, a brush and the list of points with their indices. The points
 * are the dab centres of the stroke being painted, and indices holds where each segment's dabs
 * start; both empty again when the stroke finishes.
 */
public class Stroke extends StrokeSource {
    public StrokeMode mode;
    public float originX;
    public float originY;
    public RgbaColor brush;
    /**
     * Set to 0 here and stored apart from points, so it does not follow points.size() by itself.
     */
    public int pointCount;
    public List<Vector2> points;
    public List<Integer> indices;
    /** Brush size and spacing reference on screen, set by the brush controls; 0 when unset. */
    private float width;
    private float radius;
    /** Distance travelled since the last dab. */
    private float carry;

    public Stroke(StrokeConfig config) {
        this(config, config.getMode(), 0, 0, config.getStartColor());
    }

    public Stroke(StrokeConfig config, StrokeMode mode, float originX, float originY, RgbaColor brush) {
        super(config);
        this.mode = mode;
        this.originX = originX;
        this.originY = originY;
        this.brush = brush;
        pointCount = 0;
        // Both lists start empty, so a new stroke has no points or indices.
        points = new ArrayList<Vector2>();
        indices = new ArrayList<Integer>();
    }

    public void setMode(StrokeMode mode) {
        this.mode = mode;
        setStrokeMode(mode);
    }

    /**
     * Sets the colour each dab adds.
     */
    public void setColor(RgbaColor color) {
        this.brush = color;
        setStartColor(color);
    }

    /**
     * Dab diameter on screen, used in two-pane layouts.
     */
    public void setWidth(double width) {
        this.width = (float) width;
    }

    /**
     * Size on screen the dab spacing is measured against, used in two-pane layouts.
     */
    public void setRadius(double radius) {
        this.radius = (float) radius;
    }

    /**
     * Dab diameter in image pixels at the given view scale (screen pixels per image pixel), at
     * least 1 and at most twice the config's max radius.
     */
    public float getDiameter(float scale) {
        float screen;
        if (config.isTwoPane() && width > 0) {
            screen = width;
        } else {
            screen = MathUtils.clamp(config.getBrush().getSize(), config.getMinSize(), config.getMaxSize());
        }
        return Math.max(1, Math.min(screen / scale, 2 * config.getMaxRadius()));
    }

    /**
     * Distance between dab centres in image pixels, never below half a pixel.
     */
    public float getSpacingDistance(float scale) {
        float reference = getDiameter(scale);
        if (config.isTwoPane() && radius > 0) {
            reference = Math.min(radius / scale, 2 * config.getMaxRadius());
        }
        return Math.max(0.5f, config.getSpacing() * reference);
    }

    /**
     * Adds a segment to the stroke and returns the dab centres it places: the first segment
     * starts with a dab at its start, and dabs then follow every spacing distance, counted on
     * from the previous segment.
     */
    public List<Vector2> addSegment(PointF from, PointF to, float scale) {
        float step = getSpacingDistance(scale);
        List<Vector2> dabs = new ArrayList<>();
        indices.add(points.size());
        if (points.isEmpty()) {
            originX = from.x;
            originY = from.y;
            dabs.add(new Vector2(from.x, from.y));
            carry = 0;
        }
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        float length = (float) Math.hypot(dx, dy);
        float next = step - carry;
        while (next <= length) {
            dabs.add(new Vector2(from.x + dx * next / length, from.y + dy * next / length));
            next += step;
        }
        carry = length - (next - step);
        points.addAll(dabs);
        pointCount = points.size();
        return dabs;
    }

    /**
     * Ends the stroke; the next segment starts a new one.
     */
    public void finish() {
        points.clear();
        indices.clear();
        pointCount = 0;
        carry = 0;
    }
}
