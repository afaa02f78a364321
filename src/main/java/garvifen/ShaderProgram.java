package garvifen;

import android.opengl.GLES20;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A linked GL program built from a vertex and a fragment shader source. Uniforms and attributes
 * are looked up by the names the sources declare; a name the sources do not declare has location
 * -1, and setting it does nothing, as in GL.
 */
public class ShaderProgram {
    /** Matches declarations such as "uniform lowp sampler2D image;" (type in group 2, name in 3). */
    private static final Pattern DECLARATION = Pattern.compile(
            "\\b(uniform|attribute)\\s+(?:(?:lowp|mediump|highp)\\s+)?(\\w+)\\s+(\\w+)\\s*(?:\\[[^\\]]*\\])?\\s*;");

    private final int programId;
    /** Declared uniform name to GLSL type, in declaration order. */
    private final Map<String, String> uniformTypes = new LinkedHashMap<>();
    private final Set<String> attributeNames = new LinkedHashSet<>();
    private final Set<String> inputNames = new LinkedHashSet<>();
    private final Map<String, Integer> uniformLocations = new HashMap<>();

    /**
     * Needs a current GL context on the calling thread. A compile or link failure throws
     * RuntimeException with the GL info log.
     */
    public ShaderProgram(String vertexSource, String fragmentSource) {
        // Both sources are scanned. A uniform declared in both keeps the fragment shader's type,
        // because the later put wins.
        readDeclarations(vertexSource);
        readDeclarations(fragmentSource);
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        // The shaders are deleted with the program once they are detached.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // Link status is checked after the shaders are flagged for deletion. Deleting a failed
        // program frees them as well.
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(programId);
            GLES20.glDeleteProgram(programId);
            throw new RuntimeException("Can't link shader program: " + log);
        }
    }

    private void readDeclarations(String source) {
        // Comments are stripped first, so commented-out declarations are not recorded.
        // Preprocessor branches are not evaluated, so a declaration inside an inactive #if is
        // still recorded.
        Matcher matcher = DECLARATION.matcher(stripComments(source));
        while (matcher.find()) {
            String type = matcher.group(2);
            String name = matcher.group(3);
            // For arrays, the element type is recorded, e.g. "uniform vec4 c[4];" records vec4
            // under c.
            if (matcher.group(1).equals("attribute")) {
                attributeNames.add(name);
            } else {
                uniformTypes.put(name, type);
                // Only sampler2D counts as an input. Other sampler types are uniforms but not
                // inputs.
                if (type.equals("sampler2D")) {
                    inputNames.add(name);
                }
            }
        }
    }

    private static String stripComments(String source) {
        return source.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("//[^\\n]*", " ");
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Can't compile shader: " + log);
        }
        return shader;
    }

    public int getId() {
        return programId;
    }

    /**
     * Makes this the current program; the uniform setters do this themselves.
     */
    public void use() {
        GLES20.glUseProgram(programId);
    }

    /**
     * The names of the texture inputs (sampler2D uniforms), in declaration order.
     */
    public Collection<String> getInputNames() {
        return Collections.unmodifiableSet(inputNames);
    }

    /**
     * The location of a uniform, or -1 when the sources do not declare it or the compiler dropped
     * it as unused.
     */
    public int getLocation(String name) {
        // An undeclared name returns -1 without a GL call. The first GL lookup is cached,
        // including -1 for a uniform the compiler dropped.
        if (!uniformTypes.containsKey(name)) {
            return -1;
        }
        Integer location = uniformLocations.get(name);
        if (location == null) {
            location = GLES20.glGetUniformLocation(programId, name);
            uniformLocations.put(name, location);
        }
        return location;
    }

    /**
     * The location of a vertex attribute, or -1 when the vertex source does not declare it.
     */
    public int getAttributeLocation(String name) {
        // Unlike uniforms, this is not cached: each call queries GL.
        if (!attributeNames.contains(name)) {
            return -1;
        }
        return GLES20.glGetAttribLocation(programId, name);
    }

    public void setFloat(String name, float value) {
        // Each setter binds this program, and it stays bound afterwards.
        use();
        GLES20.glUniform1f(getLocation(name), value);
    }

    public void setInt(String name, int value) {
        use();
        GLES20.glUniform1i(getLocation(name), value);
    }

    /**
     * The overload is chosen by Java type. Sampler uniforms must be set through the int overload,
     * which calls glUniform1i.
     */
    public void setUniform(String name, float value) {
        setFloat(name, value);
    }

    public void setUniform(String name, int value) {
        setInt(name, value);
    }

    /**
     * Sets a vec2, vec3, vec4 or mat4 uniform (or a float array) from the values.
     */
    public void setUniform(String name, float[] values) {
        use();
        int location = getLocation(name);
        String type = uniformTypes.get(name);
        if ("mat4".equals(type)) {
            // The count is values.length / 16, so any trailing partial matrix is ignored, e.g. 20
            // floats set one mat4.
            GLES20.glUniformMatrix4fv(location, values.length / 16, false, values, 0);
        } else if ("mat3".equals(type)) {
            GLES20.glUniformMatrix3fv(location, values.length / 9, false, values, 0);
        } else if ("vec4".equals(type)) {
            GLES20.glUniform4fv(location, values.length / 4, values, 0);
        } else if ("vec3".equals(type)) {
            GLES20.glUniform3fv(location, values.length / 3, values, 0);
        } else if ("vec2".equals(type)) {
            GLES20.glUniform2fv(location, values.length / 2, values, 0);
        } else {
            // Any other declared type, and any undeclared name, takes this branch with one float
            // per element. For an undeclared name the location is -1, so nothing is set.
            GLES20.glUniform1fv(location, values.length, values, 0);
        }
    }
}
