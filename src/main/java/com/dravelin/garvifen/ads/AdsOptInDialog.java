package com.dravelin.garvifen.ads;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import garvifen.AdsOptInDialogContent;
import garvifen.TargetedAdsPreferences;

/**
 * Asks the user once whether ads may be targeted. The answer is stored in TargetedAdsPreferences.
 */
public final class AdsOptInDialog implements LifecycleObserver {
    private final Context context;
    private AlertDialog dialog;

    public AdsOptInDialog(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void show() {
        // The dialog is built on the first show and reused on later shows.
        if (dialog == null) {
            dialog = new AdsOptInDialogContent(this).createDialog();
        }
        dialog.show();
    }

    /**
     * Called by the dialog's accept and decline buttons: stores the answer, marks the question as
     * shown and closes the dialog.
     */
    public static void setOptedIn(AdsOptInDialog optInDialog, boolean optedIn) {
        // The answer is stored before the question is marked shown, and the dialog closes only
        // after both.
        TargetedAdsPreferences.setTargetedAdsEnabled(optedIn);
        TargetedAdsPreferences.markOptInStateShown();
        optInDialog.dismiss();
    }

    /**
     * Also runs on the activity's ON_DESTROY, so a showing dialog does not outlive its window.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void dismiss() {
        // Does nothing if the dialog was never built or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
