/*
 * Runs one fling frame, copying the scroller's current position into the model's translation and
 * requesting a render.
 */
package garvifen;

class FlingStep implements Runnable {
  final Navigator navigator;

  FlingStep(Navigator navigator) {
    this.navigator = navigator;
  }

  @Override
  public void run() {
    if (!navigator.scroller.computeScrollOffset()) {
      return;
    }

    float x = navigator.scroller.getCurrX();
    float y = navigator.scroller.getCurrY();
    navigator.navigationModel.setTranslation(x, y);
    navigator.invalidateView();
    // Reposting continues frame by frame until computeScrollOffset reports the fling finished.
    navigator.view.postOnAnimation(this);
  }
}
