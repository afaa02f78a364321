package garvifen;

import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;

/**
 * Title and home button of a BaseActivity's support action bar. Every call does nothing while the
 * activity has no action bar.
 */
public class ActionBarHelper {

    private final BaseActivity activity;

    public ActionBarHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the given layout as the action bar's custom title view.
     */
    public void setTitle(int layoutId) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Inflated with the bar's themed context so the view takes the bar's theme; with a
            // null parent, the layout root's params are ignored.
            actionBar.setCustomView(LayoutInflater.from(actionBar.getThemedContext()).inflate(layoutId, null));
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * This only shows or hides the up arrow; setEnabled also makes the home button clickable.
     */
    public void setHomeUpEnabled(boolean enabled) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /**
     * Enables or disables the toolbar's home (up) button.
     */
    public void setEnabled(boolean enabled) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(enabled);
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }
}
