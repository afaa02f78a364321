/*
 * Shows help as a fragment added to the back stack under one fixed tag, which getHelpFragment uses
 * to find an open help screen. It records in a private "Help" preferences file which keys have had
 * help shown automatically. resetAll clears the file, so every key's help shows again.
 */
package garvifen;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.R;
import com.dravelin.garvifen.features.common.HelpFragment;
import android.support.v4.app.FragmentManager;

public class HelpManager {

    private static final String FEATURE_HELP_TAG = "feature_help";

    private final FragmentManager fragmentManager;

    public HelpManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns true only when this call showed the help; the flag is written after showing, with
     * apply, so its disk write is asynchronous.
     */
    public boolean showHelpOnce(String mode, HelpConfig info) {
        boolean hasShown = getPreferences().getBoolean(mode, false);
        if (!hasShown) {
            showHelp(info);
            getPreferences().edit().putBoolean(mode, true).apply();
            return true;
        }

        return false;
    }

    public void showHelp(HelpConfig info) {
        HelpFragment fragment = HelpFragment.newInstance(info);
        fragmentManager
                .beginTransaction()
                .add(R.id.help_fragment_container, fragment, FEATURE_HELP_TAG)
                .addToBackStack(FEATURE_HELP_TAG)
                .commit();
    }

    public HelpFragment getHelpFragment() {
        return (HelpFragment) fragmentManager.findFragmentByTag(FEATURE_HELP_TAG);
    }

    public static void resetAll() {
        getPreferences().edit().clear().apply();
    }

    private static SharedPreferences getPreferences() {
        GarvifenApplication app = GarvifenApplication.getGarvifenApplication();
        return app.getSharedPreferences("Help", Context.MODE_PRIVATE);
    }
}
