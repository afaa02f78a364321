package garvifen;

import java.util.ArrayList;
import java.util.List;

/** User stroke: a mode, an origin, a brush and the list of points with their indices. */
public class Stroke {
    public StrokeMode mode;
    public float originX;
    public float originY;
    public Color2 brush;
    /**
     * Set to 0 here and stored apart from points, so it does not follow points.size() by itself.
     */
    public int pointCount;
    public List<Vector2> points;
    public List<Integer> indices;

    public Stroke(StrokeMode mode, float originX, float originY, Color2 brush) {
        this.mode = mode;
        this.originX = originX;
        this.originY = originY;
        this.brush = brush;
        pointCount = 0;
        // Both lists start empty, so a new stroke has no points or indices.
        points = new ArrayList<Vector2>();
        indices = new ArrayList<Integer>();
    }
}
