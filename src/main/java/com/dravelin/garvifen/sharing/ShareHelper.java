package com.dravelin.garvifen.sharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravelin.garvifen.R;

import garvifen.IntentFactory;

/**
 * Knows the share targets of the save and share popups and which of them this device can reach.
 * A target is available when its share intent resolves; saving to the gallery always is.
 */
public class ShareHelper {

    /**
     * One entry per popup item: the name counted by the usage log, the app that opens the photo
     * (null: the user picks one) and whether the JPEG is kept in the public Pictures folder.
     */
    enum Target {
        /**
         * A null package sends the photo to whichever app the user picks.
         */
        GALLERY(R.id.action_item_save_garvifen, "Gallery", null, true),
        SHARE(R.id.action_item_share, "Share", null, true),
        MORE(R.id.action_item_more, "More", null, false),
        INSTAGRAM(R.id.action_item_save_instagram, "Instagram", "com.instagram.android", false),
        WHATSAPP(R.id.action_item_save_whatsapp, "WhatsApp", "com.whatsapp", false),
        MESSENGER(R.id.action_item_facebook_messenger, "Messenger", "com.facebook.orca", false),
        LINE(R.id.action_item_save_line, "Line", "jp.naver.line.android", false),
        SNAPCHAT(R.id.action_item_save_snapchat, "Snapchat", "com.snapchat.android", false),
        FACEBOOK(R.id.action_item_facebook_timeline, "Facebook", "com.facebook.katana", false),
        TWITTER(R.id.action_item_twitter, "Twitter", "com.twitter.android", false);

        final int viewId;
        final String eventName;
        final String packageName;
        final boolean keepsFile;

        Target(int viewId, String eventName, String packageName, boolean keepsFile) {
            this.viewId = viewId;
            this.eventName = eventName;
            this.packageName = packageName;
            this.keepsFile = keepsFile;
        }

        /** The target of a popup item, or null when the item is no share target. */
        static Target of(int viewId) {
            // Linear scan that returns the first target with this id.
            for (Target target : values()) {
                if (target.viewId == viewId) {
                    return target;
                }
            }
            return null;
        }
    }

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /** True when at least one named app (not the gallery or the plain chooser) can take a photo. */
    public boolean isNonTrivialProviderAvailable() {
        for (Target target : Target.values()) {
            // Only targets with a package count, so the gallery, Share and More are never counted
            // here.
            if (target.packageName != null && isAvailable(target)) {
                return true;
            }
        }
        return false;
    }

    boolean isAvailable(Target target) {
        // The gallery needs no other app and is not resolved. Other targets are probed with a
        // photo-less intent of the same type and package.
        return target == Target.GALLERY || IntentFactory.canResolve(context, createIntent(target, null));
    }

    /** An ACTION_SEND of one JPEG, limited to the target's app when it names one. */
    static Intent createIntent(Target target, Uri photo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // A null photo builds the intent used only to test resolution.
        if (photo != null) {
            intent.putExtra(Intent.EXTRA_STREAM, photo);
            // Lets the receiving app read the content URI without holding storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (target.packageName != null) {
            // Resolution then fails when that app is not installed.
            intent.setPackage(target.packageName);
        }
        return intent;
    }
}
