/*
 * Receives the result of the tutorials feed load and updates the fragment's views: the progress
 * bar is hidden in every case, and then either the list or a message is shown.
 */
package garvifen;

import android.content.res.Resources;
import android.view.View;

import com.dravelin.garvifen.R;
import com.google.common.util.concurrent.FutureCallback;

class TutorialsFeedCallback implements FutureCallback<Announcement[]> {
  final TutorialsFragment fragment;
  final Resources resources;

  TutorialsFeedCallback(final TutorialsFragment fragment, final Resources resources) {
    this.fragment = fragment;
    this.resources = resources;
  }

  @Override
  public void onSuccess(Announcement[] tutorials) {
    fragment.progressBar.setVisibility(View.INVISIBLE);
    // A null or empty feed shows the no-info message and leaves the list hidden.
    if (tutorials == null || tutorials.length == 0) {
      fragment.messageView.setText(resources.getString(R.string.tutorials_no_info));
      fragment.messageView.setVisibility(View.VISIBLE);
    } else {
      fragment.showTutorials(tutorials);
      fragment.listView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onFailure(Throwable ex) {
    // Also reached when the load is cancelled, since a cancelled future reports a
    // CancellationException here.
    Logger.logErrorWithStack("Tutorials", "Error reading tutorials feed", ex);
    fragment.progressBar.setVisibility(View.INVISIBLE);
    fragment.messageView.setText(resources.getString(R.string.tutorials_load_failure));
    fragment.messageView.setVisibility(View.VISIBLE);
  }
}
