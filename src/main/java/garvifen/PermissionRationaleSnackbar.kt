package garvifen

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.view.View
import android.widget.TextView

import com.dravelin.garvifen.R

/**
 * A helper class for showing a Snackbar with permissions rationale when the user has denied
 * required permissions.
 *
 * @param[requestCode] The permissions request code.
 * @param[permissions] The permissions to be requested from user.
 * @param[rationaleMessageRes] String resource ID for the permissions rationale message.
 * @param[settingsMessageRes] String resource ID for the Settings link message.
 * @param[task] A Runnable that will be run after all permissions are granted.
 * @param[activity] The Activity holding the snackbar.
 *
 * This helper also contains logic for requesting permissions,
 * based on whether rationale should be shown.
 */
class PermissionRationaleSnackbar(
        val requestCode: Int,
        private val permissions: List<String>,
        private val rationaleMessageRes: Int,
        private val settingsMessageRes: Int,
        private val task: Runnable,
        private val activity: Activity) {
    /**
     * Each snackbar is built on first show and reused after that, so repeated checks don't inflate
     * new views.
     */
    private val snackbarWithPermissionRationale
            by lazy { createSnackbar(rationaleMessageRes, R.string.permissions_snackbar_ok_button,
                    View.OnClickListener { requestPermissions() }) }
    private val snackbarWithLinkToSettings
            by lazy { createSnackbar(settingsMessageRes, R.string.permissions_snackbar_settings_button,
                    View.OnClickListener { openAppSettings() }) }

    /**
     * Check permissions and request them if needed.
     */
    fun checkPermissions() {
        if (!allPermissionsGranted())
            showRationaleOrRequest()
        else
            task.run()
    }

    /**
     * Check permissions and Snackbar with link to settings if needed.
     */
    fun checkPermissionsWithSettings() {
        if (!allPermissionsGranted())
            // The platform reports no rationale both before the first request and after a
            // permanent denial, so the settings link covers the case where asking again would not
            // show a dialog.
            showSettingsLinkOrRationale()
        else
            task.run()
    }

    private fun createSnackbar(
            @StringRes messageRes: Int,
            @StringRes actionRes: Int,
            actionListener: View.OnClickListener): Snackbar {
        val snackbar = Snackbar.make(
                activity.findViewById<View>(R.id.content)!!, messageRes, Snackbar.LENGTH_LONG)
                .setAction(actionRes, actionListener)
        val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!
        // This raises the Snackbar's default line limit so longer rationale messages are not cut
        // off.
        val snackbarMaxLines = 5
        textView.maxLines = snackbarMaxLines
        return snackbar
    }

    private fun requestPermissions() = ActivityCompat.requestPermissions(
            activity, permissions.toTypedArray(), requestCode)

    private fun openAppSettings() = activity.startActivity(Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))

    private fun showRationaleOrRequest() =
            if (shouldShowRationale())
                snackbarWithPermissionRationale.show()
            else
                requestPermissions()

    private fun showSettingsLinkOrRationale() {
        if (!shouldShowRationale())
            snackbarWithLinkToSettings.show()
        else
            snackbarWithPermissionRationale.show()
    }

    /**
     * With an empty permission list this is true, so the task runs at once.
     */
    private fun allPermissionsGranted() = permissions.all {
        ActivityCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * A single permission needing a rationale is enough to show the rationale snackbar instead of
     * requesting directly.
     */
    private fun shouldShowRationale() = permissions.any {
        ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
    }

}
