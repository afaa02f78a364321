/*
 * Compiles one GL program in the constructor that serves both drawing styles, because the fragment
 * shader mixes a colour uniform with the sampled texel by a 0-or-1 weight. drawTexture and
 * drawColor both pass through draw. draw selects the program and sets the uniforms. It then
 * uploads each array from client memory, turns on blending only when some alpha is below 1, and
 * issues one glDrawElements. Afterwards it disables the attribute arrays and selects program 0.
 * Uniform and attribute locations are looked up once and kept. release deletes the program.
 */
package garvifen;

import android.opengl.GLES20;

import com.dravelin.garvifen.gpu.Texture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws indexed triangles into whatever framebuffer is bound: either sampling a texture or in a
 * flat colour, with an optional alpha per vertex. Positions are 2D and go through one 4x4 matrix.
 * Used by the crop overlay and the reshape and patch meshes. Create, draw and release it on the GL
 * thread.
 */
public class MeshDrawer implements Releasable {
    private static final String VERTEX_SHADER =
            "uniform mat4 matrix;\n"
            + "attribute vec2 position;\n"
            + "attribute vec2 texcoord;\n"
            + "attribute float alpha;\n"
            + "varying vec2 vTexcoord;\n"
            + "varying float vAlpha;\n"
            + "void main() {\n"
            + "    vTexcoord = texcoord;\n"
            + "    vAlpha = alpha;\n"
            + "    gl_Position = matrix * vec4(position, 0.0, 1.0);\n"
            + "}\n";
    /**
     * With textured exactly 0 or 1, mix returns either the colour uniform or the texel unchanged.
     * The per-vertex alpha scales only the alpha channel, leaving rgb unpremultiplied to suit the
     * SRC_ALPHA blend set in draw.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D image;\n"
            + "uniform vec4 color;\n"
            + "uniform float textured;\n"
            + "varying vec2 vTexcoord;\n"
            + "varying float vAlpha;\n"
            + "void main() {\n"
            + "    vec4 c = mix(color, texture2D(image, vTexcoord), textured);\n"
            + "    gl_FragColor = vec4(c.rgb, c.a * vAlpha);\n"
            + "}\n";

    /**
     * Not final so release can set it to 0, which marks the drawer as released.
     */
    private int program;
    private final int matrixLocation;
    private final int imageLocation;
    private final int colorLocation;
    private final int texturedLocation;
    private final int positionLocation;
    private final int texcoordLocation;
    private final int alphaLocation;

    public MeshDrawer() {
        program = GLES20.glCreateProgram();
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // The program keeps the compiled stages; the shader objects themselves are not needed.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // A uniform the linker dropped has location -1, and GL ignores uniform calls at -1.
        matrixLocation = GLES20.glGetUniformLocation(program, "matrix");
        imageLocation = GLES20.glGetUniformLocation(program, "image");
        colorLocation = GLES20.glGetUniformLocation(program, "color");
        texturedLocation = GLES20.glGetUniformLocation(program, "textured");
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        texcoordLocation = GLES20.glGetAttribLocation(program, "texcoord");
        alphaLocation = GLES20.glGetAttribLocation(program, "alpha");
    }

    /**
     * The constructor attaches the returned shader handle and then deletes it.
     */
    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Draws the triangles sampling texture at texcoords (0..1). alphas may be null for opaque
     * vertices; with alphas the result is blended over the framebuffer.
     */
    public void drawTexture(Texture texture, float[] matrix, float[] positions, float[] texcoords,
                            float[] alphas, short[] indices) {
        // Unit 0 matches the image sampler, which draw always points at unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        texture.bind();
        draw(matrix, positions, texcoords, alphas, indices, 1f, 1f, 1f, 1f, true);
        texture.unbind();
    }

    /**
     * Draws the triangles in one colour; alpha below 1 (or per-vertex alphas) blends them over the
     * framebuffer.
     */
    public void drawColor(float r, float g, float b, float alpha, float[] matrix,
                          float[] positions, float[] alphas, short[] indices) {
        draw(matrix, positions, null, alphas, indices, r, g, b, alpha, false);
    }

    private void draw(float[] matrix, float[] positions, float[] texcoords, float[] alphas,
                      short[] indices, float r, float g, float b, float a, boolean textured) {
        GLES20.glUseProgram(program);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
        GLES20.glUniform1i(imageLocation, 0);
        GLES20.glUniform4f(colorLocation, r, g, b, a);
        // 1 makes the fragment mix return the texel, 0 the colour uniform.
        GLES20.glUniform1f(texturedLocation, textured ? 1f : 0f);

        GLES20.glEnableVertexAttribArray(positionLocation);
        // The data comes from a new direct buffer on each call. The pairs are tightly packed
        // (stride 0), so positions.length / 2 vertices are available to the indices.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0,
                toBuffer(positions));
        if (texcoords != null) {
            GLES20.glEnableVertexAttribArray(texcoordLocation);
            GLES20.glVertexAttribPointer(texcoordLocation, 2, GLES20.GL_FLOAT, false, 0,
                    toBuffer(texcoords));
        } else {
            // With the array disabled, every vertex gets this constant. Its value does not matter
            // because textured is 0 on this path.
            GLES20.glDisableVertexAttribArray(texcoordLocation);
            GLES20.glVertexAttrib2f(texcoordLocation, 0f, 0f);
        }
        if (alphas != null) {
            GLES20.glEnableVertexAttribArray(alphaLocation);
            GLES20.glVertexAttribPointer(alphaLocation, 1, GLES20.GL_FLOAT, false, 0,
                    toBuffer(alphas));
        } else {
            GLES20.glDisableVertexAttribArray(alphaLocation);
            // A constant alpha of 1 leaves the colour's or texel's alpha unchanged.
            GLES20.glVertexAttrib1f(alphaLocation, 1f);
        }

        // For example, drawColor with alpha 0.5 and no per-vertex alphas blends. drawTexture with
        // no alphas passes a = 1 and does not blend, so each texel, alpha included, replaces the
        // framebuffer pixel.
        boolean blend = alphas != null || a < 1f;
        if (blend) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // Colour blends by source alpha; destination alpha stays opaque over an opaque image.
            GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                    GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // Two bytes per index, read as unsigned shorts. Each three indices form one triangle.
        ShortBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(indices).position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT,
                indexBuffer);
        // Blending is always left disabled after the draw.
        if (blend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        // All three arrays are disabled, including any that were never enabled.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texcoordLocation);
        GLES20.glDisableVertexAttribArray(alphaLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * Four bytes per float in native order, as GL reads client arrays. The position is reset to 0
     * so GL reads from the first value.
     */
    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    @Override
    public void release() {
        // Because the handle is 0 after the first release, a second call does nothing.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
