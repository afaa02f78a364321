package garvifen;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dravelin.garvifen.gpu.Texture;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a shader over its input textures into whatever is bound: a framebuffer, or the screen.
 * The vertex positions it hands the shader are in clip space, so the vertex shader's modelview
 * and projection are set to the identity.
 * The inputs are bound to the shader's samplers of the same names. Rects are in pixels of the
 * main input (y down, row 0 first); a transform set by setTransform or setMatrix maps them to
 * pixels of the target. Offscreen targets are drawn row 0 first, the screen top row first, so
 * images keep their orientation either way.
 */
public class FilterRunner implements Releasable {
    private static final String TEXTURE_INPUT = "texture";
    private static final float[] IDENTITY = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY, 0);
    }

    private final ShaderProgram program;
    private final Map<String, Texture> inputs = new HashMap<>();
    private String mainInputName;
    /**
     * A clone, so setTransform copies into this array and never into the shared IDENTITY.
     */
    private final float[] transform = IDENTITY.clone();
    private boolean flipped;
    /**
     * Four vertices of x, y, u, v floats: 4 * 4 * 4 = 64 bytes. It is direct and in native order
     * because glVertexAttribPointer reads it from native memory.
     */
    private final FloatBuffer vertices = ByteBuffer.allocateDirect(16 * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * These scratch arrays are reused for every vertex, so one runner can't be drawn from two
     * threads at once.
     */
    private final float[] point = new float[4];
    private final float[] mapped = new float[4];

    /**
     * Draws the texture as it is, through the plain texture shader.
     */
    public FilterRunner(Texture texture) {
        this(singleInput(texture), TEXTURE_INPUT,
                ShaderRegistry.getInstance().getProgram("LTTextureShader.vsh", "LTTextureShader.fsh"));
    }

    public FilterRunner(Map<String, Texture> inputs, String mainInputName, ShaderProgram program) {
        this.program = Preconditions.checkNotNull(program);
        setInputs(inputs, mainInputName);
    }

    private static Map<String, Texture> singleInput(Texture texture) {
        Map<String, Texture> inputs = new HashMap<>();
        inputs.put(TEXTURE_INPUT, Preconditions.checkNotNull(texture));
        return inputs;
    }

    /**
     * Replaces the inputs; draws nothing.
     */
    public void setInputs(Map<String, Texture> inputs, String mainInputName) {
        // Checked before clearing, so a bad call keeps the old inputs. A null main texture fails
        // too.
        Preconditions.checkArgument(inputs.get(mainInputName) != null, "Missing main input " + mainInputName);
        this.inputs.clear();
        this.inputs.putAll(inputs);
        this.mainInputName = mainInputName;
    }

    /**
     * Fills the whole viewport with the whole main input, whatever the transform.
     */
    public void run() {
        drawNormalized(new RectF(0, 0, 1, 1), false);
    }

    public void draw() {
        run();
    }

    public void begin() {
        run();
    }

    /**
     * Draws the region of the main input through the transform.
     */
    public void draw(RectF region) {
        drawRegion(region);
    }

    public void apply(RectF region) {
        drawRegion(region);
    }

    public void render(RectF region) {
        drawRegion(region);
    }

    public void setRect(RectF region) {
        drawRegion(region);
    }

    public void setClip(RectF region) {
        drawRegion(region);
    }

    /**
     * Draws the part of source that lies inside clip, both in main-input pixels.
     */
    public void render(RectF source, RectF clip) {
        RectF region = new RectF(source);
        // intersect shrinks region to the overlap in place, so source is copied first. When the
        // two don't overlap, nothing is drawn.
        if (region.intersect(clip)) {
            drawRegion(region);
        }
    }

    /**
     * Draws the whole main input over the content rect, mapped through the transform into the
     * viewport rect (both in target pixels).
     */
    public void apply(RectF content, RectF viewport) {
        drawQuad(content, new RectF(0, 0, 1, 1), viewport);
    }

    /**
     * Draws the whole main input into a rect given in fractions of the viewport, measured from
     * the bottom edge when flipped.
     */
    public void drawInRect(RectF rect) {
        drawNormalized(rect, flipped);
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setTransform(float[] transform) {
        // The first 16 floats are copied, so later changes to the caller's array don't affect
        // drawing.
        System.arraycopy(transform, 0, this.transform, 0, 16);
    }

    public void setMatrix(float[] matrix) {
        setTransform(matrix);
    }

    /**
     * The identity: main-input pixels drawn onto the same target pixels.
     */
    public float[] getDefaultTransform() {
        // This is a copy, so callers may change it.
        return IDENTITY.clone();
    }

    /**
     * The program belongs to the registry and the textures to their owners; nothing of theirs is
     * freed.
     */
    @Override
    public void release() {
        inputs.clear();
    }

    private void drawRegion(RectF region) {
        Texture main = inputs.get(mainInputName);
        // Texture coordinates are fractions of the main input. For example, region (50, 0, 150,
        // 100) on a 200x100 input gives (0.25, 0, 0.75, 1).
        RectF texcoords = new RectF(region.left / main.getWidth(), region.top / main.getHeight(),
                region.right / main.getWidth(), region.bottom / main.getHeight());
        drawQuad(region, texcoords, null);
    }

    private void drawNormalized(RectF rect, boolean fromBottom) {
        // Measuring from the bottom mirrors the rect. For example, top 0.1 and bottom 0.3 become
        // top 0.7 and bottom 0.9.
        float top = fromBottom ? 1 - rect.bottom : rect.top;
        float bottom = fromBottom ? 1 - rect.top : rect.bottom;
        boolean screen = isScreenBound();
        // The order is top-left, top-right, bottom-left, bottom-right, which is the order
        // GL_TRIANGLE_STRIP needs to cover the rect with two triangles.
        put(0, rect.left, top, 0, 0, screen);
        put(1, rect.right, top, 1, 0, screen);
        put(2, rect.left, bottom, 0, 1, screen);
        put(3, rect.right, bottom, 1, 1, screen);
        drawVertices();
    }

    /**
     * @param viewport the target rect in pixels; null for the current GL viewport
     */
    private void drawQuad(RectF rect, RectF texcoords, RectF viewport) {
        if (viewport == null) {
            int[] view = new int[4];
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, view, 0);
            // Only the width and height are taken, so rect pixels are relative to the viewport's
            // own origin.
            viewport = new RectF(0, 0, view[2], view[3]);
        }
        boolean screen = isScreenBound();
        putMapped(0, rect.left, rect.top, texcoords.left, texcoords.top, viewport, screen);
        putMapped(1, rect.right, rect.top, texcoords.right, texcoords.top, viewport, screen);
        putMapped(2, rect.left, rect.bottom, texcoords.left, texcoords.bottom, viewport, screen);
        putMapped(3, rect.right, rect.bottom, texcoords.right, texcoords.bottom, viewport, screen);
        drawVertices();
    }

    private void putMapped(int index, float x, float y, float u, float v, RectF viewport, boolean screen) {
        point[0] = x;
        point[1] = y;
        point[2] = 0;
        point[3] = 1;
        // The point is (x, y, 0, 1) and only x and y of the result are read. w is not divided out.
        Matrix.multiplyMV(mapped, 0, transform, 0, point, 0);
        // Pixels become fractions of the viewport. For example, x 300 in (0, 0, 600, 400) is 0.5.
        put(index, (mapped[0] - viewport.left) / viewport.width(),
                (mapped[1] - viewport.top) / viewport.height(), u, v, screen);
    }

    /**
     * x and y are fractions of the target; the screen's first row is its top, a framebuffer's
     * its bottom.
     */
    private void put(int index, float x, float y, float u, float v, boolean screen) {
        int offset = index * 4;
        // Fraction 0 maps to clip -1 and fraction 1 maps to +1.
        vertices.put(offset, x * 2 - 1);
        // On screen, fraction 0 goes to clip +1, the top. Offscreen it goes to -1, so row 0 lands
        // in the framebuffer's first row.
        vertices.put(offset + 1, screen ? 1 - y * 2 : y * 2 - 1);
        vertices.put(offset + 2, u);
        vertices.put(offset + 3, v);
    }

    /**
     * Framebuffer 0 is the default one, the screen. This is queried on every draw, so it needs a
     * current context.
     */
    private static boolean isScreenBound() {
        int[] binding = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, binding, 0);
        return binding[0] == 0;
    }

    private void drawVertices() {
        // The vertices are in clip space already.
        program.setUniform("modelview", IDENTITY);
        program.setUniform("projection", IDENTITY);
        program.use();
        Collection<String> samplers = program.getInputNames();
        int unit = 0;
        // Inputs without a sampler of the same name get no unit. Units follow the HashMap's order,
        // and each sampler is told its unit through glUniform1i.
        for (Map.Entry<String, Texture> input : inputs.entrySet()) {
            if (samplers.contains(input.getKey())) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
                input.getValue().bind();
                GLES20.glUniform1i(program.getLocation(input.getKey()), unit);
                unit++;
            }
        }

        // With no array buffer bound, the pointers below read the client-side FloatBuffer instead
        // of offsets into a buffer object.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        int position = program.getAttributeLocation("position");
        int texcoord = program.getAttributeLocation("texcoord");
        vertices.position(0);
        // Stride 16 bytes is one vertex of 4 floats. Setting position(2) makes texcoord start at
        // the third float.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(2);
        GLES20.glVertexAttribPointer(texcoord, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(texcoord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabled again so later draws don't read this buffer through these attributes.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texcoord);
        // Unit 0 is left active for code that binds a texture without calling glActiveTexture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
