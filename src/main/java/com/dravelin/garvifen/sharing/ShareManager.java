/*
 * A share starts in share, which picks the target, creates the output file and starts the session
 * export. The export result arrives on the main thread, where onExported scans the file into the
 * media store, starts the target's intent from the attached activity and logs the share. Every
 * path ends in notifyResult, which logs any error and passes the outcome to the current callback.
 * The activity and callback are held between calls and read only when an export finishes.
 */
package com.dravelin.garvifen.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.dravelin.garvifen.GarvifenApplication;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import garvifen.FileUtils;
import garvifen.Logger;
import garvifen.SessionManager;
import garvifen.ShareEvent;

/**
 * Saves the session's photo as a JPEG and hands it to the chosen target. Photos for the gallery
 * and the plain share item stay in Pictures/Garvifen and are added to the media store; the others
 * go to a temporary file that the cache cleaner deletes after a day. The outcome reaches the
 * {@link ShareCallback} on the main thread.
 */
public class ShareManager {

    public interface ShareCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }

    /**
     * FileProvider.getUriForFile needs this authority to find the provider that turns the exported
     * file into a content URI.
     */
    static final String AUTHORITY = "com.dravelin.garvifen.fileprovider";
    private static final String TAG = "ShareManager";

    private final Context context;
    private final ShareHelper helper;
    /**
     * Each task is posted to a Handler on the main looper, so the export callbacks, onExported and
     * notifyResult run on the main thread.
     */
    private final Executor mainExecutor = new Handler(Looper.getMainLooper())::post;
    /**
     * Null while detached; onExported then reports failure for every target but GALLERY instead of
     * starting an intent.
     */
    private Activity activity;
    /**
     * When null, outcomes are only logged.
     */
    private ShareCallback callback;

    public ShareManager(Context context, ShareHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    /** The activity that starts the target app. */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void detachActivity() {
        activity = null;
    }

    public void setShareCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public boolean isProviderAvailable(int viewId) {
        ShareHelper.Target target = ShareHelper.Target.of(viewId);
        // Ids that are no share target count as unavailable, not as an error.
        return target != null && helper.isAvailable(target);
    }

    /** Exports the session's photo for the popup item {@code id}. */
    public void share(int id, SessionManager sessionManager) {
        // The id must map to a Target: of returns null for other ids, and the next statement reads
        // the target's fields.
        ShareHelper.Target target = ShareHelper.Target.of(id);
        try {
            // An IOException here is reported at once on the calling thread, before any export
            // starts.
            File file = target.keepsFile
                    ? FileUtils.createTempImageFile() : FileUtils.createGarvifenFile(context);
            // export runs asynchronously; both callbacks are delivered through mainExecutor.
            Futures.addCallback(sessionManager.export(file), new FutureCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    GarvifenApplication.getGarvifenApplication().getAnalyticsManager()
                            .logImageExported(result.getPath());
                    onExported(target, result);
                }

                @Override
                public void onFailure(Throwable error) {
                    notifyResult(error);
                }
            }, mainExecutor);
        } catch (IOException e) {
            notifyResult(e);
        }
    }

    private void onExported(ShareHelper.Target target, File file) {
        // The media scan adds the kept JPEG to the media store so gallery apps can list it.
        if (target.keepsFile) {
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()},
                                            new String[]{"image/jpeg"}, null);
        }
        // GALLERY is done after the scan; every other target needs an activity to start its
        // intent.
        if (target != ShareHelper.Target.GALLERY) {
            if (activity == null) {
                notifyResult(new IllegalStateException("No activity to share from"));
                return;
            }
            // The content URI, with the read grant set in createIntent, lets the receiving app
            // open the file without direct file access.
            Intent intent = ShareHelper.createIntent(
                    target, FileProvider.getUriForFile(context, AUTHORITY, file));
            // Without a package the user picks the app from a chooser; with one, the intent goes
            // straight to that app.
            if (target.packageName == null) {
                intent = Intent.createChooser(intent, null);
            }
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // The app may be gone since the availability check; the failure is reported and no
                // ShareEvent is logged.
                notifyResult(e);
                return;
            }
        }
        // Reached only after the gallery scan or a started intent, so only those count as shares.
        Logger.post(new ShareEvent(target.eventName));
        notifyResult(null);
    }

    /** A null error means success. */
    private void notifyResult(Throwable error) {
        if (error != null) {
            Logger.logErrorWithStack(TAG, "Sharing failed", error);
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onFailure(error);
        }
    }
}
