/*
 * Handles the erase button: logs the click, passes the tapped view to selectView, then switches
 * the current stroke to erasing.
 */
package garvifen;

import android.view.View;

class EraseClickListener implements View.OnClickListener {
    final BaseBrushFragment owner;

    EraseClickListener(BaseBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new SimpleClickEvent(owner.featureName, "Erase"));
        owner.selectView(v);
        owner.onEraseClick();
    }
}
