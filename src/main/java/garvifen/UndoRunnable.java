package garvifen;

final class UndoRunnable implements Runnable {
    final RedEyeFragment fragment;

    UndoRunnable(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Undoes in the model, then clears LTView's history, on the background task.
        fragment.overlay.undo();
        fragment.getLtView().clearHistory();
    }
}
