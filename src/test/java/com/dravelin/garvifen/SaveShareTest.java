/*
 * Each test starts from a photo opened through the gallery result path. Before that photo is
 * opened, Robolectric's external storage is pointed at the parent of the public Pictures folder
 * and FileProvider's root cache is emptied. Saves are detected by counting .jpg files in
 * Pictures/Garvifen before and after, and JPEG quality is read back from the first quantisation
 * table of the saved bytes. Shares are checked through the intents Robolectric records, including
 * the read grant on the provider URI. The permission flow is driven by calling
 * onRequestPermissionsResult directly with denied or granted results.
 */
package com.dravelin.garvifen;

import static android.os.Looper.getMainLooper;
import static com.dravelin.garvifen.PhotoInTest.assertMainScreenShows;
import static com.dravelin.garvifen.PhotoInTest.makeJpeg;
import static com.dravelin.garvifen.PhotoInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.widget.PopupWindow;

import com.dravelin.garvifen.license.LicenseCheckResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import garvifen.LicenseCheckCallback2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Save to the gallery and share the edited photo; the licence refusal. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * The same order is used for the deny, grant and result arrays; STORAGE[0] is the write
     * permission that the rationale flag is set on.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private MainFragmentActivity activity;

    @Before
    public void openPhoto() throws Exception {
        assertTrue(OpenCVLoader.initDebug());
        // Robolectric puts the public Pictures folder outside its external storage directory, as
        // no device does; the FileProvider's external-path root needs the two to agree.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Cleared before the activity starts, so the provider reads its roots against the external
        // storage directory set just above.
        forgetProviderRoots();
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        activity.onActionItemClick(null, R.id.action_item_gallery);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(makeJpeg("save.jpg")));
        assertMainScreenShows(activity);
    }

    /**
     * FileProvider keeps the roots it read first in a static cache, which outlives a test's
     * temporary folders; it is emptied before and after these tests.
     */
    @After
    public void forgetProviderRoots() throws Exception {
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static File[] savedPhotos() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Garvifen");
        // Only names ending in .jpg count. A missing Garvifen folder makes listFiles return null,
        // which is mapped to an empty array so the count before the first save is 0.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    private static byte[] read(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            return in.readAllBytes();
        }
    }

    /** The first value of the JPEG's first quantisation table: 1 at quality 100, larger below. */
    private static int firstQuantValue(byte[] jpeg) {
        // Scanning starts at offset 2, past the FF D8 start marker, looking for FF DB. After the
        // marker come two length bytes and one precision and table id byte, so a marker at offset
        // 20 puts the first value at offset 25. The i + 5 < length bound keeps that read inside
        // the array.
        for (int i = 2; i + 5 < jpeg.length; i++) {
            if ((jpeg[i] & 0xff) == 0xff && (jpeg[i + 1] & 0xff) == 0xdb) {
                return jpeg[i + 5] & 0xff;
            }
        }
        // Reaching here means no FF DB pair occurs before the last five bytes.
        throw new AssertionError("no DQT segment");
    }

    private File saveAt(String quality) throws Exception {
        // The quality is stored as its display string, such as JPEG 100, in the default
        // preferences before the save is chosen.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("save_quality", quality).commit();
        int before = savedPhotos().length;
        MenusAccess.choose(activity, "Save", R.id.action_item_save_garvifen);
        // The save counts as done only once there is exactly one more .jpg and the Save popup is
        // no longer showing.
        assertTrue("photo saved", waitFor(() -> savedPhotos().length == before + 1
                && !shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing()));
        File newest = null;
        for (File f : savedPhotos()) {
            // Because the comparison is >=, a later-listed file wins a tie in modification time,
            // so two saves in the same clock tick resolve to whichever is listed last.
            if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        return newest;
    }

    @Test
    public void saveWritesJpegAtChosenQuality() throws Exception {
        byte[] best = read(saveAt("JPEG 100"));
        assertEquals(0xff, best[0] & 0xff);
        assertEquals(0xd8, best[1] & 0xff);
        // Comparing two saves made with different preferences shows that save_quality reaches the
        // encoder.
        assertEquals(1, firstQuantValue(best));
        byte[] low = read(saveAt("JPEG 75"));
        assertEquals(0xd8, low[1] & 0xff);
        assertTrue(firstQuantValue(low) > 1);
        // Neither save showed a toast.
        assertNull(ShadowToast.getLatestToast());
        // Saving opens no other app.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void namedTargetGetsProviderUri() throws Exception {
        MenusAccess.choose(activity, "Share", R.id.action_item_save_instagram);
        // The send intent is polled with peek, which leaves it in place, and then taken with
        // getNextStartedActivity.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The named target is addressed by package, so no chooser wraps this intent, unlike the
        // plain share in the next test.
        assertEquals("com.instagram.android", send.getPackage());
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dravelin.garvifen.fileprovider", photo.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] jpeg;
        // Opening the URI through the content resolver shows the provider serves the exported
        // file; byte 1 is the second byte of the JPEG start marker.
        try (InputStream in = activity.getContentResolver().openInputStream(photo)) {
            jpeg = in.readAllBytes();
        }
        assertEquals(0xd8, jpeg[1] & 0xff);
    }

    @Test
    public void shareAsksForStorageThenSharesWhenGranted() throws Exception {
        int before = savedPhotos().length;
        // Both storage permissions start denied, so the share has to ask for them.
        shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        // After an earlier refusal the platform asks for a rationale: the snackbar explains first.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], true);
        MenusAccess.choose(activity, "Share", R.id.action_item_share);
        shadowOf(getMainLooper()).idle();
        android.view.View decor = activity.getWindow().getDecorView();
        // No request is made while the rationale snackbar is showing; the request follows only its
        // OK button.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNotNull(MenusAccess.findByText(decor, activity.getString(R.string.snackbar_access_storage)));
        MenusAccess.findByText(decor, activity.getString(R.string.permissions_snackbar_ok_button))
                .performClick();
        // The rationale flag is cleared before the refusal arrives; with it off, the refusal leads
        // to the settings snackbar checked below.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], false);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The request code is kept so the results below answer this request. Robolectric also
        // records the request as a started activity with the REQUEST_PERMISSIONS action, which is
        // consumed here.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());

        // Refused: nothing is exported, no app opens, a snackbar links to the app's settings.
        activity.onRequestPermissionsResult(code, STORAGE, new int[] {
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        // Nothing was started: the settings button has not been tapped yet, and nothing was
        // shared.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, savedPhotos().length);
        assertNotNull(MenusAccess.findByText(decor, activity.getString(R.string.request_access_storage)));
        MenusAccess.findByText(decor, activity.getString(R.string.permissions_snackbar_settings_button))
                .performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // The shadow grant comes first so that a permission check made while handling the granted
        // result also passes.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(code, STORAGE, new int[] {
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The plain share goes through a chooser, and the send intent sits in the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dravelin.garvifen.fileprovider", photo.getAuthority());
    }

    @Test
    public void refusedLicenceBlocksSaveAndShare() throws Exception {
        // The refusal arrives through the callback the activity registers on the licence check.
        new LicenseCheckCallback2(activity).onSuccess(LicenseCheckResult.DONT_ALLOW);
        shadowOf(getMainLooper()).idle();
        // DONT_ALLOW shows the licence dialog but leaves the app open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        // Storage is granted so that only the licence refusal, not a missing permission, can stop
        // the three actions.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        int before = savedPhotos().length;

        MenusAccess.choose(activity, "Save", R.id.action_item_save_garvifen);
        MenusAccess.choose(activity, "Share", R.id.action_item_share);
        MenusAccess.choose(activity, "Share", R.id.action_item_save_instagram);
        // The fixed wait gives any background export time to write a file or start an activity;
        // the checks after it require that neither happened.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(before, savedPhotos().length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
