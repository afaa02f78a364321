/*
 * Holds the red eye tool's state for one edit session and renders it with GL: the ongoing circle
 * being placed, the applied operations, and currentTexture, the image copy that the circle shader
 * samples. The ongoing operation, the history and currentTexture are read from or stored in the
 * EditSession under fixed keys, so a new model picks up what an earlier one stored. Setters clamp
 * the circle to the texture and to a radius range. apply pushes a snapshot of the circle onto
 * history, and undo rebuilds the content texture by replaying the remaining operations. Every
 * method except isOngoingValid checks that it runs on the current GL context's thread.
 */
package garvifen;

import com.google.common.collect.Maps;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.Matrix;

import com.dravelin.garvifen.gpu.SmoothDrawer;
import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.ltview.LTView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

/**
 * Model of the red eye tool: the ongoing eye circle, the applied operations and
 * the GL resources used to draw them.
 */
class RedEyeModel
{
    private final EditSession session;
    private final FilterRunner filter;
    private final FeatureShaderProgram shader;
    private final SmoothDrawer drawer;
    /**
     * Radius limits are in texture pixels and are fixed at construction from the zoom scale at
     * that time.
     */
    private final float minRadius;
    private final float maxRadius;
    private final List<RedEyeOperation> history;
    /**
     * This is the image the circle shader reads through filter; it is shared with the session
     * under the key currentTexture.
     */
    private final Texture currentTexture;
    /**
     * This is the circle being edited. An x and y of -1 mean it has not been placed yet, which
     * isValid rejects while the circle is active.
     */
    private RedEyeOperation ongoing;
    /**
     * Only setMode assigns this field, so it is null until setMode first runs.
     */
    private Texture target;
    /**
     * Exposed through getAlpha and setAlpha, and handed to drawer.setRadius in draw.
     */
    private float ringRadius;
    private float width;
    private float height;
    private final float[] modelMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];

    public RedEyeModel(Resources res, EditSession editSession, NavigationModel navigationModel) {
        GlContext.current().checkThread();
        Preconditions.checkNotNull(res);
        Preconditions.checkNotNull(editSession);
        this.session = editSession;
        final float scale = navigationModel.getScale();

        // Resources have absolute sizes in window-space pixels.  We need texture-space pixels.
        minRadius = res.getDimension(2131165577) / scale;
        // Example: a 48 px dimension at zoom scale 2 gives 24 texture pixels.
        maxRadius = res.getDimension(2131165576) / scale;

        ongoing = editSession.get("ongoingOperation");
        // A new circle gets the default radius and the -1 sentinel center. A stored circle keeps
        // its position, but its radius is clamped again because the limits above depend on the
        // current zoom.
        if (ongoing == null) {
            ongoing = new RedEyeOperation();
            editSession.put("ongoingOperation", ongoing);
            ongoing.radius = res.getDimension(2131165575) / scale;
            ongoing.x = -1f;
            ongoing.y = -1f;
        } else {
          ongoing.radius = MathUtils.clamp(ongoing.radius, minRadius, maxRadius);
        }

        history = editSession.getOrCreate("history", new HistorySupplier(this));

        currentTexture = editSession.getOrCreate("currentTexture",
            new TextureSupplier(editSession.getWorkingTexture()));
        width = currentTexture.getWidth();
        height = currentTexture.getHeight();

        shader = ShaderRegistry.getInstance()
            .getProgram("LTTextureShader.vsh", "RedEyeCircleFeatureShader.fsh");
        // The value is the texture's width over its height, for example 2 for a 2000x1000 texture.
        shader.setFloat("aspectRatio", width / height);
        Map<String,Texture> textureMap = Maps.newHashMap();
        textureMap.put("image", currentTexture);
        // filter reads currentTexture as its image; drawWithBounds and the end of undo draw
        // through it.
        filter = new FilterRunner(textureMap, "image", shader);

        drawer = new SmoothDrawer();
        drawer.setBlurRadius(4f);
        Matrix.setIdentityM(modelMatrix, 0);
        drawer.setModelMatrix(modelMatrix);
        // The projection is loaded once here, and nothing in this class reloads it.
        navigationModel.loadOrthoMatrix(projectionMatrix);
        drawer.setProjectionMatrix(projectionMatrix);
    }

    public void release()
    {
        GlContext.current().checkThread();
        // Only the filter and the drawer are released here; the shader comes from ShaderRegistry.
        List<Releasable> releasables = Lists.newArrayList(new Releasable[]{filter, drawer});
        Releasable releasable;
        for(Iterator<Releasable> iterator = releasables.iterator(); iterator.hasNext();) {
          releasable = iterator.next();
          releasable.release();
        }
    }

    public void apply()
    {
        GlContext.current().checkThread();
        // An inactive circle only logs a warning; its snapshot is still recorded.
        if (!ongoing.active) {
            Logger.logWarn("RedEyeModel", "apply without featureActive");
        }

        // The current content becomes the new sampling source, so the next circle is drawn over
        // the result of this one.
        session.getContentTexture().copyTo(currentTexture);
        // A copy is stored because ongoing keeps being edited after apply. Storing the reference
        // would make every history entry follow the live circle.
        history.add(new RedEyeOperation(ongoing));
    }

    public void undo()
    {
        GlContext.current().checkThread();
        // Throws IllegalArgumentException when nothing has been applied, so check hasHistory
        // first.
        Preconditions.checkArgument(hasHistory());

        session.resetToContent();
        Texture contentTexture = session.getContentTexture();
        // After the reset, currentTexture restarts from the working texture, and the remaining
        // operations are replayed onto it.
        session.getWorkingTexture().copyTo(currentTexture);

        history.remove(history.size() - 1);

        if (history.size() > 0) {
            Framebuffer target = new Framebuffer(currentTexture);
            Map<String,Texture> map = Maps.newHashMap();
            map.put("image", contentTexture);
            FilterRunner run = new FilterRunner(map, "image", shader);
            // damage is the union of the bounds drawn into currentTexture since contentTexture was
            // last synced from it.
            Region damage = new Region();

            target.bind();
            Iterator<RedEyeOperation> iter = history.iterator();
            while (iter.hasNext()) {
                RedEyeOperation op = iter.next();
                Region region = op.toRegion();

                // Region.op replaces region with the intersection and returns true when that
                // intersection is non-empty. An overlap means this operation must read earlier
                // results. So the framebuffer is unbound, currentTexture is copied into
                // contentTexture, and damage restarts. Example: for A (0,0,10,10), B (20,20,30,30)
                // and C (5,5,15,15), the only sync happens before C.
                if ( region.op(damage, Region.Op.INTERSECT) ) {
                    target.unbind();
                    currentTexture.copyTo(contentTexture);
                    damage.setEmpty();
                    target.bind();
                }

                op.prepareToDraw(shader, width, height);
                run.setRect(op.getBounds());
                // A fresh region is built because the region above was overwritten with the
                // intersection.
                damage.op(op.toRegion(), Region.Op.UNION);
            }
            target.unbind();

            target.release();
            run.release();
        }
        // This runs even when the history is now empty, so contentTexture always ends equal to
        // currentTexture before the ongoing circle is added.
        currentTexture.copyTo(contentTexture);

        { // draw ongoing on top of remaining history
          Framebuffer target = new Framebuffer(contentTexture);
          target.bind();
          // drawWithBounds samples currentTexture, so the live circle lands on top of the replayed
          // result in contentTexture.
          drawWithBounds(ongoing.getBounds());
          target.unbind();
          target.release();
        }
    }

    public boolean hasHistory()
    {
        GlContext.current().checkThread();
        return history.size() > 0;
    }

    public void setCircle(PointF center, float radius)
    {
        GlContext.current().checkThread();
        // The center is clamped into the texture. Example: (-5, 50) on a 100x80 texture becomes
        // (0, 50).
        ongoing.x = MathUtils.clamp(center.x, 0.0F, width);
        ongoing.y = MathUtils.clamp(center.y, 0.0F, height);
        ongoing.radius = MathUtils.clamp(radius, minRadius, maxRadius);
    }

    /**
     * Places the circle at a tapped point (texture pixels), keeping its radius. scale, the view
     * zoom the fragment computed for the point, does not change the circle.
     */
    public void zoomTo(PointF point, float scale)
    {
        GlContext.current().checkThread();
        setCircle(point, ongoing.radius);
    }

    public void scaleRadius(float scale)
    {
        GlContext.current().checkThread();
        // Example: radius 20 with a pinch factor of 1.5 becomes 30, unless 30 exceeds maxRadius.
        ongoing.radius = MathUtils.clamp(scale * ongoing.radius, minRadius, maxRadius);
    }

    public void translate(float dx, float dy)
    {
        GlContext.current().checkThread();
        // The clamp floors at 0, so dragging an unplaced circle from (-1,-1) lands it on the
        // texture and makes it valid.
        ongoing.x = MathUtils.clamp(dx + ongoing.x, 0.0F, width);
        ongoing.y = MathUtils.clamp(dy + ongoing.y, 0.0F, height);
    }

    public void copyBoundsTo(RectF result)
    {
        GlContext.current().checkThread();
        ongoing.copyBoundsTo(result);
    }

    // sets red and green and blue color components, in 0-1 scale
    public void setColor(float r, float g, float b)
    {
        GlContext.current().checkThread();
        ongoing.eyeColor[0] = r;
        ongoing.eyeColor[1] = g;
        ongoing.eyeColor[2] = b;
    }

    public void setColor(int color)
    {
        GlContext.current().checkThread();
        // Channels 0 to 255 become 0 to 1. Example: 0xFF8000 gives roughly (1.0, 0.502, 0.0).
        setColor((float)Color.red(color)/255, (float)Color.green(color)/255, (float)Color.blue(color)/255);
    }

    public void setMode(PatchMode mode)
    {
        GlContext.current().checkThread();
        // Move changes only the target and leaves the circle's active flag and type alone. A mode
        // not listed here leaves everything unchanged.
        switch(mode) {
            case Move:
                target = session.getWorkingTexture();
                return;
            case RedEye:
                ongoing.manipulationType = 1;
                ongoing.active = true;
                target = currentTexture;
                return;
            case WhiteEye:
                ongoing.manipulationType = 2;
                ongoing.active = true;
                target = currentTexture;
                return;
            case TapToRedEye:
                ongoing.active = false;
                target = session.getWorkingTexture();
                return;
            case TapToWhiteEye:
                ongoing.active = false;
                target = session.getWorkingTexture();
                return;
        }
    }

    public float getAlpha()
    {
        GlContext.current().checkThread();
        return ringRadius;
    }

    public void setAlpha(float ringRadius)
    {
        GlContext.current().checkThread();
        this.ringRadius = ringRadius;
    }

    public void drawWithBounds(RectF bounds)
    {
        GlContext.current().checkThread();
        // This uses ongoing's uniforms and bounds with filter, whose image is currentTexture; undo
        // binds a framebuffer around this call.
        ongoing.prepareToDraw(shader, width, height);
        filter.setRect(bounds);
    }

    public void draw(LTView ltView)
    {
        GlContext.current().checkThread();
        NavigationModel navigationModel = ltView.getCurrentFrameNavigationModel();
        PointF center = new PointF();
        // Center and radius are converted from texture to screen pixels. Example: radius 20 at
        // scale 2 draws a 40 px ring.
        navigationModel.mapPoint(ongoing.x, ongoing.y, center);
        float screenRadius = ongoing.radius * navigationModel.getScale();
        drawer.begin();
        drawer.setRadius(ringRadius);
        drawer.drawAt(center, screenRadius);
        drawer.end();
    }

    public Texture getTarget()
    {
        GlContext.current().checkThread();
        return target;
    }

    public boolean isOngoingValid()
    {
        return ongoing.isValid();
    }
}
