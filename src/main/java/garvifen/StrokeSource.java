package garvifen;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.dravelin.garvifen.gpu.Texture;
import com.dravelin.garvifen.painter.Brush;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Paints brush dabs into a mask texture (the alpha texture of the config), on the GL thread. In
 * PAINT mode each dab moves the mask towards the end colour, by the start colour scaled by the
 * dab's opacity; in ERASE mode it moves it towards 0. GL objects are made on first use, so a
 * source may be built on any thread.
 */
public class StrokeSource implements Releasable {
    private static final String VERTEX_SHADER = "StrokeShader.vsh";
    private static final String FRAGMENT_SHADER = "StrokeShader.fsh";
    /** x and y in clip space, then u and v across the dab from -1 to 1. */
    private static final int FLOATS_PER_VERTEX = 4;
    private static final int VERTICES_PER_DAB = 6;
    /**
     * Two triangles per dab as (u, v) pairs: (-1,-1) (1,-1) (-1,1), then (-1,1) (1,-1) (1,1). That
     * is 12 values, so VERTICES_PER_DAB is 6.
     */
    private static final float[] DAB_CORNERS = {-1, -1, 1, -1, -1, 1, -1, 1, 1, -1, 1, 1};

    protected final StrokeConfig config;
    private final Texture alphaTexture;
    private Texture texture;
    private StrokeMode strokeMode;
    private boolean enabled;
    private RgbaColor startColor;
    private RgbaColor endColor;
    /**
     * The default of 1 is full flow, before it is clamped into the config's range.
     */
    private float startProgress = 1;
    private Framebuffer framebuffer;

    public StrokeSource(StrokeConfig config) {
        this.config = Preconditions.checkNotNull(config);
        this.alphaTexture = Preconditions.checkNotNull(config.getAlphaTexture());
        // May be null; the point space then falls back to the config's width and height.
        this.texture = config.getTexture();
        this.strokeMode = config.getMode();
        this.enabled = config.isEnabled();
        this.startColor = config.getStartColor();
        this.endColor = config.getEndColor();
    }

    public Texture getAlphaTexture() {
        return alphaTexture;
    }

    /**
     * The painted mask, as the gradient shaders read it: the same texture as getAlphaTexture.
     */
    public Texture getGradientsTexture() {
        return alphaTexture;
    }

    /**
     * The image painted over. Stroke points are in its pixels.
     */
    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStrokeMode(StrokeMode strokeMode) {
        this.strokeMode = Preconditions.checkNotNull(strokeMode);
    }

    public StrokeMode getStrokeMode() {
        return strokeMode;
    }

    public void setStartColor(RgbaColor startColor) {
        this.startColor = Preconditions.checkNotNull(startColor);
    }

    public RgbaColor getStartColor() {
        return startColor;
    }

    public void setEndColor(RgbaColor endColor) {
        this.endColor = Preconditions.checkNotNull(endColor);
    }

    public RgbaColor getEndColor() {
        return endColor;
    }

    /**
     * Scales the flow of every dab; held within the config's range.
     */
    public void setStartProgress(float startProgress) {
        this.startProgress = startProgress;
    }

    public float getProgress() {
        // Example: range [0, 0.5] and start progress 1 give 0.5.
        return MathUtils.clamp(startProgress, config.getRangeMin(), config.getRangeMax());
    }

    /**
     * Width of the coordinate space of the stroke points.
     */
    public int getSpaceWidth() {
        return texture != null ? texture.getWidth() : config.getWidth();
    }

    public int getSpaceHeight() {
        return texture != null ? texture.getHeight() : config.getHeight();
    }

    /**
     * Empties the mask.
     */
    public void clear() {
        // Makes the framebuffer on first use, so this must run on the GL thread.
        getFramebuffer().clear(0, 0, 0, 0);
    }

    /**
     * Empties the mask and goes back to the config's mode.
     */
    public void reset() {
        clear();
        // Colours and the enabled state keep their current values.
        strokeMode = config.getMode();
    }

    @Override
    public void release() {
        // Only the framebuffer is released; the alpha texture stays with the config. A later paint
        // or clear builds a new framebuffer.
        if (framebuffer != null) {
            framebuffer.release();
            framebuffer = null;
        }
    }

    /**
     * Area the dabs cover, in the coordinates of the stroke points; null for no dabs.
     */
    public RectF getDabBounds(List<Vector2> centers, float diameter) {
        if (centers.isEmpty()) {
            return null;
        }
        float half = diameter / 2;
        RectF area = new RectF();
        for (Vector2 c : centers) {
            // Flips in pixels with height - y, the same flip paintDabs makes in clip space.
            float y = config.isAutoFlip() ? getSpaceHeight() - c.getY() : c.getY();
            RectF dab = new RectF(c.getX() - half, y - half, c.getX() + half, y + half);
            // The first dab is taken as it is, instead of being merged with the initial (0, 0, 0,
            // 0) rect.
            if (area.isEmpty()) {
                area.set(dab);
            } else {
                area.union(dab);
            }
        }
        return area;
    }

    /**
     * Paints one dab of the given diameter (in point coordinates) at each centre, in one draw.
     * Must run on the GL thread.
     *
     * @return the painted area, or null when nothing was painted
     */
    public RectF paintDabs(List<Vector2> centers, float diameter) {
        if (!enabled || centers.isEmpty()) {
            return null;
        }
        float width = getSpaceWidth();
        float height = getSpaceHeight();
        // Half a dab in clip space, where 2 units span the whole width: diameter 20 on width 1000
        // gives 0.02, which is 10 pixels.
        float halfX = diameter / width;
        float halfY = diameter / height;

        // 16 bytes per vertex and 96 per dab. The buffer is direct and in native order because GL
        // reads it from client memory.
        FloatBuffer vertices = ByteBuffer
                .allocateDirect(centers.size() * VERTICES_PER_DAB * FLOATS_PER_VERTEX * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (Vector2 c : centers) {
            // Pixels to clip space: x 250 on width 1000 gives -0.5.
            float x = c.getX() / width * 2 - 1;
            float y = c.getY() / height * 2 - 1;
            if (config.isAutoFlip()) {
                y = -y;
            }
            for (int i = 0; i < DAB_CORNERS.length; i += 2) {
                vertices.put(x + DAB_CORNERS[i] * halfX).put(y + DAB_CORNERS[i + 1] * halfY)
                        .put(DAB_CORNERS[i]).put(DAB_CORNERS[i + 1]);
            }
        }

        ShaderProgram program = ShaderRegistry.getInstance().getProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        Framebuffer target = getFramebuffer();
        target.bind();
        program.use();
        setUniforms(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        setBlending();
        // With no array buffer bound, the attribute pointers below read the client buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        int position = program.getAttributeLocation("position");
        int texcoord = program.getAttributeLocation("texcoord");
        vertices.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, vertices);
        GLES20.glEnableVertexAttribArray(position);
        // Texcoords start two floats into each 16-byte vertex.
        vertices.position(2);
        GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, FLOATS_PER_VERTEX * 4, vertices);
        GLES20.glEnableVertexAttribArray(texcoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, centers.size() * VERTICES_PER_DAB);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texcoord);
        GLES20.glDisable(GLES20.GL_BLEND);
        // setUniforms may have bound the smoothed image to unit 0; unit 0 is left active.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        target.unbind();
        // Bounds are in point coordinates, not clip space.
        return getDabBounds(centers, diameter);
    }

    private void setUniforms(ShaderProgram program) {
        Brush brush = config.getBrush();
        // Without a brush the core fraction is 0.
        float core = brush == null ? 0
                : brush.getCoreFraction(brush.getHardness() * config.getHardness(), config.getFeather());
        GLES20.glUniform1f(program.getLocation("core"), core);
        GLES20.glUniform1f(program.getLocation("progress"), getProgress());
        GLES20.glUniform4f(program.getLocation("flow"), startColor.getR(), startColor.getG(),
                startColor.getB(), startColor.getA());

        Texture smoothed = config.getSmoothedTexture();
        // Adaptive weighting needs the smoothed image and both weight colours. Otherwise only the
        // flag is set, to 0.
        boolean adaptive = smoothed != null && config.getLowWeights() != null
                && config.getHighWeights() != null;
        GLES20.glUniform1f(program.getLocation("adaptive"), adaptive ? 1 : 0);
        if (adaptive) {
            RgbaColor low = config.getLowWeights();
            RgbaColor high = config.getHighWeights();
            GLES20.glUniform4f(program.getLocation("lowWeights"), low.getR(), low.getG(), low.getB(), low.getA());
            GLES20.glUniform4f(program.getLocation("highWeights"), high.getR(), high.getG(), high.getB(), high.getA());
            GLES20.glUniform1f(program.getLocation("threshold"), config.getThreshold());
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            smoothed.bind();
            // The sampler reads texture unit 0, where the smoothed image was just bound.
            GLES20.glUniform1i(program.getLocation("smoothedImage"), 0);
        }
    }

    /**
     * With legacy blending a PAINT dab gives mask = mask + (end - mask) * k per channel, where k
     * is the dab's output; otherwise it gives mask + k. ERASE gives mask * (1 - k).
     */
    private void setBlending() {
        if (strokeMode == StrokeMode.ERASE) {
            // The result is mask * (1 - k): k 1 clears the channel, and k 0 keeps it.
            GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_ONE_MINUS_SRC_COLOR);
        } else if (config.isLegacyBlend()) {
            GLES20.glBlendColor(endColor.getR(), endColor.getG(), endColor.getB(), endColor.getA());
            // The result is k * end + mask * (1 - k). Example: mask 0.2, end 1 and k 0.5 give 0.6.
            GLES20.glBlendFunc(GLES20.GL_CONSTANT_COLOR, GLES20.GL_ONE_MINUS_SRC_COLOR);
        } else {
            // Additive: mask 0.2 and k 0.5 give 0.7.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
        }
    }

    private Framebuffer getFramebuffer() {
        // Built lazily, so construction needs no GL context; release clears it so it is rebuilt.
        if (framebuffer == null) {
            framebuffer = new Framebuffer(alphaTexture);
        }
        return framebuffer;
    }
}
