/*
 * Logs the demo-button click, then starts the demo through the fragment's listener.
 */
package garvifen;

import android.view.View;

class StartDemoClickListener implements View.OnClickListener {
  final StartFragment fragment;

  StartDemoClickListener(StartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    Logger.post(new ClickEvent("Start Demo Photo"));
    // The listener is null after the fragment detaches, and then only the log is posted.
    if (fragment.demoListener != null) {
      fragment.demoListener.onStartDemo();
    }
  }
}
