package garvifen;

final class UndoRunnable implements Runnable {
    final RedEyeFragment fragment;

    UndoRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Undoes in the model, then redraws the view, on the background task.
        fragment.overlay.undo();
        fragment.getLtView().setNeedsDisplayContent(null);
    }
}
