package garvifen;

import android.view.View;

final class UndoClickListener3 implements View.OnClickListener {
    final RedEyeFragment fragment;

    UndoClickListener3(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.post(new ClickEvent(fragment.featureName + " Undo"));
        // Logs the click; undo() disables the button until state is refreshed.
        fragment.undo();
    }
}
