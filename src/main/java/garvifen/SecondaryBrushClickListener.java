/*
 * Handles the secondary brush button: logs the click, passes the tapped view to selectView, then
 * applies the secondary brush to the current stroke.
 */
package garvifen;

import android.view.View;

class SecondaryBrushClickListener implements View.OnClickListener {
    final BaseBrushFragment owner;

    SecondaryBrushClickListener(BaseBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new SimpleClickEvent(owner.featureName, "Secondary brush"));
        owner.selectView(v);
        owner.onSecondaryBrushClick();
    }
}
