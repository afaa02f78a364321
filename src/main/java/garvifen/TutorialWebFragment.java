/*
 * Shows a tutorial page in a WebView whose URL comes from the arguments set by newInstance. While
 * resumed, the fragment registers itself as the activity's back-press handler, so back presses
 * step through web history before leaving; onPause unregisters it. Page loading shows a fading
 * spinner, and link handling goes to TutorialWebViewClient.
 */
package garvifen;

import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.tutorials.TutorialsActivity;

public class TutorialWebFragment extends Fragment implements BackPressHandler {

  private WebView webView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.tutorial_web_layout, container, false);
    Resources resources = getResources();
    webView = view.findViewById(R.id.webview);
    ProgressBar progressBar = view.findViewById(R.id.web_load_progress);
    int progressBarDuration = resources.getInteger(R.integer.progress_bar_animation_duration);

    progressBar.setIndeterminateDrawable(resources.getDrawable(R.drawable.progress_bar_spin));

    webView.setWebViewClient(new TutorialWebViewClient(this));
    webView.setWebChromeClient(new ProgressChromeClient(this, progressBar, progressBarDuration));

    // A transparent background lets the view behind show through when the boolean resource is set.
    if (resources.getBoolean(R.bool.tutorial_web_view_transparent_page)) {
      webView.setBackgroundColor(Color.TRANSPARENT);
    }

    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setBuiltInZoomControls(true);
    // A fragment created without the arguments from newInstance throws here, since there is no
    // "url" to read or the url is null in loadUrl.
    loadUrl(getArguments().getString("url"));
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The cast requires the host activity to be a TutorialsActivity.
    TutorialsActivity activity = (TutorialsActivity) getActivity();
    activity.setBackPressHandler(null);
    webView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    TutorialsActivity activity = (TutorialsActivity) getActivity();
    activity.setBackPressHandler(this);
    webView.onResume();
  }

  @Override
  public boolean onBackPressed() {
    // Returning true consumes the back press; false lets the activity handle it.
    if (webView.canGoBack()) {
      webView.goBack();
      return true;
    } else {
      return false;
    }
  }

  public static TutorialWebFragment newInstance(Uri url) {
    Bundle args = new Bundle();
    args.putString("url", url.toString());
    TutorialWebFragment fragment = new TutorialWebFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Loads url if it is different from currently loaded. Clears web view history.
   */
  public void loadUrl(String url) {
    // getOriginalUrl is the URL first requested for the current page, so a page reached by
    // redirect still matches the URL that was asked for.
    if (url.equals(webView.getOriginalUrl())) {
      return; // already loaded
    }
    // reset the page and its history before loading the new url
    webView.loadUrl("about:blank");
    webView.clearHistory();
    webView.loadUrl(url);
  }

}
