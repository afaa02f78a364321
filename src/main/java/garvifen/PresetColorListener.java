/*
 * Handles a tap on a palette swatch: logs the swatch index, marks that child as selected in the
 * ChildViewManager, and then calls selectColor, which tints the palette button and queues the
 * color change for the overlay model.
 */
package garvifen;

final class PresetColorListener implements OnChildClickListener {
    final RedEyeFragment fragment;

    PresetColorListener(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildClick(ChildViewManager manager, int childIndex) {
        Logger.post(
            new DetailedClickEvent(
                fragment.featureName,
                "PresetColors",
                String.valueOf(childIndex)));

        manager.selectChildAt(childIndex);
        fragment.selectColor(childIndex);
    }
}
