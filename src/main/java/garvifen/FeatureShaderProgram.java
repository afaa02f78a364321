package garvifen;

import android.opengl.GLES20;

/**
 * A shader program with setters for the vector and flag parameters of a feature shader. The
 * ShaderRegistry hands out programs of this kind.
 */
public class FeatureShaderProgram extends ShaderProgram {
    public FeatureShaderProgram(String vertexSource, String fragmentSource) {
        super(vertexSource, fragmentSource);
    }

    public void setVec2(String name, float x, float y) {
        // use() binds the program first, since glUniform writes to the program in use.
        use();
        GLES20.glUniform2f(getLocation(name), x, y);
    }

    public void setVec3(String name, float[] values) {
        use();
        // values must hold at least three entries.
        GLES20.glUniform3f(getLocation(name), values[0], values[1], values[2]);
    }

    /**
     * GLSL bool uniforms are set as 0 or 1.
     */
    public void setBool(String name, boolean value) {
        setInt(name, value ? 1 : 0);
    }
}
