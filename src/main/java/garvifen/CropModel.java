package garvifen;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.Matrix;

import com.dravelin.garvifen.gpu.Texture;

/**
 * State of the crop screen: the crop rectangle in image pixels, the aspect ratio it is locked to
 * (0 for free crop) and the edges a drag moves. The rectangle maths is plain Java. drawImage,
 * drawOverlay and release use GL and run on the GL thread. Rotation and flip belong to the
 * navigation model: the rectangle stays in image pixels and turns with the image on screen, and
 * CropFragment hands it to the session together with the frame transform.
 */
public class CropModel {
    // Sizes on screen in dp; they are turned into image pixels through the view scale.
    private static final float EDGE_SLOP_DP = 24f;
    /**
     * Smallest crop side in dp, but resize caps it at the image's shorter side.
     */
    private static final float MIN_SIZE_DP = 48f;
    private static final float LINE_WIDTH_DP = 1.5f;
    private static final float SHADE_ALPHA = 0.5f;

    private Texture source;
    private final float density;
    private final RectF bounds = new RectF();
    private final RectF cropRect = new RectF();
    /**
     * Screen pixels per image pixel. Dividing a dp size times density by it gives image pixels,
     * e.g. density 2 and scale 0.5 turn the 24 dp slop into 96 image pixels.
     */
    private float scale;
    // Width over height in image pixels, 0 when free.
    private float lockedRatio;
    /**
     * Set by chooseDragEdges and read by dragCrop; all false means the whole rectangle moves.
     */
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    private float gridAlpha;
    private MeshDrawer drawer;
    private final float[] matrix = new float[16];

    public CropModel(Texture source, NavigationModel navigationModel, Resources resources) {
        this(source.getBounds(), navigationModel, resources.getDisplayMetrics().density);
        // Only this constructor sets the texture that drawImage draws.
        this.source = source;
    }

    /**
     * The crop starts as the whole image. imageBounds is in image pixels, density converts the dp
     * sizes to screen pixels.
     */
    public CropModel(RectF imageBounds, NavigationModel navigationModel, float density) {
        bounds.set(imageBounds);
        cropRect.set(imageBounds);
        this.density = density;
        // Copied once; later zooms reach the model only through setScale.
        scale = navigationModel.getScale();
    }

    public synchronized RectF getCropRect() {
        // A copy, so callers cannot change the crop outside the lock.
        return new RectF(cropRect);
    }

    /**
     * The rectangle is limited to the image.
     */
    public synchronized void setCropRect(RectF rect) {
        cropRect.set(rect);
        // A rectangle that does not overlap the image resets the crop to the whole image.
        if (!cropRect.intersect(bounds)) {
            cropRect.set(bounds);
        }
    }

    /**
     * The view scale (screen pixels per image pixel), used to size the touch slop and the smallest
     * crop.
     */
    public synchronized void setScale(float scale) {
        this.scale = scale;
    }

    public synchronized Float getGridAlpha() {
        return gridAlpha;
    }

    /**
     * Opacity of the grid lines, animated by CropFragment between 0 and 1.
     */
    public synchronized void setGridAlpha(float alpha) {
        gridAlpha = alpha;
    }

    /**
     * ratio is width over height of the crop in image pixels, 0 for free crop. Rotation and flip
     * turn the crop with the image, so a ratio stays tied to the image axes. The crop keeps its
     * centre and area, is shrunk to fit the image if needed, and is moved back inside it; a crop
     * that already has the ratio stays as it is.
     */
    public synchronized void setAspectRatio(float ratio) {
        // Anything but a finite positive ratio unlocks and leaves the crop as it is.
        if (ratio <= 0 || Float.isInfinite(ratio) || Float.isNaN(ratio)) {
            lockedRatio = 0;
            return;
        }
        lockedRatio = ratio;
        float area = cropRect.width() * cropRect.height();
        // Keeps the area: w·h = area and w/h = ratio give w = sqrt(area·ratio). A 400×100 crop
        // with ratio 1 becomes 200×200.
        float width = (float) Math.sqrt(area * lockedRatio);
        float height = width / lockedRatio;
        // fit is never above 1, so the crop only shrinks, and both sides scale alike to keep the
        // ratio. In a 300×150 image a 200×200 crop gets fit 0.75 and becomes 150×150.
        float fit = Math.min(1f, Math.min(bounds.width() / width, bounds.height() / height));
        width *= fit;
        height *= fit;
        float centerX = cropRect.centerX();
        float centerY = cropRect.centerY();
        cropRect.set(centerX - width / 2, centerY - height / 2, centerX + width / 2,
                centerY + height / 2);
        // The crop now fits in the image, so a zero move just shifts it back inside.
        moveInside(0, 0);
    }

    /**
     * x and y are view coordinates. Edges within the touch slop are chosen for the following
     * drags; with none near, drags move the whole rectangle.
     */
    public synchronized void chooseDragEdges(float x, float y, NavigationModel navigationModel) {
        PointF point = new PointF();
        navigationModel.inverseMapPoint(x, y, point);
        // The slop in image pixels, so it stays the same size on screen at any zoom.
        float slop = EDGE_SLOP_DP * density / scale;
        // An edge is grabbed only when the touch is also alongside it, within the slop.
        boolean inY = point.y >= cropRect.top - slop && point.y <= cropRect.bottom + slop;
        boolean inX = point.x >= cropRect.left - slop && point.x <= cropRect.right + slop;
        float toLeft = Math.abs(point.x - cropRect.left);
        float toRight = Math.abs(point.x - cropRect.right);
        float toTop = Math.abs(point.y - cropRect.top);
        float toBottom = Math.abs(point.y - cropRect.bottom);
        // When both sides of a narrow crop are within the slop, the nearer one wins and a tie goes
        // to left; at most one edge per axis is chosen.
        dragLeft = inY && toLeft <= slop && toLeft <= toRight;
        dragRight = inY && toRight <= slop && !dragLeft;
        dragTop = inX && toTop <= slop && toTop <= toBottom;
        dragBottom = inX && toBottom <= slop && !dragTop;
    }

    /**
     * dx and dy are a finger movement in view pixels; they are mapped into image pixels through
     * the navigation (scale, rotation and flip).
     */
    public synchronized void dragCrop(float dx, float dy, NavigationModel navigationModel) {
        PointF origin = new PointF();
        PointF moved = new PointF();
        // Mapping two points and subtracting drops the translation but keeps scale, rotation and
        // flip.
        navigationModel.inverseMapPoint(0, 0, origin);
        navigationModel.inverseMapPoint(dx, dy, moved);
        float deltaX = moved.x - origin.x;
        float deltaY = moved.y - origin.y;

        if (!dragLeft && !dragRight && !dragTop && !dragBottom) {
            moveInside(deltaX, deltaY);
            return;
        }
        // The left edge moving right (positive deltaX) makes the crop narrower, hence the minus.
        float width = cropRect.width() + (dragRight ? deltaX : 0) - (dragLeft ? deltaX : 0);
        float height = cropRect.height() + (dragBottom ? deltaY : 0) - (dragTop ? deltaY : 0);
        boolean horizontal = dragLeft || dragRight;
        boolean vertical = dragTop || dragBottom;
        // A corner follows the side that changed relatively more.
        boolean byWidth = !vertical || horizontal
                && Math.abs(width / cropRect.width() - 1) >= Math.abs(height / cropRect.height() - 1);
        // The anchor is the edge opposite the dragged one, so that edge stays put.
        resize(width, height, dragLeft ? -1 : dragRight ? 1 : 0, dragTop ? -1 : dragBottom ? 1 : 0,
                lockedRatio, byWidth);
    }

    /**
     * Scales the crop about its centre, keeping its shape. For example 1.1 makes each side 10%
     * longer, as far as the image allows.
     */
    public synchronized void zoomCrop(float factor) {
        resize(cropRect.width() * factor, cropRect.height() * factor, 0, 0,
                cropRect.width() / cropRect.height(), true);
    }

    /**
     * anchorX -1 keeps the right edge, 1 the left edge and 0 the centre (anchorY likewise for
     * bottom, top and centre). With a ratio, the other side follows the one chosen by byWidth.
     */
    private void resize(float width, float height, int anchorX, int anchorY, float ratio,
                        boolean byWidth) {
        // Capped at the image's shorter side so a locked shape can still fit in a small image.
        float min = Math.min(MIN_SIZE_DP * density / scale, Math.min(bounds.width(), bounds.height()));
        // Room from the fixed edge to the far image edge. When centred, twice the smaller distance
        // from the centre to an image edge: centre x 100 in a 0–500 image allows 200.
        float maxWidth = anchorX < 0 ? cropRect.right - bounds.left
                : anchorX > 0 ? bounds.right - cropRect.left
                : 2 * Math.min(cropRect.centerX() - bounds.left, bounds.right - cropRect.centerX());
        float maxHeight = anchorY < 0 ? cropRect.bottom - bounds.top
                : anchorY > 0 ? bounds.bottom - cropRect.top
                : 2 * Math.min(cropRect.centerY() - bounds.top, bounds.bottom - cropRect.centerY());
        if (ratio > 0) {
            if (!byWidth) {
                width = height * ratio;
            }
            // The lower limit min·ratio keeps height at least min: with ratio 2 and min 50, width
            // stays at least 100. The upper limit maxHeight·ratio keeps height within maxHeight.
            width = clamp(width, Math.max(min, min * ratio), Math.min(maxWidth, maxHeight * ratio));
            height = width / ratio;
        } else {
            width = clamp(width, min, maxWidth);
            height = clamp(height, min, maxHeight);
        }
        // Places the new size against the anchor: the fixed edge, or the old centre.
        float left = anchorX < 0 ? cropRect.right - width
                : anchorX > 0 ? cropRect.left : cropRect.centerX() - width / 2;
        float top = anchorY < 0 ? cropRect.bottom - height
                : anchorY > 0 ? cropRect.top : cropRect.centerY() - height / 2;
        cropRect.set(left, top, left + width, top + height);
    }

    // The upper limit wins when the limits cross.
    private static float clamp(float value, float low, float high) {
        return Math.min(Math.max(value, low), high);
    }

    private void moveInside(float dx, float dy) {
        dx = clamp(dx, bounds.left - cropRect.left, bounds.right - cropRect.right);
        dy = clamp(dy, bounds.top - cropRect.top, bounds.bottom - cropRect.bottom);
        cropRect.offset(dx, dy);
    }

    /**
     * Draws the image through the navigation transform and shades what lies outside the crop.
     */
    public synchronized void drawImage(NavigationModel navigationModel) {
        loadMatrix(navigationModel);
        MeshDrawer meshDrawer = getDrawer();
        // Texture coordinates 0–1 stretch the whole texture over the image bounds.
        meshDrawer.drawTexture(source, matrix, rectVertices(bounds), rectVertices(new RectF(0, 0, 1, 1)),
                null, rectIndices(1));
        // The side bands cover only the crop's height, so no part of the shade is drawn twice and
        // darkened further.
        RectF[] shade = {
                new RectF(bounds.left, bounds.top, bounds.right, cropRect.top),
                new RectF(bounds.left, cropRect.bottom, bounds.right, bounds.bottom),
                new RectF(bounds.left, cropRect.top, cropRect.left, cropRect.bottom),
                new RectF(cropRect.right, cropRect.top, bounds.right, cropRect.bottom)};
        meshDrawer.drawColor(0, 0, 0, SHADE_ALPHA, matrix, rectVertices(shade), null,
                rectIndices(shade.length));
    }

    /**
     * Draws the crop frame and, faded by the grid alpha, the rule-of-thirds grid.
     */
    public synchronized void drawOverlay(NavigationModel navigationModel) {
        loadMatrix(navigationModel);
        // Line width in image pixels, so it stays the same on screen at any zoom.
        float line = LINE_WIDTH_DP * density / navigationModel.getScale();
        RectF r = cropRect;
        // Each bar lies inside the crop, so the frame never covers shaded image.
        RectF[] frame = {
                new RectF(r.left, r.top, r.right, r.top + line),
                new RectF(r.left, r.bottom - line, r.right, r.bottom),
                new RectF(r.left, r.top, r.left + line, r.bottom),
                new RectF(r.right - line, r.top, r.right, r.bottom)};
        getDrawer().drawColor(1, 1, 1, 1, matrix, rectVertices(frame), null, rectIndices(4));
        if (gridAlpha > 0) {
            // Vertical thirds go to slots 0 and 1, horizontal ones to 2 and 3.
            RectF[] grid = new RectF[4];
            for (int i = 1; i <= 2; i++) {
                float x = r.left + r.width() * i / 3;
                float y = r.top + r.height() * i / 3;
                grid[i - 1] = new RectF(x - line / 2, r.top, x + line / 2, r.bottom);
                grid[i + 1] = new RectF(r.left, y - line / 2, r.right, y + line / 2);
            }
            // An alpha above 1 is drawn as fully opaque.
            getDrawer().drawColor(1, 1, 1, Math.min(gridAlpha, 1f), matrix, rectVertices(grid),
                    null, rectIndices(4));
        }
    }

    /**
     * Frees the GL program; call on the GL thread when the crop screen goes away.
     */
    public synchronized void release() {
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
    }

    /**
     * Created on first draw on the GL thread, and again after release.
     */
    private MeshDrawer getDrawer() {
        if (drawer == null) {
            drawer = new MeshDrawer();
        }
        return drawer;
    }

    // Image pixels to view pixels (the navigation transform), then to clip space.
    private void loadMatrix(NavigationModel navigationModel) {
        float[] projection = new float[16];
        float[] transform = new float[16];
        navigationModel.loadOrthoMatrix(projection);
        navigationModel.copyMatrixTo(transform);
        // projection × transform, so the navigation transform is applied first.
        Matrix.multiplyMM(matrix, 0, projection, 0, transform, 0);
    }

    private static float[] rectVertices(RectF... rects) {
        // Eight floats per rectangle: the x, y of its four corners, clockwise from top-left.
        float[] vertices = new float[rects.length * 8];
        int i = 0;
        for (RectF r : rects) {
            float[] corners = {r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
            System.arraycopy(corners, 0, vertices, i, 8);
            i += 8;
        }
        return vertices;
    }

    private static short[] rectIndices(int count) {
        // Two triangles per quad, (0,1,2) and (0,2,3). Short indices keep vertex numbers below
        // 32768.
        short[] indices = new short[count * 6];
        for (int i = 0; i < count; i++) {
            int v = i * 4;
            short[] quad = {(short) v, (short) (v + 1), (short) (v + 2),
                    (short) v, (short) (v + 2), (short) (v + 3)};
            System.arraycopy(quad, 0, indices, i * 6, 6);
        }
        return indices;
    }
}
