/*
 * Opens any link whose URL contains "youtube.com" through an ACTION_VIEW intent outside the
 * WebView, and leaves every other link to the default handling.
 */
package garvifen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TutorialWebViewClient extends WebViewClient {
  final TutorialWebFragment fragment;

  TutorialWebViewClient(TutorialWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    boolean baseValue;
    // This is a substring check, so a match anywhere in the URL, including its query, triggers the
    // intent.
    if (url.contains("youtube.com")) {
      fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      baseValue = true;
    } else {
      baseValue = super.shouldOverrideUrlLoading(view, url);
    }
    return baseValue;
  }
}
