/*
 * Relays ad lifecycle events to the activity's billing view model. Showing and dismissing an ad
 * report a state change, and a failure reports failure. Load start does nothing here.
 */
package garvifen;

import android.widget.Toast;

import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;

public class MainActivityEditorListener implements AdLifecycleListener {
    final MainFragmentActivity activity;

    public MainActivityEditorListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onShown() {
        // The view model is fetched from the activity on every event rather than stored in the
        // listener.
        BillingViewModel viewModel = MainFragmentActivity.peekBillingViewModel(activity);
        viewModel.notifyAdStateChanged();
    }

    @Override
    public void onDismissed() {
        MainFragmentActivity.peekBillingViewModel(activity).notifyAdStateChanged();
    }

    @Override
    public void onFailed() {
        MainFragmentActivity.peekBillingViewModel(activity).notifyAdFailed();
    }

    @Override
    public void onClicked() {
        MainFragmentActivity.peekBillingViewModel(activity).notifyAdFailed();
        Toast toast = Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onCompleted() {
        // Completion is left to AdLifecycleNotifier.
        AdLifecycleNotifier.notifyCompleted(this);
    }
}
