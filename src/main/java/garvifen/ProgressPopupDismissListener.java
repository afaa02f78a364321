/*
 * Writes a debug log line under the MainFragmentActivity tag when the progress popup is dismissed.
 */
package garvifen;

import android.widget.PopupWindow;

import com.dravelin.garvifen.MainFragmentActivity;

public class ProgressPopupDismissListener implements PopupWindow.OnDismissListener {
    final MainFragmentActivity activity;

    public ProgressPopupDismissListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Logger.logDebug("MainFragmentActivity", "Progress popup dismissed");
    }
}
