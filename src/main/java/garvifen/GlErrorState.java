package garvifen;

import java.util.Collections;
import java.util.List;

/**
 * The EGL and GL errors that were pending when the state was read, oldest first.
 */
public class GlErrorState {
    private final List<EglError> eglErrors;
    private final List<Integer> glErrors;

    public GlErrorState(List<EglError> eglErrors, List<Integer> glErrors) {
        // The lists are wrapped, not copied, so later changes to the caller's lists show through
        // the getters.
        this.eglErrors = Collections.unmodifiableList(eglErrors);
        this.glErrors = Collections.unmodifiableList(glErrors);
    }

    public List<EglError> getEglErrors() {
        return eglErrors;
    }

    public List<Integer> getGlErrors() {
        return glErrors;
    }
}
