/*
 * Shows a list of tutorials read from a remote JSON feed and keeps their seen and read flags in
 * the Tutorials shared preferences. Each onStart submits a TutorialsFeedLoader to a single
 * background thread and attaches a TutorialsFeedCallback that runs through uiExecutor. The loader
 * fetches the feed with readFeed and updates flags with loadFlags and markAllSeen, and the
 * callback fills the list through showTutorials. onStop cancels that load. A list click or a
 * restored index leads to selectTutorial, which marks the tutorial read and tells the selection
 * listener.
 */
package garvifen;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.io.CharStreams;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravelin.garvifen.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import com.google.common.io.Closeables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

/** Fragment showing received tutorials with directions to start the tutorial. */
public class TutorialsFragment extends Fragment {

  /**
   * Bundle key for the selected list position.
   */
  private final static String SAVE_STATE_SELECTED_INDEX = "selected";

  /**
   * Package-private so TutorialsFeedCallback can show or hide them; null until onCreateView runs.
   */
  TextView messageView;
  ListView listView;
  ProgressBar progressBar;

  private SharedPreferences preferences;
  private ListeningExecutorService executor;
  private Executor uiExecutor;

  /**
   * Load started by the latest onStart; onStop cancels it.
   */
  private ListenableFuture<Announcement[]> loadTask;
  /**
   * Null until a non-empty feed has been shown, so onSaveInstanceState saves nothing before then.
   */
  private MessageAdapter adapter;
  private OnTutorialSelectedListener selectionListener;
  private int selectedIndex;

  @Override
  public void onCreate(final Bundle savedState) {
    super.onCreate(savedState);
    executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    // The new Handler binds to the looper of the thread running onCreate.
    uiExecutor = new HandlerExecutor(new Handler());

    if (savedState != null)
      selectedIndex = savedState.getInt(SAVE_STATE_SELECTED_INDEX, -1);
    // With no saved state the field keeps its default of 0, and a missing saved key gives -1,
    // which becomes 0, so the first tutorial is the default.
    if (selectedIndex == -1) selectedIndex = 0;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedState) {
    View view = inflater.inflate(R.layout.fragment_tutorials, container, false);

    listView = view.findViewById(R.id.tutorials_list);
    listView.setVisibility(View.INVISIBLE);

    messageView = view.findViewById(R.id.tutorials_info_message);
    messageView.setVisibility(View.INVISIBLE);

    progressBar = view.findViewById(R.id.tutorials_loading);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    final Activity context = getActivity();
    final Resources resources = getResources();
    // Preferences must be set before the loader is submitted, because loadFlags and markAllSeen
    // use them on the background thread.
    preferences = context.getSharedPreferences("Tutorials", Context.MODE_PRIVATE);

    loadTask = executor.submit(new TutorialsFeedLoader(this));
    Futures.addCallback(loadTask, new TutorialsFeedCallback(this, resources), uiExecutor);

    ActionBar bar = context.getActionBar();
    if (bar != null) {
      bar.setDisplayShowCustomEnabled(true);
      bar.setDisplayShowTitleEnabled(false);

      LayoutInflater inflater = LayoutInflater.from(context);
      View customView = inflater.inflate(R.layout.actionbar_center_text, null);

      TextView header = customView.findViewById(R.id.action_bar_title);
      header.setText(R.string.tutorials_header);

      bar.setCustomView(customView);
    }
  }

  @Override
  public void onSaveInstanceState(final Bundle state) {
    super.onSaveInstanceState(state);
    if (adapter != null) {
      state.putInt(SAVE_STATE_SELECTED_INDEX, adapter.getSelectedPosition());
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // cancel(true) may interrupt the background read; a load that has already finished is
    // unaffected.
    loadTask.cancel(true);
  }

  @Override
  public void onDestroy() {
    // After shutdown the executor accepts no new tasks.
    executor.shutdown();
    super.onDestroy();
  }

  /**
   * Creates adapter for the list of tutorials, restores lastly selected tutorial and sends tutorial
   * selection event if activity is hosted in pane layout;
   */
  void showTutorials(final Announcement[] tutorials) {
    adapter = new MessageAdapter(getActivity(), tutorials);

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new TutorialClickListener(this, tutorials));

    // restore selection only when it's possible to show it
    if (selectedIndex >= 0 && selectedIndex < tutorials.length
        && getResources().getBoolean(R.bool.use_at_same_time)) {
      // Skipped when the saved index is past the end, for example index 3 with two tutorials;
      // nothing is selected then.
      selectTutorial(tutorials[selectedIndex], selectedIndex);
    }
  }

  /**
   * Selects the tutorial and marks it as read, calls selection listener passing selected tutorial
   * and redraws the list;
   */
  final void selectTutorial(final Announcement tutorial, final int position) {
    markRead(tutorial);
    adapter.setSelectedPosition(position);
    // notifyDataSetChanged makes the list redraw with the new selected position.
    adapter.notifyDataSetChanged();

    if (selectionListener != null) {
      selectionListener.onTutorialSelected(tutorial);
    }
  }

  /** Loads the seen and read flags of the tutorials from preferences. */
  final void loadFlags(final Announcement[] tutorials) {
    for (Announcement item : tutorials) {
      // A tutorial with no stored flag starts unseen and unread.
      item.seen = preferences.getBoolean(item.seenKey(), false);
      item.read = preferences.getBoolean(item.readKey(), false);
    }
  }

  /** Marks all tutorials as seen. */
  final void markAllSeen(final Announcement[] tutorials) {
    SharedPreferences.Editor editor = preferences.edit();
    for (Announcement item : tutorials) {
      item.seen = true;
      editor.putBoolean(item.seenKey(), item.seen);
    }
    // apply writes the edits to storage asynchronously.
    editor.apply();
  }

  /** Marks the tutorial as read. */
  private void markRead(final Announcement tutorial) {
    SharedPreferences.Editor editor = preferences.edit();
    tutorial.read = true;
    editor.putBoolean(tutorial.readKey(), tutorial.read);
    editor.apply();
  }

  /** Reads tutorials feed from the given URL. */
  String readFeed(final URL url) throws IOException {
    HttpURLConnection connection = null;
    InputStreamReader reader = null;
    try {
      connection = (HttpURLConnection)url.openConnection();
      reader = new InputStreamReader(connection.getInputStream());
      // The whole response body is read into one string before the finally block closes anything.
      return CharStreams.toString(reader);
    } finally {
      // the content is in memory, it's safe to close the reader and disconnect
      Closeables.close(reader, false);
      // connection is null only when openConnection threw; Closeables.close with false rethrows a
      // failure to close.
      if (connection != null) connection.disconnect();
    }
  }

  /** Sets on tutorial selection listener for the fragment. */
  public void setOnTutorialSelectedListener(final OnTutorialSelectedListener listener) {
    // A null listener stops the callback, since selectTutorial checks for it.
    selectionListener = listener;
  }
}
