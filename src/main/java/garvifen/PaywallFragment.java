/*
 * Shows the premium purchase screen: a buy button priced from billing SKU details, a restore
 * button, a back button and, when the arguments allow it, a watch-video button that starts an ad.
 * The price lookup fills UserProperties, which the analytics calls read. Buy and restore first
 * swap the activity's ad listener for a no-op, then hand off to the activity; onPurchaseResult
 * clears the pending flag and shows a toast for the listed response codes.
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
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.MainFragmentActivity;
import com.dravelin.garvifen.R;

import java.math.BigDecimal;
import java.util.List;

public class PaywallFragment extends Fragment {

	/**
	 * Fetched from the application instance when the fragment is constructed.
	 */
	private final AnalyticsManager analyticsManager = GarvifenApplication.getGarvifenApplication().getAnalyticsManager();

	private Button playButton, buyButton;
	private ProgressBar progressBar;
	private boolean allowPlayAd, purchasePending;

	/**
	 * True from a buy click until onPurchaseResult is called.
	 */
	public boolean isPurchasePending() {
		return purchasePending;
	}

	public static PaywallFragment newInstance(boolean allowPlayAd) {
		PaywallFragment fragment = new PaywallFragment();
		Bundle args = new Bundle();
		args.putBoolean("allow_play_ad", allowPlayAd);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called, which clears the menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		MainFragmentActivity activity = (MainFragmentActivity) getActivity();
		// Routes ad events to the activity's callback while the paywall is open; buy and restore
		// replace it with a no-op.
		activity.getAdManager().setLifecycleListener(activity.adCallback);

		final Permissions permissions = Permissions.ofSku("premium");
		// The price lookup answers asynchronously; updatePrice fills in the buy button when
		// results arrive.
		activity.getOtpHandler().querySkuDetails(permissions, (billingResult, skuDetailsList) -> updatePrice(billingResult, skuDetailsList));
	}

	private void updatePrice(int responseCode, List<SkuDetails> skuDetailsList) {
		// Requires code 0, an attached fragment for getString, and at least one SKU; only the
		// first SKU is used.
		if (responseCode == 0 && isAdded() && skuDetailsList.size() > 0) {
			SkuDetails skuDetails = skuDetailsList.get(0);
			String buttonPriceString = getString(2131689739, skuDetails.getPrice());
			buyButton.setText(buttonPriceString);

			UserProperties.setUserName(skuDetails.getPriceCurrencyCode());
			// Micros to units: 2990000 with scale 6 becomes 2.990000.
			UserProperties.setRevenue(BigDecimal.valueOf(skuDetails.getPriceAmountMicros(), 6));
			UserProperties.setUserGroup(skuDetails.getSku());
		}
		// Logged even when the lookup failed, using whatever UserProperties already hold.
		analyticsManager.logOtpScreenShown(UserProperties.getUserId(), UserProperties.getUserGroup(), UserProperties.getUserName(), UserProperties.getRevenue());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2131493027, container, false);

		// get passed argument
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments allowPlayAd stays false and the video option is hidden.
			allowPlayAd = args.getBoolean("allow_play_ad");
		}

		playButton = view.findViewById(R.id.play_button);
		if (allowPlayAd) {
			playButton.setOnClickListener(this::onWatchVideoClicked);
			playButton.setVisibility(View.VISIBLE);
		} else {
			playButton.setVisibility(View.GONE);
		}

		buyButton = view.findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this::onBuyClicked);
		// Placeholder text until updatePrice sets the priced label.
		buyButton.setText(2131689738);

		Button restoreButton = view.findViewById(R.id.restore_button);
		restoreButton.setOnClickListener(this::onRestoreClicked);

		ImageButton backButton = view.findViewById(R.id.back_button);
		backButton.setOnClickListener(this::onBackClicked);

		progressBar = view.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		// Restores the play button and hides the spinner that a watch click showed.
		if (allowPlayAd) {
			hideLoading();
		}

		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.post(new ScreenOpenedEvent("OtpFragment"));
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.post(new ScreenClosedEvent("OtpFragment"));
	}

	private void onWatchVideoClicked(View view) {
		Logger.post(new ClickEvent("Watch Video"));
		showLoading();
		((MainFragmentActivity) getActivity()).showAd();
	}

	private void onBackClicked(View view) {
		getActivity().onBackPressed();
	}

	private void showLoading() {
		// INVISIBLE keeps the button's space, so the layout does not shift while loading.
		playButton.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		playButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void onBuyClicked(View view) {
		Logger.post(new ClickEvent("Buy Premium"));
		// Set before the activity starts the purchase; onPurchaseResult clears it.
		purchasePending = true;
		analyticsManager.logOtpPurchaseInitiated(UserProperties.getUserId(), UserProperties.getUserGroup(), UserProperties.getRevenue(), UserProperties.getUserName());
		// Ad callbacks are silenced before handing off to the activity's purchase flow.
		finishPurchaseFlow();
		((MainFragmentActivity) getActivity()).submitOtp("premium");
	}

	private void onRestoreClicked(View view) {
		Logger.post(new ClickEvent("Restore Purchases"));
		analyticsManager.logOtpRestoreInitiated(UserProperties.getUserId());
		finishPurchaseFlow();
		((MainFragmentActivity) getActivity()).restorePurchases(true);
	}

	private void finishPurchaseFlow() {
		MainFragmentActivity activity = (MainFragmentActivity) getActivity();
		// Without an attached activity there is no ad manager to reset.
		if (activity == null) {
			return;
		}
		activity.getAdManager().setLifecycleListener(new NoOpAdLifecycleListener());

		if (allowPlayAd) hideLoading();
	}

	public void onPurchaseResult(int responseCode, List<Purchase> purchases) {
		// Cleared for any response code, including ones that show no toast.
		purchasePending = false;

		switch (responseCode) {
			// -2 and 3 show the same message; codes not listed show nothing.
			case -2:
				showToast(2131689542);
				break;
			case 0:
				showToast(2131689832);
				break;
			case 3:
				showToast(2131689542);
				break;
			case 4:
				showToast(2131689724);
				break;
			default:
				break;
		}
	}

	private void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes the host's menu items while the paywall is shown.
		menu.clear();
	}
}
