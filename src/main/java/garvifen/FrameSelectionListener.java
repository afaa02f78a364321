/*
 * Handles a tap on a frame button in one preset's list. The list's tag names the preset, which
 * becomes the displayed one. The tapped index is logged, stored as that preset's choice and marked
 * selected, compare visibility is updated, and a redraw is queued.
 */
package garvifen;

class FrameSelectionListener implements OnChildClickListener {
    final FramesFragment fragment;

    FrameSelectionListener(FramesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildClick(ChildViewManager parent, int childIndex) {
        Preset clickedFrameType = (Preset) parent.getTag();
        fragment.displayedFrameType = clickedFrameType;

        Logger.post(new DetailedClickEvent(fragment.featureName, fragment.displayedFrameType.toString(), String.valueOf(childIndex)));
        fragment.selectedFrames.put(fragment.displayedFrameType, childIndex);
        parent.selectChildAt(childIndex);

        // Compare is shown only for a non-zero stored index, so tapping the first button (index 0)
        // hides it.
        boolean needCompare = fragment.selectedFrames.get(fragment.displayedFrameType) != 0;
        fragment.setCompareVisible(needCompare);

        fragment.drawSelectedFrame();
    }
}
