package garvifen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dravelin.garvifen.GarvifenApplication;

/**
 * Shows one-time balloon tips; whether a tip was already shown is kept per key in the
 * "BalloonTips" preferences file.
 */
public class BalloonTips {
    final Activity activity;
    BalloonPopup tip = null;
    // key of the tip that was showing when the state was saved; it is shown again without animation
    private String expectedKey = null;

    public BalloonTips(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        if (savedInstanceState != null) {
            expectedKey = savedInstanceState.getString("expected_key");
        }
    }

    public void saveState(Bundle outState) {
        if (isShowing()) {
            // The key is written only while a tip is showing, so after recreation only that tip
            // bypasses its shown flag.
            outState.putString("expected_key", tip.getTag());
        }
    }

    // tipKey - The key under which the tip is remembered as already shown.
    // Returns true if the tip was shown, false otherwise.
    public boolean showTip(String tipKey, View parent, View anchor, int textResId, int xOffset, int yOffset) {
        boolean tipShown = activity.getSharedPreferences("BalloonTips", Context.MODE_PRIVATE)
                .getBoolean(tipKey, false);
        // The restored key overrides the shown flag. A non-null tip blocks every request,
        // including one for the same key.
        if ((tipShown && !tipKey.equals(expectedKey)) || tip != null) {
            // tip was already shown, or another tip is currently shown.
            return false;
        }
        tip = new BalloonPopup(tipKey, activity, parent, anchor, textResId);
        tip.setOffset(xOffset, yOffset);
        tip.setOnDismissListener(new TipDismissListener(this, tipKey));
        boolean animate = !tipKey.equals(expectedKey);
        tip.setAnimated(animate);
        tip.show();
        // Cleared after one use, so later calls for the same key obey the shown flag again.
        expectedKey = null;
        return true;
    }

    public boolean isShowing() {
        return tip != null;
    }

    public void dismiss() {
        if (isShowing()) {
            tip.dismiss();
        }
    }

    /**
     * Clearing the whole file makes every tip eligible to show again.
     */
    public static void resetAll() {
        GarvifenApplication application = GarvifenApplication.getGarvifenApplication();
        application.getSharedPreferences("BalloonTips", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
