/*
 * Shows a text asset, either plain or as HTML with clickable links, using the arguments that
 * newInstance bundles. While resumed, it puts its own title into the host's action-bar title view
 * and registers a back handler that restores the previous title. Up does the same restore, then
 * pops the back stack. The host must be a SettingsActivity.
 */
package garvifen;

import android.text.Html;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravelin.garvifen.R;
import com.dravelin.garvifen.SettingsActivity;

import java.io.IOException;
import com.google.common.base.Preconditions;

/**
 * Fragment that displays the contents of a raw text asset file.
 */
public class TextAssetFragment extends Fragment {
  /**
   * Title the view showed before the first swap; null until then, and never overwritten
   * afterwards.
   */
  private CharSequence actionBarTitle;

  /**
   * actionBarTitle is a string resource id and must be non-zero; onCreate enforces this.
   */
  public static TextAssetFragment newInstance(String assetName, int actionBarTitle, boolean isHtml) {
    TextAssetFragment fragment = new TextAssetFragment();
    Bundle arguments = new Bundle();
    arguments.putString("asset_name", assetName);
    arguments.putInt("action_bar_title", actionBarTitle);
    arguments.putBoolean("is_html", isHtml);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    Preconditions.checkNotNull(arguments, "Must supply arguments");
    Preconditions.checkNotNull(arguments.getString("asset_name"));
    // getInt returns 0 for a missing key, so this also rejects an absent title.
    Preconditions.checkState(arguments.getInt("action_bar_title") != 0);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.text_asset_view, container, false);
    Bundle arguments = getArguments();
    String assetName = arguments.getString("asset_name");
    boolean isHtml = arguments.getBoolean("is_html");
    try {
      byte[] assetBytes = FileUtils.readAsset(assetName);
      // Decoded with the platform default charset.
      String text = new String(assetBytes);
      TextView textView = view.findViewById(R.id.text);
      if (isHtml) {
        textView.setText(Html.fromHtml(text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        textView.setText(text);
      }
    } catch (IOException e) {
      // When reading fails the view is still returned, with its text left unset.
      Logger.logErrorWithStack("TextAssetDisplay", "Unable to load asset " + assetName, e);
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    applyActionBarTitle();
  }

  private void applyActionBarTitle() {
    SettingsActivity activity = (SettingsActivity) getActivity();
    // Without an action bar the title is not swapped and no back handler is registered.
    if (activity.getActionBar() == null) {
      return;
    }
    String title = getString(getArguments().getInt("action_bar_title"));
    TextView view = activity.findViewById(R.id.action_bar_title);
    // Keeps the title from before the first resume so restoreActionBarTitle can put it back.
    if (actionBarTitle == null) {
      actionBarTitle = view.getText();
    }
    view.setText(title);
    activity.setBackPressHandler(() -> {
      restoreActionBarTitle();
      // Returning false leaves the back press to the activity.
      return false;
    });
  }

  private void restoreActionBarTitle() {
    SettingsActivity activity = (SettingsActivity) getActivity();
    if (activity.getActionBar() != null) {
      ((TextView) activity.findViewById(R.id.action_bar_title)).setText(actionBarTitle);
    }
    // Disconnect.
    activity.setBackPressHandler(null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the Up (home) item is handled here; every other item goes to the superclass.
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    restoreActionBarTitle();
    // Restores the title first, so the screen under this one shows its own title again.
    getFragmentManager().popBackStack();
    return true;
  }
}
