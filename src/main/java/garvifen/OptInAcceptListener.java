/*
 * Click handler for the accept button; it sets the opted-in state to true on the dialog owned by
 * the content it holds.
 */
package garvifen;

import android.view.View;

import com.dravelin.garvifen.ads.AdsOptInDialog;

final class OptInAcceptListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AdsOptInDialog.setOptedIn(this.content.dialog, true);
    }

    OptInAcceptListener(AdsOptInDialogContent content) {
        this.content = content;
    }

    final AdsOptInDialogContent content;
}
