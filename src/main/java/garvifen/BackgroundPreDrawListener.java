package garvifen;

import android.view.ViewTreeObserver;

import com.dravelin.garvifen.features.common.HelpFragment;

/**
 * Updates the help background once, before the next draw.
 */
public class BackgroundPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final HelpFragment fragment;

    public BackgroundPreDrawListener(final HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // One-shot: it unregisters before doing any work.
        PreDrawListeners.removePreDrawListener(this.fragment.getView(), this);
        Logger.logDebug("Help", "Updating background");
        this.fragment.updateBackground();
        // Returning false cancels the current draw pass after the background is updated.
        return false;
    }
}
