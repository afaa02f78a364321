package garvifen;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.dravelin.garvifen.gpu.RectDrawer;
import com.dravelin.garvifen.gpu.Texture;

/**
 * A framebuffer object that renders into a texture. bind() saves the framebuffer, viewport and
 * scissor state it replaces and unbind() restores them, so binds can nest.
 */
public class Framebuffer implements Releasable, AutoCloseable {
    private final Texture texture;
    private int framebufferId;
    private final int[] previousFramebuffer = new int[1];
    private final int[] previousViewport = new int[4];
    private final int[] previousScissor = new int[4];
    private boolean previousScissorTest;

    public Framebuffer(Texture texture) {
        this.texture = texture;
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        int[] bound = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, bound, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture.getId(), 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // The caller's binding is restored before the status is checked, so it stays bound whether
        // or not the constructor throws.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bound[0]);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            // Deletes the framebuffer object, so a failed constructor leaves none behind.
            release();
            throw new IllegalStateException(String.format(
                    "Incomplete framebuffer 0x%X for %s", status, texture));
        }
    }

    public Texture getTexture() {
        return texture;
    }

    /**
     * Renders into the whole texture from now on.
     */
    public void bind() {
        Rect full = new Rect(0, 0, texture.getWidth(), texture.getHeight());
        bind(full, null);
    }

    /**
     * Renders into the viewport rect, clipped to the scissor rect when it is not null. Rects are in
     * texture pixels.
     */
    public void bind(Rect viewport, Rect scissor) {
        // There is one saved state per object. Nesting works across different Framebuffers, but
        // binding this one twice before unbind overwrites what the first bind saved.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0);
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previousViewport, 0);
        GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, previousScissor, 0);
        previousScissorTest = GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        // viewport.top is passed as GL's y, so rows count from the texture's row 0.
        GLES20.glViewport(viewport.left, viewport.top, viewport.width(), viewport.height());
        if (scissor != null) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor(scissor.left, scissor.top, scissor.width(), scissor.height());
        } else {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
    }

    /**
     * Binds for drawing into the viewport rect, clipped to the scissor rect.
     */
    public void draw(Rect viewport, Rect scissor) {
        bind(viewport, scissor);
    }

    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
        GLES20.glViewport(previousViewport[0], previousViewport[1], previousViewport[2],
                previousViewport[3]);
        // The box is restored even when the test is off, so a later glEnable sees the old box.
        GLES20.glScissor(previousScissor[0], previousScissor[1], previousScissor[2],
                previousScissor[3]);
        if (previousScissorTest) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        } else {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
    }

    /**
     * Fills the texture with one colour; the clear colour in use is kept.
     */
    public void clear(float r, float g, float b, float a) {
        float[] previousColor = new float[4];
        GLES20.glGetFloatv(GLES20.GL_COLOR_CLEAR_VALUE, previousColor, 0);
        bind();
        GLES20.glClearColor(r, g, b, a);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The clear colour is context state, not framebuffer state, so it is reset before
        // unbinding.
        GLES20.glClearColor(previousColor[0], previousColor[1], previousColor[2], previousColor[3]);
        unbind();
    }

    /**
     * Mirrors the rows inside the current viewport top to bottom. The framebuffer must be bound.
     */
    public void flipVertical() {
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        // Drawing from the texture that is the render target is undefined in GL, so a copy is
        // drawn from.
        Texture copy = texture.copy();
        RectDrawer drawer = new RectDrawer(copy);
        drawer.draw(new RectF(viewport[0], viewport[1], viewport[0] + viewport[2],
                viewport[1] + viewport[3]), new RectF(-1, 1, 1, -1));
        drawer.release();
        copy.release();
    }

    @Override
    public void release() {
        // Zero marks a released framebuffer, so release and close may be called more than once.
        if (framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[] {framebufferId}, 0);
            framebufferId = 0;
        }
    }

    @Override
    public void close() {
        release();
    }
}
