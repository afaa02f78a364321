/*
 * Shows the progress bar while a page loads and hides it once loading reports 100, fading over the
 * configured duration.
 */
package garvifen;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {
  final TutorialWebFragment fragment;
  final ProgressBar progressBar;
  final int duration;

  ProgressChromeClient(TutorialWebFragment fragment, ProgressBar progressBar, int duration) {
    this.fragment = fragment;
    this.progressBar = progressBar;
    this.duration = duration;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Every report below 100, including 0, calls fadeIn again; only exactly 100 fades the bar out.
    if (newProgress == 100) {
      FadeAnimations.fadeOut(progressBar, duration);
    } else {
      FadeAnimations.fadeIn(progressBar, duration);
    }
  }
}
