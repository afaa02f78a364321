/*
 * Logs a move click with the feature name and passes the button on to onMoveClicked.
 */
package garvifen;

import android.view.View;

class MoveClickListener implements View.OnClickListener {
    final BaseFeatureFragment fragment;

    MoveClickListener(BaseFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View sender) {
        Logger.post(new SimpleClickEvent(fragment.featureName, "Move"));
        fragment.onMoveClicked(sender);
    }
}
