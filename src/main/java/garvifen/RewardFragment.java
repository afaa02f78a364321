/*
 * Offers a video ad with a watch button and a close button. Watching disables the button, shows
 * progress and asks the activity to show the ad with its ad callback installed; closing or
 * pressing back installs a no-op ad listener, restores the button and tells the activity the offer
 * was declined.
 */
package garvifen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;

/**
 * Fragment offering to watch a video ad.
 */
public class RewardFragment extends Fragment implements BackPressHandler {

	private Button watchButton;
	private View progressView;
	private boolean stateSaved;

	public static RewardFragment newInstance() {
		return new RewardFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2131493075, container, false);

		watchButton = view.findViewById(R.id.play_button);
		watchButton.setOnClickListener(this::onWatchClicked);

		Button closeButton = view.findViewById(R.id.back_button);
		closeButton.setOnClickListener(this::onCloseClicked);

		progressView = view.findViewById(R.id.progressView);
		progressView.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Set before super saves state; onResume clears it.
		stateSaved = true;
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		stateSaved = false;
		// Re-enables the watch button, which a watch click disabled.
		watchButton.setEnabled(true);
		super.onResume();
	}

	private void onWatchClicked(View view) {
		Logger.post(new ClickEvent("Watch Video"));
		showLoading();

		MainFragmentActivity activity = (MainFragmentActivity) getActivity();
		// The activity's callback receives ad events only from this point on.
		activity.getAdManager().setLifecycleListener(activity.adCallback);
		activity.showAd();
	}

	private void onCloseClicked(View view) {
		dismissAd();
	}

	private void dismissAd() {
		MainFragmentActivity activity = (MainFragmentActivity) getActivity();
		// Nothing to do once detached from the activity.
		if(activity == null) {
			return;
		}
		// Replaced with a no-op so later ad events are ignored after closing.
		activity.getAdManager().setLifecycleListener(new NoOpAdLifecycleListener());
		hideLoading();

		// The activity is told of the decline after the loading state is reset.
		activity.onAcceptDeclined();
	}

	private void showLoading() {
		watchButton.setEnabled(false);
		progressView.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		watchButton.setEnabled(true);
		progressView.setVisibility(View.GONE);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
	}

	@Override
	public boolean onBackPressed() {
		dismissAd();
		return false;
	}
}
