/*
 * Click handler for the undo button: logs an Undo click event, then calls MainScreenFragment.undo.
 */
package garvifen;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
    final MainScreenFragment fragment;

    UndoClickListener(MainScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.post(new ClickEvent("Undo"));
        fragment.undo();
    }
}
