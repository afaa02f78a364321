/*
 * Builds the settings screen from the preferences resource and wires its entries: reset tutorials,
 * license text, privacy policy and two analytics switches. Turning either switch off is first
 * rejected and replaced by a confirmation dialog. Only the dialog's positive button unchecks the
 * switch and calls updateAnalyticsState, while turning a switch on applies at once. Each dialog is
 * created on first use, reused afterwards and dismissed in onStop.
 */
package garvifen;

import android.text.Html;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.Preference;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.R;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {
    private AlertDialog disableTrackingDialog;
    private AlertDialog disableAnalyticsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu runs, where the menu is emptied.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);

        // findPreference results are used without null checks, so each of these keys must exist in
        // the preferences resource.
        Preference resetTutorialPref = findPreference(getString(R.string.preference_reset_tutorials_key));
        // Returning true marks the click as handled.
        resetTutorialPref.setOnPreferenceClickListener(preference -> {
            resetTutorials();
            return true;
        });
        Preference openLicensePref = findPreference(getString(R.string.preference_licenses_key));
        // Method references fit OnPreferenceClickListener, since each method takes a Preference
        // and returns a boolean.
        openLicensePref.setOnPreferenceClickListener(this::openLicenses);

        Preference openPrivacyPolicyPref = findPreference(getString(R.string.preference_privacy_policy_key));
        openPrivacyPolicyPref.setOnPreferenceClickListener(this::openPrivacyPolicy);

        // handle tracking opt-out
        SwitchPreference trackingOptoutPref = (SwitchPreference)
                findPreference(getString(R.string.preference_tracking_key));

        // Unchecking is treated as disabling and goes through confirmDisableTracking; checking
        // applies immediately.
        trackingOptoutPref.setOnPreferenceChangeListener((preference, newValue) -> {
            final boolean isChecked = (boolean) newValue;

            // turning the switch off asks for confirmation first
            if (!isChecked) {
                confirmDisableTracking();
                // Returning false rejects the change, so the switch stays checked until the
                // dialog's positive button unchecks it; the negative button leaves it on.
                return false;
            } else {
                // update the app to stop or start logging events
                GarvifenApplication.getGarvifenApplication().updateAnalyticsState();
                // Returning true lets the switch turn on.
                return true;
            }
        });

        SwitchPreference disableAnalyticsPref = (SwitchPreference)
                findPreference(getString(R.string.optout_analytics_pref_key));

        // Same rule as the tracking switch, and its dialog is shown the same way.
        disableAnalyticsPref.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isChecked = (boolean) newValue;

            // turning the switch off asks for confirmation first
            if (!isChecked) {
                confirmDisableAnalytics();
                // Rejected for now; onDisableAnalyticsConfirmed unchecks it if the user confirms.
                return false;
            } else {
                // update the app to stop or start logging events
                GarvifenApplication.getGarvifenApplication().updateAnalyticsState();
                return true;
            }
        });

    }

    /**
     * Opens the fixed policy document with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app on the device can handle it.
     */
    private boolean openPrivacyPolicy(Preference preference) {
        Uri uri = Uri.parse("http://www.photoeditor.example/files/privacy-policy.pdf");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    private boolean openLicenses(Preference preference) {
        // Shows the licenses.txt asset in place of this screen, titled with R.string.licenses and
        // with showActionBar set to false.
        showTextAsset("licenses.txt", R.string.licenses, false);
        return true;
    }

    private void showTextAsset(String fileName, int titleId, boolean showActionBar) {
        // The replacement goes into the container that holds this fragment's view, found through
        // the parent's id, so the view must already exist.
        ViewGroup parent = (ViewGroup)this.getView().getParent();
        int containerId = parent.getId();

        TextAssetFragment fragment = TextAssetFragment.newInstance(fileName, titleId, showActionBar);
        // The transaction is added to the back stack so Back returns to the settings list.
        this.getFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void confirmDisableTracking() {
        // The dialog is built once and reused; the isShowing check keeps it from being shown a
        // second time while it is already up.
        if (disableTrackingDialog == null) {
            disableTrackingDialog = createTrackingDialog();
        }
        if (!disableTrackingDialog.isShowing()) {
            disableTrackingDialog.show();
        }
    }

    private AlertDialog createTrackingDialog() {
        // The negative button has no listener, so it only closes the dialog and the switch stays
        // checked.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.do_you_want_stop_providing)
                .setMessage(R.string.no_personal_information_is_collected)
                .setNegativeButton(R.string.keep_sharing, null)
                .setPositiveButton(R.string.stop_providing, (dialog, which) ->
                        onDisableTrackingConfirmed(dialog, which))
                .create();
    }

    private void onDisableTrackingConfirmed(DialogInterface dialog, int which) {
        SwitchPreference trackingSwitch = (SwitchPreference)
                findPreference(getString(R.string.preference_tracking_key));
        // setChecked updates the switch without calling its change listener, so this does not
        // reopen the dialog.
        trackingSwitch.setChecked(false);

        // update the app to stop or start logging events
        GarvifenApplication.getGarvifenApplication().updateAnalyticsState();
    }

    private void confirmDisableAnalytics() {
        if (disableAnalyticsDialog == null) {
            disableAnalyticsDialog = createAnalyticsDialog();
        }

        if (!disableAnalyticsDialog.isShowing()) {
            disableAnalyticsDialog.show();
        }
    }

    private AlertDialog createAnalyticsDialog() {
        // Body and note are joined with two line breaks and parsed as HTML, so the string
        // resources can contain markup.
        Spanned message = Html.fromHtml(getString(R.string.ga_disable_analytics_body) + "<br><br>" +
                getString(R.string.ga_disable_analytics_note));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.ga_disable_analytics_title)
                .setMessage(message)
                .setNegativeButton(R.string.ga_disable_analytics_negative, null)
                .setPositiveButton(R.string.ga_disable_analytics_positive, (dialog, which) ->
                        onDisableAnalyticsConfirmed(dialog, which))
                .create();
    }

    // when the user confirms disabling analytics
    private void onDisableAnalyticsConfirmed(DialogInterface dialog, int which) {
        SwitchPreference disableAnalytics = (SwitchPreference)
                findPreference(getString(R.string.optout_analytics_pref_key));
        // Same as the tracking case: setChecked bypasses the change listener, so the dialog is not
        // shown again.
        disableAnalytics.setChecked(false);

        // update the app to stop or start logging events
        GarvifenApplication.getGarvifenApplication().updateAnalyticsState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Empties the menu it is given, so none of its items show on this screen.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume; the summary is a fixed string, not read from the package.
        Preference garvifenVersion = findPreference(getResources().getString(R.string.preference_app_version_key));
        garvifenVersion.setSummary("1.3.7");
    }

    @Override
    public void onStop() {
        // Dialogs are dismissed before stopping but the fields keep them, so the next confirmation
        // reuses the same instances.
        if (disableAnalyticsDialog != null && disableAnalyticsDialog.isShowing()) {
            disableAnalyticsDialog.dismiss();
        }
        if (disableTrackingDialog != null && disableTrackingDialog.isShowing()) {
            disableTrackingDialog.dismiss();
        }

        super.onStop();
    }

    private void resetTutorials() {
        // Both helpers are reset before the confirmation toast appears.
        BalloonTips.resetAll();
        HelpManager.resetAll();
        Toast.makeText(getActivity(), getResources().getString(R.string.preference_tutorial_toast), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is logged; handling is still left to the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            Logger.post(new ClickEvent("ActionBar Back"));
        }

        return super.onOptionsItemSelected(item);
    }

}
