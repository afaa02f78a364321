/*
 * When a balloon tip closes, records its key as shown in the BalloonTips preferences so showTip
 * skips it later, and clears the owner's tip so another one can be shown.
 */
package garvifen;

import android.content.Context;
import android.widget.PopupWindow;

class TipDismissListener implements PopupWindow.OnDismissListener {
    final BalloonTips owner;
    final String key;

    TipDismissListener(BalloonTips owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onDismiss() {
        owner.activity.getSharedPreferences("BalloonTips", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
        owner.tip = null;
    }
}
