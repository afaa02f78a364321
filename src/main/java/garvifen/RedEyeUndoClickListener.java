/*
 * Handles the undo button: logs a click event named after the feature with an Undo suffix, then
 * calls RedEyeFragment.undo.
 */
package garvifen;

import android.view.View;

final class RedEyeUndoClickListener implements View.OnClickListener {
    final RedEyeFragment fragment;

    RedEyeUndoClickListener(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new ClickEvent(fragment.featureName + " Undo"));
        fragment.undo();
    }
}
