package garvifen;

final class ResetRunnable2 implements Runnable {
    final RedEyeFragment fragment;

    ResetRunnable2(RedEyeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted by apply() to reset the model before it returns to TapToRedEye.
        fragment.overlay.apply();
    }
}
