/*
 * Renders an LTView through OpenGL ES 2.0 in response to RenderListener callbacks. onSetUp sets GL
 * state, onSizeChanged builds the viewport, projection and a gradient background texture,
 * onDrawFrame draws a frame, and onRelease frees GL objects. Each frame draws the background, lets
 * a pluggable RegionRenderer render dirty regions into the main texture's framebuffer, draws the
 * main texture through a FilterRunner using the navigation model's matrix, and then draws the
 * pixel grid. Dirty rectangles are gathered under a lock by addDirtyRegion and taken once per
 * frame. Changes to the next-frame navigation model reach the screen at the following draw.
 */
package garvifen;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dravelin.garvifen.gpu.GLUtils;
import com.dravelin.garvifen.gpu.RectDrawer;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;
import com.dravelin.garvifen.ltview.PixelGrid;

import java.util.HashMap;
import java.util.Map;

import org.opencv.core.Mat;

public class LTViewRenderer implements RenderListener {

    /**
     * Shared by every instance; used whenever no region renderer is set, so the draw path never
     * has to check for null.
     */
    private static final RegionRenderer DEFAULT_REGION_RENDERER = new NoOpRegionRenderer();
    private final GlContext glContext = GlContext.getInstance();
    private final LTView view;
    /**
     * Snapshot that onDrawFrame refreshes from nextFrameModel at the start of each frame;
     * onSizeChanged writes only to nextFrameModel.
     */
    private final NavigationModel currentFrameModel;
    private final NavigationModel nextFrameModel;
    private RegionRenderer regionRenderer = DEFAULT_REGION_RENDERER;
    /**
     * Guarded by its own monitor. Holds the union of pending dirty regions, clipped to fullRect.
     */
    private final RectF dirtyRect = new RectF();
    private RectDrawer rectDrawer;
    // matrices allocated once and reused on every frame
    private final float[] textureMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private final RectF viewRect = new RectF();
    /**
     * Bounds of the current texture in pixels, set in setTexture and used to clip dirty regions.
     */
    private final RectF fullRect = new RectF();
    private final Map<String, Texture> uniformMap = new HashMap<>();
    private Texture texture;
    private PixelGrid pixelGrid;
    private FilterRunner drawer;
    private Framebuffer framebuffer;
    private Texture matTexture;
    /**
     * Set by onSizeChanged; chooses which source rectangle the background draw uses.
     */
    private boolean viewportChanged;

    public LTViewRenderer(LTView view) {
        this.view = view;
        currentFrameModel = view.getCurrentFrameNavigationModel();
        nextFrameModel = view.getNextFrameNavigationModel();

        Matrix.setIdentityM(textureMatrix, 0);
        Matrix.setIdentityM(projectionMatrix, 0);
    }

    /**
     * Frees the GL objects and nulls each one, so a repeated call does nothing. The texture field
     * itself is not released here.
     */
    public void release() {
        if (framebuffer != null) {
            framebuffer.release();
            framebuffer = null;
        }



        if (drawer != null) {
            drawer.release();
            drawer = null;
        }

        if (matTexture != null) {
            matTexture.release();
            matTexture = null;
        }

        if (rectDrawer != null) {
            rectDrawer.release();
            rectDrawer = null;
        }

        if (pixelGrid != null) {
            pixelGrid.release();
            pixelGrid = null;
        }

    }

    public void setRegionRenderer(RegionRenderer regionRenderer) {
        // Null restores the shared no-op renderer.
        this.regionRenderer = (regionRenderer == null) ? DEFAULT_REGION_RENDERER : regionRenderer;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;

        // The framebuffer, filter runner and pixel grid are all built for one texture, so they are
        // released before being rebuilt for the new one.
        if (framebuffer != null) {
            framebuffer.release();
            framebuffer = null;
        }

        if (drawer != null) {
            drawer.release();
            drawer = null;
        }

        if (pixelGrid != null) {
            pixelGrid.release();
            pixelGrid = null;
        }

        // With a null texture they stay null and fullRect keeps its last size.
        if (texture != null) {
            final int width = texture.getWidth();
            final int height = texture.getHeight();

            fullRect.set(0, 0, width, height);

            framebuffer = new Framebuffer(texture);
            drawer = new FilterRunner(texture);
            pixelGrid = new PixelGrid(view);
        }
    }

    @Override
    public void onDrawFrame() {
        // Clears the colour, depth and stencil buffers.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        final boolean hasTexture = (texture != null);
        // Copying first means the whole frame uses one consistent navigation state, even if the
        // next-frame model changes during the draw.
        currentFrameModel.copyFrom(nextFrameModel);

        RectF region = null;

        // The region is copied and emptied under the lock, so a region added during drawing waits
        // for the next frame instead of being lost.
        synchronized (dirtyRect) {
            // Without a texture the dirty region is left in place, ready for when one is set.
            if (hasTexture && !dirtyRect.isEmpty()) {
                region = new RectF(dirtyRect);
                dirtyRect.setEmpty();
            }
        }

        // Binding the texture's framebuffer makes the region renderer draw into the texture rather
        // than onto the screen.
        if (region != null && regionRenderer.shouldRenderRegion(view)) {
            framebuffer.bind();
            regionRenderer.renderRegion(view, region);
            framebuffer.unbind();
        }

        // matTexture exists only after onSizeChanged, so no background is drawn before the first
        // resize.
        if (matTexture != null) {
            if (viewportChanged) {
                rectDrawer.draw(viewRect, viewRect);
            } else {
                rectDrawer.draw(matTexture.getBounds(), viewRect);
            }
        }
        if (regionRenderer.needsUpdate(view)) {
            regionRenderer.updateRegion(view, viewRect);
        }

        // A texture supplied by the region renderer takes priority; otherwise the renderer's own
        // texture is drawn.
        Texture texture = regionRenderer.getTexture(view);
        if (texture == null) {
            texture = this.texture;
        }
        // The main pass is skipped when the region renderer reports its texture ready; the no-op
        // renderer always returns false, so the pass runs.
        if (!regionRenderer.isTextureReady(view, null) && texture != null) {

            // The filter is saved and restored at 341, so the nearest or linear choice affects
            // only this pass.
            int oldFilter = texture.getFilter();
            texture.setFilter(pixelGrid.isNearestFilter() ? GLES20.GL_NEAREST : GLES20.GL_LINEAR);

            // Binds the chosen texture under the input name "texture" that the filter runner
            // reads.
            uniformMap.put("texture", texture);
            drawer.setInputs(uniformMap, "texture");

            // Copies the snapshot's matrix into the reused array, so no array is allocated per
            // frame.
            currentFrameModel.copyMatrixTo(textureMatrix);
            drawer.setMatrix(textureMatrix);

            drawer.apply(currentFrameModel.getContent(), viewRect);

            texture.setFilter(oldFilter);
        }

        if (pixelGrid != null) {
            pixelGrid.draw();
        }

        // Lets the region renderer prepare for the next frame after drawing.
        if (regionRenderer.needsReset(view)) {
            regionRenderer.prepareRegion(view, null);
        }

        GLUtils.checkGlError();
    }

    /**
     * Runs on each surface resize. Sets the viewport and ortho projection, then rebuilds the
     * background texture and its drawer at the new size.
     */
    @Override
    public void onSizeChanged(int width, int height) {
        viewRect.set(0.0f, 0.0f, width, height);

        GLES20.glViewport(0, 0, width, height);

        nextFrameModel.setViewport(viewRect);
        nextFrameModel.setContentViewport(viewRect);
        // The same projectionMatrix array is handed to the pixel grid and the rect drawer.
        nextFrameModel.loadOrthoMatrix(projectionMatrix);

        if (pixelGrid != null) {
            pixelGrid.setProjection(projectionMatrix);
        }

        // The gradient is at most 64 columns wide, e.g. a 1080x1920 view gives a 64x1920 image.
        final Mat mat = GradientBackground.createBackground(Math.min(width, 64), height);

        if (!GlContext.getInstance().getCapabilities().supportsNpot()) {
            // For example, a height of 1000 rounds up to 1024, so 24 rows are appended. A height
            // that is already a power of two gives a difference of 0 and leaves the image
            // unchanged.
            final int newHeight = MathUtils.nextPowerOfTwo(height);
            final int difference = newHeight - height;
            if (difference > 0) {
                Logger.logInfo("LTViewRenderer", "Workaround for GPU not supporting NPOT textures");
                Logger.logInfo("LTViewRenderer", "size before: " + mat.cols() + "x" + mat.rows());

                // Expand the image by 'difference' lines at the bottom.
                Mat expanded = new Mat(difference, mat.cols(), mat.type());
                // push_back appends the rows at the bottom, so the top of the image keeps its
                // place.
                mat.push_back(expanded);
                expanded.release();
                Logger.logInfo("LTViewRenderer", "size after: " + mat.cols() + "x" + mat.rows());
            }
        }

        // The old background texture and drawer are freed before being replaced, so repeated
        // resizes don't pile up GL objects.
        if (matTexture != null) {
            matTexture.release();
        }
        if (rectDrawer != null) {
            rectDrawer.release();
        }

        matTexture = new Texture(mat);
        // Repeat wrapping lets coordinates outside the texture bounds sample the image again
        // instead of clamping at its edge.
        matTexture.setWrap(GLES20.GL_REPEAT);

        // Built after matTexture because it draws that texture, and given the fresh projection.
        rectDrawer = new RectDrawer(matTexture);
        rectDrawer.setProjection(projectionMatrix);

        viewportChanged = true;
    }

    /**
     * Sets fixed GL state: a light grey clear colour, with depth, dither, blend, stencil and
     * culling off.
     */
    @Override
    public void onSetUp() {

        GLES20.glClearColor(0.8f, 0.8f, 0.8f, 1.0f);

        // Disable depth buffer
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        // Disable some capabilities
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        // The blend equation and function are set for alpha blending, and take effect only where
        // GL_BLEND is enabled.
        GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Rebuilds them through setTexture, which releases the ones built before.
        setTexture(texture);
    }

    @Override
    public void onRelease() {
        release();
    }

    /**
     * A null region marks the whole texture dirty. Otherwise the region is merged and clipped,
     * e.g. a dirty (0,0,10,10) plus (5,5,20,20) gives (0,0,20,20), which a 16x16 texture clips to
     * (0,0,16,16). A render is then requested.
     */
    public void addDirtyRegion(RectF region) {
        synchronized (dirtyRect) {
            if (region != null) {
                dirtyRect.union(region);
                dirtyRect.intersect(fullRect);
            } else {
                dirtyRect.set(fullRect);
            }
        }
        invalidate();
    }

    /**
     * Forgets the dirty region collected so far and requests a render.
     */
    public void clearDirtyRegion() {
        synchronized (dirtyRect) {
            dirtyRect.setEmpty();
        }
        invalidate();
    }

    /**
     * Requests a full render through the shared GL context.
     */
    public void invalidateRegion(RectF region) {
        glContext.requestRender();
    }

    public void invalidate() {
        glContext.requestRender();
    }

    /**
     * Draws a frame with a temporary framebuffer over source, optionally flips it vertically, then
     * unbinds the framebuffer before releasing it.
     */
    public void renderTexture(Texture source, Rect rect, boolean flipVertical) {
        Framebuffer renderTarget = new Framebuffer(source);
        renderTarget.draw(rect, rect);
        onDrawFrame();
        if (flipVertical) {
            renderTarget.flipVertical();
        }
        renderTarget.unbind();
        renderTarget.release();
    }
}
