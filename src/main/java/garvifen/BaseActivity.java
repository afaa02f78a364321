package garvifen;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity with a helper for its support action bar.
 * A page showing on top may set a {@link BackPressHandler} that sees back presses first.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Only one handler at a time; setting another replaces it.
     */
    private BackPressHandler backPressHandler;

    private final ActionBarHelper actionBarHelper = new ActionBarHelper(this);

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    /**
     * This and getToolbarController return the same helper as getActionBarHelper.
     */
    public ActionBarHelper getActionBarController() {
        return actionBarHelper;
    }

    public ActionBarHelper getToolbarController() {
        return actionBarHelper;
    }

    /** Null removes the handler. */
    public void setBackPressHandler(BackPressHandler handler) {
        backPressHandler = handler;
    }

    @Override
    public void onBackPressed() {
        // With no handler, or when the handler returns false, the default back behaviour runs.
        if (backPressHandler == null || !backPressHandler.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
