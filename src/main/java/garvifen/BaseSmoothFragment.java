package garvifen;

/**
 * Brush feature that also hears when each painting session (one stroke, from touch down to touch
 * up) starts and ends.
 */
public abstract class BaseSmoothFragment extends BaseShaderFeature {

    /**
     * File name of the feature's fragment shader.
     */
    protected abstract String getShaderName();

    @Override
    protected String getShaderFileName() {
        return getShaderName();
    }

    protected void onSessionStart() {
    }

    protected void onSessionEnd() {
    }

    @Override
    protected void onStrokeBegin() {
        // super runs first, so the base stroke start is done before onSessionStart.
        super.onStrokeBegin();
        onSessionStart();
    }

    @Override
    protected void onStrokeEnd() {
        // The session end is heard only after the base stroke-end work.
        super.onStrokeEnd();
        onSessionEnd();
    }
}
