/*
 * Turns a click on a tutorials list row into a selection. The row position indexes the tutorials
 * array, a TutorialPressedEvent with the tutorial's title is posted through Logger, and the
 * fragment's selectTutorial does the rest.
 */
package garvifen;

import android.view.View;
import android.widget.AdapterView;

class TutorialClickListener implements AdapterView.OnItemClickListener {
  final TutorialsFragment fragment;
  final Announcement[] tutorials;

  TutorialClickListener(final TutorialsFragment fragment, final Announcement[] tutorials) {
    this.fragment = fragment;
    this.tutorials = tutorials;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent,
                          final View view,
                          final int position,
                          final long id) {
    Announcement tutorial = tutorials[position];
    Logger.post(new TutorialPressedEvent(tutorial.title));
    fragment.selectTutorial(tutorial, position);
  }
}
