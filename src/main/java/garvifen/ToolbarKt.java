/*
 * Installs the activity's toolbar view as its support action bar and applies a ToolbarConfig to
 * it. setupToolbar sets the display flags and then passes the title to setCustomTitle, which
 * replaces the standard title with an inflated custom view holding that text.
 */
package garvifen;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.support.v7.app.ActionBar;

public final class ToolbarKt {
    public static final void setupToolbar(BaseActivity activity, ToolbarConfig configuration) {
        // The view found under this id is cast to Toolbar, so it has to be one.
        View toolbarView = activity.findViewById(2131296679);
        activity.setSupportActionBar((Toolbar) toolbarView);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(configuration.getUpEnabled());
            actionBar.setDisplayShowTitleEnabled(configuration.getTitleVisible());
            actionBar.setHomeButtonEnabled(configuration.getHomeVisible());
            setCustomTitle(activity, configuration.getTitle());
        }

    }

    public static final void setCustomTitle(BaseActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (title != null && actionBar != null) {
            // This runs after setupToolbar's setHomeButtonEnabled, so a non-null title turns the
            // home button off whatever homeVisible says.
            actionBar.setHomeButtonEnabled(false);
            // Inflated without a parent, then attached through setCustomView.
            View view = LayoutInflater.from(actionBar.getThemedContext()).inflate(2131492900, null);
            TextView titleTextView = view.findViewById(2131296303);
            titleTextView.setText(title);
            actionBar.setCustomView(view);
        }

    }
}
