/*
 * Click handler for the decline button; it sets the opted-in state to false on the dialog owned by
 * the content it holds.
 */
package garvifen;

import android.view.View;

import com.dravelin.garvifen.ads.AdsOptInDialog;

final class OptInDeclineListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AdsOptInDialog.setOptedIn(this.content.dialog, false);
    }

    OptInDeclineListener(AdsOptInDialogContent content) {
        this.content = content;
    }

    final AdsOptInDialogContent content;
}
