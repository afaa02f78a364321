package garvifen;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities: an AppCompat activity with a helper for its support action bar.
 */
public class BaseActivity extends AppCompatActivity {

    private final ActionBarHelper actionBarHelper = new ActionBarHelper(this);

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    public ActionBarHelper getActionBarController() {
        return actionBarHelper;
    }

    public ActionBarHelper getToolbarController() {
        return actionBarHelper;
    }
}
