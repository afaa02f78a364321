/*
 * Caches compiled shader programs for the whole process. getProgram reads the vertex and fragment
 * sources by name, substitutes $(NAME) macros, builds a FeatureShaderProgram, and stores it under
 * a key made of both names and the macro map's text. Repeat requests return that same instance.
 * readShaderSource and expandMacros serve only this path.
 */
package garvifen;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is a singleton class.
 */
public final class ShaderRegistry {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ShaderRegistry instance;
    /**
     * Matches $(name), allowing spaces inside the parentheses. Group 1 captures the word
     * characters, so "$( COUNT )" yields COUNT.
     */
    private static final Pattern MACRO_PATTERN = Pattern.compile("\\$\\(\\s*(\\w+)\\s*\\)");
    /**
     * Default for the two-argument getProgram. It prints as "{}", so those keys end in "|{}".
     */
    private static final Map<String, String> EMPTY_MACROS = new HashMap<String, String>(0);

    private Map<String, FeatureShaderProgram> programCache;

    private ShaderRegistry() {
        this.programCache = new HashMap<String, FeatureShaderProgram>();
    }

    public static ShaderRegistry getInstance() {
        if (instance == null) {
            instance = new ShaderRegistry();
        }
        return instance;
    }

    /**
     * An IOException is logged and rethrown unchecked, so it escapes getProgram and nothing is
     * cached for that key.
     */
    private static String readShaderSource(String name) {
        try {
            return FileUtils.readShaderSource(name);
        } catch (IOException e) {
            Logger.logErrorWithStack("ShaderFactory", "Can't load shader source", e);

            throw new RuntimeException(e);
        }
    }

    public FeatureShaderProgram getProgram(String vsh, String fsh) {
        return getProgram(vsh, fsh, EMPTY_MACROS);
    }

    public FeatureShaderProgram getProgram(String vsh, String fsh, Map<String, String> macros) {
        if (vsh == null || fsh == null || macros == null) {
            throw new NullPointerException();
        }

        // Example key: "a.vsh|b.fsh|{}". The key depends on the map's iteration order, so maps
        // with equal entries but different iteration order compile separate programs.
        final String key = vsh + "|" + fsh + "|" + macros.toString();
        FeatureShaderProgram result = programCache.get(key);
        if (result == null) {
            Logger.logDebug("ShaderFactory", "Compiling shader: " + vsh + " " + fsh + " " +
                            macros.toString());
            String vertexShaderSource = readShaderSource(vsh);
            String fragmentShaderSource = readShaderSource(fsh);
            // A null source falls back to the shaders/shader.vsh or shaders/shader.fsh asset. An
            // IOException while reading those is ignored, which leaves the source null.
            try {
                if (vertexShaderSource == null)
                    vertexShaderSource = new String(FileUtils.readAsset("shaders/shader.vsh"));
                if (fragmentShaderSource == null)
                    fragmentShaderSource = new String(FileUtils.readAsset("shaders/shader.fsh"));
            } catch (IOException e) { }
            // With no macros, expansion is skipped, so any $(...) text stays as it is and no
            // warning is logged.
            if (!macros.isEmpty()) {
                vertexShaderSource = expandMacros(vertexShaderSource, macros);
                fragmentShaderSource = expandMacros(fragmentShaderSource, macros);
            }
            // Compiled once per key and cached right after, so later calls with the same key skip
            // reading and compiling.
            result = new FeatureShaderProgram(vertexShaderSource, fragmentShaderSource);
            programCache.put(key, result);
        }

        return result;
    }

    private static String expandMacros(String source, Map<String, String> macros) {
        Matcher m = MACRO_PATTERN.matcher(source);
        StringBuffer buf = new StringBuffer();
        // Each match is replaced by its map value. An unknown name is logged and left as its
        // original $(...) text.
        while (m.find()) {
            String macroName = m.group(1);
            String repl = macros.get(macroName);
            if (repl == null) {
                Logger.logWarn("ShaderFactory", "No value for macro " + macroName);
                repl = m.group();
            }
            // Quoted, so '$' and '\' in the text stay as they are, not group references.
            m.appendReplacement(buf, Matcher.quoteReplacement(repl));
        }
        // Copies the text after the last match, which would otherwise be lost. For example, "x
        // $(N) y" with N=4 becomes "x 4 y".
        m.appendTail(buf);
        return buf.toString();
    }
}
