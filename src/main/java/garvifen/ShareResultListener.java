/*
 * Ends the progress display when sharing finishes; on failure it also shows a long toast with the
 * failed_sharing message.
 */
package garvifen;

import android.widget.Toast;

import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.sharing.ShareManager;

public class ShareResultListener implements ShareManager.ShareCallback {
    final MainFragmentActivity activity;

    public ShareResultListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.hideProgress();
    }

    @Override
    public void onFailure(Throwable err) {
        // Progress is hidden on both paths, so the indicator is cleared before the error toast
        // appears.
        activity.hideProgress();
        Toast.makeText(activity, R.string.failed_sharing, Toast.LENGTH_LONG).show();
    }
}
