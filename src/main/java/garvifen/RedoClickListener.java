/*
 * Click handler for the redo button: logs a Redo click event, then calls MainScreenFragment.redo.
 */
package garvifen;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
    final MainScreenFragment fragment;

    RedoClickListener(MainScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new ClickEvent("Redo"));
        fragment.redo();
    }
}
