package garvifen;

import android.os.Bundle;

/**
 * Base of the edit tools that draw through their own renderer rather than a brush. Subclasses
 * name themselves through getToolName and keep their state through saveState and
 * restoreState.
 */
public abstract class EditToolFragment extends BaseFeatureFragment {

    /**
     * The tool's name, used as the feature name in logs and help.
     */
    protected abstract String getToolName();

    @Override
    protected String getFeatureName() {
        return getToolName();
    }

    /**
     * Empty by default. It runs after the base class has saved its own state.
     */
    protected void saveState(Bundle outState) {
    }

    /**
     * Runs after the base restore, so the base state is already in place.
     */
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        saveState(outState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        restoreState(savedInstanceState);
    }
}
