package com.dravelin.garvifen.ltview;

import android.graphics.PointF;
import android.graphics.RectF;

import com.dravelin.garvifen.gpu.SmoothDrawer;

import garvifen.NavigationModel;
import garvifen.Releasable;

/**
 * Shows the texel boundaries when the view is zoomed in far enough, and tells the renderer when
 * to switch to nearest filtering so single pixels stay sharp.
 */
public class PixelGrid implements Releasable {
    /** From this many view pixels per texel on, texels are drawn without smoothing. */
    static final float NEAREST_FILTER_SCALE = 4;
    /** The grid starts to fade in at this scale... */
    static final float GRID_START_SCALE = 8;
    /** ...and is fully shown from this scale on. */
    static final float GRID_FULL_SCALE = 16;
    /** The opacity of the fully shown grid. */
    static final float GRID_ALPHA = 0.3f;

    /**
     * Texel edges are mapped into view pixels through this model on every draw.
     */
    private final LTView view;
    private final SmoothDrawer drawer = new SmoothDrawer();
    private final float[] projection = new float[16];
    private final PointF start = new PointF();
    private final PointF end = new PointF();

    public PixelGrid(LTView view) {
        this.view = view;
        // Starts from the model's own ortho matrix so the grid can draw before setProjection is
        // first called.
        view.getCurrentFrameNavigationModel().loadOrthoMatrix(projection);
        drawer.setLineWidth(1);
        drawer.setBlurRadius(0.5f);
    }

    /**
     * The projection of view pixels into clip space.
     */
    public void setProjection(float[] matrix) {
        // Copies the 16 entries, so later changes to the caller's array do not reach the grid
        // until it is set again.
        System.arraycopy(matrix, 0, projection, 0, 16);
    }

    public boolean isNearestFilter() {
        // Nearest filtering starts at scale 4, before the grid begins to fade in at 8.
        return view.getCurrentFrameNavigationModel().getScale() >= NEAREST_FILTER_SCALE;
    }

    /**
     * The grid opacity at a scale (view pixels per texel): 0 up to GRID_START_SCALE, rising
     * linearly to GRID_ALPHA at GRID_FULL_SCALE.
     */
    static float computeAlpha(float scale) {
        // Example: scale 12 gives (12 - 8) / 8 = 0.5, so alpha 0.15. Scale 8 or less gives 0, and
        // 16 or more gives 0.3.
        float fraction = (scale - GRID_START_SCALE) / (GRID_FULL_SCALE - GRID_START_SCALE);
        return Math.max(0, Math.min(1, fraction)) * GRID_ALPHA;
    }

    public void draw() {
        NavigationModel model = view.getCurrentFrameNavigationModel();
        float alpha = computeAlpha(model.getScale());
        RectF visible = model.getVisibleRect();
        // Nothing is drawn below the start scale or when no content is visible.
        if (alpha <= 0 || visible.isEmpty()) {
            return;
        }
        drawer.setProjectionMatrix(projection);
        drawer.setAlpha(alpha);
        drawer.beginPath();
        // Lines run along the integer texel edges inside the visible part of the content.
        for (float x = (float) Math.ceil(visible.left); x <= visible.right; x++) {
            addLine(model, x, visible.top, x, visible.bottom);
        }
        for (float y = (float) Math.ceil(visible.top); y <= visible.bottom; y++) {
            addLine(model, visible.left, y, visible.right, y);
        }
        drawer.endPath();
    }

    private void addLine(NavigationModel model, float x1, float y1, float x2, float y2) {
        // The two points are reused for every line, so drawing a frame creates no new PointF
        // objects.
        model.mapPoint(x1, y1, start);
        model.mapPoint(x2, y2, end);
        drawer.drawLine(start.x, start.y, end.x, end.y);
    }

    @Override
    public void release() {
        drawer.release();
    }
}
