package garvifen;

import com.google.gson.GsonBuilder;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dravelin.garvifen.R;

import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.Callable;
import com.google.gson.Gson;

/**
 * Runs on the fragment's worker thread: fetches the feed, parses it and updates the stored flags.
 */
class TutorialsFeedLoader implements Callable<Announcement[]> {
  final TutorialsFragment fragment;

  TutorialsFeedLoader(final TutorialsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Announcement[] call() throws IOException {
    return loadTutorials();
  }

  /** Loads tutorial information from the server. */
  public Announcement[] loadTutorials() throws IOException {
    // A "tutorials_json_url" setting, if any, takes the place of the resource (a local feed server).
    URL feedUrl = new URL(PreferenceManager.getDefaultSharedPreferences(fragment.getContext())
        .getString("tutorials_json_url", fragment.getString(R.string.tutorials_json_url)));
    String json = fragment.readFeed(feedUrl);

    Gson gson = new GsonBuilder()
        .registerTypeAdapter(Uri.class, new UriTypeAdapter())
        .registerTypeAdapter(Date.class, EpochDateAdapter.ofSeconds()).create();

    Announcement[] list = gson.fromJson(json, Announcement[].class);
    // Stored flags are read first; markAllSeen then sets and stores seen on every item, so
    // only read keeps its stored value.
    fragment.loadFlags(list);
    fragment.markAllSeen(list);
    return list;
  }
}
